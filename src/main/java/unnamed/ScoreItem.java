package unnamed;

/** A score the driver gave a company: stars, the chosen points and the comment. */
public class ScoreItem {
    private String companyName;
    private float rating;
    /**
     * Kept as text, so the adapter can show it as is.
     */
    private String points;
    private String description;

    public String getCompanyName() {
        return companyName;
    }

    public float getRating() {
        return rating;
    }

    public String getPoints() {
        return points;
    }

    public String getDescription() {
        return description;
    }
}
