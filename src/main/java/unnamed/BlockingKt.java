package unnamed;

final class BlockingKt {
    // Runs the block on a blocking coroutine; uses the context's event loop when it may be used, else the thread's.
    public static final <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        EventLoop eventLoop;
        CoroutineContext newContext;
        Thread currentThread = Thread.currentThread();
        ContinuationInterceptor e = context.get(ContinuationInterceptor.Key);
        // With no interceptor in the context, the thread's event loop is made and added to the context.
        if (e == null) {
            eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop();
            newContext = CoroutineContextKt.newCoroutineContext(GlobalScope.INSTANCE, context.plus(eventLoop));
        } else {
            if (!(e instanceof EventLoop)) {
                e = null;
            }
            EventLoop existingLoop = (EventLoop) e;
            // An interceptor that is an event loop is reused only when it may be processed from the
            // context. Otherwise the thread's current loop, if any, is used, and the context is not changed.
            if (existingLoop == null || !existingLoop.shouldBeProcessedFromContext()) {
                existingLoop = null;
            }
            eventLoop = existingLoop;
            if (eventLoop == null) {
                eventLoop = ThreadLocalEventLoop.INSTANCE.currentOrNull();
            }
            newContext = CoroutineContextKt.newCoroutineContext(GlobalScope.INSTANCE, context);
        }
        BlockingCoroutine<T> coroutine = new BlockingCoroutine<>(newContext, currentThread, eventLoop);
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
        return coroutine.joinBlocking();
    }
}
