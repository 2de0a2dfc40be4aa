/*
 * Extends Toggleable with defaults that report both enabled and visible as false.
 */
package unnamed;

public interface FlagSource extends Toggleable {
    default boolean isEnabledByDefault() {
        return false;
    }

    default boolean isVisibleByDefault() {
        return false;
    }
}
