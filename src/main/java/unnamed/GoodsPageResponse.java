package unnamed;

import java.util.List;

/** A page of a list (of loads or reservations) with the id after it and the list's size. */
public class GoodsPageResponse<T> {
    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {
        /**
         * Sent back as nextId with the request for the following page.
         */
        private int nextId;
        private int lastId;
        /**
         * Read without a null check, so a page with nothing in it needs an empty list.
         */
        private List<T> items;

        public int getNextId() {
            return nextId;
        }

        /** The number of items in the whole list. */
        public int getLastId() {
            return lastId;
        }

        public List<T> getItems() {
            return items;
        }
    }
}
