/*
 * Shows a filter panel as a popup under an anchor view. The user picks a rent range with a
 * two-thumb slider and two text boxes, and picks tags in multi-select groups for feature,
 * direction, decoration, rent style and house type. The price boxes and the slider update each
 * other through listeners, and the slider's top value of 15000 is stored as 0 with an empty max
 * box. Each tag group keeps three parallel lists: selection info, the inflated item views and the
 * chosen ids. Its init method fills them and gives a CommonDivideViewLayout an adapter and a tap
 * handler. The reset and confirm buttons copy the prices and ids into one shared map and pass it
 * to the registered listeners.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * @主要功能:  更多弹窗
 */

public class MorePopWindow extends PopupWindow implements View.OnClickListener {


    private Context context;

    private LayoutInflater mLayoutInflater;

    private EditText et_min_price;
    private EditText et_max_price;
    private MySeekBar mySeekBar;
    /**
     * Minimum rent as a whole number; it becomes 0 when the min box is emptied.
     */
    private int min_price = 0;
    /**
     * Maximum rent, where 0 stands for no upper limit. It is 0 both when the slider sits at 15000
     * and when the max box is empty.
     */
    private int max_price = 0;

    /**
     * Feature group: houseFeatureList holds one entry per tag, houseFeatureViewList the view built
     * for each position, and houseFeature_id the ids now chosen. setRentAHouse keeps all three in
     * step by index.
     */
    private LinearLayout ll_house_feature;
    private CommonDivideViewLayout house_feature_layout;
    private List<BaseSelectInfo> houseFeatureList = new ArrayList<>();
    private List<View> houseFeatureViewList = new ArrayList<>();
    private List<Integer> houseFeature_id = new ArrayList<>();

    /**
     * The direction, decoration, rent style and house type groups below repeat the same three-list
     * pattern, each with its own toggle method.
     */
    private LinearLayout ll_house_direction;
    private CommonDivideViewLayout house_direction_layout;
    private List<BaseSelectInfo> houseDirectionList = new ArrayList<>();
    private List<View> houseDirectionViewList = new ArrayList<>();
    private List<Integer> houseDirection_id = new ArrayList<>();

    private LinearLayout ll_decoration_situation;
    private CommonDivideViewLayout decoration_situation_layout;
    private List<BaseSelectInfo> decorationSituationList = new ArrayList<>();
    private List<View> decorationSituationViewList = new ArrayList<>();
    private List<Integer> decorationSituation_id = new ArrayList<>();

    private LinearLayout ll_rent_style;
    private CommonDivideViewLayout rent_style_layout;
    private List<BaseSelectInfo> rentStyleList = new ArrayList<>();
    private List<View> rentStyleViewList = new ArrayList<>();
    private List<Integer> rentStyle_id = new ArrayList<>();

    private LinearLayout ll_share_a_house;
    private CommonDivideViewLayout share_a_house_layout;
    private List<BaseSelectInfo> shareAHouseList = new ArrayList<>();
    private List<View> shareAHouseViewList = new ArrayList<>();
    private List<Integer> shareAHouse_id = new ArrayList<>();

    /**
     * One map reused by every reset and confirm click. Each click overwrites the same seven keys,
     * and both listeners receive this same instance.
     */
    Map<String, Object> params = new HashMap<>();

    private TextView tv_reset, tv_sure;


    /**
     * Set true when a slider drag begins and false when it ends.
     */
    private boolean isScreen = false;


    private OnResetMoreClickListener mOnResetMoreClickListener;
    private OnSureMoreClickListener mOnSureMoreClickListener;

    /**
     * Inflates the panel and sizes it to match the parent in both directions. It is made focusable
     * and can be dismissed by a touch outside it.
     */
    public MorePopWindow(final Context context) {

        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);

        View view = mLayoutInflater.inflate(R.layout.view_more_pop, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 0xb0000000 is black with alpha 0xb0 out of 0xff, which dims whatever lies behind the
        // panel.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        initViews(view);
    }

    private void initViews(View view) {

        et_min_price = (EditText) view.findViewById(R.id.et_min_price);
        et_max_price = (EditText) view.findViewById(R.id.et_max_price);
        mySeekBar = (MySeekBar) view.findViewById(R.id.sb_price);

        // The slider and the two boxes feed each other: a drag writes the boxes, and typing in a
        // box moves the thumbs.
        mySeekBar.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {
                isScreen = true;
            }

            @Override
            public void onProgressChanged(MySeekBar seekBar, double progressLow, double progressHigh) {
                // The int cast drops fractions, so a low of 2000.7 becomes 2000.
                min_price = (int) progressLow;
                max_price = (int) progressHigh;

                // Writing the box fires its TextWatcher, which pushes the same value back into the
                // slider through setProgressLow.
                et_min_price.setText(((int) progressLow) + "");


                // 15000 is the top of the range and is taken as no upper limit: the max is stored
                // as 0 and the box is emptied so its hint shows. Example: low 1200.4 and high
                // 15000 give min_price 1200, max_price 0 and an empty max box.
                if (max_price == 15000) {
                    max_price = 0;
                    et_max_price.setText("");
                    et_max_price.setHint("不限");
                } else {
                    et_max_price.setText(((int) progressHigh) + "");
                }
            }

            @Override
            public void onProgressAfter() {
                isScreen = false;
            }
        });

        et_min_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box is read as "0", so clearing the min box moves the low thumb to 0.
                String price = s.toString();
                if (price.equals("")) {
                    price = "0";
                }
                // Integer.valueOf throws NumberFormatException for text that is not a whole number
                // within int range, so the box must hold digits only.
                min_price = Integer.valueOf(price);
                if (!TextUtils.isEmpty(price)) {
                    mySeekBar.setProgressLow(Integer.valueOf(price));
                } else {
                    mySeekBar.setProgressLow(0);
                }
            }
        });


        et_max_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, and an empty box is read as 15000, the slider's top, so
                // clearing the box sends the high thumb to the end.
                String price = s.toString().trim();

                if (price.equals("")) {
                    price = "15000";
                }
                max_price = Integer.valueOf(price);
                if (!TextUtils.isEmpty(price)) {
                    mySeekBar.setProgressHigh(max_price);
                } else {
                    mySeekBar.setProgressHigh(15000);
                }

                // This conversion to 0 runs after the slider update, so the slider still gets
                // 15000 while the stored max means no limit. Example: typing 15000 puts the thumb
                // at 15000 and sets max_price to 0, while typing 8000 keeps 8000.
                if (max_price == 15000) {
                    max_price = 0;
                }
            }
        });


        ll_house_feature = (LinearLayout) view.findViewById(R.id.ll_house_feature);
        house_feature_layout = (CommonDivideViewLayout) view.findViewById(R.id.house_feature_layout);

        ll_house_direction = (LinearLayout) view.findViewById(R.id.ll_house_direction);
        house_direction_layout = (CommonDivideViewLayout) view.findViewById(R.id.house_direction_layout);

        ll_decoration_situation = (LinearLayout) view.findViewById(R.id.ll_decoration_situation);
        decoration_situation_layout = (CommonDivideViewLayout) view.findViewById(R.id.decoration_situation_layout);

        ll_rent_style = (LinearLayout) view.findViewById(R.id.ll_rent_style);
        rent_style_layout = (CommonDivideViewLayout) view.findViewById(R.id.rent_style_layout);

        ll_share_a_house = (LinearLayout) view.findViewById(R.id.ll_share_a_house);
        share_a_house_layout = (CommonDivideViewLayout) view.findViewById(R.id.share_a_house_layout);

        tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);


        // Both buttons share onClick, which tells them apart by view id.
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    /**
     * GONE hides the feature section and frees its space, while VISIBLE shows it again.
     */
    public void isHideFeature(boolean isHide) {
        if (isHide) {
            ll_house_feature.setVisibility(View.GONE);
        } else {
            ll_house_feature.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Id of a feature tag to preselect, where -1 means none. It is read only while
     * initHouseFeatureLayout builds its list, so setFeatureTag must be called before that method
     * to have any effect.
     */
    int feature_id_ = -1;

    public void setFeatureTag(int feaTag) {
        this.feature_id_ = feaTag;
    }

    /**
     * Builds one selection entry per bean and flags the entry whose id equals feature_id_. It then
     * gives the grid an adapter over houseFeatureList and routes taps to setRentAHouse.
     */
    public void initHouseFeatureLayout(List<HomeSearchInfoEntity.HouseFeatureBean> houseFeatureBeens) {

        for (int i = 0; i < houseFeatureBeens.size(); i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();

            int id = Integer.valueOf(houseFeatureBeens.get(i).getId());

            baseSelectInfo.setTag_name(houseFeatureBeens.get(i).getTag_name() + "");


            if (feature_id_ != -1) {
                if (id == feature_id_) {
                    baseSelectInfo.setSelect(true);
                }
            }

            baseSelectInfo.setId(id);
            houseFeatureList.add(baseSelectInfo);
        }

        house_feature_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {

            // Inflates one tag item for a position and hides its icon. An entry already flagged
            // selected is shown selected and its id is added to houseFeature_id, which is how a
            // preselected tag reaches the chosen ids without a tap. Each view is appended to
            // houseFeatureViewList, which setRentAHouse reads by position, so that list must hold
            // one view per position, in order.
            @Override
            public View getView(ViewGroup parent, int position) {
                View view = MorePopWindow.this.mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                BaseSelectInfo info = houseFeatureList.get(position);
                if (info.getSelect()) {
                    view.setSelected(true);
                    houseFeature_id.add(info.getId());
                }
                iv_icon.setVisibility(View.GONE);
                tv_name.setText(info.getPickerViewText());

                houseFeatureViewList.add(view);

                return view;
            }

            @Override
            public int getCount() {
                return houseFeatureList.size();
            }


        });
        house_feature_layout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setRentAHouse(position);
            }
        });
    }

    /**
     * Toggles the entry at position: a selected entry is deselected and its id removed, while an
     * unselected one is selected and its id added. The item view's selected state is kept in step.
     * Position -1 matches no index and instead deselects every entry. Example: with ids [3],
     * tapping the entry with id 5 gives [3, 5], and tapping it again gives [3].
     */
    private void setRentAHouse(int position) {
        for (int i = 0; i < houseFeatureList.size(); i++) {
            BaseSelectInfo baseSelectInfo = houseFeatureList.get(i);

            if (position == -1) {
                baseSelectInfo.setSelect(false);
                // Integer.valueOf makes this call remove(Object), which drops the id value. A
                // plain int would call remove(int) and drop by index instead.
                houseFeature_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                houseFeatureViewList.get(i).setSelected(false);
            }

            if (position == i) {
                if (baseSelectInfo.getSelect()) {
                    baseSelectInfo.setSelect(false);
                    houseFeature_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                    houseFeatureViewList.get(i).setSelected(false);
                } else {
                    baseSelectInfo.setSelect(true);
                    houseFeature_id.add(Integer.valueOf(baseSelectInfo.getId()));
                    houseFeatureViewList.get(i).setSelected(true);
                }
            }
        }
    }


    public void isHideDirection(boolean isHide) {
        if (isHide) {
            ll_house_direction.setVisibility(View.GONE);
        } else {
            ll_house_direction.setVisibility(View.VISIBLE);
        }
    }


    int direction_id_ = -1;

    public void setDirectionTag(int directionTag) {
        this.direction_id_ = directionTag;
    }

    /**
     * Same steps as initHouseFeatureLayout for the direction group. It preselects the entry whose
     * id equals direction_id_ and routes taps to setOrientation.
     */
    public void initHouseDirectionLayout(List<HomeSearchInfoEntity.HouseDirectionBean> houseDirectionBeens) {
        for (int i = 0; i < houseDirectionBeens.size(); i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();
            int id = Integer.valueOf(houseDirectionBeens.get(i).getId());
            baseSelectInfo.setTag_name(houseDirectionBeens.get(i).getTag_name() + "");

            if (direction_id_ != -1) {
                if (id == direction_id_) {
                    baseSelectInfo.setSelect(true);
                }
            }

            baseSelectInfo.setId(id);
            houseDirectionList.add(baseSelectInfo);
        }

        house_direction_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {

            @Override
            public View getView(ViewGroup parent, int position) {
                View view = MorePopWindow.this.mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                BaseSelectInfo info = houseDirectionList.get(position);

                if (info.getSelect()) {
                    view.setSelected(true);
                    houseDirection_id.add(info.getId());
                }

                iv_icon.setVisibility(View.GONE);
                tv_name.setText(info.getPickerViewText());

                houseDirectionViewList.add(view);

                return view;
            }

            @Override
            public int getCount() {
                return houseDirectionList.size();
            }


        });

        house_direction_layout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                setOrientation(position);
            }
        });
    }

    /**
     * Same rules as setRentAHouse, applied to the direction lists: a tap toggles one entry and -1
     * clears them all.
     */
    private void setOrientation(int position) {
        for (int i = 0; i < houseDirectionList.size(); i++) {
            BaseSelectInfo baseSelectInfo = houseDirectionList.get(i);

            if (position == -1) {
//                全部
                baseSelectInfo.setSelect(false);
                houseDirection_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                houseDirectionViewList.get(i).setSelected(false);
            }

            if (position == i) {
                if (baseSelectInfo.getSelect()) {
                    baseSelectInfo.setSelect(false);
                    houseDirection_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                    houseDirectionViewList.get(i).setSelected(false);
                } else {
                    baseSelectInfo.setSelect(true);
                    houseDirection_id.add(Integer.valueOf(baseSelectInfo.getId()));
                    houseDirectionViewList.get(i).setSelected(true);
                }
            }
        }
    }

    public void isHideDecoration(boolean isHide) {
        if (isHide) {
            ll_decoration_situation.setVisibility(View.GONE);
        } else {
            ll_decoration_situation.setVisibility(View.VISIBLE);
        }
    }

    int decorate_id_ = -1;

    public void setDecorateTag(int decorateTag) {
        this.decorate_id_ = decorateTag;
    }

    /**
     * Same steps for the decoration group, except that ids are taken from getId() directly. It
     * preselects decorate_id_ and routes taps to setBrandApartment.
     */
    public void initDecorateTypeLayout(List<HomeSearchInfoEntity.DecorateTypeBean> decorateTypeBeens) {
        for (int i = 0; i < decorateTypeBeens.size(); i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();
            int id = decorateTypeBeens.get(i).getId();
            baseSelectInfo.setTag_name(decorateTypeBeens.get(i).getTag_name() + "");


            if (decorate_id_ != -1) {
                if (id == decorate_id_) {
                    baseSelectInfo.setSelect(true);
                }
            }


            baseSelectInfo.setId(id);
            decorationSituationList.add(baseSelectInfo);
        }

        decoration_situation_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {

            @Override
            public View getView(ViewGroup parent, int position) {
                View view = MorePopWindow.this.mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                BaseSelectInfo info = decorationSituationList.get(position);

                if (info.getSelect()) {
                    view.setSelected(true);
                    decorationSituation_id.add(info.getId());
                }

                iv_icon.setVisibility(View.GONE);
                tv_name.setText(info.getPickerViewText());

                decorationSituationViewList.add(view);

                return view;
            }

            @Override
            public int getCount() {
                return decorationSituationList.size();
            }


        });

        decoration_situation_layout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                setBrandApartment(position);
            }
        });
    }

    /**
     * Same toggle and -1 clear-all rules as setRentAHouse, applied to the decoration lists.
     */
    private void setBrandApartment(int position) {
        for (int i = 0; i < decorationSituationList.size(); i++) {
            BaseSelectInfo baseSelectInfo = decorationSituationList.get(i);

            if (position == -1) {
//                全部
                baseSelectInfo.setSelect(false);
                decorationSituation_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                decorationSituationViewList.get(i).setSelected(false);
            }

            if (position == i) {
                if (baseSelectInfo.getSelect()) {
                    baseSelectInfo.setSelect(false);
                    decorationSituation_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                    decorationSituationViewList.get(i).setSelected(false);
                } else {
                    baseSelectInfo.setSelect(true);
                    decorationSituation_id.add(Integer.valueOf(baseSelectInfo.getId()));
                    decorationSituationViewList.get(i).setSelected(true);
                }
            }
        }
    }

    /**
     * Rent-style tag: each of the two fixed entries starts selected unless this value equals its
     * id.
     */
    int rent_style_id_ = -1;

    public void setRentStyleTag(int styleTag) {
        this.rent_style_id_ = styleTag;
    }

    public void showRentStyleLayout() {
        ll_rent_style.setVisibility(View.VISIBLE);
    }

    /**
     * Builds two fixed entries with ids 1 and 2 instead of reading a bean list. An entry starts
     * unselected only when rent_style_id_ equals its id. Example: tag 1 turns id 1 off and id 2
     * on, tag 2 does the reverse, and -1 or any other value turns both on.
     */
    public void initRentStyleLayout() {
        for (int i = 0; i < 2; i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();

            if (i == 0) {
                baseSelectInfo.setTag_name("整租");

                if (rent_style_id_ == 1) {
                    baseSelectInfo.setSelect(false);
                }else{
                    baseSelectInfo.setSelect(true);
                }

                baseSelectInfo.setId(1);
            } else if (i == 1) {
                baseSelectInfo.setTag_name("合租");
                if (rent_style_id_ == 2) {
                    baseSelectInfo.setSelect(false);
                }else{
                    baseSelectInfo.setSelect(true);
                }
                baseSelectInfo.setId(2);
            }
            rentStyleList.add(baseSelectInfo);
        }

        rent_style_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {

            @Override
            public View getView(ViewGroup parent, int position) {
                View view = MorePopWindow.this.mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                BaseSelectInfo info = rentStyleList.get(position);

                if (info.getSelect()) {
                    view.setSelected(true);
                    rentStyle_id.add(info.getId());
                }


                iv_icon.setVisibility(View.GONE);
                tv_name.setText(info.getPickerViewText());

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

    /**
     * Same toggle and -1 clear-all rules as setRentAHouse, applied to the two rent-style entries.
     */
    private void setRentStyle(int position) {
        for (int i = 0; i < rentStyleList.size(); i++) {
            BaseSelectInfo baseSelectInfo = rentStyleList.get(i);

            if (position == -1) {
//                全部
                baseSelectInfo.setSelect(false);
                rentStyle_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                rentStyleViewList.get(i).setSelected(false);
            }


            if (position == i) {
                if (baseSelectInfo.getSelect()) {
                    baseSelectInfo.setSelect(false);
                    rentStyle_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                    rentStyleViewList.get(i).setSelected(false);
                } else {
                    baseSelectInfo.setSelect(true);
                    rentStyle_id.add(Integer.valueOf(baseSelectInfo.getId()));
                    rentStyleViewList.get(i).setSelected(true);
                }
            }
        }
    }


    public void showHouseTypeLayout() {
        ll_share_a_house.setVisibility(View.VISIBLE);
    }

    /**
     * The first bean is the only entry that starts selected, and setHouseStyle gives position 0
     * its own rule. No tag preselects anything in this group.
     */
    public void initHouseTypeLayout(List<HomeSearchInfoEntity.HouseTypeBean> houseTypeBeens) {
        for (int i = 0; i < houseTypeBeens.size(); i++) {
            BaseSelectInfo baseSelectInfo = new BaseSelectInfo();
            baseSelectInfo.setTag_name(houseTypeBeens.get(i).getTag_name() + "");
            if (i == 0) {
                baseSelectInfo.setSelect(true);
            }
            baseSelectInfo.setId(houseTypeBeens.get(i).getId());
            shareAHouseList.add(baseSelectInfo);
        }

        share_a_house_layout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {
            @Override
            public View getView(ViewGroup parent, int position) {
                View view = MorePopWindow.this.mLayoutInflater.inflate(R.layout.view_search_undo_item, parent, false);
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                BaseSelectInfo info = shareAHouseList.get(position);

                if (info.getSelect()) {
                    view.setSelected(true);
                    shareAHouse_id.add(info.getId());
                }

                iv_icon.setVisibility(View.GONE);
                tv_name.setText(info.getPickerViewText());

                shareAHouseViewList.add(view);

                return view;
            }

            @Override
            public int getCount() {
                return shareAHouseList.size();
            }


        });

        share_a_house_layout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("-----", position + "" + view.isSelected());
                setHouseStyle(position);
            }
        });
    }

    /**
     * Position 0 works as the all entry and toggles against the others, a tap on any other entry
     * toggles that entry, and -1 clears every entry.
     */
    private void setHouseStyle(int position) {
        for (int i = 0; i < shareAHouseList.size(); i++) {
            BaseSelectInfo baseSelectInfo = shareAHouseList.get(i);

            // Tapping entry 0 toggles it, then position becomes -1 so each later pass falls into
            // the clear branch. Example: with only entry 2 selected, tapping 0 selects 0 and
            // clears 2, and tapping 0 again leaves nothing selected.
            if (position == 0) {
//                全部
                if (baseSelectInfo.getSelect()) {
                    baseSelectInfo.setSelect(false);
                    shareAHouse_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                    shareAHouseViewList.get(i).setSelected(false);
                } else {
                    baseSelectInfo.setSelect(true);
                    shareAHouse_id.add(Integer.valueOf(baseSelectInfo.getId()));
                    shareAHouseViewList.get(i).setSelected(true);
                }
                position = -1;
            } else if (position == i && position != 0) {


                // A specific type was tapped, so entry 0 is switched off first if it was on, and
                // then the tapped entry toggles.
                if (shareAHouseList.get(0).getSelect()) {
//                    如果之前全选了
                    shareAHouseList.get(0).setSelect(false);
                    shareAHouse_id.remove(Integer.valueOf(0));
                    shareAHouseViewList.get(0).setSelected(false);
                }
                if (baseSelectInfo.getSelect()) {
                    baseSelectInfo.setSelect(false);
                    shareAHouse_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                    shareAHouseViewList.get(i).setSelected(false);
                } else {
                    baseSelectInfo.setSelect(true);
                    shareAHouse_id.add(Integer.valueOf(baseSelectInfo.getId()));
                    shareAHouseViewList.get(i).setSelected(true);
                }
            } else if (position == -1) {
                // Reached for every entry when reset passes -1, and for entries after 0 once a tap
                // on 0 has set position to -1.
                baseSelectInfo.setSelect(false);
                shareAHouse_id.remove(Integer.valueOf(baseSelectInfo.getId()));
                shareAHouseViewList.get(i).setSelected(false);
            }
        }
    }

    /**
     * On API 24 (Build.VERSION_CODES.N) and above, the height is first set to the space between
     * the anchor's visible bottom edge and the bottom of the display, replacing MATCH_PARENT.
     * Example: a 1920 px tall display and an anchor whose visible frame ends at 400 give a height
     * of 1520. x and y are offsets passed to showAsDropDown.
     */
    public void showPopupWindow(View parent, int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        showAsDropDown(parent, x, y);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:


                // Both prices return to 0, with 0 meaning no limit for the max. Setting the boxes'
                // text also fires their watchers, which move the thumbs to 0 and 15000.
                min_price = 0;
                max_price = 0;
                et_min_price.setText("0");
                et_max_price.setText("");
                et_max_price.setHint("不限");
                // Passing -1 clears the flags, item views and id list of each group.
                setRentAHouse(-1);

                setOrientation(-1);

                setBrandApartment(-1);

                setRentStyle(-1);

                setHouseStyle(-1);


                params.put("start_rent", min_price);
                params.put("end_rent", max_price);
                // The id keys are set to null here, not to the now-empty lists.
                params.put("houseFeature_id", null);
                params.put("houseDirection_id", null);
                params.put("decorationSituation_id", null);
                params.put("rentStyle_id", null);
                params.put("shareAHouse_id", null);


                // This listener is called with no null check, so callbackResetMore must run before
                // the reset button can be tapped.
                mOnResetMoreClickListener.onResetMoreClick(params);

                break;
            case R.id.tv_sure:

                // The map receives the id lists themselves, not copies, so taps made after this
                // click change what a listener that kept the map sees.
                params.put("start_rent", min_price);
                params.put("end_rent", max_price);
                params.put("houseFeature_id", houseFeature_id);
                params.put("houseDirection_id", houseDirection_id);
                params.put("decorationSituation_id", decorationSituation_id);
                params.put("rentStyle_id", rentStyle_id);
                params.put("shareAHouse_id", shareAHouse_id);


                // This listener is called with no null check, so callbackSureMore must run before
                // the confirm button can be tapped.
                mOnSureMoreClickListener.onSureMoreClick(params);
                break;
        }
    }


    /**
     * Receives the shared map after a reset, with both rents at 0 and all five id keys null.
     */
    public interface OnResetMoreClickListener {
        void onResetMoreClick(Map<String, Object> params);
    }

    /**
     * Stores one reset listener, replacing any set before.
     */
    public void callbackResetMore(OnResetMoreClickListener mOnResetMoreClickListener) {
        this.mOnResetMoreClickListener = mOnResetMoreClickListener;
    }

    /**
     * Receives the shared map on confirm: start_rent and end_rent as ints, with end_rent 0 for no
     * limit, and each id key mapped to its group's list of chosen ids.
     */
    public interface OnSureMoreClickListener {
        void onSureMoreClick(Map<String, Object> params);
    }

    public void callbackSureMore(OnSureMoreClickListener mOnSureMoreClickListener) {
        this.mOnSureMoreClickListener = mOnSureMoreClickListener;
    }

}
