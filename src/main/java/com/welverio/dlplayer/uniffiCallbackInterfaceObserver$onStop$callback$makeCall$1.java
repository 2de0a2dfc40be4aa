package com.welverio.dlplayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the Observer and calls onStop, returning the unit value.
 */
final class uniffiCallbackInterfaceObserver$onStop$callback$makeCall$1 extends Lambda<Object> implements Function0<Object> {
    final Observer uniffiObj;

    uniffiCallbackInterfaceObserver$onStop$callback$makeCall$1(Observer observer) {
        super(0);
        uniffiObj = observer;
    }

    @Override
    public Object invoke() {
        callObserver();
        return Unit.INSTANCE;
    }

    /**
     * Any exception here is reported as error code 2 by the caller.
     */
    public final void callObserver() {
        uniffiObj.onStop();
    }
}
