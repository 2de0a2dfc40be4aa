package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The pages of a tabbed screen (androidx FragmentPagerAdapter). */
public abstract class BaseTabAdapter extends FragmentPagerAdapter {
    public BaseTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
