package com.welverio.dlplayer;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/** A vtable slot: an observer event with a frame number. */
public interface UniffiCallbackInterfaceObserverMethod7 extends Callback {
    /**
     * The handle selects the observer; frameNo arrives as a plain float.
     */
    void callback(long handle, float frameNo, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
