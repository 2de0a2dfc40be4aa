package unnamed;

/**
 * Gson-style model of a reply with a Status code and a Response body.
 */
public class StatusResponse {

    @JsonName("Status")
    @JsonExpose
    private Integer status;

    public ResponseData getResponse() {
        return response;
    }

    @JsonName("Response")
    @JsonExpose
    private ResponseData response;


}
