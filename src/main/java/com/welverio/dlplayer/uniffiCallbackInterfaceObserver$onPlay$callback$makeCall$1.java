package com.welverio.dlplayer;

import unnamed.m50;
import unnamed.wh0;
import unnamed.xy1;

/**
 * Holds the Observer and calls onPlay, returning the unit value.
 */
final class uniffiCallbackInterfaceObserver$onPlay$callback$makeCall$1 extends wh0 implements m50 {
    final Observer uniffiObj;

    uniffiCallbackInterfaceObserver$onPlay$callback$makeCall$1(Observer observer) {
        super(0);
        uniffiObj = observer;
    }

    @Override
    public Object invoke() {
        callObserver();
        return xy1.a;
    }

    /**
     * Any exception here is reported as error code 2 by the caller.
     */
    public final void callObserver() {
        uniffiObj.onPlay();
    }
}
