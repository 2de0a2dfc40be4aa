package unnamed;

/** A true/false value that observers write and screens read. */
public class MutableBooleanState {
    /**
     * Starts false, but setValue accepts null, so getValue can return null.
     */
    private Boolean value = false;

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }
}
