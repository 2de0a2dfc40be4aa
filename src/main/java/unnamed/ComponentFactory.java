/*
 * Builds an object of type T from an Android Context and reports which other factory classes it
 * depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ComponentFactory<T> {
    T create(Context context);

    List<Class<? extends ComponentFactory<?>>> getDependencies();
}
