/*
 * Holds the reply's list of scores, which getScores returns as is.
 */
package unnamed;

import java.util.List;

/** Reply of getDriverScores. */
public class ScoresResponse {
    private List<ScoreItem> scores;

    public List<ScoreItem> getScores() {
        return scores;
    }
}
