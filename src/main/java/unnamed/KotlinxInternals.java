/*
 * Declares the coroutine types the blocking and builder helpers compile against: a context that
 * looks up its interceptor by key, an event loop, coroutine classes, and static holders named
 * after their Kotlin files. Members that would need real coroutine machinery throw
 * UnsupportedOperationException when called. A few return fixed values instead: isLazy returns
 * false, getTimeSource returns null, unboxState returns its argument, and isScopedCoroutine
 * returns false. afterCompletion and probeCoroutineSuspended do nothing. The static INSTANCE
 * fields have no initializer.
 */
package unnamed;

/*
 * Compile-only skeletons of kotlinx.coroutines' internals (not in this build), under the names of
 * the kotlinx types and members that the helpers BlockingKt, BlockingCoroutine, BuildersKt and
 * JobBoundTask use. Nothing in the app calls those helpers, so none of this runs; the methods that
 * would need the real library throw.
 */

interface CoroutineContext {
    /**
     * The lookup token is the shared instance held in the interface's Key field.
     */
    ContinuationInterceptor get(ContinuationInterceptor.Key key);

    CoroutineContext plus(CoroutineContext other);
}

interface ContinuationInterceptor extends CoroutineContext {
    /**
     * The field and the nested class share the name Key, and Java keeps field and type names
     * apart. In get's parameter, ContinuationInterceptor.Key means the class; as an expression it
     * means this one constant instance.
     */
    Key Key = new Key();

    final class Key {
    }
}

abstract class EventLoop implements ContinuationInterceptor {
    abstract boolean shouldBeProcessedFromContext();

    abstract long processNextEvent();

    /**
     * Always throws, so any code path that reaches the use-count helpers fails at run time.
     */
    static void incrementUseCountWithDefaults(EventLoop loop, boolean unconfined, int mask, Object marker) {
        throw new UnsupportedOperationException();
    }

    static void decrementUseCountWithDefaults(EventLoop loop, boolean unconfined, int mask, Object marker) {
        throw new UnsupportedOperationException();
    }
}

abstract class ThreadLocalEventLoop {
    /**
     * This field has no initializer, so it holds null until some code assigns it, and calling
     * getEventLoop through it before then throws NullPointerException.
     */
    static ThreadLocalEventLoop INSTANCE;

    abstract EventLoop getEventLoop();

    abstract EventLoop currentOrNull();
}

final class CoroutineContextKt {
    static CoroutineContext newCoroutineContext(CoroutineScope scope, CoroutineContext context) {
        throw new UnsupportedOperationException();
    }

    static CoroutineContext newCoroutineContext(CoroutineContext context, CoroutineContext added) {
        throw new UnsupportedOperationException();
    }
}

final class GlobalScope {
    /**
     * Like ThreadLocalEventLoop.INSTANCE, this is null until assigned.
     */
    static CoroutineScope INSTANCE;
}

interface CoroutineScope {
}

/** A two-argument function. */
interface Function2<P1, P2, R> {
}

interface Continuation<T> {
    CoroutineContext getContext();
}

enum CoroutineStart {
    DEFAULT;

    /**
     * DEFAULT is the only constant, and this returns false for it, so a branch on laziness always
     * takes the eager path.
     */
    boolean isLazy() {
        return false;
    }
}

interface Job {
}

abstract class AbstractCoroutine<T> implements Job {
    /**
     * All three arguments are ignored, so no parent context, parent job or active flag is
     * recorded.
     */
    AbstractCoroutine(CoroutineContext parentContext, boolean initParentJob, boolean active) {
    }

    boolean isCompleted() {
        throw new UnsupportedOperationException();
    }

    void cancelCoroutine(Throwable cause) {
        throw new UnsupportedOperationException();
    }

    Object getState() {
        throw new UnsupportedOperationException();
    }

    protected boolean isScopedCoroutine() {
        return false;
    }

    protected void afterCompletion(Object state) {
    }

    void start(CoroutineStart start, Object receiver, Function2 block) {
        throw new UnsupportedOperationException();
    }
}

class LazyStandaloneCoroutine extends AbstractCoroutine<Object> {
    LazyStandaloneCoroutine(CoroutineContext context, Function2 block) {
        // The block is dropped, and active is passed as false. StandaloneCoroutine passes the
        // caller's flag instead, and both pass true for initParentJob.
        super(context, true, false);
    }
}

class StandaloneCoroutine extends AbstractCoroutine<Object> {
    StandaloneCoroutine(CoroutineContext context, boolean active) {
        super(context, true, active);
    }
}

final class AbstractTimeSourceKt {
    static Object getTimeSource() {
        return null;
    }
}

final class JobSupportKt {
    /**
     * Returns the state unchanged.
     */
    static Object unboxState(Object state) {
        return state;
    }
}

final class CompletedExceptionally {
    /**
     * The cause field is unset, so it stays null unless code assigns it.
     */
    Throwable cause;
}

final class EmptyCoroutineContext {
    static CoroutineContext INSTANCE;
}

final class JobKt {
    static void ensureActive(CoroutineContext context) {
        throw new UnsupportedOperationException();
    }
}

class ScopeCoroutine<T> {
    ScopeCoroutine(CoroutineContext context, Continuation<? super T> continuation) {
    }

    CoroutineContext getContext() {
        throw new UnsupportedOperationException();
    }
}

class UndispatchedCoroutine<T> extends ScopeCoroutine<T> {
    UndispatchedCoroutine(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, continuation);
    }
}

final class UndispatchedKt {
    static Object startUndispatchedOrReturn(ScopeCoroutine coroutine, Object receiver, Function2 block) {
        throw new UnsupportedOperationException();
    }
}

final class ThreadContextKt {
    static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        throw new UnsupportedOperationException();
    }

    static void restoreThreadContext(CoroutineContext context, Object oldState) {
        throw new UnsupportedOperationException();
    }
}

class DispatchedCoroutine<T> implements Continuation<T> {
    DispatchedCoroutine(CoroutineContext context, Continuation<? super T> continuation) {
    }

    @Override
    public CoroutineContext getContext() {
        throw new UnsupportedOperationException();
    }

    Object getResult() {
        throw new UnsupportedOperationException();
    }
}

final class CancellableKt {
    static void startCoroutineCancellableWithDefaults(Function2 block, Object receiver, Continuation completion, Object onCancellation, int mask, Object marker) {
        throw new UnsupportedOperationException();
    }
}

final class IntrinsicsKt {
    static Object getCOROUTINE_SUSPENDED() {
        throw new UnsupportedOperationException();
    }
}

final class DebugProbesKt {
    /**
     * Does nothing, so reporting a suspension has no effect.
     */
    static void probeCoroutineSuspended(Continuation continuation) {
    }
}

abstract class CompletionHandlerBase {
}

interface DisposableHandle {
    void dispose();
}

/** A job state that is not final yet. */
interface Incomplete {
    boolean isActive();

    NodeList getList();
}

final class NodeList {
}

abstract class JobSupport {
    abstract void removeNode(Object node);
}

final class DebugStringsKt {
    static String getClassSimpleName(Object value) {
        // Gives the simple name of the runtime class, for example "StandaloneCoroutine" for a
        // StandaloneCoroutine; a null value throws NullPointerException.
        return value.getClass().getSimpleName();
    }

    static String getHexAddress(Object value) {
        // Converts the identity hash code to unpadded lowercase hex, so a hash of 255 gives "ff".
        return Integer.toHexString(System.identityHashCode(value));
    }
}
