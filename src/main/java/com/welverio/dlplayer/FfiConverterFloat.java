package com.welverio.dlplayer;

/** Floats cross the boundary as they are. */
public final class FfiConverterFloat {
    public static final FfiConverterFloat INSTANCE = new FfiConverterFloat();

    private FfiConverterFloat() {
    }

    /**
     * The identity both ways, since a float has the same bits on both sides.
     */
    public float lift(float value) {
        return value;
    }

    public float lower(float value) {
        return value;
    }
}
