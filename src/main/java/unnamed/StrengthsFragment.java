/*
 * Shows the choices as a multiple-choice ListView built in code. After each tap it gathers every
 * ticked choice, in list order, and passes that list to the callback. The no-argument constructor
 * leaves an empty list and no callback, so a fragment made that way shows nothing and reports
 * nothing.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A list of choices to tick; every change reports the ticked ones. */
public class StrengthsFragment extends Fragment {
    private List<String> choices = new ArrayList<>();
    private ListCallback callback;

    public StrengthsFragment() {
    }

    public StrengthsFragment(List<String> choices, ListCallback callback) {
        this.choices = choices;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, choices));
        // The ticked set is rebuilt on every tap, so the callback always gets the full current
        // selection. For example, with rows 0 and 2 of three ticked, it receives [choice 0, choice
        // 2].
        list.setOnItemClickListener((parent, view, position, id) -> {
            List<String> checked = new ArrayList<>();
            SparseBooleanArray positions = list.getCheckedItemPositions();
            for (int i = 0; i < choices.size(); i++) {
                // Positions that were never ticked are absent from the SparseBooleanArray and read
                // as false.
                if (positions.get(i)) {
                    checked.add(choices.get(i));
                }
            }
            if (callback != null) {
                callback.onResult(checked);
            }
        });
        return list;
    }
}
