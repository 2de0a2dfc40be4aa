package com.welverio.dlplayer;

/** For calls that declare no error: any error they report is unexpected. */
public final class UniffiNullRustCallStatusErrorHandler {
    public static final UniffiNullRustCallStatusErrorHandler INSTANCE = new UniffiNullRustCallStatusErrorHandler();

    private UniffiNullRustCallStatusErrorHandler() {
    }

    /**
     * Frees the error buffer unread, since these calls declare no error type to decode it into.
     */
    public InternalException lift(RustBuffer.ByValue errorBuffer) {
        FfiConverterString.INSTANCE.free(errorBuffer);
        return new InternalException("Unexpected CALL_ERROR");
    }
}
