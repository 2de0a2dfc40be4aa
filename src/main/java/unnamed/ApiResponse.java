package unnamed;

/** A reply with a Status (201 when a filter was stored). */
public class ApiResponse extends StatusResponse {
    /**
     * A missing Status reads as 0, so it never equals 201.
     */
    public int getStatusCode() {
        return getStatus() == null ? 0 : getStatus();
    }
}
