package unnamed;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.activities.DetailsGoodsActivity;

/** The compensation tab: the driver's loads to claim compensation on and score; a load opens in that mode (type 3). */
public class FreeGoodsTabFragment1 extends FreeGoodsFragment {

    @Override
    protected String listName() {
        return "compensation";
    }

    @Override
    protected GoodsAdapter createAdapter() {
        return new GoodsAdapter(getActivity(), items, false) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (holder instanceof GoodsViewHolder) {
                    ((GoodsViewHolder) holder).card.setOnClickListener(view -> startActivity(new Intent(getActivity(), DetailsGoodsActivity.class)
                            .putExtra("data", new Gson().toJson(items.get(holder.getAdapterPosition()))).putExtra("type", 3)));
                }
            }
        };
    }
}
