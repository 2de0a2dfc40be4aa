package unnamed;

import java.util.List;

/** A page of a cargo's consignments, with the total count. */
public class PagedListResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The total over all pages, so it can exceed the size of one page's items.
         */
        private int totalCount;
        private List<GoodsItem> items;

        public int getTotalCount() {
            return totalCount;
        }

        public List<GoodsItem> getItems() {
            return items;
        }
    }
}
