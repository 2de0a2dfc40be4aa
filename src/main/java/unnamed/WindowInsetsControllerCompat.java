/*
 * Hides, shows and recolours the system bars of a window by forwarding each public call to one
 * implementation object chosen when the wrapper is built. From a window and view, API 30 and above
 * get Api30Impl, which drives the platform WindowInsetsController and also mirrors light-bar
 * choices into the decor view's system UI flags. Lower levels get Api26Impl, which sets legacy
 * view and window flags one type bit at a time. The deprecated wrap path builds Api30Impl from a
 * bare controller, leaving its window null so only the controller is touched. In both
 * implementations the type bit 8 goes to ViewInsetsHelper's hideIme and showIme instead of to
 * flags or the controller.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.collection.SimpleArrayMap;

/**
 * Controls the visibility and appearance of the system bars, through
 * {@link WindowInsetsController} on API 30 and above and through legacy flags below.
 */
public final class WindowInsetsControllerCompat {

    /**
     * Fixed for the object's lifetime; every public method delegates to it unchanged.
     */
    private final BaseImpl impl;

    @Deprecated
    private WindowInsetsControllerCompat(WindowInsetsController insetsController) {
        // This path has no Window, so Api30Impl's window stays null and its light-bar methods skip
        // the system UI flags.
        impl = new Api30Impl(insetsController,
                /* compat= */ this, new ViewInsetsHelper(insetsController));
    }

    public WindowInsetsControllerCompat(Window window, View view) {
        ViewInsetsHelper helper = new ViewInsetsHelper(view);
        // Below API 30, Api26Impl is always used, and it inherits the Api23Impl and Api20Impl
        // behaviour; its light-bar methods do nothing below the API that brought each flag.
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new Api30Impl(window, /* compat= */ this, helper);
        } else {
            impl = new Api26Impl(window, helper);
        }
    }

    @Deprecated
    public static WindowInsetsControllerCompat wrap(WindowInsetsController insetsController) {
        return new WindowInsetsControllerCompat(insetsController);
    }

    public void hide(int types) {
        impl.hide(types);
    }
    public void setAppearanceLightStatusBars(boolean isLight) {
        impl.setAppearanceLightStatusBars(isLight);
    }

    public void setAppearanceLightNavigationBars(boolean isLight) {
        impl.setAppearanceLightNavigationBars(isLight);
    }


    public void show(int types) {
        impl.show(types);
    }




    /**
     * Each method throws NullPointerException through throw null, so an implementation must
     * override every method it can be called for; Api26Impl with what it inherits, and Api30Impl,
     * each cover all four.
     */
    private static class BaseImpl {
        /**
         * Hides a type or multiple types of system bars.
         *
         * @param types A bitmask of types which being hidden.
         */
        void hide(int types) {
            throw null;
        }


        public void setAppearanceLightStatusBars(boolean isLight) {
            throw null;
        }

        public void setAppearanceLightNavigationBars(boolean isLight) {
            throw null;
        }


        /**
         * Shows a type or multiple types of system bars.
         *
         * @param types A bitmask of types which being shown.
         */
        void show(int types) {
            throw null;
        }


    }




    /**
     * Implementation for releases below API 30, based on system UI and window flags.
     */
    private static class Api20Impl extends BaseImpl {

        protected final Window window;
        private final ViewInsetsHelper helper;

        Api20Impl(Window window, ViewInsetsHelper helper) {
            this.window = window;
            this.helper = helper;
        }

        /**
         * Expects a single bit: 1 sets the fullscreen system UI flag, 2 hides the navigation bar,
         * 8 hides the IME through the helper, and any other bit, including 4 and 16 to 256, does
         * nothing.
         */
        private void applyLegacyFlag(int mask) {
            switch (mask) {
                case 1:
                    addSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    break;
                case 2:
                    addSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    break;
                case 8:
                    helper.hideIme();
                    break;
                default:
                    // No legacy flags available.
                    break;
            }
        }

        /**
         * Undoes applyLegacyFlag for the same bits; bit 1 also clears the window's
         * FLAG_FULLSCREEN, so a window made fullscreen through its window flags is shown as well.
         */
        private void applyLegacyShowFlag(int mask) {
            switch (mask) {
                case 1:
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    clearWindowFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    break;
                case 2:
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    break;
                case 8:
                    helper.showIme();
                    break;
                default:
                    // No legacy flags available.
                    break;
            }
        }




        @Override
        @SuppressWarnings("deprecation")
        void hide(int types) {
            // Visit each type bit up to 256
            for (int i = 1; i <= 256; i = i << 1) {
                // Each set bit is applied on its own, so types 3 sets the fullscreen flag and then
                // the hide-navigation flag in two decor view updates.
                if ((types & i) != 0) {
                    applyLegacyFlag(i);
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        void show(int types) {
            // Same walk as hide: types 9 clears the fullscreen flags for bit 1 and shows the IME
            // for bit 8.
            for (int i = 1; i <= 256; i = i << 1) {
                if ((types & i) != 0) {
                    applyLegacyShowFlag(i);
                }
            }
        }

        /**
         * ORs the new bits into the decor view's current visibility, so flags set by earlier calls
         * stay in place.
         */
        protected void addSystemUiFlags(int flags) {
            final View v = window.getDecorView();
            v.setSystemUiVisibility(v.getSystemUiVisibility() | flags);
        }

        /**
         * ANDs with the complement, so only the given bits are cleared and all others stay.
         */
        protected void clearSystemUiFlags(int flags) {
            final View v = window.getDecorView();
            v.setSystemUiVisibility(v.getSystemUiVisibility() & ~flags);
        }

        protected void addWindowFlags(int flags) {
            window.addFlags(flags);
        }

        protected void clearWindowFlags(int flags) {
            window.clearFlags(flags);
        }
    }
    private static class Api23Impl extends Api20Impl {

        Api23Impl(Window window, ViewInsetsHelper helper) {
            super(window, helper);
        }

        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            // Light status bars came with API 23; below it the window is left as it is.
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }
            // The light flag takes effect only when the window draws its own bar background and
            // the status bar is not translucent, so both window flags are set first; turning light
            // off clears only the view flag and leaves the window flags as they are.
            if (isLight) {
                clearWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                addWindowFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
    private static class Api26Impl extends Api23Impl {

        Api26Impl(Window window, ViewInsetsHelper helper) {
            super(window, helper);
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            // Light navigation bars came with API 26; below it the window is left as it is.
            if (Build.VERSION.SDK_INT < 26) {
                return;
            }
            // Same order as for the status bar, using the navigation bar's translucent flag.
            if (isLight) {
                clearWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                addWindowFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
    }
    private static class Api30Impl extends BaseImpl {
        /**
         * Not final because the window constructor assigns it after delegating; it is null when
         * built from a bare controller.
         */
        protected android.view.Window window;
        final WindowInsetsController controller;
        final WindowInsetsControllerCompat compat;
        final ViewInsetsHelper helper;

        private final SimpleArrayMap<Object, WindowInsetsController.OnControllableInsetsChangedListener> listeners =
                new SimpleArrayMap<>();

        /**
         * Delegates with the window's own controller, then keeps the window for the flag mirroring
         * below.
         */
        Api30Impl(Window window, WindowInsetsControllerCompat compat, ViewInsetsHelper helper) {
            this(window.getInsetsController(), compat, helper);
            this.window = window;
        }

        Api30Impl(WindowInsetsController controller, WindowInsetsControllerCompat compat,
                  ViewInsetsHelper helper) {
            this.controller = controller;
            this.compat = compat;
            this.helper = helper;
        }


        @Override
        void hide(int types) {
            // Bit 8 is removed from the mask before it reaches the controller; for example, types
            // 9 hides the IME through the helper and passes 1 to controller.hide.
            if ((types & 8) != 0) {
                // The IME bit is handled by the helper.
                helper.hideIme();
            }
            controller.hide(types & ~8);
        }


        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            // With a window present the legacy light status flag is set too, alongside the
            // controller's appearance; setSystemBarsAppearance changes only the bits in its mask,
            // so passing 0 with the mask turns light status bars off.
            if (isLight) {
                if (window != null) {
                    addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            } else {
                if (window != null) {
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                controller.setSystemBarsAppearance(0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            // Same pattern as the status bar, with the light navigation bit.
            if (isLight) {
                if (window != null) {
                    addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            } else {
                if (window != null) {
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                controller.setSystemBarsAppearance(0,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }


        @Override
        void show(int types) {
            // As in hide: types 10 shows the IME and passes 2 to controller.show.
            if ((types & 8) != 0) {
                helper.showIme();
            }
            controller.show(types & ~8);
        }

        /**
         * Callers check window for null first, since this dereferences it.
         */
        @SuppressWarnings({"deprecation", "NewApi"})
        protected void addSystemUiFlags(int flags) {
            final View v = window.getDecorView();
            v.setSystemUiVisibility(v.getSystemUiVisibility() | flags);
        }

        @SuppressWarnings({"deprecation", "NewApi"})
        protected void clearSystemUiFlags(int flags) {
            final View v = window.getDecorView();
            v.setSystemUiVisibility(v.getSystemUiVisibility() & ~flags);
        }
    }
}
