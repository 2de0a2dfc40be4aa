package unnamed;

/** A reply with a result code (200 or 201 for success) and a message. */
public class ResultResponse {
    /**
     * An int, so a missing resultCode reads 0, which is neither success value.
     */
    private int resultCode;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
