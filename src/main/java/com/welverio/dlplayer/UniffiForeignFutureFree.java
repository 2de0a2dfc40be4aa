package com.welverio.dlplayer;

import com.sun.jna.Callback;

/** Frees a foreign future's handle. */
public interface UniffiForeignFutureFree extends Callback {
    /**
     * Called from native code through JNA with the future's handle.
     */
    void callback(long handle);
}
