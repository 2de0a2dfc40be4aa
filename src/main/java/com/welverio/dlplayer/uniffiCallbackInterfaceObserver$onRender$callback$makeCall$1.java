package com.welverio.dlplayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the Observer and the raw frame number, and calls onRender with the lifted value.
 */
final class uniffiCallbackInterfaceObserver$onRender$callback$makeCall$1 extends Lambda<Object> implements Function0<Object> {
    final Observer uniffiObj;
    final float frameNo;

    uniffiCallbackInterfaceObserver$onRender$callback$makeCall$1(Observer observer, float frameNo) {
        super(0);
        uniffiObj = observer;
        this.frameNo = frameNo;
    }

    @Override
    public Object invoke() {
        callObserver();
        return Unit.INSTANCE;
    }

    public final void callObserver() {
        // Lifts the native float before passing it on, the same way onFrame does.
        uniffiObj.onRender(FfiConverterFloat.INSTANCE.lift(frameNo));
    }
}
