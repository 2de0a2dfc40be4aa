package com.welverio.dlplayer;

import unnamed.o50;
import unnamed.vd0;
import unnamed.wh0;
import unnamed.xy1;

/**
 * Return writer for onLoop. It has no result, so it only checks the argument for null.
 */
final class uniffiCallbackInterfaceObserver$onLoop$callback$writeReturn$1 extends wh0 implements o50 {
    public static final uniffiCallbackInterfaceObserver$onLoop$callback$writeReturn$1 INSTANCE = new uniffiCallbackInterfaceObserver$onLoop$callback$writeReturn$1();

    uniffiCallbackInterfaceObserver$onLoop$callback$writeReturn$1() {
        super(1);
    }

    /**
     * Writes nothing. A null check is the only effect.
     */
    public final void invoke(xy1 unit) {
        vd0.f(unit, "<anonymous parameter 0>");
    }

    @Override
    public Object invoke(Object o) {
        invoke((xy1) o);
        return xy1.a;
    }
}
