package com.welverio.dlplayer;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/** A vtable slot: the loop event with the loop count. */
public interface UniffiCallbackInterfaceObserverMethod4 extends Callback {
    /**
     * The handle selects the observer; loopCount is unsigned, carried in an int.
     */
    void callback(long handle, int loopCount, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
