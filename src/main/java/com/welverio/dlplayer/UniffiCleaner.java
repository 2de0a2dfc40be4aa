package com.welverio.dlplayer;

/** Runs a clean-up task once an object is unreachable, or earlier when asked. */
public interface UniffiCleaner {
    /**
     * The task must not hold on to value, or value never becomes unreachable.
     */
    Cleanable register(Object value, Runnable cleanUpTask);

    interface Cleanable {
        void clean();
    }

    static UniffiCleaner create() {
        return new UniffiJnaCleaner();
    }
}
