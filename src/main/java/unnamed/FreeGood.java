/*
 * Holds one load or reservation record as plain data. Fields are filled from the server's JSON,
 * read back through getters, and a handful can be overwritten through setters. Almost every value
 * is kept as a string, including ids, counts, prices such as minPrice, and the many state and
 * tonnage flags, so any caller that needs a number or a yes/no has to parse it. Only weight and
 * price are floats. No field is checked here or derived from another.
 */
package unnamed;

/**
 * A load as the server sends it (JSON keys are the field names). The same object describes a
 * reservation of a load: the reservation adds its id, state and the tonnage and body-type flags
 * of the truck it is for.
 */
public class FreeGood {
    /**
     * Kept apart from goodsId, goodId, reserveId and reservedFreeGoodId. Each is its own JSON key,
     * and none is copied into another here, so a reply without this key leaves it null.
     */
    private String id;
    /**
     * goodsId and goodId differ by one letter but are separate keys. A reply that sends only one
     * of them leaves the other null.
     */
    private String goodsId;
    private String goodId;
    private String goodsCode;
    private String loadCode;
    private String cargoId;
    private String requestId;
    /**
     * One of the few fields with a setter, so it can be changed after the object is read.
     */
    private String reservedFreeGoodId;
    private String reserveId;
    private String companyId;
    private String companyCode;
    private String companyUserId;
    private String companyName;
    private String phone;
    /**
     * The start place comes as name and id strings plus a city code. The stop place has no city
     * code field.
     */
    private String startCity;
    private String startCityCode;
    private String startState;
    private String startStateId;
    private String stopCity;
    private String stopState;
    private String stopStateId;
    /**
     * capacity and vehicleCapacity are separate strings, with no unit or conversion applied here.
     */
    private String capacity;
    private String vehicleCapacity;
    private String capacityType;
    private String vehicleTypeId;
    /**
     * Kept as a string even though it is a count, and it can be replaced through setCarCount.
     */
    private String carCount;
    /**
     * A float, so a reply without this key leaves 0f, which cannot be told apart from a real zero
     * weight.
     */
    private float weight;
    private String packet;
    private String packetCount;
    private String packetType;
    private String goodsType;
    private String goodsTypeName;
    private String goodsGroup;
    private String description;
    /**
     * Every time and date here is an unparsed string. loadingTime and loadingTimeText are separate
     * keys and are not kept in step.
     */
    private String loadTime;
    private String arrivalTime;
    private String loadingTime;
    private String loadingTimeText;
    private String createdTime;
    private String createDate;
    private String timeNotes;
    /**
     * A float that defaults to 0f when absent, while allocationPrice and minPrice stay strings.
     * Comparing price with them needs parsing first.
     */
    private float price;
    private String allocationPrice;
    private String allocationId;
    private String minPrice;
    private String saleType;
    private String paymentType;
    private String paid;
    private String insurance;
    private String insuranceName;
    private String customer;
    private String customerId;
    private String userRole;
    private String driverRole;
    private String smsFlag;
    private String optionalCode;
    private String extraOption;
    /**
     * loadStatus and status are separate keys, and only status has a setter.
     */
    private String loadStatus;
    private String status;
    private String acceptState;
    private String cancelState;
    private String rejectState;
    /**
     * From here on, each yes/no state is a string that is null when its key is missing. Pairs such
     * as arrived and arrivedFlag, or loaded and loadedFlag, are read independently and never
     * reconciled.
     */
    private String addedToPurchasePlan;
    private String arrived;
    private String arrivedFlag;
    private String assigned;
    private String assignedFlag;
    private String awaitingAcceptance;
    private String awaitingPayment;
    private String billIssued;
    private String billSent;
    private String blockedFlag;
    /**
     * Eleven body-type keys, counting the Alt and Extra variants of Two. Each is read on its own,
     * and nothing here ties one to another.
     */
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
    private String booked;
    private String canceledFlag;
    private String closedFlag;
    private String confirmFlag;
    private String confirmed;
    private String delivered;
    private String deliveredFlag;
    private String dispatchedFlag;
    private String expiredFlag;
    /**
     * The tonnage flags (one, three, five plus its Alt variant, ten, fifteen and twenty-eight ton)
     * are scattered through this alphabetical run. Each one is an independent string.
     */
    private String fifteenTon;
    private String finishedFlag;
    private String fiveTon;
    private String fiveTonAlt;
    private String inDelivery;
    private String invoiceDelivered;
    private String issuedFlag;
    private String loaded;
    private String loadedFlag;
    private String loadingCanceled;
    private String loadingSelected;
    private String notDelivered;
    private String onHold;
    private String oneTon;
    private String onlinePaymentSelected;
    private String pendingFlag;
    private String receiptIssued;
    private String receiptSent;
    private String rejected;
    private String rejectedFlag;
    private String reloadAvailable;
    private String reloaded;
    private String tenTon;
    private String threeTon;
    private String twentyEightTon;
    private String unloadedFlag;
    private String verifiedFlag;
    private String waitingFlag;

    /**
     * Returns the raw JSON value, or whatever setId stored last.
     */
    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * The done tab hands this to Long.parseLong, so there it must hold only digits. A null or
     * non-numeric value throws NumberFormatException.
     */
    public String getGoodId() {
        return goodId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getLoadCode() {
        return loadCode;
    }

    public String getCargoId() {
        return cargoId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getReservedFreeGoodId() {
        return reservedFreeGoodId;
    }

    public String getReserveId() {
        return reserveId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPhone() {
        return phone;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public String getStartState() {
        return startState;
    }

    public String getStartStateId() {
        return startStateId;
    }

    public String getStopCity() {
        return stopCity;
    }

    public String getStopState() {
        return stopState;
    }

    public String getStopStateId() {
        return stopStateId;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public String getCapacityType() {
        return capacityType;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getCarCount() {
        return carCount;
    }

    /**
     * Gives 0f both for a zero weight and for one the reply left out.
     */
    public float getWeight() {
        return weight;
    }

    public String getPacket() {
        return packet;
    }

    public String getPacketCount() {
        return packetCount;
    }

    public String getPacketType() {
        return packetType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public String getGoodsGroup() {
        return goodsGroup;
    }

    public String getDescription() {
        return description;
    }

    public String getLoadTime() {
        return loadTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getLoadingTime() {
        return loadingTime;
    }

    public String getLoadingTimeText() {
        return loadingTimeText;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getTimeNotes() {
        return timeNotes;
    }

    /**
     * Returns 0f when the reply had no price and setPrice was never called.
     */
    public float getPrice() {
        return price;
    }

    public String getAllocationPrice() {
        return allocationPrice;
    }

    public String getAllocationId() {
        return allocationId;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getSaleType() {
        return saleType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaid() {
        return paid;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getDriverRole() {
        return driverRole;
    }

    public String getSmsFlag() {
        return smsFlag;
    }

    public String getOptionalCode() {
        return optionalCode;
    }

    public String getExtraOption() {
        return extraOption;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    /**
     * May differ from getLoadStatus, since the two come from separate keys.
     */
    public String getStatus() {
        return status;
    }

    public String getAcceptState() {
        return acceptState;
    }

    public String getCancelState() {
        return cancelState;
    }

    public String getRejectState() {
        return rejectState;
    }

    public String getAddedToPurchasePlan() {
        return addedToPurchasePlan;
    }

    public String getArrived() {
        return arrived;
    }

    public String getArrivedFlag() {
        return arrivedFlag;
    }

    public String getAssigned() {
        return assigned;
    }

    public String getAssignedFlag() {
        return assignedFlag;
    }

    public String getAwaitingAcceptance() {
        return awaitingAcceptance;
    }

    public String getAwaitingPayment() {
        return awaitingPayment;
    }

    public String getBillIssued() {
        return billIssued;
    }

    public String getBillSent() {
        return billSent;
    }

    public String getBlockedFlag() {
        return blockedFlag;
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

    public String getBooked() {
        return booked;
    }

    public String getCanceledFlag() {
        return canceledFlag;
    }

    public String getClosedFlag() {
        return closedFlag;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getDelivered() {
        return delivered;
    }

    public String getDeliveredFlag() {
        return deliveredFlag;
    }

    public String getDispatchedFlag() {
        return dispatchedFlag;
    }

    public String getExpiredFlag() {
        return expiredFlag;
    }

    public String getFifteenTon() {
        return fifteenTon;
    }

    public String getFinishedFlag() {
        return finishedFlag;
    }

    public String getFiveTon() {
        return fiveTon;
    }

    public String getFiveTonAlt() {
        return fiveTonAlt;
    }

    public String getInDelivery() {
        return inDelivery;
    }

    public String getInvoiceDelivered() {
        return invoiceDelivered;
    }

    public String getIssuedFlag() {
        return issuedFlag;
    }

    public String getLoaded() {
        return loaded;
    }

    public String getLoadedFlag() {
        return loadedFlag;
    }

    public String getLoadingCanceled() {
        return loadingCanceled;
    }

    public String getLoadingSelected() {
        return loadingSelected;
    }

    public String getNotDelivered() {
        return notDelivered;
    }

    public String getOnHold() {
        return onHold;
    }

    public String getOneTon() {
        return oneTon;
    }

    public String getOnlinePaymentSelected() {
        return onlinePaymentSelected;
    }

    public String getPendingFlag() {
        return pendingFlag;
    }

    public String getReceiptIssued() {
        return receiptIssued;
    }

    public String getReceiptSent() {
        return receiptSent;
    }

    public String getRejected() {
        return rejected;
    }

    public String getRejectedFlag() {
        return rejectedFlag;
    }

    public String getReloadAvailable() {
        return reloadAvailable;
    }

    public String getReloaded() {
        return reloaded;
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

    public String getVerifiedFlag() {
        return verifiedFlag;
    }

    public String getWaitingFlag() {
        return waitingFlag;
    }

    /**
     * Stores the string as given, with no check that it is numeric.
     */
    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Changes only this object. The compensation tab serialises the whole item with Gson, so a new
     * id set here is what that screen receives.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Any float is accepted, including negative values and NaN.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public void setReservedFreeGoodId(String reservedFreeGoodId) {
        this.reservedFreeGoodId = reservedFreeGoodId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Overwrites the value read from JSON. A later Gson serialisation of the item carries the new
     * weight.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }
}
