/*
 * Maps objects to numeric handles so callers can hold a long in place of the object, and looks the
 * object up again by that handle. A call to insert takes the next counter value and stores the
 * object under it. A call to get or remove finds or takes out that entry, and a handle that is
 * absent raises InternalException. The counter and the map are both concurrent, so threads can
 * insert and look up at once.
 */
package com.welverio.dlplayer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class UniffiHandleMap<T> {
    private final AtomicLong counter;
    private final ConcurrentHashMap<Long, T> map = new ConcurrentHashMap<>();

    public UniffiHandleMap() {
        this.counter = new AtomicLong(0L);
    }

    public final long insert(T obj) {
        // getAndAdd returns the value before the increment, so the first handle is 0, then 1, and
        // so on. Removed handles are never given out again.
        long handle = this.counter.getAndAdd(1L);
        // ConcurrentHashMap rejects null values, so inserting null throws NullPointerException.
        this.map.put(handle, obj);
        return handle;
    }

    public final T get(long handle) {
        T t = this.map.get(handle);
        if (t != null) {
            return t;
        }
        // sneakyThrow never returns; the throw keyword here only satisfies the compiler's flow
        // check.
        throw sneakyThrow(new InternalException("UniffiHandleMap.get: Invalid handle"));
    }

    /**
     * A second remove of the same handle finds nothing and throws.
     */
    public final T remove(long index) throws InternalException {
        T remove = this.map.remove(index);
        if (remove != null) {
            return remove;
        }
        throw new InternalException("UniffiHandleMap: Invalid handle");
    }

    public final int getSize() {
        return this.map.size();
    }

    // Throws the given exception without declaring it in the caller's signature.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // The cast to E is erased at runtime, so the original throwable is rethrown unchanged with
        // no ClassCastException.
        throw (E) throwable;
    }
}
