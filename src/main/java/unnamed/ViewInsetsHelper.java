/*
 * Hides or shows the on-screen keyboard in one of two ways, chosen by the constructor. With a
 * WindowInsetsController it uses the controller; otherwise it uses the InputMethodManager on a
 * view. Each constructor sets one field and leaves the other null, and both methods try the
 * controller first.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard, through a window's insets controller or through a view. */
final class ViewInsetsHelper {
    private final View view;
    private final WindowInsetsController controller;

    ViewInsetsHelper(View view) {
        this.view = view;
        this.controller = null;
    }

    ViewInsetsHelper(WindowInsetsController controller) {
        this.view = null;
        this.controller = controller;
    }

    void hideIme() {
        if (controller != null) {
            controller.hide(WindowInsets.Type.ime());
        } else if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    void showIme() {
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        } else if (view != null) {
            // The view takes focus first, because showSoftInput acts on a focused view; without
            // focus the keyboard may not open.
            view.requestFocus();
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(view, 0);
        }
    }
}
