/*
 * Declares the callbacks that a widget's animation events are forwarded to, with two overloads
 * each for load errors and loops. DefaultImpls gives four of them empty bodies.
 */
package com.tordelia.welverio.core.util;

/** Told an animation's events. */
public interface WelveRioEventListener {
    void onComplete();

    void onDestroy();

    void onFreeze();

    void onFrame(float frame);

    void onPause();

    void onPlay();

    void onRender(float frame);

    void onStop();

    void onUnFreeze();

    void onLoad();

    void onLoadError();

    /**
     * Carries the cause when loading fails on the Java side, such as reading the asset, while the
     * no-argument form follows the player's own load error.
     */
    void onLoadError(Throwable error);

    /**
     * The view calls both loop forms for each loop, the no-argument one first.
     */
    void onLoop();

    void onLoop(int loopCount);

    /** The listener's defaults, for implementations that have nothing more to do. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onLoadError(WelveRioEventListener listener) {
        }

        public static void onLoadError(WelveRioEventListener listener, Throwable error) {
        }

        public static void onLoop(WelveRioEventListener listener, int loopCount) {
        }

        public static void onRender(WelveRioEventListener listener, float frame) {
        }
    }
}
