/*
 * Creates ViewModels by finding the requested class among the initializers given at construction
 * and calling the matching initializer's function with the creation extras; when no initializer
 * yields a ViewModel, IllegalArgumentException is thrown.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

public final class ViewModelInitializerFactory implements ViewModelProvider.Factory {
   private final ViewModelInitializer<?>[] initializers;

   public ViewModelInitializerFactory(ViewModelInitializer<?>... initializers) {
      this.initializers = initializers;
   }

   /** The lifecycle of this build has no creation extras; none are passed. */
   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      return create(modelClass, null);
   }

   public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
      ViewModelInitializer<?>[] candidates = this.initializers;
      ViewModel viewModel = null;

      // Every initializer is checked and each match is invoked, so the last match decides; two
      // matches where the second returns a non-ViewModel leave null and throw, even when the first
      // succeeded.
      for (ViewModelInitializer initializer : candidates) {
         if (Objects.equals(initializer.getClazz(), modelClass)) {
            Object created = initializer.getInitializer().invoke(extras);
            if (created instanceof ViewModel) {
               viewModel = (ViewModel) created;
            } else {
               viewModel = null;
            }
         }
      }

      if (viewModel == null) {
         throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
      }

      return (T) viewModel;
   }
}
