/*
 * Puts a JNA Cleaner behind the UniffiCleaner interface. Each registration is wrapped in a
 * UniffiJnaCleanable.
 */
package com.welverio.dlplayer;

import com.sun.jna.internal.Cleaner;

final class UniffiJnaCleaner implements UniffiCleaner {
    /**
     * Cleaner.getCleaner returns JNA's shared cleaner.
     */
    private final Cleaner cleaner = Cleaner.getCleaner();

    public UniffiJnaCleaner() {
    }

    @Override
    public UniffiCleaner.Cleanable register(Object value, Runnable cleanUpTask) {
        return new UniffiJnaCleanable(this.cleaner.register(value, cleanUpTask));
    }
}
