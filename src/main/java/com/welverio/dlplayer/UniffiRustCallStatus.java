package com.welverio.dlplayer;

import com.sun.jna.Structure;

/** The outcome of a call across the boundary: 0 success, 1 error, 2 unexpected error with a message. */
@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    // Starts at 0, because JNA zeroes new structures; the native side sets it on failure.
    public byte code;
    // Preset to an empty buffer, so a status the callee leaves alone holds no message.
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public static class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }
}
