package com.welverio.dlplayer;

/** Unsigned 32-bit numbers cross the boundary in an int's bits. */
public final class FfiConverterUInt {
    public static final FfiConverterUInt INSTANCE = new FfiConverterUInt();

    private FfiConverterUInt() {
    }

    /**
     * Values above Integer.MAX_VALUE appear negative: 4294967295 reads as -1.
     */
    public int lift(int value) {
        return value;
    }

    public int lower(int value) {
        return value;
    }
}
