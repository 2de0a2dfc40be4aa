package com.welverio.dlplayer;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/** A vtable slot: an observer event without arguments. */
public interface UniffiCallbackInterfaceObserverMethod8 extends Callback {
    /**
     * The handle selects the observer; nothing is written to uniffiOutReturn.
     */
    void callback(long handle, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
