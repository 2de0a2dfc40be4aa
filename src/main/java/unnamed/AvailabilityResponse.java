package unnamed;

import java.util.List;

/**
 * Only routes has a getter. The other mapped fields are not read through this class.
 */
public class AvailabilityResponse {
    @dj1("ID")
    @lz
    private Integer id;
    @dj1("Routes")
    @lz
    private List<RouteInfo> routes = null;
    @dj1("CarCount")
    @lz
    private Integer carCount;
    @dj1("LoaderType")
    @lz
    private String loaderType;
    @dj1("Remain")
    @lz
    private Integer remain;
    @dj1("FreeGoodCode")
    @lz
    private Integer freeGoodCode;

    public List<RouteInfo> getRoutes() {
        return routes;
    }
}
