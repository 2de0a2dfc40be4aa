package unnamed;

/** The destination-state checklist: the same adapter as CheckboxAdapter. */
public class CityCheckboxAdapter extends CheckboxAdapter {
    /**
     * Adds no behaviour; it differs from CheckboxAdapter only by type.
     */
    public CityCheckboxAdapter(SelectionCallback callback) {
        super(callback);
    }
}
