package com.welverio.dlplayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Return writer for a call with no result. It checks that the argument is not null and writes
 * nothing.
 */
final class uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1 extends Lambda<Object> implements Function1<Object, Object> {
    public static final uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1 INSTANCE = new uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1();

    uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1() {
        super(1);
    }

    public final void invoke(Unit unit) {
        // Only checks for null. There is no out value to store.
        Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
    }

    @Override
    public Object invoke(Object o) {
        invoke((Unit) o);
        return Unit.INSTANCE;
    }
}
