/*
 * Builds a full-screen, semi-transparent filter popup with four multi-select groups: apartment
 * type, rent style, shared-house type and brand apartment. Each group keeps three parallel lists:
 * the option data, the item views its grid creates, and the ids now selected. The grid adapter
 * fills the view and id lists while it builds item views, and each click handler then toggles all
 * three lists together. Callers set any preselection tag, call each init method to fill the grids,
 * and then show the window with showPopupWindow. Reset and sure both hand the shared params map to
 * a listener registered through callbackReset or callbackSure.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索不限制popwindow
 */

public class UnlimitedPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Option data for the apartment type group; index i here matches index i in the view list
     * below, and the id list holds the ids of the options now selected.
     */
    private List<BaseSelectInfo> apartmenTypeList = new ArrayList<>();
    private List<View> apartmenTypeViewList = new ArrayList<>();
    private List<Integer> apartmenType_id = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context context;
    private TextView tv_reset, tv_sure;
    private CommonDivideViewLayout apartment_type_layout, rent_style_layout,
            share_a_house_layout, brand_apartment_layout;
    private LinearLayout ll_apartment_type, ll_rent_style,
            ll_share_a_house, ll_brand_apartment;
    private List<BaseSelectInfo> rentStyleList = new ArrayList<>();
    private List<View> rentStyleViewList = new ArrayList<>();
    private List<Integer> rentStyle_id = new ArrayList<>();
    private List<BaseSelectInfo> shareAHouseList = new ArrayList<>();
    private List<View> shareAHouseViewList = new ArrayList<>();
    private List<Integer> shareAHouse_id = new ArrayList<>();
    private List<BaseSelectInfo> brandApartmentList = new ArrayList<>();
    private List<View> brandApartmentViewList = new ArrayList<>();
    private List<Integer> brandApartment_id = new ArrayList<>();
    /**
     * Result map keyed by group name, shared by both buttons and reused on every click, so each
     * reset or sure overwrites the same four entries.
     */
    Map<String, List<Integer>> params = new HashMap<>();
    private OnResetClickListener mOnResetClickListener;
    private OnSureClickListener mOnSureClickListener;

    /**
     * Width and height start as MATCH_PARENT, and showPopupWindow may shrink the height later.
     * Child views are looked up only after setContentView, because they live in the inflated
     * layout.
     */
    public UnlimitedPopWindow(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.view_unlimited_pop, null);
        setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //点击外部可关闭
        setOutsideTouchable(true);
        // The dismiss listener does nothing, so selections stay in the fields after dismissal and
        // reopening the same instance shows the last state.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        initViews(view);
    }

    private void initViews(View view) {
        ll_apartment_type = view.findViewById(R.id.ll_apartment_type);
        apartment_type_layout = view.findViewById(R.id.apartment_type_layout);
        ll_rent_style = view.findViewById(R.id.ll_rent_style);
        rent_style_layout = view.findViewById(R.id.rent_style_layout);
        ll_share_a_house = view.findViewById(R.id.ll_share_a_house);
        share_a_house_layout = view.findViewById(R.id.share_a_house_layout);
        ll_brand_apartment = view.findViewById(R.id.ll_brand_apartment);
        brand_apartment_layout = view.findViewById(R.id.brand_apartment_layout);
        tv_reset = view.findViewById(R.id.tv_reset);
        tv_sure = view.findViewById(R.id.tv_sure);
        // Both buttons route to onClick, which tells them apart by view id.
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    /**
     * Preselection tag for apartment type, -1 when unset. It is read only inside
     * initApartmenTypeLayout, so setApartmenTypeTag must run before that call to have any effect.
     */
    int apartment_type_id_ = -1;

    public void setApartmenTypeTag(int apartment_type_id) {
        this.apartment_type_id_ = apartment_type_id;
    }

    public void initApartmenTypeLayout() {
        // Two fixed options with ids 1 and 2. Tag 0 selects both, tag 1 or 2 selects only the
        // matching one, and any other value, including the default -1, selects neither; e.g. tag 2
        // leaves 住宅小区 off and 独栋公寓 on.
        for (int i = 0; i < 2; i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();
            if (i == 0) {
                baseSelectInfo.setTag_name("住宅小区");
                if (apartment_type_id_ == 1) {
                    baseSelectInfo.setSelect(true);
                } else if (apartment_type_id_ == 0) {
                    baseSelectInfo.setSelect(true);
                } else {
                    baseSelectInfo.setSelect(false);
                }
                baseSelectInfo.setId(1);
            } else if (i == 1) {
                baseSelectInfo.setTag_name("独栋公寓");
                if (apartment_type_id_ == 2) {
                    baseSelectInfo.setSelect(true);
                } else if (apartment_type_id_ == 0) {
                    baseSelectInfo.setSelect(true);
                } else {
                    baseSelectInfo.setSelect(false);
                }
                baseSelectInfo.setId(2);
            }

            apartmenTypeList.add(baseSelectInfo);
        }
        // getCount reports the option count, and getView inflates one item per option with the
        // icon hidden and the option's picker text shown.
        apartment_type_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {
            @Override
            public View getView(ViewGroup parent, int position) {
                View view = mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_name = view.findViewById(R.id.tv_name);
                BaseSelectInfo baseSelectInfo = apartmenTypeList.get(position);
                // The initial selection is copied into the id list here, when the grid builds the
                // view, not when the data is created; the id list is only complete once the layout
                // has asked for every view.
                if (baseSelectInfo.getSelect()) {
                    view.setSelected(true);
                    apartmenType_id.add(baseSelectInfo.getId());
                }
                iv_icon.setVisibility(View.GONE);
                tv_name.setText(baseSelectInfo.getPickerViewText());
                // Views are appended in the order getView is called. setApartmenType indexes this
                // list by position, so it relies on one call per position in ascending order.
                apartmenTypeViewList.add(view);
                return view;
            }

            @Override
            public int getCount() {
                return apartmenTypeList.size();
            }
        });
        apartment_type_layout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs the view's selected state before the toggle below changes it.
                Log.d("-----", position + "" + view.isSelected());
                setApartmenType(position);
            }
        });
    }

    //设置公寓类型
    private void setApartmenType(int position) {
        // Position -1 clears every option. Any other position toggles just that option, so both
        // options can be on at once. The data flag, the id list and the view state are updated
        // together to stay in step.
        for (int i = 0; i < apartmenTypeList.size(); i++) {
            BaseSelectInfo baseSelectInfo = apartmenTypeList.get(i);
            if (position == -1) {
                baseSelectInfo.setSelect(false);
                // Casting to Integer selects List.remove(Object), which removes the id value;
                // without the cast, remove(int) would treat the id as an index.
                apartmenType_id.remove((Integer) baseSelectInfo.getId());
                apartmenTypeViewList.get(i).setSelected(false);
            } else {
                if (position == i) {
                    if (baseSelectInfo.getSelect()) {
                        baseSelectInfo.setSelect(false);
                        apartmenType_id.remove((Integer) baseSelectInfo.getId());
                        apartmenTypeViewList.get(i).setSelected(false);
                    } else {
                        baseSelectInfo.setSelect(true);
                        apartmenType_id.add(baseSelectInfo.getId());
                        apartmenTypeViewList.get(i).setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Preselection tag for rent style, default -1, read only by initRentStyleLayout.
     */
    int rent_style_id_ = -1;

    public void setRentStyleTag(int rent_style_id) {
        this.rent_style_id_ = rent_style_id;
    }

    //设置出租方式
    public void initRentStyleLayout() {
        // Here the tag works inversely: the option whose id equals the tag starts unselected, and
        // the other starts selected. The default -1 selects both; e.g. tag 1 leaves 整租 off and 合租
        // on.
        for (int i = 0; i < 2; i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();
            if (i == 0) {
                baseSelectInfo.setTag_name("整租");
                if (rent_style_id_ == 1) {
                    baseSelectInfo.setSelect(false);
                } else {
                    baseSelectInfo.setSelect(true);
                }
                baseSelectInfo.setId(1);
            } else if (i == 1) {
                baseSelectInfo.setTag_name("合租");
                if (rent_style_id_ == 2) {
                    baseSelectInfo.setSelect(false);
                } else {
                    baseSelectInfo.setSelect(true);
                }
                baseSelectInfo.setId(2);
            }

            rentStyleList.add(baseSelectInfo);
        }
        // Same item layout as the apartment type grid, filled from the rent style data; selected
        // items seed the rent style id list.
        rent_style_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {
            @Override
            public View getView(ViewGroup parent, int position) {
                View view = mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_name = view.findViewById(R.id.tv_name);
                BaseSelectInfo baseSelectInfo = rentStyleList.get(position);
                if (baseSelectInfo.getSelect()) {
                    view.setSelected(true);
                    rentStyle_id.add(baseSelectInfo.getId());
                }
                iv_icon.setVisibility(View.GONE);
                tv_name.setText(baseSelectInfo.getPickerViewText());
                rentStyleViewList.add(view);
                return view;
            }

            @Override
            public int getCount() {
                return rentStyleList.size();
            }
        });
        rent_style_layout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("-----", position + "" + view.isSelected());
                setRentStyle(position);
            }
        });
    }

    //设置出租方式
    private void setRentStyle(int position) {
        // Same rule as setApartmenType: -1 clears all, and any other position toggles only its own
        // option, keeping flag, id list and view state together.
        for (int i = 0; i < rentStyleList.size(); i++) {
            BaseSelectInfo baseSelectInfo = rentStyleList.get(i);
            if (position == -1) {
                baseSelectInfo.setSelect(false);
                rentStyle_id.remove((Integer) baseSelectInfo.getId());
                rentStyleViewList.get(i).setSelected(false);
            } else {
                if (position == i) {
                    if (baseSelectInfo.getSelect()) {
                        baseSelectInfo.setSelect(false);
                        rentStyle_id.remove((Integer) baseSelectInfo.getId());
                        rentStyleViewList.get(i).setSelected(false);
                    } else {
                        baseSelectInfo.setSelect(true);
                        rentStyle_id.add(baseSelectInfo.getId());
                        rentStyleViewList.get(i).setSelected(true);
                    }
                }
            }
        }
    }

    //共享住宅类型
    public void initShareAHouseLayout(List<HomeSearchInfoEntity.HouseTypeBean> houseTypeList) {
        // Options come from the caller's list in its order, with ids taken from the entities, and
        // only index 0 starts selected. Appending an empty string turns a null tag name into the
        // text null rather than a null reference.
        for (int i = 0; i < houseTypeList.size(); i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();
            baseSelectInfo.setTag_name(houseTypeList.get(i).getTag_name() + "");
            if (i == 0) {
                baseSelectInfo.setSelect(true);
            }
            baseSelectInfo.setId(houseTypeList.get(i).getId());
            shareAHouseList.add(baseSelectInfo);
        }
        // Builds one item per shared-house option; preselected ones, here only index 0, enter the
        // id list as their views are created.
        share_a_house_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {
            @Override
            public View getView(ViewGroup parent, int position) {
                View view = mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_name = view.findViewById(R.id.tv_name);
                BaseSelectInfo baseSelectInfo = shareAHouseList.get(position);
                if (baseSelectInfo.getSelect()) {
                    view.setSelected(true);
                    shareAHouse_id.add(baseSelectInfo.getId());
                }
                iv_icon.setVisibility(View.GONE);
                tv_name.setText(baseSelectInfo.getPickerViewText());
                shareAHouseViewList.add(view);
                return view;
            }

            @Override
            public int getCount() {
                return shareAHouseList.size();
            }
        });
        // Every item click, including index 0, goes through setShareAHouse, which gives the first
        // option its special role.
        share_a_house_layout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("-----", position + "" + view.isSelected());
                setShareAHouse(position);
            }
        });
    }

    //设置共享住宅类型
    private void setShareAHouse(int position) {
        // Index 0 acts as a master option. Clicking it toggles it, then sets position to -1 so
        // every later iteration clears its own option; e.g. with three options and 0 off, clicking
        // 0 turns 0 on and 1 and 2 off. Clicking i > 0 first turns option 0 off if it is on, then
        // toggles i. Position -1 clears everything.
        for (int i = 0; i < shareAHouseList.size(); i++) {
            BaseSelectInfo baseSelectInfo = shareAHouseList.get(i);
            if (position == 0) {
                if (baseSelectInfo.getSelect()) {
                    baseSelectInfo.setSelect(false);
                    shareAHouse_id.remove((Integer) baseSelectInfo.getId());
                    shareAHouseViewList.get(i).setSelected(false);
                } else {
                    baseSelectInfo.setSelect(true);
                    shareAHouse_id.add(baseSelectInfo.getId());
                    shareAHouseViewList.get(i).setSelected(true);
                }
                // 第一项切换后, 其余各项全部取消选中
                position = -1;
            } else {
                if (position == i && position != 0) {
                    if (shareAHouseList.get(0).getSelect()) {
                        shareAHouseList.get(0).setSelect(false);
                        shareAHouse_id.remove((Integer) 0);
                        shareAHouseViewList.get(0).setSelected(false);
                    }
                    if (baseSelectInfo.getSelect()) {
                        baseSelectInfo.setSelect(false);
                        shareAHouse_id.remove((Integer) baseSelectInfo.getId());
                        shareAHouseViewList.get(i).setSelected(false);
                    } else {
                        baseSelectInfo.setSelect(true);
                        shareAHouse_id.add(baseSelectInfo.getId());
                        shareAHouseViewList.get(i).setSelected(true);
                    }
                } else if (position == -1) {
                    baseSelectInfo.setSelect(false);
                    shareAHouse_id.remove((Integer) baseSelectInfo.getId());
                    shareAHouseViewList.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Brand preselection tag, default -1, read only by initBrandApartmentLayout.
     */
    int brand_id_ = -1;

    public void setBrandTag(int brand_id_) {
        this.brand_id_ = brand_id_;
    }

    //品牌公寓
    public void initBrandApartmentLayout(List<HomeSearchInfoEntity.CompanyAllBean> companyAllList) {
        // With no tag every brand starts selected. With a tag, only brands whose brand id equals
        // it start selected, so a tag that matches no brand leaves all of them off.
        for (int i = 0; i < companyAllList.size(); i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();
            int id = companyAllList.get(i).getBrand_id();
            baseSelectInfo.setTag_name(companyAllList.get(i).getName() + "");
            if (brand_id_ != -1) {
                if (id == brand_id_) {
                    baseSelectInfo.setSelect(true);
                }
            } else {
                baseSelectInfo.setSelect(true);
            }
            baseSelectInfo.setId(id);
            brandApartmentList.add(baseSelectInfo);
        }
        // Brand items use the same layout as the other groups; brands marked selected above add
        // their brand ids to the brand id list here.
        brand_apartment_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {
            @Override
            public View getView(ViewGroup parent, int position) {
                View view = mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_name = view.findViewById(R.id.tv_name);
                BaseSelectInfo baseSelectInfo = brandApartmentList.get(position);
                if (baseSelectInfo.getSelect()) {
                    view.setSelected(true);
                    brandApartment_id.add(baseSelectInfo.getId());
                }
                iv_icon.setVisibility(View.GONE);
                tv_name.setText(baseSelectInfo.getPickerViewText());
                brandApartmentViewList.add(view);
                return view;
            }

            @Override
            public int getCount() {
                return brandApartmentList.size();
            }
        });
        brand_apartment_layout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("-----", position + "" + view.isSelected());
                setBrandApartment(position);
            }
        });
    }

    //设置品牌公寓
    private void setBrandApartment(int position) {
        // Same master rule as setShareAHouse: position 0 toggles the first brand and clears the
        // rest, another position drops the first brand and toggles its own, and -1 clears all.
        for (int i = 0; i < brandApartmentList.size(); i++) {
            BaseSelectInfo baseSelectInfo = brandApartmentList.get(i);
            if (position == 0) {
                if (baseSelectInfo.getSelect()) {
                    baseSelectInfo.setSelect(false);
                    brandApartment_id.remove((Integer) baseSelectInfo.getId());
                    brandApartmentViewList.get(i).setSelected(false);
                } else {
                    baseSelectInfo.setSelect(true);
                    brandApartment_id.add(baseSelectInfo.getId());
                    brandApartmentViewList.get(i).setSelected(true);
                }
                // 第一项切换后, 其余各项全部取消选中
                position = -1;
            } else {
                if (position == i && position != 0) {
                    if (brandApartmentList.get(0).getSelect()) {
                        brandApartmentList.get(0).setSelect(false);
                        brandApartment_id.remove((Integer) 0);
                        brandApartmentViewList.get(0).setSelected(false);
                    }
                    if (baseSelectInfo.getSelect()) {
                        baseSelectInfo.setSelect(false);
                        brandApartment_id.remove((Integer) baseSelectInfo.getId());
                        brandApartmentViewList.get(i).setSelected(false);
                    } else {
                        baseSelectInfo.setSelect(true);
                        brandApartment_id.add(baseSelectInfo.getId());
                        brandApartmentViewList.get(i).setSelected(true);
                    }
                } else if (position == -1) {
                    baseSelectInfo.setSelect(false);
                    brandApartment_id.remove((Integer) baseSelectInfo.getId());
                    brandApartmentViewList.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * On Android 7.0 (API 24) and later, the height is cut to the space below the anchor: screen
     * height minus the anchor's bottom edge in screen coordinates, e.g. 1920 - 400 = 1520 pixels.
     * Earlier versions keep the MATCH_PARENT height. x and y go straight to showAsDropDown as
     * offsets.
     */
    public void showPopupWindow(View parent, int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0以上的设备填充状态栏
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            //7.0以上获取屏幕高度
            int h = parent.getResources().getDisplayMetrics().heightPixels;
            setHeight(h - rect.bottom);//全屏的高度-rect底部的高度
        }
        showAsDropDown(parent, x, y);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Reset passes -1 to each setter, clearing flags, ids and view states, then stores
                // null for all four keys, so the listener gets null rather than empty lists.
                setApartmenType(-1);
                setRentStyle(-1);
                setShareAHouse(-1);
                setBrandApartment(-1);
                params.put("apartmenType_id", null);
                params.put("rentStyle_id", null);
                params.put("shareAHouse_id", null);
                params.put("brandApartment_id", null);
                // Throws NullPointerException if callbackReset was never called.
                mOnResetClickListener.onResetClick(params);
                break;
            case R.id.tv_sure:
                // The map stores the live id lists, not copies, so later toggles in the popup
                // change what the listener was given.
                params.put("apartmenType_id", apartmenType_id);
                params.put("rentStyle_id", rentStyle_id);
                params.put("shareAHouse_id", shareAHouse_id);
                params.put("brandApartment_id", brandApartment_id);
                // Needs callbackSure first, since mOnSureClickListener is otherwise null.
                mOnSureClickListener.onSureClick(params);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a single reset listener; a later call replaces the earlier one.
     */
    public void callbackReset(OnResetClickListener mOnResetClickListener) {
        this.mOnResetClickListener = mOnResetClickListener;
    }

    /**
     * Keeps a single sure listener; a later call replaces the earlier one.
     */
    public void callbackSure(OnSureClickListener mOnSureClickListener) {
        this.mOnSureClickListener = mOnSureClickListener;
    }

    /**
     * Receives the four group keys, each mapped to null.
     */
    public interface OnResetClickListener {
        void onResetClick(Map<String, List<Integer>> params);
    }

    /**
     * Receives the four group keys, each mapped to its current selected-id list, with ids in the
     * order they were added.
     */
    public interface OnSureClickListener {
        void onSureClick(Map<String, List<Integer>> params);
    }

}
