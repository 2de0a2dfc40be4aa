package com.welverio.dlplayer;

/** An object holding native memory that its owner frees. */
public interface Disposable {
    /**
     * Called once by the owner; later calls still pass the freed native handle.
     */
    void destroy();
}
