package unnamed;

import android.content.Intent;

import driver.activities.DetailsRedressActivity;

/** The done tab: the driver's finished loads; a load opens the list of its consignments. */
public class FreeGoodsTabFragment2 extends FreeGoodsFragment {

    @Override
    protected String listName() {
        return "done";
    }

    @Override
    protected Intent details(FreeGood item) {
        // Runs on every bind as well as on tap, so a null or non-numeric goodId throws when the
        // row is shown.
        return new Intent(getActivity(), DetailsRedressActivity.class).putExtra("goodId", Long.parseLong(item.getGoodId()));
    }
}
