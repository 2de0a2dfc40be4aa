package unnamed;

/** The driver's profile, one row of the User table. Every field is null when no row is stored. */
public class UserInfo {
    private int id;
    private String name;
    private String melliCode;
    private String mobile;
    private String phone;
    private String image;

    /**
     * The id stays 0 and the text fields null, as loadUserInfo returns for an empty table.
     */
    public UserInfo() {
    }

    UserInfo(int id, String name, String melliCode, String mobile, String phone, String image) {
        this.id = id;
        this.name = name;
        this.melliCode = melliCode;
        this.mobile = mobile;
        this.phone = phone;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMelliCode() {
        return melliCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }

    /**
     * Changes only this object; nothing here writes it back to the User table.
     */
    public void setCachedPhone(String phone) {
        this.phone = phone;
    }
}
