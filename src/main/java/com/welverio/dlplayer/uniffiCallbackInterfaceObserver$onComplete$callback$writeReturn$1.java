package com.welverio.dlplayer;

import unnamed.o50;
import unnamed.vd0;
import unnamed.wh0;
import unnamed.xy1;

/**
 * Return writer for a call with no result. It checks that the argument is not null and writes
 * nothing.
 */
final class uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1 extends wh0 implements o50 {
    public static final uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1 INSTANCE = new uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1();

    uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1() {
        super(1);
    }

    public final void invoke(xy1 unit) {
        // Only checks for null. There is no out value to store.
        vd0.f(unit, "<anonymous parameter 0>");
    }

    @Override
    public Object invoke(Object o) {
        invoke((xy1) o);
        return xy1.a;
    }
}
