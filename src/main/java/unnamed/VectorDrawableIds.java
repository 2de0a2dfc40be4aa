package unnamed;

public final class VectorDrawableIds {
    /**
     * Holds a fixed drawable resource id, set once in the static block.
     */
    public static final int abc_vector_test;

    static {
        abc_vector_test = 2131230840;
    }
}
