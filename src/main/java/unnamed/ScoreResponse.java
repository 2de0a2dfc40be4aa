package unnamed;

/** Reply of submitScore: code 201 when the score was stored. */
public class ScoreResponse extends ReserveResponse {
}
