package com.welverio.dlplayer;

import unnamed.m50;
import unnamed.wh0;
import unnamed.xy1;

/**
 * Holds the Observer and the raw frame number, and calls onFrame with the lifted value.
 */
final class uniffiCallbackInterfaceObserver$onFrame$callback$makeCall$1 extends wh0 implements m50 {
    final Observer uniffiObj;
    final float frameNo;

    uniffiCallbackInterfaceObserver$onFrame$callback$makeCall$1(Observer observer, float frameNo) {
        super(0);
        uniffiObj = observer;
        this.frameNo = frameNo;
    }

    @Override
    public Object invoke() {
        callObserver();
        return xy1.a;
    }

    public final void callObserver() {
        // Lifts the native float before passing it on.
        uniffiObj.onFrame(FfiConverterFloat.INSTANCE.lift(frameNo));
    }
}
