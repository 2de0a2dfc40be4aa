package unnamed;

/** A row of a lookup table: its id and name. */
public class LookupRecord {
    /**
     * Both fields are set once in the constructor and never change.
     */
    private final int id;
    private final String name;

    public LookupRecord(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
