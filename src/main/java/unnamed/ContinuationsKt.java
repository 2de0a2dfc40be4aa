package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationsKt {
    /**
     * Resumes the continuation with the exception as its failure.
     */
    public static final void resumeWithException(Continuation<?> continuation, Throwable exception) {
        continuation.resumeWith(ResultKt.createFailure(exception));
    }
}
