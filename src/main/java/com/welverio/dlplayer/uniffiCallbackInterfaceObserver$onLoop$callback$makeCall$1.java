package com.welverio.dlplayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the Observer and the raw loop count, and calls onLoop with the unsigned value.
 */
final class uniffiCallbackInterfaceObserver$onLoop$callback$makeCall$1 extends Lambda<Object> implements Function0<Object> {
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
        return Unit.INSTANCE;
    }

    public final void callObserver() {
        // Reinterprets the signed int as unsigned, so a raw value of -1 reaches the Observer as
        // 4294967295.
        uniffiObj.onLoop(FfiConverterUInt.INSTANCE.lift(loopCount));
    }
}
