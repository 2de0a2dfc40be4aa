/*
 * Gson model for one availability record, filled from the capitalized JSON keys named in
 * @SerializedName; only the route list is exposed, through getRoutes.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailabilityResponse {
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("Routes")
    @Expose
    private List<RouteInfo> routes = null;
    @SerializedName("CarCount")
    @Expose
    private Integer carCount;
    @SerializedName("LoaderType")
    @Expose
    private String loaderType;
    @SerializedName("Remain")
    @Expose
    private Integer remain;
    @SerializedName("FreeGoodCode")
    @Expose
    private Integer freeGoodCode;

    public List<RouteInfo> getRoutes() {
        return routes;
    }
}
