package unnamed;

import java.util.Objects;

public final class InstanceFactory<T> implements nz<T> {
   /**
    * Built directly with null, which bypasses the check that of applies.
    */
   private static final InstanceFactory<Object> EMPTY = new InstanceFactory<>(null);
   private final T value;

   private InstanceFactory(T value) {
      this.value = value;
   }

   public static <T> nz<T> of(T instance) {
      return new InstanceFactory<>(Objects.requireNonNull(instance, "instance cannot be null"));
   }

   @Override
   public T get() {
      return this.value;
   }
}
