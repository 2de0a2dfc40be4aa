/*
 * Wraps a native observer handle held as a JNA Pointer and forwards the player events (load, load
 * error, play, pause, stop, frame, render, loop, complete) to matching native functions of
 * UniffiLib. callCounter is a reference count shared by every method: it starts at 1 for the
 * owner, each call raises it by one while it runs, and destroy drops the owner's reference.
 * Whichever decrement brings it to zero calls clean() on the cleanable registered at construction,
 * whose UniffiCleanAction passes the handle to the native free function. Calls must therefore come
 * before destroy or close; once the count is zero they throw IllegalStateException.
 */
package com.welverio.dlplayer;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ObserverImpl implements Disposable, AutoCloseable, Observer {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Reference count: 1 for the owner plus one per call in progress, and 0 once the native object
     * has been released. Example: a fresh object reads 1, reads 2 while inside onPlay, and drops
     * back to 1 when onPlay returns.
     */
    private final AtomicLong callCounter;
    /**
     * Registered once per instance with the cleaner from UniffiLib; clean() is reached only from a
     * decrement that takes callCounter to zero.
     */
    private final UniffiCleaner.Cleanable cleanable;
    /**
     * Lets destroy take away the owner's reference exactly once, so repeated destroy or close
     * calls cannot eat into the references held by calls still running.
     */
    private final AtomicBoolean wasDestroyed;
    /**
     * Native handle owned by this wrapper; null only when built through the NoPointer constructor.
     */
    private final Pointer pointer;

    /**
     * Takes ownership of the given native handle, which the clean action built here frees once the
     * reference count reaches zero.
     */
    public ObserverImpl(Pointer pointer) {
        Intrinsics.checkNotNullParameter(pointer, "pointer");
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = pointer;
        // The clean action captures only the pointer, not this wrapper.
        this.cleanable = UniffiLib.Companion.getCleaner().register(this, new UniffiCleanAction(pointer));
    }

    /**
     * Builds a wrapper with no native handle: its clean action does nothing, and
     * uniffiClonePointer fails its null check, so each forwarded call throws after taking and
     * releasing its reference.
     */
    public ObserverImpl(NoPointer noPointer) {
        Intrinsics.checkNotNullParameter(noPointer, "noPointer");
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.pointer = null;
        this.cleanable = UniffiLib.Companion.getCleaner().register(this, new UniffiCleanAction((Pointer) null));
    }

    /**
     * Runs block with a freshly cloned handle while holding a call reference and returns block's
     * result. An exception from the clone or from block still passes through the finally, which
     * releases the reference and frees the native object if destroy ran meanwhile.
     */
    public final <R> R callWithPointer(Function1<? super Pointer, ? extends R> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        while (true) {
            long counter = this.callCounter.get();
            // Zero means the owner's reference and every call reference are gone, so the handle
            // may already be freed.
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            // Refusing at Long.MAX_VALUE keeps the increment below from wrapping to a negative
            // count.
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            // compareAndSet fails if another thread changed the count after the read; the loop
            // then re-reads and rechecks both limits instead of storing a stale value plus one.
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    return (R) block.invoke(uniffiClonePointer());
                } finally {
                    // If destroy ran during the call, this decrement is the last one. Example: the
                    // count is 2 during the call, destroy takes it to 1, and this step takes it to
                    // 0 and runs clean.
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // Only the first destroy wins the compareAndSet, and the short-circuit keeps later ones
        // from decrementing. With no call in flight the count goes from 1 to 0 and the object is
        // freed at once; otherwise the last running call frees it.
        if (this.wasDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            this.cleanable.clean();
        }
    }

    protected final UniffiCleaner.Cleanable getCleanable() {
        return this.cleanable;
    }

    /**
     * Returns the stored handle itself, not a clone, and null for a NoPointer instance.
     */
    protected final Pointer getPointer() {
        return this.pointer;
    }

    @Override
    public void onComplete() {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    // Same reference-taking loop as callWithPointer, written inline; the native
                    // call receives a fresh clone, never the stored pointer.
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_complete(clonedPointer, status);
                    // Runs after the native call has filled status; anything thrown by this check
                    // still leaves through the finally, so the reference is released.
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void onFrame(float frameNo) {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_frame(clonedPointer, FfiConverterFloat.INSTANCE.lower(frameNo), status);
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void onLoad() {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_load(clonedPointer, status);
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadError() {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_load_error(clonedPointer, status);
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void onLoop(int loopCount) {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_loop(clonedPointer, FfiConverterUInt.INSTANCE.lower(loopCount), status);
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_pause(clonedPointer, status);
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void onPlay() {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_play(clonedPointer, status);
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void onRender(float frameNo) {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_render(clonedPointer, FfiConverterFloat.INSTANCE.lower(frameNo), status);
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        while (true) {
            long counter = this.callCounter.get();
            if (counter == 0) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (counter == Long.MAX_VALUE) {
                throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
            }
            if (this.callCounter.compareAndSet(counter, 1 + counter)) {
                try {
                    Pointer clonedPointer = uniffiClonePointer();
                    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_method_observer_on_stop(clonedPointer, status);
                    Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (this.callCounter.decrementAndGet() == 0) {
                        this.cleanable.clean();
                    }
                }
            }
        }
    }

    /**
     * Asks the native library for a new handle to the same observer. The forwarding methods take a
     * call reference first, so the count stays above zero during the clone; for a NoPointer
     * instance the null check throws before any native call.
     */
    public final Pointer uniffiClonePointer() {
        UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib ffiLib = UniffiLib.Companion.getInstance();
        Pointer pointer = this.pointer;
        Intrinsics.checkNotNull(pointer);
        Pointer result = ffiLib.uniffi_welverio_player_fn_clone_observer(pointer, status);
        Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
        return result;
    }

    /**
     * Runnable handed to the cleaner; it frees the captured handle through the native free
     * function and then checks the status.
     */
    private static final class UniffiCleanAction implements Runnable {
        private final Pointer pointer;

        public UniffiCleanAction(Pointer pointer) {
            this.pointer = pointer;
        }

        @Override
        public void run() {
            Pointer pointer = this.pointer;
            // A null handle comes from the NoPointer constructor and has nothing to free.
            if (pointer == null) {
                return;
            }
            UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.Companion.getInstance().uniffi_welverio_player_fn_free_observer(pointer, status);
            Welverio_playerKt.uniffiCheckCallStatus(errorHandler, status);
        }
    }

    /**
     * Holds no members; the constructor taking a DefaultConstructorMarker only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
