/*
 * Lists unpaid bills, each with its fee lines, and lets the user select whole bills or single
 * fees. Each selection change recomputes the total across all bills and reports it through
 * TotalChangeListener. Selection state lives on the BillInfo and FeeTypeInfo objects, not in the
 * views, so every bind re-reads it. Handlers flip entity flags, call updateTotal, then call
 * refresh to schedule notifyDataSetChanged. setTotalListener must be called before any selection
 * change, because updateTotal calls the listener directly.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.BillInfo;
import com.galrono.ulive_client.entity.FeeTypeInfo;
import com.galrono.ulive_client.utils.CommonUtil2;

import java.util.List;

public class BillUndoAdapter extends BaseRecyclerViewAdapter<BillInfo> {

    /**
     * Receives the formatted selected total and whether every fee is selected.
     */
    private BillUndoAdapter.TotalChangeListener totalListener;

    public BillUndoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it yet.
        View view = inflater.inflate(R.layout.view_bill_undo_item, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        // This adapter creates no tag rows.
        return null;
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;

            final BillInfo billInfo = items.get(position);
            // The period number gets the 期 suffix, so period 3 shows as "3期".
            normalHolder.mTvPeriod.setText(billInfo.getPeriod_no() + "期");
            normalHolder.mTvPeriodTime.setText("(" + billInfo.getStart_date() + "至" + billInfo.getEnd_date() + ")");
            normalHolder.mTvPayTime.setText("最晚付款日：" + billInfo.getPayment_date());
            normalHolder.mTvTotal.setText("￥" + billInfo.getTotal());

            final List<FeeTypeInfo> feeList = billInfo.getBill_fee_list();
            // Holders are recycled, so fee rows left from the previously bound bill must be
            // removed first or they would pile up.
            normalHolder.mLlFeeLayout.removeAllViews();
            for (int i = 0; i < feeList.size(); i++) {
                final View view = inflater.inflate(R.layout.view_bill_undo_fee_item, normalHolder.mLlFeeLayout, false);
                normalHolder.mLlFeeLayout.addView(view);

                final FeeTypeInfo feeType = feeList.get(i);
                final TextView tvFeeName = (TextView) view.findViewById(R.id.tv_fee_name);
                final TextView tvFeeMoney = (TextView) view.findViewById(R.id.tv_fee_money);
                final CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
                tvFeeName.setText(feeType.getFee_name());
                tvFeeMoney.setText("￥" + feeType.getAmount());
                // The checkbox comes from a fresh inflate and has no listener yet, so restoring
                // its state here does not trigger a recalculation.
                cbSelect.setChecked(feeType.getSelect());

                // When the bill cannot be paid in part, fee checkboxes are hidden with INVISIBLE,
                // which keeps their space so the fee rows stay aligned.
                if (billInfo.getIs_part_pay() == 0) {
                    cbSelect.setVisibility(View.INVISIBLE);
                }

                cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The fee flag is updated first, then the bill flag is set to whether
                        // every fee is selected. With three fees, unchecking one clears the bill
                        // flag, and checking the last unchecked one sets it again. An empty fee
                        // list leaves it true.
                        feeType.setSelect(isChecked);

                        boolean all = true;
                        for (int j = 0; j < feeList.size(); j++) {
                            final FeeTypeInfo feeType = feeList.get(j);
                            if (!feeType.getSelect()) {
                                all = false;
                            }
                        }
                        billInfo.setSelect(all);

                        // The total is reported before the refresh, so the listener sees the new
                        // sum. refresh posts the notify so that it runs after this callback
                        // returns.
                        updateTotal();
                        refresh();
                    }
                });
            }

            // A click listener, not a check-change listener, is used here, so setChecked during
            // binding never calls toggleSelect.
            normalHolder.mCbSelect.setChecked(billInfo.getSelect());
            normalHolder.mCbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 切换选中或未选中的状态
                    toggleSelect(position);

                    // 刷新适配器
                    refresh();
                }
            });
        }
    }

    /**
     * Flips the bill's flag, copies the new value to every fee of that bill, then recomputes the
     * total. Callers refresh the list themselves.
     */
    private void toggleSelect(int position) {
        BillInfo iteam = items.get(position);
        Boolean select = !iteam.getSelect();
        iteam.setSelect(select);

        List<FeeTypeInfo> list = iteam.getBill_fee_list();
        for (int i = 0; i < list.size(); i++) {
            if (select) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }

        updateTotal();
    }

    /**
     * Sets every bill and every fee to the same flag, so fee-level choices made earlier are
     * overwritten. Then it recomputes the total and refreshes.
     */
    public void selectAll(boolean select) {
        for (int i = 0; i < items.size(); i++) {
            BillInfo iteam = items.get(i);
            iteam.setSelect(select);

            List<FeeTypeInfo> list = iteam.getBill_fee_list();
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setSelect(select);
            }
        }

        updateTotal();
        refresh();
    }

    /**
     * Only fee flags are summed; bill flags are not read. For example, fees of 100 and 50.5
     * selected with 20 unselected give a money value of 150.5 and isSelectAll false. With no fees
     * at all, it reports 0.0 and true.
     */
    private void updateTotal() {
        // 重新计算选择的总金额
        Double money = 0.00;
        Boolean isSelectAll = true;
        for (int i = 0; i < items.size(); i++) {
            BillInfo info = items.get(i);
            List<FeeTypeInfo> list = info.getBill_fee_list();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getSelect()) {
                    money = money + Double.valueOf(list.get(j).getAmount());
                } else {
                    isSelectAll = false;
                }
            }
        }

        // 回调监听
        totalListener.onTotalChanged(CommonUtil2.formatMoney("" + money), isSelectAll);
    }

    @Override
    public int getItemCount() {
        // There are no extra header or footer rows, so the count is exactly the bill list size.
        return items.size();
    }

    public void setTotalListener(BillUndoAdapter.TotalChangeListener totalListener) {
        this.totalListener = totalListener;
    }

    public interface TotalChangeListener {
        /**
         * @param money   当前计算得出的总金额
         * @param isSelectAll 是否已经全部选中
         */
        void onTotalChanged(String money, Boolean isSelectAll);
    }

    /**
     * 通过 Handler 延后执行 notifyDataSetChanged
     */
    public void refresh() {
        // new Handler() uses the calling thread's Looper, here the main thread from binding and
        // click callbacks. The posted notify runs on a later loop pass, outside RecyclerView's
        // current layout or event handling.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    /**
     * The fields are package-private so that the binding class in the same package can assign
     * them.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_period)
        TextView mTvPeriod;
        @BindView(R.id.tv_period_time)
        TextView mTvPeriodTime;
        @BindView(R.id.tv_pay_time)
        TextView mTvPayTime;
        @BindView(R.id.tv_total)
        TextView mTvTotal;
        @BindView(R.id.ll_fee_layout)
        LinearLayout mLlFeeLayout;
        @BindView(R.id.rl_warp_layout)
        LinearLayout mRlWarpLayout;
        @BindView(R.id.cb_select)
        CheckBox mCbSelect;

        public NormalHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view. The returned Unbinder is not kept, so
            // the views stay bound for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }

    }

}
