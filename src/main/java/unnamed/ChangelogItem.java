package unnamed;

/**
 * An item of a list: an id and a name, or (type 2) a key and a name kept in the alternate
 * fields.
 */
public class ChangelogItem {
    private int id;
    private String name;
    private String altKey;
    private String altName;
    private int type;

    /**
     * In this form type stays 0 and the alternate fields stay null.
     */
    public ChangelogItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Type-2 form: id stays 0 and name null. Read getAltKey and getAltName.
     */
    public ChangelogItem(String altKey, String altName, int type) {
        this.altKey = altKey;
        this.altName = altName;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /** The id of an (id, name) item. */
    public int getKey() {
        // Same value as getId.
        return id;
    }

    public String getAltKey() {
        return altKey;
    }

    public String getAltName() {
        return altName;
    }
}
