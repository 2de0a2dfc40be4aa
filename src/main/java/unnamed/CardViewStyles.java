package unnamed;

// Style resource ids of the CardView styles
public final class CardViewStyles {

    /**
     * Compile-time constants inlined into callers. Changing one requires recompiling its users.
     */
    public static final int CardView = 2132017442,
            CardView_Light = 2132017444,
            CardView_Dark = 2132017443,
            Base_CardView = 2132017171;
}
