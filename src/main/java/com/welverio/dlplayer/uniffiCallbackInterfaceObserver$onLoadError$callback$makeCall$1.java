package com.welverio.dlplayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the Observer and calls onLoadError, returning the unit value.
 */
final class uniffiCallbackInterfaceObserver$onLoadError$callback$makeCall$1 extends Lambda<Object> implements Function0<Object> {
    final Observer uniffiObj;

    uniffiCallbackInterfaceObserver$onLoadError$callback$makeCall$1(Observer observer) {
        super(0);
        uniffiObj = observer;
    }

    @Override
    public Object invoke() {
        callObserver();
        return Unit.INSTANCE;
    }

    /**
     * No error detail is passed in; the event only signals that loading failed.
     */
    public final void callObserver() {
        uniffiObj.onLoadError();
    }
}
