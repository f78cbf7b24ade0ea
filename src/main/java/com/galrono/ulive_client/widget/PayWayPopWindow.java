/*
 * Shows a full-screen popup listing payment strategies over a semi-transparent black backdrop. The
 * constructor inflates the layout and wires the close button. setCompanyData then fills the list
 * through a PayWayAdapter, and showPopupWindow displays it. The popup is dismissed by the close
 * button, the back key or an outside tap.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.PayWayAdapter;
import com.galrono.ulive_client.entity.HouseDetailEntity;

import java.util.List;

/**
 * 支付方式 PopupWindow
 */

public class PayWayPopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private ListView lv_pay_way;
    private TextView tv_close;
    private BaseAdapter adapter;
    private List<HouseDetailEntity.StrategyBean> strategy_list;


    public PayWayPopWindow(Context mContext) {
        super();
        this.mContext = mContext;
        // Inflated with no parent, so the root's layout params are dropped. The popup's size comes
        // from setWidth and setHeight below.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_payway_pop, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 点击返回键或点击popWindow框框，popWindow消失
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A background drawable is set together with setOutsideTouchable so that outside taps and
        // the back key dismiss the popup.
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });


        initViews(contentView);
    }

    /**
     * This must be called before or while showing for the list to have rows. Each call builds a
     * new adapter over the given list.
     */
    public void setCompanyData(List<HouseDetailEntity.StrategyBean> strategy_list) {
        this.strategy_list = strategy_list;
        initData();
    }

    private void initViews(View contentView) {
        tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        lv_pay_way = (ListView) contentView.findViewById(R.id.lv_pay_way);

        tv_close.setOnClickListener(this);
    }

    private void initData() {

        adapter = new PayWayAdapter(strategy_list, mContext);
        lv_pay_way.setAdapter(adapter);

    }

    public void showPopupWindow(View parent, int gravity, int x, int y) {
        this.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered, so the other cases never occur.
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

}
