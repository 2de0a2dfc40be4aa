package com.welverio.dlplayer;

import java.nio.charset.StandardCharsets;

/** Strings cross the boundary as UTF-8 in native buffers, which the receiving side frees. */
public final class FfiConverterString {
    public static final FfiConverterString INSTANCE = new FfiConverterString();

    private FfiConverterString() {
    }

    /**
     * The buffer goes to the callee, which frees it; an empty string gives a zero-length buffer.
     */
    public RustBuffer.ByValue lower(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // Sized in UTF-8 bytes, not chars: "é" needs 2.
        RustBuffer.ByValue buffer = UniffiLib.Companion.getInstance().ffi_welverio_player_rustbuffer_alloc(bytes.length, status);
        // Checked before the write, so a failed allocation is never written to.
        Welverio_playerKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status);
        buffer.data.write(0, bytes, 0, bytes.length);
        buffer.len = bytes.length;
        return buffer;
    }

    /** Reads a buffer the native side handed over, and frees it. */
    public String lift(RustBuffer.ByValue buffer) {
        String value = new String(buffer.data.getByteArray(0, (int) buffer.len), StandardCharsets.UTF_8);
        free(buffer);
        return value;
    }

    /**
     * Used both for lifted strings and for error buffers left in a call status.
     */
    void free(RustBuffer.ByValue buffer) {
        UniffiLib.Companion.getInstance().ffi_welverio_player_rustbuffer_free(buffer, new UniffiRustCallStatus());
    }
}
