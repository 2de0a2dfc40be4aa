package unnamed;

import android.content.Intent;

import com.google.gson.Gson;

import driver.activities.DetailsGoodsActivity;

/** The compensation tab: the driver's loads to claim compensation on and score; a load opens in that mode (type 3). */
public class FreeGoodsTabFragment1 extends FreeGoodsFragment {

    @Override
    protected String listName() {
        return "compensation";
    }

    @Override
    protected Intent details(FreeGood item) {
        // The whole load goes as JSON under "data", with type 3 for the compensation mode.
        return new Intent(getActivity(), DetailsGoodsActivity.class).putExtra("data", new Gson().toJson(item)).putExtra("type", 3);
    }
}
