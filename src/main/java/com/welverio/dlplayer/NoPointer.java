package com.welverio.dlplayer;

/** Marks an object built without a native handle. */
public final class NoPointer {
    /**
     * One shared instance; it holds no state.
     */
    public static final NoPointer INSTANCE = new NoPointer();

    private NoPointer() {
    }
}
