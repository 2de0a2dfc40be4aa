package unnamed;

import java.util.List;

/** Told the chosen items each time the choice changes. */
public interface ListCallback {
    /**
     * Gets the full chosen list each time, not only what changed.
     */
    void onResult(List<String> list);
}
