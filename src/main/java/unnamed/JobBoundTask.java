package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class JobBoundTask extends CompletionHandlerBase implements DisposableHandle, Incomplete {
    public JobSupport job;

    @Override
    public void dispose() {
        getJob().removeNode(this);
    }

    @Override
    public boolean isActive() {
        // isActive() always returns true and getList() always returns null.
        return true;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public String toString() {
        return DebugStringsKt.getClassSimpleName(this) + '@' + DebugStringsKt.getHexAddress(this) + "[job@" + DebugStringsKt.getHexAddress(getJob()) + ']';
    }

    public final JobSupport getJob() {
        JobSupport job = this.job;
        // setJob must run before dispose(), toString() or getJob(); otherwise an uninitialized-property
        // error names "job".
        if (job == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
        }

        return job;
    }

    public final void setJob(JobSupport job) {
        this.job = job;
    }
}
