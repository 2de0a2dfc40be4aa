/*
 * Shows a list of freight goods as cards in a RecyclerView, followed by one extra footer row
 * holding a progress spinner. The item count is the list size plus one, and the last position gets
 * view type -1, which both onCreateViewHolder and onBindViewHolder send to their footer branch.
 * Binding a data row reads the good at that position from the shared list. It turns loading and
 * creation times into relative text, strips bracketed parts from city names, and puts fixed labels
 * in place of empty type names, zero or -1 prices and a -1 weight. Tapping the card opens
 * DetailsGoodsActivity with the good as JSON. Several field groups bind inside their own try
 * blocks, so a bad value blanks or skips only that group.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.activities.DetailsGoodsActivity;
import driver.hamgaman.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type for a data row. The footer uses -1, and every type other than this one is treated as
     * the footer.
     */
    private static final int VIEW_TYPE_ITEM = 0;

    // The items to display in your RecyclerView
    private ArrayList<FreeGood> goods= new ArrayList<>();
    private DecimalFormat formatter = new DecimalFormat("###,###,###");
    private final Context context;
    /**
     * Temporary holder for the weight label. It is overwritten on every data-row bind, so it
     * carries nothing from one row to the next.
     */
    private String weightSend;
    private final boolean isRtl;

    /**
     * Keeps the caller's list object itself, not a copy, so later edits to that list change what
     * getItemCount and binding see. The list must not be null, because getItemCount calls size on
     * it.
     */
    public GoodsAdapter(Context context, ArrayList<FreeGood> items, boolean isRtl) {
        this.context= context;
        this.goods = items;
        this.isRtl = isRtl;
    }

    /**
     * An empty list still yields 1, so the footer row is shown on its own.
     */
    @Override
    public int getItemCount() {
        //+1 for loading progressbar as LastItem
        return goods.size() + 1;
    }


    /**
     * Position goods.size() is one past the last good. For example, with 3 goods, positions 0 to 2
     * are data rows and position 3 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //getting last position from data set and setting its view type for progressbar
        if (position == goods.size()) {
            // -1 matches no case in onCreateViewHolder or onBindViewHolder, so both fall through
            // to their default footer branch.
            return -1;

        } else {
            return VIEW_TYPE_ITEM;
        }
    }


    //bind the viewholder with data
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own type, which onCreateViewHolder fixed from getItemViewType,
        // so each cast below matches the holder's class.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                GoodsViewHolder goodsViewHolder = ((GoodsViewHolder) holder);
                try {

                    // The listener captures this bind's position and reads the list only when
                    // tapped. It sends that good as a Gson JSON string under the "data" extra,
                    // with "type" set to 1, and starts DetailsGoodsActivity.
                    goodsViewHolder.card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context,DetailsGoodsActivity.class);
                            intent.putExtra("data",new Gson().toJson(goods.get(position)));
                            intent.putExtra("type", 1);
                            context.startActivity(intent);
                        }
                    });

                    // Times must match "yyyy-MM-dd HH:mm:ss"; on a parse failure the row's time is
                    // cleared, so a reused row shows no other load's time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
                    Date date = simpleDateFormat.parse(goods.get(position).getLoadingTime());
                    RelativeTimeFormatter converter = new RelativeTimeFormatter(date.getTime());
                    // The relative time is shown after a fixed Persian loading word that is padded
                    // with a space on each side.
                    goodsViewHolder.timeText.setText(" بارگیری "+converter.format());
                } catch (ParseException e) {
                    goodsViewHolder.timeText.setText("");
                    e.printStackTrace();
                }

                // Same parse as for the loading time, applied to the creation time. A mismatch
                // here clears only this text and leaves the loading time already set.
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
                    Date date = simpleDateFormat.parse(goods.get(position).getCreatedTime());
                    RelativeTimeFormatter converter = new RelativeTimeFormatter(date.getTime());
                    goodsViewHolder.createdTimeText.setText(converter.format());
                } catch (ParseException e) {
                    goodsViewHolder.createdTimeText.setText("");
                    e.printStackTrace();
                }

                goodsViewHolder.packetText.setText(goods.get(position).getPacket());


                // Any exception in this block, such as a null city, blanks both city texts
                // together, even when only one of them failed.
                try {
                    String star_city_ = goods.get(position).getStartCity();
                    String stop_city_ = goods.get(position).getStopCity();

                    // Removes every bracketed part with at least one character inside. For
                    // example, "Tehran (Center)" becomes "Tehran " and keeps its trailing space,
                    // while an empty "()" is left in place.
                    star_city_= star_city_.replaceAll("\\(([^)]+)\\)","");
                    stop_city_= stop_city_.replaceAll("\\(([^)]+)\\)","");


                    goodsViewHolder.startCityText.setText(star_city_);
                    goodsViewHolder.stopCityText.setText(stop_city_);
                } catch (Exception e) {
                    goodsViewHolder.startCityText.setText("");
                    goodsViewHolder.stopCityText.setText("");
                    e.printStackTrace();
                }

                if((String.valueOf(goods.get(position).getWeight())) != null){
                    // Raw weight text. The price-and-weight block further down replaces it with
                    // the formatted label whenever the price check ahead of that label does not
                    // throw.
                    goodsViewHolder.weightText.setText(String.valueOf(goods.get(position).getWeight()));
                }else {
                    goodsViewHolder.weightText.setText("مقداری یافت نشد");
                }




                goodsViewHolder.startStateText.setText(goods.get(position).getStartState());

                goodsViewHolder.stopStateText.setText(goods.get(position).getStopState());

                // A null or empty type name falls back to the fixed Persian label for "other".
                if(goods.get(position).getGoodsTypeName()!=null && !(goods.get(position).getGoodsTypeName().equals(""))){
                    goodsViewHolder.goodsTypeNameText.setText(String.valueOf(goods.get(position).getGoodsTypeName()));
                }else {
                    goodsViewHolder.goodsTypeNameText.setText("سایر");
                }


                // String.valueOf turns the count into text; a bare int given to TextView.setText
                // would be read as a string resource id.
                goodsViewHolder.carCountText.setText(String.valueOf(goods.get(position).getCarCount()));
                goodsViewHolder.vehicleCapacityText.setText(goods.get(position).getVehicleCapacity());


                try {
                    // Price strings "0" and "-1" both show the negotiable-fare label, and any
                    // other string, even an empty one, is shown unchanged. A null price throws
                    // here, which also skips the weight label below.
                    if(goods.get(position).getAllocationPrice().equals("0") || goods.get(position).getAllocationPrice().equals("-1")){
                        goodsViewHolder.allocationPriceText.setText(" کرایه: توافقی");


                    }else {
                        goodsViewHolder.allocationPriceText.setText(goods.get(position).getAllocationPrice());
                    }


                    // The weight's string form is compared, so only a value that prints exactly as
                    // "-1.0" shows "آزاد". For example, a weight of 20.0 shows "20.0 تن".
                    if ((String.valueOf(goods.get(position).getWeight())).equals("-1.0")) {
                        weightSend = "آزاد";

                    } else {
                        weightSend = goods.get(position).getWeight() + " تن";
                    }
                    goodsViewHolder.weightText.setText(weightSend);


                } catch (Exception e) {
                    e.printStackTrace();
                }


                // status flags are only read here; the view is not changed
                try {
        // The chain stops at the first true branch, checked in this order: delivered, assigned,
        // booked or confirmed, reload available, paid, in delivery. Later flags are not read once
        // one matches.
        if(goods.get(position).getDelivered() != null && goods.get(position).getDelivered().equals("1")){
                if( (goods.get(position).getBillIssued() != null && goods.get(position).getBillIssued().equals("1")) ||
                        (goods.get(position).getBillSent() != null &&goods.get(position).getBillSent().equals("1")) ||
                        (goods.get(position).getReceiptIssued() != null && goods.get(position).getReceiptIssued().equals("1")) ||
                        (goods.get(position).getReceiptSent() != null && goods.get(position).getReceiptSent().equals("1")) ||
                        (goods.get(position).getInvoiceDelivered() != null && goods.get(position).getInvoiceDelivered().equals("1")) ||
                        (goods.get(position).getNotDelivered() != null && goods.get(position).getNotDelivered().equals("1"))
                ){

                }
        }else if (goods.get(position).getAssigned() != null && goods.get(position).getAssigned().equals("1")){
                if((!goods.get(position).getLoaded().equals("1")) &&
                        (!goods.get(position).getAwaitingPayment().equals("1")) &&
                        (!goods.get(position).getAddedToPurchasePlan().equals("1")) &&
                        (!goods.get(position).getAwaitingAcceptance().equals("1")) &&
                        (!goods.get(position).getReloaded().equals("1")) &&
                        (!goods.get(position).getRejected().equals("1")) &&
                        (goods.get(position).getOnHold().equals("1"))){

                }
        }else if((goods.get(position).getBooked() != null && goods.get(position).getBooked().equals("1"))
                || (goods.get(position).getConfirmed() != null && goods.get(position).getConfirmed().equals("1"))){

                if(!goods.get(position).getLoaded().equals("1") &&
                        (!goods.get(position).getAwaitingPayment().equals("1")) &&
                        (!goods.get(position).getAddedToPurchasePlan().equals("1")) &&
                        (!goods.get(position).getAwaitingAcceptance().equals("1")) &&
                        (!goods.get(position).getReloaded().equals("1")) &&
                        (!goods.get(position).getRejected().equals("1")) &&
                        (goods.get(position).getOnHold().equals("1"))){

                }
        }else if(goods.get(position).getReloadAvailable() != null && goods.get(position).getReloadAvailable().equals("1")){
                if(!goods.get(position).getLoaded().equals("1") &&
                        (!goods.get(position).getAwaitingPayment().equals("1")) &&
                        (!goods.get(position).getAddedToPurchasePlan().equals("1")) &&
                        (!goods.get(position).getAwaitingAcceptance().equals("1")) &&
                        (!goods.get(position).getReloaded().equals("1")) &&
                        (!goods.get(position).getRejected().equals("1")) &&
                        (!goods.get(position).getLoadingCanceled().equals("1")) &&
                        (!goods.get(position).getOnlinePaymentSelected().equals("1")) &&
                        (goods.get(position).getOnHold().equals("1"))){


                }
        }else if(goods.get(position).getPaid() != null && goods.get(position).getPaid().equals("1")){
                if(!goods.get(position).getLoaded().equals("1") &&
                        (!goods.get(position).getAwaitingPayment().equals("1")) &&
                        (!goods.get(position).getAddedToPurchasePlan().equals("1")) &&
                        (!goods.get(position).getAwaitingAcceptance().equals("1")) &&
                        (!goods.get(position).getReloaded().equals("1")) &&
                        (!goods.get(position).getRejected().equals("1")) &&
                        (!goods.get(position).getOnlinePaymentSelected().equals("1")) &&
                        (!goods.get(position).getLoadingCanceled().equals("1")) &&
                        (goods.get(position).getOnHold().equals("1"))){



                }

        }else if(goods.get(position).getInDelivery() != null && goods.get(position).getInDelivery().equals("1")){

                // This branch treats a null awaiting-payment or purchase-plan flag as not set, so
                // only those two may be null here without raising an exception.
                if(!goods.get(position).getLoaded().equals("1") &&
                        (!goods.get(position).getArrived().equals("1")) &&
                        (goods.get(position).getAwaitingPayment() == null || !goods.get(position).getAwaitingPayment().equals("1")) &&
                        (goods.get(position).getAddedToPurchasePlan() == null || !goods.get(position).getAddedToPurchasePlan().equals("1")) &&
                        (!goods.get(position).getAwaitingAcceptance().equals("1")) &&
                        (!goods.get(position).getReloaded().equals("1")) &&
                        (!goods.get(position).getRejected().equals("1")) &&
                        (!goods.get(position).getLoadingSelected().equals("1")) &&
                        (!goods.get(position).getLoadingCanceled().equals("1")) &&
                        (!goods.get(position).getOnlinePaymentSelected().equals("1")) &&
                        (goods.get(position).getOnHold().equals("1"))){

                }
        }
            } catch (Exception e) {
                // A null value from any flag getter above ends up here and is only logged. This
                // block runs last, so every text on the row is already set by then.
                e.printStackTrace();
            }

                break;

            default:
                // getItemViewType yields only 0 or -1, and -1 lands here, so this holder is the
                // footer built in onCreateViewHolder's default branch.
                FooterViewHolder footerViewHolder = ((FooterViewHolder) holder);
                // Hides the spinner only when the holder's position equals DeviceInfo.lastErrorCode
                // and that value is not zero; otherwise the spinner is shown.
                if (holder.getAdapterPosition() == DeviceInfo.lastErrorCode && holder.getAdapterPosition() != 0) {
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                }else{
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //set the view and view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType 0 inflates the goods card, and every other value, which is -1 in practice,
        // inflates the footer layout.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // attachToRoot is false because RecyclerView adds the returned view to the parent
                // itself.
                viewHolder = new GoodsViewHolder(LayoutInflater.from(context).inflate(driver.hamgaman.R.layout.item_freegoods, viewGroup, false));
                break;
            default:
                View v = LayoutInflater.from(context).inflate(R.layout.adapter_footer, viewGroup, false);
                viewHolder = new FooterViewHolder(v);
                break;
        }
        return viewHolder;
    }


    //View holder class with view
    public class GoodsViewHolder extends RecyclerView.ViewHolder {


        TextView timeText;
        TextView createdTimeText;
        TextView packetText;

        TextView startCityText;
        TextView stopCityText;
        TextView weightText;
        TextView startStateText;
        TextView stopStateText;
        TextView goodsTypeNameText;
        TextView carCountText;
        TextView vehicleCapacityText;
        /**
         * Tap target for the whole card. Its listener is replaced on every bind, so it always
         * points at the latest position.
         */
        CardView card;


        TextView allocationPriceText;




        /**
         * Looks up each child view once per holder. RecyclerView reuses the holder across
         * positions, so binding only has to set values.
         */
        public GoodsViewHolder(View v) {
            super(v);
            timeText = v.findViewById(R.id.text_time);
            createdTimeText = v.findViewById(R.id.text_created_time);
            carCountText = v.findViewById(R.id.text_car_count);
            vehicleCapacityText = v.findViewById(R.id.text_vehicle_capacity);
            goodsTypeNameText = v.findViewById(R.id.text_goods_type_name);


            startCityText = v.findViewById(R.id.text_start_city);
            startStateText = v.findViewById(R.id.text_start_state);
            stopCityText = v.findViewById(R.id.text_stop_city);
            stopStateText = v.findViewById(R.id.text_stop_state);


            allocationPriceText = v.findViewById(R.id.lblAllocationPrice);

            card = v.findViewById(R.id.item_goods_card);
            weightText = v.findViewById(R.id.text_weight);
            packetText = v.findViewById(R.id.txv_packet);
        }
    }


    /**
     * Wraps the footer row's spinner, whose visibility onBindViewHolder sets again on every bind.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.prgLoading);

        }
    }
}
