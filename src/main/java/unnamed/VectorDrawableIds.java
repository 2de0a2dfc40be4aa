package unnamed;

public final class VectorDrawableIds {
    /**
     * Holds a fixed drawable resource id.
     */
    public static final int abc_vector_test = 2131230840;
}
