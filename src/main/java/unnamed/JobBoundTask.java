package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class JobBoundTask extends ej implements nt, vb0 {
    public ff0 job;

    @Override
    public void a() {
        getJob().o0(this);
    }

    @Override
    public boolean b() {
        // b() always returns true and c() always returns null.
        return true;
    }

    @Override
    public ev0 c() {
        return null;
    }

    @Override
    public String toString() {
        return np.a(this) + '@' + np.b(this) + "[job@" + np.b(getJob()) + ']';
    }

    public final ff0 getJob() {
        ff0 job = this.job;
        // setJob must run before a(), toString() or getJob(); otherwise an uninitialized-property
        // error names "job".
        if (job == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
        }

        return job;
    }

    public final void setJob(ff0 job) {
        this.job = job;
    }
}
