package unnamed;

/** Provides an instance (what InstanceFactory is). */
public interface nz<T> {
    T get();
}
