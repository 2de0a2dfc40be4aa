package unnamed;

/*
 * Compile-only skeletons of Compose ui-unit's density types (Compose is not in this build), under
 * the names DensityConverter uses. Nothing in the app calls DensityConverter, so none of this runs;
 * the methods that would need the real library throw.
 */

/** Density: a text size in sp to dp. */
interface Density {
    float spToDp(long value);
}

/** A packed pair of floats (DpSize). */
final class PackedValue {
    /**
     * A shared marker instance. Asking it for its value throws.
     */
    static final Unspecified Companion = new Unspecified();

    /**
     * Throws for every input, so any caller fails at once.
     */
    static float getWidth(long value) {
        throw new UnsupportedOperationException();
    }

    static float getHeight(long value) {
        throw new UnsupportedOperationException();
    }
}

/** The unspecified marker of a packed value. */
final class Unspecified {
    long getUnspecified() {
        throw new UnsupportedOperationException();
    }
}

/** Size's unspecified marker. */
final class UnspecifiedHolder {
    static final Unspecified Companion = new Unspecified();
}

/** Packs two floats (Size). */
final class PackedFactory {
    static long of(float width, float height) {
        throw new UnsupportedOperationException();
    }
}

/** A text unit's type. */
final class TextUnitType {
    static final Sp Companion = new Sp();

    /**
     * A plain comparison of the packed bits, and the only method here that returns normally.
     */
    static boolean areEqual(long first, long second) {
        return first == second;
    }

    static final class Sp {
        long getSp() {
            throw new UnsupportedOperationException();
        }
    }
}

/** The type of a packed text unit. */
final class TextUnitExtractor {
    static long getType(long value) {
        throw new UnsupportedOperationException();
    }
}
