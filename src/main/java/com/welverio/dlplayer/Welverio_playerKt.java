/*
 * Turns a native call's status into an outcome: code 0 returns, and any other code throws an
 * InternalException.
 */
package com.welverio.dlplayer;

/** Checks the status a native call left. */
public final class Welverio_playerKt {
    private Welverio_playerKt() {
    }

    public static void uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler handler, UniffiRustCallStatus status) {
        if (status.code == 0) {
            return;
        }
        if (status.code == 1) {
            throw handler.lift(status.error_buf);
        }
        if (status.code == 2) {
            // A nonempty buffer supplies the message, which lift reads and then frees.
            throw new InternalException(status.error_buf.len > 0 ? FfiConverterString.INSTANCE.lift(status.error_buf) : "Rust panic");
        }
        throw new InternalException("Unknown rust call status: " + status.code);
    }
}
