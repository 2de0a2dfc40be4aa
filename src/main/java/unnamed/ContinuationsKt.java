package unnamed;

public final class ContinuationsKt {
    /**
     * Passes the continuation and exception to fg.a unchanged.
     */
    public static final void resumeWithException(n71<?> continuation, Throwable exception) {
        fg.a(continuation, exception);
    }
}
