package unnamed;

/** Reply of requestOtp: 200 when a code was sent, 405 for a blocked account. */
public class LoginResponse {
    /**
     * Filled by Gson from the reply; it stays 0 when the field is absent.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
