package com.welverio.dlplayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Return writer for onPause. It has no result, so it only checks the argument for null.
 */
final class uniffiCallbackInterfaceObserver$onPause$callback$writeReturn$1 extends Lambda<Object> implements Function1<Object, Object> {
    public static final uniffiCallbackInterfaceObserver$onPause$callback$writeReturn$1 INSTANCE = new uniffiCallbackInterfaceObserver$onPause$callback$writeReturn$1();

    uniffiCallbackInterfaceObserver$onPause$callback$writeReturn$1() {
        super(1);
    }

    /**
     * Writes nothing. A null check is the only effect.
     */
    public final void invoke(Unit unit) {
        Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
    }

    @Override
    public Object invoke(Object o) {
        invoke((Unit) o);
        return Unit.INSTANCE;
    }
}
