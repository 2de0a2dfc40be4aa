package com.welverio.dlplayer;

import unnamed.m50;
import unnamed.wh0;
import unnamed.xy1;

/**
 * Holds the Observer and calls onLoadError, returning the unit value.
 */
final class uniffiCallbackInterfaceObserver$onLoadError$callback$makeCall$1 extends wh0 implements m50 {
    final Observer uniffiObj;

    uniffiCallbackInterfaceObserver$onLoadError$callback$makeCall$1(Observer observer) {
        super(0);
        uniffiObj = observer;
    }

    @Override
    public Object invoke() {
        callObserver();
        return xy1.a;
    }

    /**
     * No error detail is passed in; the event only signals that loading failed.
     */
    public final void callObserver() {
        uniffiObj.onLoadError();
    }
}
