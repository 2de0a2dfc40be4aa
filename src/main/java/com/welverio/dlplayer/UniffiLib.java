/*
 * Binds the native player library through JNA: each method maps to the native function of the same
 * name and takes a status structure that the callee fills in. The Companion loads the library on
 * first use and then registers the observer callback table, so player events can call into Java.
 * Booleans come back as bytes, and strings travel in native buffers.
 */
package com.welverio.dlplayer;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * The native player library ("uniffi_welverio_player"), loaded once; on loading, the observer
 * vtable is handed to it so that its events reach Java observers.
 */
public interface UniffiLib extends Library {

    /**
     * Single holder for the loaded library and the cleaner; the binding classes reach the library
     * through it.
     */
    Companion Companion = new Companion();

    final class Companion {
        private UniffiLib instance;
        private final UniffiCleaner cleaner = UniffiCleaner.create();

        private Companion() {
        }

        /**
         * Synchronized so that concurrent first calls load and register only once. The instance is
         * assigned before registering, so a nested call on the same thread gets it instead of
         * loading again.
         */
        public synchronized UniffiLib getInstance() {
            if (instance == null) {
                instance = Native.load("uniffi_welverio_player", UniffiLib.class);
                uniffiCallbackInterfaceObserver.INSTANCE.register(instance);
            }
            return instance;
        }

        public UniffiCleaner getCleaner() {
            return cleaner;
        }
    }

    /**
     * Allocates a native buffer of the given size for Java to fill; the string converter lowers
     * arguments this way.
     */
    RustBuffer.ByValue ffi_welverio_player_rustbuffer_alloc(long size, UniffiRustCallStatus status);

    void ffi_welverio_player_rustbuffer_free(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    /** Takes the table by reference and keeps it, as the static field holding it lives on. */
    void uniffi_welverio_player_fn_init_callback_vtable_observer(UniffiVTableCallbackInterfaceObserver vtable);

    Pointer uniffi_welverio_player_fn_clone_observer(Pointer observer, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_free_observer(Pointer observer, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_complete(Pointer observer, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_frame(Pointer observer, float frameNo, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_load(Pointer observer, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_load_error(Pointer observer, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_loop(Pointer observer, int loopCount, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_pause(Pointer observer, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_play(Pointer observer, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_render(Pointer observer, float frameNo, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_method_observer_on_stop(Pointer observer, UniffiRustCallStatus status);

    /**
     * Flags arrive as bytes 0 or 1 and the mode as its enum ordinal.
     */
    Pointer uniffi_welverio_player_fn_constructor_welverioplayer_new(byte autoplay, byte loop, float speed, int mode, UniffiRustCallStatus status);

    void uniffi_welverio_player_fn_free_welverioplayer(Pointer player, UniffiRustCallStatus status);

    /**
     * The observer is passed as a handle from the Java handle map, not as a pointer.
     */
    void uniffi_welverio_player_fn_method_welverioplayer_subscribe(Pointer player, long observer, UniffiRustCallStatus status);

    /**
     * The callers here treat a nonzero byte result as true, as for the other byte-returning
     * methods.
     */
    byte uniffi_welverio_player_fn_method_welverioplayer_load_animation_data(Pointer player, RustBuffer.ByValue json, int width, int height, UniffiRustCallStatus status);

    byte uniffi_welverio_player_fn_method_welverioplayer_play(Pointer player, UniffiRustCallStatus status);

    byte uniffi_welverio_player_fn_method_welverioplayer_stop(Pointer player, UniffiRustCallStatus status);

    byte uniffi_welverio_player_fn_method_welverioplayer_is_playing(Pointer player, UniffiRustCallStatus status);

    float uniffi_welverio_player_fn_method_welverioplayer_request_frame(Pointer player, UniffiRustCallStatus status);

    byte uniffi_welverio_player_fn_method_welverioplayer_set_frame(Pointer player, float frameNo, UniffiRustCallStatus status);

    byte uniffi_welverio_player_fn_method_welverioplayer_render(Pointer player, UniffiRustCallStatus status);

    float uniffi_welverio_player_fn_method_welverioplayer_total_frames(Pointer player, UniffiRustCallStatus status);
}
