package com.welverio.dlplayer;

import unnamed.m50;
import unnamed.wh0;
import unnamed.xy1;

/**
 * Holds the Observer and the raw loop count, and calls onLoop with the unsigned value.
 */
final class uniffiCallbackInterfaceObserver$onLoop$callback$makeCall$1 extends wh0 implements m50 {
    final Observer uniffiObj;
    final int loopCount;

    uniffiCallbackInterfaceObserver$onLoop$callback$makeCall$1(Observer observer, int loopCount) {
        super(0);
        uniffiObj = observer;
        this.loopCount = loopCount;
    }

    @Override
    public Object invoke() {
        callObserver();
        return xy1.a;
    }

    public final void callObserver() {
        // Reinterprets the signed int as unsigned, so a raw value of -1 reaches the Observer as
        // 4294967295.
        uniffiObj.onLoop_WZ4Q5Ns(FfiConverterUInt.INSTANCE.lift_OGnWXxg(loopCount));
    }
}
