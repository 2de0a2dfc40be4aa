/*
 * Wraps one native player object behind its pointer. The constructor creates it from the playback
 * settings, and each method makes one native call with a fresh status, checks that status and
 * converts the byte result to a boolean. A failed call surfaces as an unchecked InternalException,
 * not as a return value.
 */
package com.welverio.dlplayer;

import com.sun.jna.Pointer;

/**
 * One animation in the native player: load it, play, stop, and step its frames; its events go to
 * the subscribed observers.
 */
public class WelveRioPlayer implements Disposable {
    /**
     * Set once in the constructor and passed first to every native call.
     */
    private final Pointer pointer;

    public WelveRioPlayer(boolean autoplay, boolean loop, float speed, Mode mode) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // Booleans are sent as 1 or 0 and the mode as its ordinal, so FORWARD goes as 0.
        pointer = lib().uniffi_welverio_player_fn_constructor_welverioplayer_new((byte) (autoplay ? 1 : 0), (byte) (loop ? 1 : 0),
                speed, mode.ordinal(), status);
        // A failed construction throws before the object can be used.
        check(status);
    }

    private static UniffiLib lib() {
        return UniffiLib.Companion.getInstance();
    }

    private static void check(UniffiRustCallStatus status) {
        // These calls declare no error type, so any reported error becomes an InternalException.
        Welverio_playerKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status);
    }

    /** Loads a Lottie JSON document; false (and onLoadError) when it is not one. */
    public boolean loadAnimationData(String json, int width, int height) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The JSON is copied into a native UTF-8 buffer that the native side takes over and frees.
        byte loaded = lib().uniffi_welverio_player_fn_method_welverioplayer_load_animation_data(pointer,
                FfiConverterString.INSTANCE.lower(json), width, height, status);
        check(status);
        // Any nonzero byte counts as loaded.
        return loaded != 0;
    }

    public boolean play() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        byte played = lib().uniffi_welverio_player_fn_method_welverioplayer_play(pointer, status);
        check(status);
        return played != 0;
    }

    public boolean stop() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        byte stopped = lib().uniffi_welverio_player_fn_method_welverioplayer_stop(pointer, status);
        check(status);
        return stopped != 0;
    }

    public boolean isPlaying() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        byte playing = lib().uniffi_welverio_player_fn_method_welverioplayer_is_playing(pointer, status);
        check(status);
        return playing != 0;
    }

    /** The frame to show next. */
    public float requestFrame() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The float crosses the boundary unconverted.
        float frame = lib().uniffi_welverio_player_fn_method_welverioplayer_request_frame(pointer, status);
        check(status);
        return frame;
    }

    public boolean setFrame(float frameNo) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        byte set = lib().uniffi_welverio_player_fn_method_welverioplayer_set_frame(pointer, frameNo, status);
        check(status);
        return set != 0;
    }

    public boolean render() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        byte rendered = lib().uniffi_welverio_player_fn_method_welverioplayer_render(pointer, status);
        check(status);
        return rendered != 0;
    }

    public float totalFrames() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        float frames = lib().uniffi_welverio_player_fn_method_welverioplayer_total_frames(pointer, status);
        check(status);
        return frames;
    }

    public void subscribe(Observer observer) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // Only a handle crosses; the handle map keeps a reference to the Java observer.
        lib().uniffi_welverio_player_fn_method_welverioplayer_subscribe(pointer, FfiConverterTypeObserver.INSTANCE.lower(observer), status);
        check(status);
    }

    @Override
    public void destroy() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // Frees the native player; the view then drops its reference.
        lib().uniffi_welverio_player_fn_free_welverioplayer(pointer, status);
        check(status);
    }
}
