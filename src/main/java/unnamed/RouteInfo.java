package unnamed;

public class RouteInfo {
    @dj1("StateCode")
    @lz
    private String stateCode;
    @dj1("StateName")
    @lz
    private String stateName;
    @dj1("CityCode")
    @lz
    private String cityCode;
    @dj1("CityName")
    @lz
    private String cityName;
    @dj1("CarCount")
    @lz
    private String carCount;
    @dj1("TargetCityCode")
    @lz
    private String targetCityCode;
    @dj1("TargetStateName")
    @lz
    private String targetStateName;
    @dj1("TargetStateCode")
    @lz
    private String targetStateCode;
    @dj1("TargetCityName")
    @lz
    private String targetCityName;

    /**
     * Car counts are kept as strings. The code fields are mapped but have no getters, so only the
     * names and the count are readable.
     */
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
