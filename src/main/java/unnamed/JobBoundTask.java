package unnamed;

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
        // setJob must run before a(), toString() or getJob(); otherwise vd0.x is called with
        // "job".
        if (job == null) {
            vd0.x("job");
        }

        return job;
    }

    public final void setJob(ff0 job) {
        this.job = job;
    }
}
