package unnamed;

/*
 * Compile-only skeletons of lifecycle 2.5's view-model creation types (this build has lifecycle
 * 2.2), under the names the decompiled ViewModelInitializerFactory uses. Nothing in the app uses
 * that factory.
 */

/** CreationExtras. */
class no {
}

/** ViewModelInitializer: the class it makes and how. */
interface d22<T> {
    Class<?> a();

    kotlin.jvm.functions.Function1<Object, Object> b();
}
