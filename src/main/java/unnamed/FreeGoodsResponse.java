package unnamed;

/** A page of the driver's reservations (fetchFreeGoods). */
public class FreeGoodsResponse extends GoodsPageResponse<FreeGoodsResponse.Item> {

    /** A reservation as the server lists it; the price comes as text. */
    public static class Item {
        private String acceptState;
        private String allocationPrice;
        private String arrivedFlag;
        private String bodyTypeEight;
        private String bodyTypeFive;
        private String bodyTypeFour;
        private String bodyTypeNine;
        private String bodyTypeOne;
        private String bodyTypeSeven;
        private String bodyTypeSix;
        private String bodyTypeThree;
        private String bodyTypeTwo;
        private String bodyTypeTwoAlt;
        private String bodyTypeTwoExtra;
        private String cancelState;
        private String carCount;
        private String cargoId;
        private String companyName;
        private String createDate;
        private String createdTime;
        private String deliveredFlag;
        private String description;
        private String dispatchedFlag;
        private String fifteenTon;
        private String fiveTon;
        private String fiveTonAlt;
        private String goodsId;
        private String goodsTypeName;
        private String id;
        private String loadCode;
        private String loadedFlag;
        private String oneTon;
        private String packet;
        private String phone;
        private String price;
        private String rejectState;
        private String reserveId;
        private String reservedFreeGoodId;
        private String startCity;
        private String startState;
        private String status;
        private String stopCity;
        private String stopState;
        private String tenTon;
        private String threeTon;
        private String twentyEightTon;
        private String unloadedFlag;
        private String vehicleCapacity;
        private float weight;

        public String getAcceptState() {
            return acceptState;
        }

        public String getAllocationPrice() {
            return allocationPrice;
        }

        public String getArrivedFlag() {
            return arrivedFlag;
        }

        public String getBodyTypeEight() {
            return bodyTypeEight;
        }

        public String getBodyTypeFive() {
            return bodyTypeFive;
        }

        public String getBodyTypeFour() {
            return bodyTypeFour;
        }

        public String getBodyTypeNine() {
            return bodyTypeNine;
        }

        public String getBodyTypeOne() {
            return bodyTypeOne;
        }

        public String getBodyTypeSeven() {
            return bodyTypeSeven;
        }

        public String getBodyTypeSix() {
            return bodyTypeSix;
        }

        public String getBodyTypeThree() {
            return bodyTypeThree;
        }

        public String getBodyTypeTwo() {
            return bodyTypeTwo;
        }

        public String getBodyTypeTwoAlt() {
            return bodyTypeTwoAlt;
        }

        public String getBodyTypeTwoExtra() {
            return bodyTypeTwoExtra;
        }

        public String getCancelState() {
            return cancelState;
        }

        public String getCarCount() {
            return carCount;
        }

        public String getCargoId() {
            return cargoId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getDeliveredFlag() {
            return deliveredFlag;
        }

        public String getDescription() {
            return description;
        }

        public String getDispatchedFlag() {
            return dispatchedFlag;
        }

        public String getFifteenTon() {
            return fifteenTon;
        }

        public String getFiveTon() {
            return fiveTon;
        }

        public String getFiveTonAlt() {
            return fiveTonAlt;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public String getId() {
            return id;
        }

        public String getLoadCode() {
            return loadCode;
        }

        public String getLoadedFlag() {
            return loadedFlag;
        }

        public String getOneTon() {
            return oneTon;
        }

        public String getPacket() {
            return packet;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrice() {
            return price;
        }

        public String getRejectState() {
            return rejectState;
        }

        public String getReserveId() {
            return reserveId;
        }

        public String getReservedFreeGoodId() {
            return reservedFreeGoodId;
        }

        public String getStartCity() {
            return startCity;
        }

        public String getStartState() {
            return startState;
        }

        public String getStatus() {
            return status;
        }

        public String getStopCity() {
            return stopCity;
        }

        public String getStopState() {
            return stopState;
        }

        public String getTenTon() {
            return tenTon;
        }

        public String getThreeTon() {
            return threeTon;
        }

        public String getTwentyEightTon() {
            return twentyEightTon;
        }

        public String getUnloadedFlag() {
            return unloadedFlag;
        }

        public String getVehicleCapacity() {
            return vehicleCapacity;
        }

        public float getWeight() {
            return weight;
        }
    }
}
