package unnamed;

import java.util.List;

/** The weaknesses to tick: the same list of choices as StrengthsFragment. */
public class WeaknessesFragment extends StrengthsFragment {
    /**
     * Needed to recreate the fragment. As with the parent, such an instance has no choices and
     * reports nothing.
     */
    public WeaknessesFragment() {
    }

    public WeaknessesFragment(List<String> choices, ListCallback callback) {
        super(choices, callback);
    }
}
