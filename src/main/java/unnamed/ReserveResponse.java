package unnamed;

/** A reply with a code (201 for success) and the server's message. */
public class ReserveResponse {
    /**
     * An Integer, so a reply without a code gives null. Check for null before comparing it with
     * 201.
     */
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
