package unnamed;

import java.util.List;

/** A page of loads: the loads list and the driver's compensation and done lists. */
public class GoodsPageResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int nextId;
        private int lastId;
        private List<FreeGood> items;

        public int getNextId() {
            return nextId;
        }

        /** The number of loads in the whole list. */
        public int getLastId() {
            return lastId;
        }

        public List<FreeGood> getItems() {
            return items;
        }
    }
}
