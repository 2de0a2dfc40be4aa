/*
 * Adapts a JNA Cleaner.Cleanable to the UniffiCleaner.Cleanable interface. Calling clean hands the
 * call straight on to the wrapped JNA object.
 */
package com.welverio.dlplayer;

import com.sun.jna.internal.Cleaner;

final class UniffiJnaCleanable implements UniffiCleaner.Cleanable {
    private final Cleaner.Cleanable cleanable;

    public UniffiJnaCleanable(Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }
}
