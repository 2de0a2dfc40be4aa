/*
 * A mutable bean filled field by field through setters. Every field has a getter except carCount,
 * which can only be set. Nothing here checks or defaults a value beyond Java's own null, 0 and
 * 0.0f, so the caller is responsible for setting each field that the receiving side expects before
 * the request is passed on.
 */
package unnamed;

/** A driver's request to reserve a load, for themself (type 0) or for another driver (type 1). */
public class ReserveRequest {
    private String username;
    private String password;
    private String token;
    private String reservedFreeGoodId;
    private String companyId;
    private String description;
    private String capacity;
    /**
     * Weight is the only numeric measure. Capacity and price are held as text, so they pass on
     * exactly as given, with no numeric check.
     */
    private float weight;
    private String price;
    /**
     * Defaults to 0, so a request is for the driver themself unless set otherwise. Values other
     * than 0 and 1 are accepted as set.
     */
    private int reserveType;
    private String melliCode;
    private String name;
    private String mobile;
    /**
     * Stays 0 until setCarCount is called, since there is no getter or other writer here.
     */
    private int carCount;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReservedFreeGoodId() {
        return reservedFreeGoodId;
    }

    public void setReservedFreeGoodId(String reservedFreeGoodId) {
        this.reservedFreeGoodId = reservedFreeGoodId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getReserveType() {
        return reserveType;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    public String getMelliCode() {
        return melliCode;
    }

    public void setMelliCode(String melliCode) {
        this.melliCode = melliCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /** The number of trucks asked for. */
    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
