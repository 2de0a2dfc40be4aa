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

    void onLoadError(Throwable error);

    void onLoop();

    void onLoop_WZ4Q5Ns(int loopCount);

    /** The listener's defaults, for implementations that have nothing more to do. */
    final class a {
        private a() {
        }

        public static void a(WelveRioEventListener listener) {
        }

        public static void b(WelveRioEventListener listener, Throwable error) {
        }

        public static void c(WelveRioEventListener listener, int loopCount) {
        }

        public static void d(WelveRioEventListener listener, float frame) {
        }
    }
}
