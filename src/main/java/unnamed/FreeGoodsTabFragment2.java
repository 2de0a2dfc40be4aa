package unnamed;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import driver.activities.DetailsRedressActivity;

/** The done tab: the driver's finished loads; a load opens the list of its consignments. */
public class FreeGoodsTabFragment2 extends FreeGoodsFragment {

    @Override
    protected String listName() {
        return "done";
    }

    @Override
    protected GoodsAdapter createAdapter() {
        return new GoodsAdapter(getActivity(), items, false) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (holder instanceof GoodsViewHolder) {
                    ((GoodsViewHolder) holder).card.setOnClickListener(view -> startActivity(new Intent(getActivity(), DetailsRedressActivity.class)
                            .putExtra("goodId", Long.parseLong(items.get(holder.getAdapterPosition()).getGoodId()))));
                }
            }
        };
    }
}
