/*
 * Produces a value of type T for the given reflective Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeConverter<T> {
    T convert(Type type);
}
