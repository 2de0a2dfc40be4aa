package unnamed;

/*
 * Compile-only skeletons of lifecycle 2.5's view-model creation types (this build has lifecycle
 * 2.2), under lifecycle's own names, for ViewModelInitializerFactory. Nothing in the app uses that
 * factory.
 */

class CreationExtras {
}

/** The class a view model initializer makes, and how it makes one. */
interface ViewModelInitializer<T> {
    /**
     * The class of the view model that getInitializer's function makes.
     */
    Class<?> getClazz();

    kotlin.jvm.functions.Function1<Object, Object> getInitializer();
}
