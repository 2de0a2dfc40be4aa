package unnamed;

/*
 * Compile-only skeletons of kotlinx.coroutines' internals (not in this build), under the minified
 * names that the decompiled helpers BlockingKt, BlockingCoroutine, BuildersKt and JobBoundTask use.
 * Nothing in the app calls those helpers, so none of this runs; the methods that would need the
 * real library throw.
 */

/** CoroutineContext: get(key), plus(other). */
interface un {
    kn e(kn.b key);

    un K(un other);
}

/** ContinuationInterceptor and its key. */
interface kn extends un {
    b c = new b();

    final class b {
    }
}

/** EventLoop. */
abstract class px implements kn {
    abstract boolean f1();

    abstract long d1();

    static void a1(px loop, boolean unconfined, int mask, Object marker) {
        throw new UnsupportedOperationException();
    }

    static void V0(px loop, boolean unconfined, int mask, Object marker) {
        throw new UnsupportedOperationException();
    }
}

/** ThreadLocalEventLoop. */
abstract class gu1 {
    static gu1 a;

    abstract px b();

    abstract px a();
}

/** newCoroutineContext. */
final class vn {
    static un e(do_ scope, un context) {
        throw new UnsupportedOperationException();
    }

    static un d(un context, un added) {
        throw new UnsupportedOperationException();
    }
}

/** GlobalScope. */
final class y70 {
    static do_ i;
}

/** CoroutineScope. */
interface do_ {
}

/** A two-argument function. */
interface c60<P1, P2, R> {
}

/** Continuation. */
interface in<T> {
    un getContext();
}

/** CoroutineStart. */
enum ho {
    DEFAULT;

    boolean c() {
        return false;
    }
}

/** Job. */
interface ve0 {
}

/** AbstractCoroutine. */
abstract class j<T> implements ve0 {
    j(un parentContext, boolean initParentJob, boolean active) {
    }

    boolean T() {
        throw new UnsupportedOperationException();
    }

    void r(Throwable cause) {
        throw new UnsupportedOperationException();
    }

    Object N() {
        throw new UnsupportedOperationException();
    }

    protected boolean U() {
        return false;
    }

    protected void q(Object state) {
    }

    void J0(ho start, Object receiver, c60 block) {
        throw new UnsupportedOperationException();
    }
}

/** LazyStandaloneCoroutine. */
class aj0 extends j<Object> {
    aj0(un context, c60 block) {
        super(context, true, false);
    }
}

/** StandaloneCoroutine. */
class ln1 extends j<Object> {
    ln1(un context, boolean active) {
        super(context, true, active);
    }
}

/** The time source. */
final class d0 {
    static Object a() {
        return null;
    }
}

/** unboxState. */
final class gf0 {
    static Object h(Object state) {
        return state;
    }
}

/** CompletedExceptionally. */
final class cj {
    Throwable a;
}

/** EmptyCoroutineContext. */
final class ow {
    static un i;
}

/** ensureActive. */
final class af0 {
    static void g(un context) {
        throw new UnsupportedOperationException();
    }
}

/** ScopeCoroutine. */
class eh1<T> {
    eh1(un context, in<? super T> continuation) {
    }

    un getContext() {
        throw new UnsupportedOperationException();
    }
}

/** UndispatchedCoroutine. */
class uy1<T> extends eh1<T> {
    uy1(un context, in<? super T> continuation) {
        super(context, continuation);
    }
}

/** startUndispatchedOrReturn. */
final class vy1 {
    static Object b(eh1 coroutine, Object receiver, c60 block) {
        throw new UnsupportedOperationException();
    }
}

/** updateThreadContext and restoreThreadContext. */
final class fu1 {
    static Object c(un context, Object countOrElement) {
        throw new UnsupportedOperationException();
    }

    static void a(un context, Object oldState) {
        throw new UnsupportedOperationException();
    }
}

/** DispatchedCoroutine. */
class zs<T> implements in<T> {
    zs(un context, in<? super T> continuation) {
    }

    @Override
    public un getContext() {
        throw new UnsupportedOperationException();
    }

    Object K0() {
        throw new UnsupportedOperationException();
    }
}

/** startCoroutineCancellable. */
final class ye {
    static void d(c60 block, Object receiver, in completion, Object onCancellation, int mask, Object marker) {
        throw new UnsupportedOperationException();
    }
}

/** COROUTINE_SUSPENDED. */
final class wd0 {
    static Object c() {
        throw new UnsupportedOperationException();
    }
}

/** probeCoroutineSuspended. */
final class mp {
    static void c(in continuation) {
    }
}

/** CompletionHandlerBase. */
abstract class ej {
}

/** DisposableHandle. */
interface nt {
    void a();
}

/** Incomplete: isActive, list. */
interface vb0 {
    boolean b();

    ev0 c();
}

/** NodeList. */
final class ev0 {
}

/** JobSupport: removeNode. */
abstract class ff0 {
    abstract void o0(Object node);
}

/** Debug strings: class simple name and hex address. */
final class np {
    static String a(Object value) {
        return value.getClass().getSimpleName();
    }

    static String b(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
