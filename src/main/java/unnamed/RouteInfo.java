/*
 * Gson model for one route between an origin and a target state and city, filled from capitalized
 * JSON keys; the getters expose only the display names and the car count, not the codes.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteInfo {
    @SerializedName("StateCode")
    @Expose
    private String stateCode;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    /**
     * Car count arrives as a String here, unlike the Integer CarCount in AvailabilityResponse, so
     * callers get text and must parse it for numbers.
     */
    @SerializedName("CarCount")
    @Expose
    private String carCount;
    @SerializedName("TargetCityCode")
    @Expose
    private String targetCityCode;
    @SerializedName("TargetStateName")
    @Expose
    private String targetStateName;
    @SerializedName("TargetStateCode")
    @Expose
    private String targetStateCode;
    @SerializedName("TargetCityName")
    @Expose
    private String targetCityName;

    public String getCarCount() {
        return carCount;
    }

    public String getCityName() {
        return cityName;
    }


    public String getStateName() {
        return stateName;
    }

    public String getTargetCityName() {
        return targetCityName;
    }

    public String getTargetStateName() {
        return targetStateName;
    }
}
