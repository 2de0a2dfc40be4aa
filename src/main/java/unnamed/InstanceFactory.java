/*
 * Wraps one non-null instance as a javax.inject Provider; of rejects null with
 * NullPointerException, and get returns that instance each time.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

public final class InstanceFactory<T> implements Provider<T> {
   private static final InstanceFactory<Object> EMPTY = new InstanceFactory<>(null);
   private final T value;

   private InstanceFactory(T value) {
      this.value = value;
   }

   public static <T> Provider<T> of(T instance) {
      return new InstanceFactory<>(Objects.requireNonNull(instance, "instance cannot be null"));
   }

   @Override
   public T get() {
      return this.value;
   }
}
