/*
 * Holds twenty-nine private integer codes, CODE_0 to CODE_28, each equal to its own number. It
 * hands out CODE_3, value 3, as the default code through getDefaultCode or through the companion,
 * which only forwards to the static method.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResultCodes {
    public static final Companion companion = new Companion(null);
    /**
     * identity returns its argument unchanged, so CODE_n equals n; the method call keeps the field
     * from being a compile-time constant.
     */
    private static final int CODE_0 = identity(0);
    private static final int CODE_1 = identity(1);
    private static final int CODE_2 = identity(2);
    private static final int CODE_3 = identity(3);
    private static final int CODE_4 = identity(4);
    private static final int CODE_5 = identity(5);
    private static final int CODE_6 = identity(6);
    private static final int CODE_7 = identity(7);
    private static final int CODE_8 = identity(8);
    private static final int CODE_9 = identity(9);
    private static final int CODE_10 = identity(10);
    private static final int CODE_11 = identity(11);
    private static final int CODE_12 = identity(12);
    private static final int CODE_13 = identity(13);
    private static final int CODE_14 = identity(14);
    private static final int CODE_15 = identity(15);
    private static final int CODE_16 = identity(16);
    private static final int CODE_17 = identity(17);
    private static final int CODE_18 = identity(18);
    private static final int CODE_19 = identity(19);
    private static final int CODE_20 = identity(20);
    private static final int CODE_21 = identity(21);
    private static final int CODE_22 = identity(22);
    private static final int CODE_23 = identity(23);
    private static final int CODE_24 = identity(24);
    private static final int CODE_25 = identity(25);
    private static final int CODE_26 = identity(26);
    private static final int CODE_27 = identity(27);
    private static final int CODE_28 = identity(28);

    public static int identity(int value) {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker argument that is ignored; the static companion field is built through
         * this constructor with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the same value as ResultCodes.getDefaultCode, which is 3.
         */
        public final int getDefaultCode() {
            return ResultCodes.getDefaultCode();
        }
    }

    public static final int getDefaultCode() {
        return CODE_3;
    }
}
