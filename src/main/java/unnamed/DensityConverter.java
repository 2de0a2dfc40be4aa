/*
 * Default methods convert values to pixels by multiplying by getDensity, for single dp floats,
 * packed width/height pairs and Sp text units.
 */
package unnamed;

/**
 * Converts between Dp, Sp and Px using the screen density.
 */
public interface DensityConverter extends Density {
    public float getDensity();

    default float dpToPx(float dp) {
        return dp * this.getDensity();
    }

    default long toPixels(long value) {
        // The unspecified sentinel passes through unscaled; otherwise 10 by 20 at density 2 gives
        // 20 by 40.
        if (value == PackedValue.Companion.getUnspecified()) {
            return UnspecifiedHolder.Companion.getUnspecified();
        } else {
            return PackedFactory.of(this.dpToPx(PackedValue.getWidth(value)), this.dpToPx(PackedValue.getHeight(value)));
        }
    }
    default float spToPx(long value) {
        // Any non-Sp unit throws.
        if (TextUnitType.areEqual(TextUnitExtractor.getType(value), TextUnitType.Companion.getSp())) {
            return this.dpToPx(this.spToDp(value));
        } else {
            throw new IllegalStateException("Only Sp can convert to Px");
        }
    }
}
