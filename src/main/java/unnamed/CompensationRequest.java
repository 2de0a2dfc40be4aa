/*
 * A plain data holder for a compensation claim: the caller fills it through setters, and
 * ApiService.submitCompensation sends the whole object as the request body. It has no getters and
 * no logic. Every field, ids and amounts included, is text except weight, which is a float.
 */
package unnamed;

/** A claim for compensation on a finished load; it is sent as JSON with these field names. */
public class CompensationRequest {
    /**
     * Fields that are never set stay null, and weight stays 0.0 until setWeight is called; whether
     * nulls appear in the sent body depends on the converter, not on this class.
     */
    private String companyUserId;
    private String companyCode;
    private String goodsCode;
    private String price;
    /**
     * The start city has both a name and a code and the start state both a name and an id; the
     * stop city has only a name, while the stop state has both.
     */
    private String startCity;
    private String startCityCode;
    private String stopCity;
    private String startState;
    private String startStateId;
    private String stopState;
    private String stopStateId;
    /**
     * The only numeric field; its value is not checked, so a zero or negative weight is sent as
     * given.
     */
    private float weight;
    private String goodsType;
    private String allocationId;
    private String goodsTypeName;
    private String capacityType;
    private String packetCount;
    private String reserveId;
    private String timeNotes;
    private String vehicleTypeId;
    private String packetType;
    private String minPrice;
    private String saleType;
    private String loadStatus;
    private String loadingTimeText;
    private String driverRole;
    private String insurance;
    private String insuranceName;
    private String optionalCode;
    private String goodsGroup;
    /**
     * Flags such as paid, smsFlag and insurance are text, not booleans, so they hold whatever
     * strings the caller passes.
     */
    private String paid;
    private String customer;
    private String userRole;
    private String smsFlag;
    private String customerId;
    private String companyId;

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    /**
     * Price and minPrice are stored exactly as passed, so any formatting, such as separators,
     * reaches the server unchanged.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStopCity(String stopCity) {
        this.stopCity = stopCity;
    }

    public void setStartState(String startState) {
        this.startState = startState;
    }

    public void setStartStateId(String startStateId) {
        this.startStateId = startStateId;
    }

    public void setStopState(String stopState) {
        this.stopState = stopState;
    }

    public void setStopStateId(String stopStateId) {
        this.stopStateId = stopStateId;
    }

    /**
     * Takes a float, unlike the text setters, so a caller holding the weight as text must parse it
     * first.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setAllocationId(String allocationId) {
        this.allocationId = allocationId;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public void setCapacityType(String capacityType) {
        this.capacityType = capacityType;
    }

    public void setPacketCount(String packetCount) {
        this.packetCount = packetCount;
    }

    /**
     * The reservation this claim refers to, given as text.
     */
    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    public void setTimeNotes(String timeNotes) {
        this.timeNotes = timeNotes;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setLoadingTimeText(String loadingTimeText) {
        this.loadingTimeText = loadingTimeText;
    }

    public void setDriverRole(String driverRole) {
        this.driverRole = driverRole;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public void setOptionalCode(String optionalCode) {
        this.optionalCode = optionalCode;
    }

    public void setGoodsGroup(String goodsGroup) {
        this.goodsGroup = goodsGroup;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setSmsFlag(String smsFlag) {
        this.smsFlag = smsFlag;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
