/*
 * A full-screen popup that lists companies with checkboxes and returns the chosen brand ids. The
 * constructor inflates the layout and wires the select-all checkbox and the confirm button.
 * setCompanyData then builds the adapter and row handling, and it must come before the select-all
 * box is touched. site_id is the selection shared by the select-all handler, row clicks and the
 * confirm callback, and it is kept in step with each item's setBo flag.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.CompanyAdapter;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CompanyPopWindow extends PopupWindow implements View.OnClickListener{

    private BaseAdapter adapter;
    private List<HomeSearchInfoEntity.CompanyProductBean> company_lists;
    /**
     * Brand ids currently selected. The same list instance is handed to the confirm listener.
     */
    private List<Integer> site_id = new ArrayList<>();
    private ListView lv_company;
    private CheckBox cb_all_check;
    private TextView tv_sure;
    private Context mContext;

    /**
     * 点击确定回调
     */
    private OnSureCompanyClickListener mOnSureCompanyClickListener;



    /**
     * 公司选择确定回调
     */
    public interface OnSureCompanyClickListener {
        void onSureCompanyClick(List<Integer> site_id);
    }

    /**
     * 数据回传给页面
     */
    public void callbackCompanySure(OnSureCompanyClickListener mOnSureCompanyClickListener){
        this.mOnSureCompanyClickListener = mOnSureCompanyClickListener;
    }

    /**
     * 设置公司列表数据
     */
    public void setCompanyData(List<HomeSearchInfoEntity.CompanyProductBean> company_list){
        // Keeps the caller's list itself, so setBo changes are visible to the caller. Each call
        // creates a new adapter.
        this.company_lists = company_list;
        initData();
    }

    public CompanyPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_company_pop, null);
        mContext = context;
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // Translucent black backdrop behind the list.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        initViews(view);


    }

    private void initViews(View view) {
        lv_company = (ListView) view.findViewById(R.id.lv_company);
        cb_all_check = (CheckBox) view.findViewById(R.id.cb_all_check);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        cb_all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking rebuilds the selection from scratch, so ids never repeat; e.g. three
                // companies give three ids.
                if (isChecked) {
                    site_id.clear();
                    for (int i = 0; i < company_lists.size(); i++) {
                        company_lists.get(i).setBo(true);
                        site_id.add(company_lists.get(i).getBrand_id());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Unchecking clears every item's flag and empties the selection.
                    for (int i = 0; i < company_lists.size(); i++) {
                        company_lists.get(i).setBo(false);
                        site_id.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        tv_sure.setOnClickListener(this);
    }

    private void initData() {

        adapter = new CompanyAdapter(company_lists, mContext);
        lv_company.setAdapter(adapter);
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 改变CheckBox的状态
                CompanyAdapter.CompanyViewHolder holder = (CompanyAdapter.CompanyViewHolder) view.getTag();
                // The view holder stored in the row's tag supplies the checkbox, so toggling it
                // keeps the row and the data in step.
                holder.checkBox.toggle();
                // 将CheckBox的选中状况记录下来
                boolean isChecked = holder.checkBox.isChecked();
                int site = company_lists.get(position).getBrand_id();
                company_lists.get(position).setBo(isChecked);
                //判断是否被选中添加到集合中
                if (isChecked) {
                    site_id.add(site);
                } else {
                    // The Integer cast picks remove(Object), which deletes the id value; a plain
                    // int would be read as an index.
                    site_id.remove((Integer) site);
                }
            }
        });

    }

    // 显示弹窗
    public void showPopupWindow(View parent, int x, int y) {
        // From API 24 the height is set to the space below the anchor: a 1920 px screen with the
        // anchor bottom at 300 gives 1620 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int height = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            this.setHeight(height);
        }
        // x and y offset the popup from the anchor's bottom-left corner.
        this.showAsDropDown(parent, x, y);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sure://确定
                // The listener must be set through callbackCompanySure before the confirm button
                // is tapped.
                mOnSureCompanyClickListener.onSureCompanyClick(site_id);
                break;
        }
    }
}
