/*
 * Switches a Canvas between reordering and in-order drawing of its children. From API 29 it uses
 * the public enableZ/disableZ calls; below that it uses the hidden insertReorderBarrier and
 * insertInorderBarrier methods, found by reflection. The Method handles and the reflectionReady
 * flag are static, so every caller shares one lookup, made on the first call below API 29 and not
 * repeated.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CanvasBarrierHelper {
    /**
     * Built in the static block; the private constructor leaves this as the only instance.
     */
    public static final CanvasBarrierHelper instance;

    private static Method reorderBarrierMethod;

    private static Method inorderBarrierMethod;

    /**
     * Set true after the first lookup attempt even when it failed, so a missing method is not
     * searched for again; later calls then find a null handle and do nothing.
     */
    private static boolean reflectionReady;

    private CanvasBarrierHelper() {
    }

    @SuppressLint({"SoonBlockedPrivateApi"})
    public final void insertBarrier(Canvas canvas, boolean reorderValue) {
        // From API 29 the platform's public enableZ/disableZ are used, and the reflective lookup
        // below is never reached.
        if (Build.VERSION.SDK_INT >= 29) {
            if (reorderValue) canvas.enableZ(); else canvas.disableZ();
            return;
        }
        // The barrier methods are hidden, so they are looked up once by reflection.
        if (!reflectionReady)
            try {
                // On API 28 Class.getDeclaredMethod is itself called through reflection; on older
                // levels it is called directly.
                if (Build.VERSION.SDK_INT == 28) {
                    Method getDeclaredMethod = (Class.class.getDeclaredMethod("getDeclaredMethod",
                            new Class[]{String.class, (new Class[0]).getClass()}));
                    reorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, new Object[]{"insertReorderBarrier", new Class[0]});
                    inorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, new Object[]{"insertInorderBarrier", new Class[0]});
                } else {
                    reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", new Class[0]);
                    inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", new Class[0]);
                }
                Method method = reorderBarrierMethod;
                if (method != null)
                    method.setAccessible(true);
                method = inorderBarrierMethod;
                if (method != null)
                    method.setAccessible(true);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
        reflectionReady = true;
        // Exceptions from invoke are caught and dropped, so a failed call leaves the canvas
        // unchanged and the caller is not told.
        try {
            if (reorderValue) {
                Method method = reorderBarrierMethod;
                if (method != null) {
                    method.invoke(canvas, new Object[0]);
                }
            }
            if (!reorderValue) {
                Method method = inorderBarrierMethod;
                if (method != null) {
                    method.invoke(canvas, new Object[0]);
                }
            }
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
    }

    static {
        instance = new CanvasBarrierHelper();
    }
}
