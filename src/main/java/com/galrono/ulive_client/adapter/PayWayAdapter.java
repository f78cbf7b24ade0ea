/*
 * Shows payment plans as rows of view_pay_way_item, one row per strategy entry, each giving the
 * plan name, the room deposit and the monthly price. Rows are recycled through a PayWayHolder kept
 * in the view's tag, so views are looked up only when a row is first inflated.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.HouseDetailEntity;

import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    private Context context;
    private List<HouseDetailEntity.StrategyBean> strategies;

    public PayWayAdapter(List<HouseDetailEntity.StrategyBean> strategies, Context context) {
        this.context = context;
        this.strategies = strategies;
    }

    @Override
    public int getCount() {
        return strategies.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PayWayHolder holder;
        if (convertView == null){

            convertView = View.inflate(context, R.layout.view_pay_way_item, null);

            holder = new PayWayHolder();
            holder.payMonthText = convertView.findViewById(R.id.tv_pay_month);
            holder.depositText  = convertView.findViewById(R.id.tv_deposit);
            holder.priceText    =   convertView.findViewById(R.id.tv_price);

            convertView.setTag(holder);
        } else {
            holder = (PayWayHolder) convertView.getTag();
        }

        holder.payMonthText.setText("" + strategies.get(i).getName());
        // Deposit and price are concatenated as returned; for example, pledge_room 3000 and price
        // 1500 give 押金: ￥3000 and ￥1500/月.
        holder.depositText.setText("押金: ￥" + strategies.get(i).getPledge_room());
        holder.priceText.setText("￥" + strategies.get(i).getPrice() + "/月");


        return convertView;
    }

    /**
     * Holds the three TextViews of one inflated row so that later binds skip findViewById.
     */
    public class PayWayHolder{
        TextView payMonthText, depositText, priceText;
    }
}
