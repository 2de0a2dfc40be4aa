package unnamed;

final class BlockingKt {
    // Runs the block on a blocking coroutine; uses the context's event loop when it may be used, else the thread's.
    public static final <T> T runBlocking(un context, c60<? super do_, ? super in<? super T>, ? extends Object> block) throws InterruptedException {
        px eventLoop;
        un newContext;
        Thread currentThread = Thread.currentThread();
        kn e = context.e(kn.c);
        // With no kn.c element in the context, a new loop from gu1.a.b() is added to the context.
        if (e == null) {
            eventLoop = gu1.a.b();
            newContext = vn.e(y70.i, context.K(eventLoop));
        } else {
            if (!(e instanceof px)) {
                e = null;
            }
            px existingLoop = (px) e;
            // An existing px is reused only when f1() is true. Otherwise gu1.a.a() supplies the
            // loop, and the context is not changed.
            if (existingLoop == null || !existingLoop.f1()) {
                existingLoop = null;
            }
            eventLoop = existingLoop;
            if (eventLoop == null) {
                eventLoop = gu1.a.a();
            }
            newContext = vn.e(y70.i, context);
        }
        BlockingCoroutine<T> coroutine = new BlockingCoroutine<>(newContext, currentThread, eventLoop);
        coroutine.J0(ho.DEFAULT, coroutine, block);
        return coroutine.joinBlocking();
    }
}
