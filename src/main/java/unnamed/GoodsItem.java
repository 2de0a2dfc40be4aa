package unnamed;

/** One consignment of a cargo: what it is, how many and how heavy. */
public class GoodsItem {
    private String title;
    /**
     * count and weight are strings as sent, not numbers.
     */
    private String count;
    private String weight;

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getWeight() {
        return weight;
    }
}
