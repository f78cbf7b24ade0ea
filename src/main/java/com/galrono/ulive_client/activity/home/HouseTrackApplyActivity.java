/*
 * Collects a request to list a property for rent: the user picks a city and then one of that
 * city's providers, types community, name and phone (plus optional address and rent), and submits.
 * The city list is fetched when the title bar is set up. A successful load binds the city picker
 * and preselects the city whose id is stored under "city_id". Choosing a city rebinds the provider
 * picker and clears the provider choice, which keeps selectedCity and selectedSite in step. The
 * commit button checks the required fields in order and posts them; a successful commit closes the
 * screen, while errors leave the form open.
 */
package com.galrono.ulive_client.activity.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.HouseTrackApplyCommitRequest;
import com.galrono.ulive_client.api.HouseTrackApplyLoadRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.CityInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.utils.AlertUtils;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseTrackApplyActivity extends BaseActivity {
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;
    @BindView(R.id.item_select_city_layout)
    SelectSingleItemLayout mItemSelectCityLayout;
    @BindView(R.id.item_select_apartment_layout)
    SelectSingleItemLayout mItemSelectApartmentLayout;
    @BindView(R.id.item_select_community_layout)
    SelectSingleItemLayout mItemSelectCommunityLayout;
    @BindView(R.id.item_select_name_layout)
    SelectSingleItemLayout mItemSelectNameLayout;
    @BindView(R.id.item_select_phone_layout)
    SelectSingleItemLayout mItemSelectPhoneLayout;
    @BindView(R.id.item_input_addresses_layout)
    SelectSingleItemLayout mItemInputAddressesLayout;
    @BindView(R.id.item_input_rent_layout)
    SelectSingleItemLayout mItemInputRentLayout;

    /**
     * Replaced as a whole by the loaded list; it stays empty if the load never succeeds, and then
     * the city picker is never bound.
     */
    private List<CityInfo> cityList = new ArrayList<>();
    /**
     * Null until restored from preferences or picked. A non-null value is required before commit
     * and before bindApartmentPicker runs, since that method dereferences it.
     */
    private CityInfo selectedCity;
    /**
     * Always one of selectedCity's sites. It is reset to null whenever a city's site list is bound.
     */
    private BaseSelectInfo selectedSite;

    public static void start(Activity context) {
        ActivityUtils.startActivity(context, HouseTrackApplyActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_track_apply;
    }

    @Override
    protected void initTitleBar(TitleBarLayout mTitleBar) {
        mTitleBar.setTitleText("委托房源出租");
        // Back from the title bar asks for confirmation because finishing discards what was typed.
        // Only the confirm button finishes; the cancel button has no listener attached here.
        mTitleBar.setBackShowAndListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtils.showAlert(activity, "提示", "信息尚未提交，确认离开吗？", "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
            }
        });
        // Both calls use the bound item views, so the view fields must already be set when the
        // title bar is initialised. Loading starts here, not in reloadData, which does nothing.
        initItemStyles();
        requestCityList();

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Puts the required star on the five fields that onViewClicked insists on: city, provider,
     * community, name and phone. Address and rent have no star because commit accepts them empty.
     * Phone input is capped at 11 characters.
     */
    private void initItemStyles() {
        mItemSelectCityLayout.setLeftTextStar();

        mItemSelectApartmentLayout.setLeftTextStar();

        mItemSelectCommunityLayout.setLeftTextStar();
        mItemSelectCommunityLayout.setInputType(InputType.TYPE_CLASS_TEXT);

        mItemSelectNameLayout.setLeftTextStar();
        mItemSelectNameLayout.setInputType(InputType.TYPE_CLASS_TEXT);

        mItemSelectPhoneLayout.setLeftTextStar();
        mItemSelectPhoneLayout.setMaxLength(11);

        mItemInputAddressesLayout.setInputType(InputType.TYPE_CLASS_TEXT);

    }


    /**
     * Fetches the city list with an empty argument. The screen cannot work without cities, so a
     * server error (non-zero err_no) and a network failure both show a toast and close the
     * activity. Loading is dismissed on every path.
     */
    private void requestCityList() {
        new HouseTrackApplyLoadRequest().request("", new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onFailure(Object data) {
                onLoadFailure((ErrorObject) data);
            }

            @Override
            public void onSuccess(Object data) {
                onLoadSuccess((RequestWrapEntity) data);
            }

            public void onLoadSuccess(RequestWrapEntity requestWrapEntity) {
                dismissLoading();
                if (requestWrapEntity.getErr_no() == 0) {
                    cityList = requestWrapEntity.getBeanList(CityInfo.class);
                    bindCityPicker();
                } else {
                    ToastUtils.showToast(activity, requestWrapEntity.getErr_msg());
                    finish();
                }
            }

            public void onLoadFailure(ErrorObject errorObject) {
                dismissLoading();
                ToastUtils.showToast(activity, R.string.net_fail);
                finish();
            }
        });
    }

    private void bindCityPicker() {
        // With an empty list no picker is bound and selectedCity stays null, so commit stops at
        // the city check.
        if (cityList.size()>0){
            // 绑定城市列表
            mItemSelectCityLayout.bindOptionsPicker("选择城市", cityList, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Only a change of city id rebinds. Reselecting the current city, for example
                    // id 5 while id 5 is selected, keeps the provider already chosen.
                    if (selectedCity == null || selectedCity.getId() != cityList.get(options1).getId()) {
                        selectedCity = cityList.get(options1);
                        mItemSelectCityLayout.setRightText(selectedCity.getPickerViewText());
                        bindApartmentPicker();
                    }
                }
            });
            // 自动选中之前选择过的城市
            int selectedCityId = SpUtils.getInt(activity, "city_id", 0);
            // Looks for the id saved under "city_id". If nothing matches, including the default 0
            // when no id is stored and no city has id 0, no city is preselected and the user must
            // pick one.
            for (CityInfo cityInfo : cityList) {
                if (cityInfo.getId() == selectedCityId) {
                    selectedCity = cityInfo;
                    break;
                }
            }
            // Repeats the listener's effect for the restored city, so its providers can be picked
            // without opening the city picker.
            if (selectedCity != null) {
                mItemSelectCityLayout.setRightText(selectedCity.getPickerViewText());
                bindApartmentPicker();
            }
        }
    }

    private void bindApartmentPicker() {
        // Assumes selectedCity is non-null; both callers set it before calling.
        final List<BaseSelectInfo> sites = selectedCity.getSite();
        // Captures the city this picker belongs to. If a later city has no sites, no new picker is
        // bound and this one stays on the view. The check below then ignores its selections
        // instead of pairing a provider with the wrong city.
        final CityInfo boundCity = selectedCity;
        if (sites.size() > 0) {
            mItemSelectApartmentLayout.bindOptionsPicker("选择委托公寓方", sites, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (boundCity != selectedCity) {
                        return;
                    }
                    selectedSite = sites.get(options1);
                    mItemSelectApartmentLayout.setRightText(selectedSite.getPickerViewText());
                }
            });
        }
        // 初始化为空
        mItemSelectApartmentLayout.setRightText("");
        // Cleared even when the new city has no sites and no picker was bound. Commit then stops
        // at the provider check until a provider of the current city is chosen.
        selectedSite = null;
    }

    /**
     * Checks required fields in the order city, provider, community, name, phone, and stops at the
     * first missing one with a toast. Address and rent may be empty and are sent as read.
     */
    @OnClick(R.id.bt_commit)
    public void onViewClicked() {
        if (selectedCity == null) {
            ToastUtils.showToast(activity, "请选择所在城市");
            return;
        }
        if (selectedSite == null) {
            ToastUtils.showToast(activity, "请选择委托公寓方");
            return;
        }
        String community = mItemSelectCommunityLayout.getRightText();
        if (TextUtils.isEmpty(community)) {
            ToastUtils.showToast(activity, "请输入所在小区");
            return;
        }
        String name = mItemSelectNameLayout.getRightText();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, "请输入您的称呼");
            return;
        }
        String phone = mItemSelectPhoneLayout.getRightText();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, "请输入联系方式");
            return;
        }
        String address = mItemInputAddressesLayout.getRightText();
        String rent = mItemInputRentLayout.getRightText();

        // City and provider are sent by id, not by their display text.
        new HouseTrackApplyCommitRequest().request(selectedCity.getId(), selectedSite.getId(), community, name, phone, address, rent, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onFailure(Object data) {
                onCommitFailure((ErrorObject) data);
            }

            @Override
            public void onSuccess(Object data) {
                onCommitSuccess((RequestWrapEntity) data);
            }

            // A non-zero err_no shows the server message but, unlike the load path, keeps the
            // activity open so the user can correct the form and resend. Only err_no 0 finishes.
            public void onCommitSuccess(RequestWrapEntity requestWrapEntity) {
                dismissLoading();
                if (requestWrapEntity.getErr_no() == 0) {
                    ToastUtils.showToast(activity, "提交成功，请耐心等待管家联系~");
                    finish();
                } else {
                    ToastUtils.showToast(activity, requestWrapEntity.getErr_msg());
                }
            }

            // A network failure also leaves the filled form in place for another try.
            public void onCommitFailure(ErrorObject errorObject) {
                dismissLoading();
                ToastUtils.showToast(activity, R.string.net_fail);
            }
        });
    }
}
