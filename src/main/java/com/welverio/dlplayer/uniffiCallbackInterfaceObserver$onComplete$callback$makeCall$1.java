package com.welverio.dlplayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Calls Observer.onComplete and returns the unit value the caller expects.
 */
final class uniffiCallbackInterfaceObserver$onComplete$callback$makeCall$1 extends Lambda<Object> implements Function0<Object> {
    final Observer uniffiObj;

    uniffiCallbackInterfaceObserver$onComplete$callback$makeCall$1(Observer observer) {
        super(0);
        uniffiObj = observer;
    }

    @Override
    public Object invoke() {
        callObserver();
        return Unit.INSTANCE;
    }

    /**
     * Any exception thrown here goes up to the try block in the callback, which turns it into an
     * error status.
     */
    public final void callObserver() {
        uniffiObj.onComplete();
    }
}
