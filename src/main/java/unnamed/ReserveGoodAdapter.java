/*
 * Binds a list of FreeGood records into a RecyclerView, one card per record plus an optional
 * trailing footer with a progress bar. getItemViewType marks position items.size() as the footer
 * type -1 and every other position as 0; onCreateViewHolder inflates the card layout for 0 and the
 * footer layout otherwise, and onBindViewHolder fills the holder from the record at that position.
 * The time, cities, icon and status are each bound inside their own try block, so a failure there
 * clears or leaves that field while the later fields still bind. Tapping a card opens the details
 * screen with the record serialised as JSON.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.activities.DetailsReserveGoodActivity;
import driver.hamgaman.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReserveGoodAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, read colours and start the details activity, so it must be able to
     * start activities.
     */
    private final Context context;
    /**
     * Fixed at construction; decides whether getItemCount adds the footer row.
     */
    private final boolean showFooter;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * same list object and sees the caller's later changes to it on the next bind.
     */
    private ArrayList<FreeGood> items = new ArrayList<>();
    /**
     * Scratch value for the weight label of the card being bound; it is written and read within
     * one bind only.
     */
    private String priceText;

    /**
     * items must not be null, because getItemCount and every bind call methods on it.
     */
    public ReserveGoodAdapter(Context context, ArrayList<FreeGood> items, boolean showFooter) {

        this.context = context;
        this.items = items;
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, when the caller asks for one.
        return items.size() + (showFooter ? 1 : 0);
    }

    /**
     * The position is the id, so a record's id changes when rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * For example, 3 items with a footer give types 0, 0, 0 at positions 0 to 2 and -1 at position
     * 3; without a footer position 3 is never asked for, since getItemCount stops at 3.
     */
    @Override
    public int getItemViewType(int position) {
        return position == (items.size()) ? -1 : 0;// footer : item.
    }

    /**
     * Branches on the holder's view type rather than on the position, so footer binding follows
     * the holder created for type -1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == 0) {
            //item
            final ItemHolder item_holder = ((ItemHolder) holder);
            //click
            item_holder.itemCard.setOnClickListener(new View.OnClickListener() {
                // position is captured when the card is bound, so the click opens the record that
                // was at that position then.
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, DetailsReserveGoodActivity.class);
                    // Gson serialises the whole record to a JSON string under the "data" key; the
                    // receiving activity must read it back with the same field names.
                    intent.putExtra("data", new Gson().toJson(items.get(position)));
                    // The "type" extra is the fixed value 2; what it selects is decided by the
                    // receiving activity.
                    intent.putExtra("type", 2);
                    context.startActivity(intent);

                }
            });

            item_holder.carCountText.setText(String.valueOf(items.get(position).getCarCount()));
            // These strings go straight to the views; a TextView given null shows empty text.
            item_holder.capacityText.setText(items.get(position).getVehicleCapacity());
            item_holder.packetText.setText(items.get(position).getPacket());
            item_holder.startStateText.setText(items.get(position).getStartState());
            item_holder.stopStateText.setText(items.get(position).getStopState());



            // Whatever weight text this block sets is replaced by the label set at the end of the
            // card binding.
            String amount = String.valueOf(items.get(position).getWeight());
            if (amount != null) {
                item_holder.weightText.setText(String.valueOf(items.get(position).getWeight()));
            } else {
                item_holder.weightText.setText("مقداری یافت نشد");
            }
            try {
                RelativeTimeFormatter tf = null;
                String createField = items.get(position).getCreatedTime();

                // Expects year-month-day, a space, then 24-hour time with seconds, parsed in the
                // device's default time zone. A non-matching string throws ParseException before
                // setText, and the row's time is cleared.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
                Date d = f.parse(createField);
                long milliSeconds = d.getTime();
                // getTime gives the parsed moment as epoch milliseconds, which
                // RelativeTimeFormatter receives and whose format output is shown.
                tf = new RelativeTimeFormatter(milliSeconds);
                item_holder.createdTimeText.setText(tf.format());

            } catch (ParseException e) {
                // Clearing matters because holders are recycled; without it a failed parse would
                // show the time of an earlier row.
                item_holder.createdTimeText.setText("");
                e.printStackTrace();
            }
            // A null city throws before either text is set, and both cities are cleared.
            try {
                // city names without the parenthesised part
                String SCity = items.get(position).getStartCity();
                String DCity = items.get(position).getStopCity();
                // The pattern removes each bracketed group with at least one character inside, so
                // "Abc (x)" becomes "Abc " with its space kept, while an empty "()" stays because
                // the inner part needs one or more characters.
                SCity = SCity.replaceAll("\\(([^)]+)\\)", "");
                DCity = DCity.replaceAll("\\(([^)]+)\\)", "");
                item_holder.startCityText.setText(SCity);
                item_holder.stopCityText.setText(DCity);

            } catch (Exception e) {
                // Cleared so a recycled holder never shows the cities of a previous row.
                item_holder.startCityText.setText("");
                item_holder.stopCityText.setText("");
                e.printStackTrace();
            }
            try {
                // Stays 0 when no tonnage flag is "1", or when a family other than the one-ton
                // family finds no body flag equal to "1"; 0 is also the id the catch below uses.
                int imageProfile = 0;

                // Tonnage flags are tried in a fixed order: oneTon, threeTon, fiveTon or
                // fiveTonAlt, tenTon, fifteenTon, twentyEightTon. The first flag equal to "1"
                // picks the image family, and within that family the first body-type flag equal to
                // "1" wins. A null flag throws, which is caught below, and the icon is then
                // cleared.
                if (items.get(position).getOneTon().equals("1")) {

                    // In every family BodyTypeTwo and BodyTypeTwoAlt select the same image.
                    if (items.get(position).getBodyTypeOne().equals("1")) {
                        imageProfile = R.drawable.trucker1ton_1_1;
                    } else if (items.get(position).getBodyTypeTwo().equals("1")) {
                        imageProfile = R.drawable.trucker1ton_1_2;
                    }else if (items.get(position).getBodyTypeTwoAlt().equals("1")) {
                        imageProfile = R.drawable.trucker1ton_1_2;
                    } else if (items.get(position).getBodyTypeThree().equals("1")) {
                        imageProfile = R.drawable.trucker1ton_1_3;
                    } else if (items.get(position).getBodyTypeFour().equals("1")) {
                        imageProfile = R.drawable.trucker1ton_1_4;
                    } else if (items.get(position).getBodyTypeFive().equals("1")) {
                        imageProfile = R.drawable.trucker1ton_1_5;
                    } else if (items.get(position).getBodyTypeNine().equals("1")) {
                        imageProfile = R.drawable.trucker1ton_1_9;
                    } else {
                        // Only the one-ton family has this final fallback, so a one-ton record
                        // always gets an image once its flags are non-null.
                        imageProfile = R.drawable.trucker1ton_1_2;
                    }


                } else if (items.get(position).getThreeTon().equals("1")) {

                    // No final else here, so a three-ton record with no matching body flag keeps
                    // the id 0.
                    if (items.get(position).getBodyTypeOne().equals("1")) {
                        imageProfile = R.drawable.trucker3ton_2_1;
                    } else if (items.get(position).getBodyTypeTwo().equals("1")) {
                        imageProfile = R.drawable.trucker3ton_2_2;
                    }else if (items.get(position).getBodyTypeTwoAlt().equals("1")) {
                        imageProfile = R.drawable.trucker3ton_2_2;
                    } else if (items.get(position).getBodyTypeThree().equals("1")) {
                        imageProfile = R.drawable.trucker3ton_2_3;
                    } else if (items.get(position).getBodyTypeFour().equals("1")) {
                        imageProfile = R.drawable.trucker3ton_2_4;
                    } else if (items.get(position).getBodyTypeFive().equals("1")) {
                        imageProfile = R.drawable.trucker3ton_2_5;
                    } else if (items.get(position).getBodyTypeNine().equals("1")) {
                        imageProfile = R.drawable.trucker3ton_2_9;

                    }


                } else if (items.get(position).getFiveTon().equals("1") || items.get(position).getFiveTonAlt().equals("1")) {

                    // Reached when either five-ton flag is "1"; its body checks match the
                    // three-ton set.
                    if (items.get(position).getBodyTypeOne().equals("1")) {
                        imageProfile = R.drawable.trucker5ton_3_1;
                    } else if (items.get(position).getBodyTypeTwo().equals("1")) {
                        imageProfile = R.drawable.trucker5ton_3_2;
                    }else if (items.get(position).getBodyTypeTwoAlt().equals("1")) {
                        imageProfile = R.drawable.trucker5ton_3_2;
                    } else if (items.get(position).getBodyTypeThree().equals("1")) {
                        imageProfile = R.drawable.trucker5ton_3_3;
                    } else if (items.get(position).getBodyTypeFour().equals("1")) {
                        imageProfile = R.drawable.trucker5ton_3_4;
                    } else if (items.get(position).getBodyTypeFive().equals("1")) {
                        imageProfile = R.drawable.trucker5ton_3_5;
                    } else if (items.get(position).getBodyTypeNine().equals("1")) {
                        imageProfile = R.drawable.trucker5ton_3_9;
                    }


                } else if (items.get(position).getTenTon().equals("1")) {

                    // The ten-ton family also checks BodyTypeSeven and BodyTypeEight, before
                    // BodyTypeNine.
                    if (items.get(position).getBodyTypeOne().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_1;
                    } else if (items.get(position).getBodyTypeTwo().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_2;
                    }else if (items.get(position).getBodyTypeTwoAlt().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_2;
                    } else if (items.get(position).getBodyTypeThree().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_3;
                    } else if (items.get(position).getBodyTypeFour().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_4;
                    } else if (items.get(position).getBodyTypeFive().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_5;
                    } else if (items.get(position).getBodyTypeSeven().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_7;
                    } else if (items.get(position).getBodyTypeEight().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_8;
                    } else if (items.get(position).getBodyTypeNine().equals("1")) {
                        imageProfile = R.drawable.trucker10ton_4_9;
                    }
                } else if (items.get(position).getFifteenTon().equals("1")) {

                    // Same body flags and order as the ten-ton family, with the fifteen-ton
                    // images.
                    if (items.get(position).getBodyTypeOne().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_1;
                    } else if (items.get(position).getBodyTypeTwo().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_2;
                    }else if (items.get(position).getBodyTypeTwoAlt().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_2;
                    } else if (items.get(position).getBodyTypeThree().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_3;
                    } else if (items.get(position).getBodyTypeFour().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_4;
                    } else if (items.get(position).getBodyTypeFive().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_5;
                    } else if (items.get(position).getBodyTypeSeven().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_7;
                    } else if (items.get(position).getBodyTypeEight().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_8;
                    } else if (items.get(position).getBodyTypeNine().equals("1")) {
                        imageProfile = R.drawable.trucker15ton_5_9;
                    }

                } else if (items.get(position).getTwentyEightTon().equals("1")) {

                    // This family alone checks BodyTypeSix and BodyTypeTwoExtra; BodyTypeEight
                    // reuses the BodyTypeSeven image, BodyTypeTwoExtra reuses the BodyTypeTwo
                    // image and BodyTypeNine shows the drawable ending in 6_8.
                    if (items.get(position).getBodyTypeOne().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_1;
                    } else if (items.get(position).getBodyTypeTwo().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_2;
                    }else if (items.get(position).getBodyTypeTwoAlt().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_2;
                    } else if (items.get(position).getBodyTypeThree().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_3;
                    } else if (items.get(position).getBodyTypeFour().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_4;
                    } else if (items.get(position).getBodyTypeFive().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_5;
                    } else if (items.get(position).getBodyTypeSix().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_6;
                    } else if (items.get(position).getBodyTypeSeven().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_7;
                    } else if (items.get(position).getBodyTypeEight().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_7;
                    } else if (items.get(position).getBodyTypeTwoExtra().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_2;
                    } else if (items.get(position).getBodyTypeNine().equals("1")) {
                        imageProfile = R.drawable.trucker28ton_6_8;
                    }

                }
                // Applied once after the whole chain, so a record that matched nothing gets the id
                // 0 here.
                item_holder.icon.setImageResource(imageProfile);

            } catch (Exception e) {
                // Reset so a recycled holder does not keep the icon of an earlier row.
                item_holder.icon.setImageResource(0);
                e.printStackTrace();
            }

            try {
                // Branches are tried in order and the first match wins. For example, cancel "0",
                // accept "0", reject "1" fails the first three tests and the cancel "1" test, and
                // lands in the last branch; cancel "0", accept "1", reject "1" stops at the second
                // branch. When no branch matches, the text and colour stay as this holder had
                // them.
                if (items.get(position).getCancelState().equals("0") && items.get(position).getAcceptState().equals("0") && items.get(position).getRejectState().equals("0")) {
                    //wait
                    item_holder.statusText.setText("منتظر تایید شرکت");
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.blue));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);

                } else if (items.get(position).getCancelState().equals("0") && items.get(position).getAcceptState().equals("1")) {
                    item_holder.statusText.setText("تایید شده");
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.colorLEDGreen));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);

                } else if (items.get(position).getCancelState().equals("2") && items.get(position).getAcceptState().equals("1")) {
                    item_holder.statusText.setText("برنامه شده");
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.colorLEDGreen));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);

                } else if (items.get(position).getCancelState().equals("1")) {
                    item_holder.statusText.setText("لغو شده");
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);

                } else if (items.get(position).getRejectState().equals("1")) {
                    item_holder.statusText.setText("رد شده");
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);
                }

            } catch (Exception e) {
                // A null state flag ends the block at its first equals call, leaving the status as
                // it was at that point.
                e.printStackTrace();
            }
            // Runs after the block above and overrides only the colour, keeping the text set
            // there. An unlisted or missing status keeps the earlier colour.
            switch (String.valueOf(items.get(position).getStatus())) {
                // Status is matched by its String.valueOf text, so a value must print exactly as
                // one of these labels, such as "3"; "0" and "2" give blue, "1" yellow, "-1" red
                // and "3", "4", "5" green.
                case "0":
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.blue));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);
                    break;
                case "1":
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow_700));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);
                    break;

                case "-1":
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);
                    break;

                case "3":
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.colorLEDGreen));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);
                    break;

                case "2":
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.blue));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);
                    break;

                case "4":
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.colorLEDGreen));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);
                    break;

                case "5":
                    item_holder.statusText.setTextColor(context.getResources().getColor(R.color.colorLEDGreen));
                    item_holder.statusText.setBackgroundResource(R.drawable.btn_second_outlined_fill);
                    break;

            }
            //cost
            item_holder.goodsTypeText.setText(String.valueOf(items.get(position).getGoodsTypeName()));
            // An allocation price of "-1" shows a fixed label instead of a number; any other value
            // is appended as it is.
            if (items.get(position).getAllocationPrice().equals("-1")) {
                // The label text is shown as is; no number is appended in this case.
                item_holder.allocationPriceText.setText(" کرایه: توافقی");
            } else {

                // The price string is joined to the label unchanged, with no formatting of its
                // digits.
                item_holder.allocationPriceText.setText(" کرایه: "+items.get(position).getAllocationPrice());
            }

            // Matches when the weight prints as "-1.0", as a floating -1 does, and then shows a
            // fixed label; any other weight, such as 12.5, shows "12.5" followed by a fixed
            // suffix.
            if (String.valueOf(items.get(position).getWeight()).equals("-1.0")) {
                priceText = "آزاد";
            } else {
                priceText = String.valueOf(items.get(position).getWeight()) + " تن";

            }
            // This replaces the weight text set earlier in this bind, so this label is what the
            // card finally shows.
            item_holder.weightText.setText(priceText);


        } else {
            // Any type other than 0 is the footer, matching what onCreateViewHolder built for it.
            FooterHolder footerHolder = ((FooterHolder) holder);

            // The progress bar is hidden only when the footer's adapter position equals
            // DeviceInfo.lastErrorCode and is not 0; with 10 items the footer sits at 10, so a
            // value of 10 hides it and any other value shows it.
            if (holder.getAdapterPosition() == DeviceInfo.lastErrorCode && holder.getAdapterPosition() != 0) {
                footerHolder.loadingBar.setVisibility(View.GONE);
            } else {
                footerHolder.loadingBar.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Type 0 gets the card layout and any other type, including the footer's -1, gets the footer
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_reserve_freegood, parent, false));
        } else {
            return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.adapter_footer, parent, false));
        }
    }

    /**
     * Looks up the card's views once per holder so each bind only sets values on them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView carCountText;
        ImageView icon;
        TextView createdTimeText;
        CardView itemCard;
        TextView startCityText;
        TextView startStateText;
        TextView stopCityText;
        TextView stopStateText;
        TextView goodsTypeText;
        TextView weightText;
        TextView capacityText;
        TextView packetText;
        TextView dateText;
        TextView statusText;
        TextView allocationPriceText;
        Button cancelButton;

        /**
         * findViewById returns null for an id absent from the inflated layout, and any bind that
         * uses that field would then fail.
         */
        public ItemHolder(View view) {
            super(view);
            carCountText = view.findViewById(R.id.text_car_count);
            statusText = view.findViewById(R.id.txv_status);
            icon = view.findViewById(R.id.icon);
            createdTimeText = view.findViewById(R.id.text_created_time);
            itemCard = view.findViewById(R.id.item_reserve_card);
            capacityText = view.findViewById(R.id.text_vehicle_capacity);
            goodsTypeText = view.findViewById(R.id.text_goods_type_name);
            packetText = view.findViewById(R.id.txv_packet);
            allocationPriceText = view.findViewById(R.id.lblAllocationPrice);
            cancelButton = view.findViewById(R.id.btn_cancel);
            dateText = view.findViewById(R.id.txv_date);
            startCityText = view.findViewById(R.id.text_start_city);
            startStateText = view.findViewById(R.id.text_start_state);
            stopCityText = view.findViewById(R.id.text_stop_city);
            stopStateText = view.findViewById(R.id.text_stop_state);
            statusText = view.findViewById(R.id.txv_status);
            weightText = view.findViewById(R.id.text_weight);
        }

    }

    /**
     * Holds only the progress bar whose visibility onBindViewHolder sets.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {

        ProgressBar loadingBar;

        public FooterHolder(final View view) {
            super(view);
            loadingBar = view.findViewById(R.id.prgLoading);
        }
    }
}
