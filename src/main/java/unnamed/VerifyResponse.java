package unnamed;

/** Reply of verify: status "200" with the session token, else the error text in token. */
public class VerifyResponse {
    /**
     * Status is text, so it is compared with "200" as a string.
     */
    private String status;
    /**
     * Holds the session token or the error text, depending on status.
     */
    private String token;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
