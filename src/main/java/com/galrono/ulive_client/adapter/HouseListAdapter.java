/*
 * Binds a list of house entries into rows of the item_orderdetail layout for a ListView-style
 * widget. Each row's TextViews are cached in a HouseListHolder stored as the view's tag, so
 * recycled rows skip the lookups. getView reads the entry at the position and fills each field,
 * showing a dash when a value is empty. It hides the area and rent columns for entries whose
 * is_signing flag equals 1. The last column doubles as a link, and only rows that are neither
 * current nor signing open HouseDetailActivity for that house's id.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.home.HouseDetailActivity;
import com.galrono.ulive_client.entity.HouseDetailEntity;

import java.util.List;

public class HouseListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * getCount and getView read this list on every call, so the owner's changes to it show after
     * notifyDataSetChanged.
     */
    private List<HouseDetailEntity.HouseListsInfoBean> houses;

    private boolean checked[];

    public HouseListAdapter(Context context, List<HouseDetailEntity.HouseListsInfoBean> houses) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.houses = houses;
        // Because size() is called here, a null list fails at construction rather than at first
        // layout.
        checked = new boolean[houses.size()];
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HouseListHolder holder = null;

        if (convertView == null){

            // Inflated with a null parent, so the layout params on the row XML's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_orderdetail, null);

            holder = new HouseListHolder();

            holder.roomNumText = convertView.findViewById(R.id.tv_room_num);
            holder.checkInText = convertView.findViewById(R.id.tv_check_in);
            holder.areaText = convertView.findViewById(R.id.tv_area_derection);
            holder.rentText = convertView.findViewById(R.id.tv_rent);
            holder.currentText = convertView.findViewById(R.id.tv_is_current);

            // Storing the holder as the tag is what lets the else branch recover the cached views
            // when the list recycles this row.
            convertView.setTag(holder);

        } else {
            holder = (HouseListHolder) convertView.getTag();
        }

        String house_no = houses.get(position).getHouse_no();
        if (!TextUtils.isEmpty(house_no)){
            holder.roomNumText.setText(house_no);
        } else {
            holder.roomNumText.setText("-");
        }

        // An is_signing value of 1 drives three choices below: area and rent are hidden, and the
        // last column shows user_name instead of a link.
        int is_signing = houses.get(position).getIs_signing();
        String signing_status = houses.get(position).getSigning_status();

        String user_name = houses.get(position).getUser_name();

        if (!TextUtils.isEmpty(signing_status)){
            holder.checkInText.setText("" + signing_status);
        } else {
            holder.checkInText.setText("-");

        }

        String area = houses.get(position).getArea();
        String direction = houses.get(position).getDirection();
        if (!TextUtils.isEmpty(area)){

            // Visibility is set in both branches because a recycled row may still be hidden from
            // an earlier signing entry.
            if (is_signing == 1){
                holder.areaText.setVisibility(View.GONE);
            } else {
                holder.areaText.setVisibility(View.VISIBLE);
            }
            // For example, area "35" and direction "S" give 35㎡/S.
            holder.areaText.setText(area + "㎡" + "/" + direction);


        } else {
            holder.areaText.setVisibility(is_signing == 1 ? View.GONE : View.VISIBLE);
            holder.areaText.setText("-");

        }

        String rent = houses.get(position).getRent();
        if (!TextUtils.isEmpty(rent)){

            if (is_signing == 1){
                holder.rentText.setVisibility(View.GONE);
            } else {
                holder.rentText.setVisibility(View.VISIBLE);
            }
            // For example, rent "1500" shows as ￥1500/月.
            holder.rentText.setText("￥" + rent + "/月");

        } else {
            holder.rentText.setVisibility(is_signing == 1 ? View.GONE : View.VISIBLE);
            holder.rentText.setText("-");

        }

        // The current flag is checked first, so an entry that is both current and signing still
        // shows the "当前房源" label.
        if (houses.get(position).getCurrent() == 1){
            holder.currentText.setText("当前房源");
            holder.currentText.setTextColor(context.getResources().getColor(R.color.text_333333));

        } else if (is_signing == 1){

            if (!TextUtils.isEmpty(user_name)){
                holder.currentText.setText("" + user_name);
                holder.currentText.setTextColor(context.getResources().getColor(R.color.text_333333));

            } else {
                holder.currentText.setText("-");
                holder.currentText.setTextColor(context.getResources().getColor(R.color.text_333333));

            }

        } else {
            // Only this branch uses the accent color, which marks exactly the rows whose tap opens
            // the detail screen.
            holder.currentText.setText("查看房间");
            holder.currentText.setTextColor(context.getResources().getColor(R.color.color_19b2ff));
        }

        // The listener is replaced on every bind and captures this position. The flags are re-read
        // from the list at tap time rather than taken from the values bound above.
        holder.currentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int current = houses.get(position).getCurrent();
                int is_signing = houses.get(position).getIs_signing();

                int id = houses.get(position).getId();

                // Current and signing rows ignore the tap, matching the rows drawn without the
                // accent color.
                if (current == 1|| is_signing == 1){

                } else {
                    Intent intent = new Intent(context, HouseDetailActivity.class);

                    // These extras are fixed for every row; only house_id varies.
                    intent.putExtra("type_id",1);

                    intent.putExtra("house_id", id);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);

                    // No FLAG_ACTIVITY_NEW_TASK is set, so this expects the adapter's context to
                    // be an Activity.
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    /**
     * Caches the five TextViews of one inflated row; it is created once per inflation and reused
     * through the view's tag.
     */
    public final class HouseListHolder{
        public TextView roomNumText;
        public TextView checkInText;
        public TextView areaText;
        public TextView rentText;
        public TextView currentText;
    }

}
