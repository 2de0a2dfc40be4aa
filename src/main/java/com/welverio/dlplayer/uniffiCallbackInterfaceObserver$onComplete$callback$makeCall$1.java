package com.welverio.dlplayer;

import unnamed.m50;
import unnamed.wh0;
import unnamed.xy1;

/**
 * Calls Observer.onComplete and returns the unit value the caller expects.
 */
final class uniffiCallbackInterfaceObserver$onComplete$callback$makeCall$1 extends wh0 implements m50 {
    final Observer uniffiObj;

    uniffiCallbackInterfaceObserver$onComplete$callback$makeCall$1(Observer observer) {
        super(0);
        uniffiObj = observer;
    }

    @Override
    public Object invoke() {
        callObserver();
        return xy1.a;
    }

    /**
     * Any exception thrown here goes up to the try block in the callback, which turns it into an
     * error status.
     */
    public final void callObserver() {
        uniffiObj.onComplete();
    }
}
