package com.welverio.dlplayer;

import com.sun.jna.Callback;

/** The vtable's last slot: the native side drops an observer handle. */
public interface UniffiCallbackInterfaceFree extends Callback {
    /**
     * The handle is one issued by the observer handle map.
     */
    void callback(long handle);
}
