package com.welverio.dlplayer;

/** Java observers cross the boundary as handles into this map; the vtable calls find them there. */
public final class FfiConverterTypeObserver {
    public static final FfiConverterTypeObserver INSTANCE = new FfiConverterTypeObserver();
    private final UniffiHandleMap<Observer> handleMap = new UniffiHandleMap<>();

    private FfiConverterTypeObserver() {
    }

    /**
     * The vtable callbacks look observers up here by handle.
     */
    public UniffiHandleMap<Observer> getHandleMap() {
        return handleMap;
    }

    /**
     * Each call inserts a new handle, even for an observer already inserted.
     */
    public long lower(Observer observer) {
        return handleMap.insert(observer);
    }
}
