package unnamed;

/** A province or a city: a row of the State or City table. */
public class StateItem extends LookupRecord {
    /**
     * The id is StateXID or CityXID; the name is the matching name column.
     */
    public StateItem(int id, String name) {
        super(id, name);
    }
}
