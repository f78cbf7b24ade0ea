/*
 * Shows one repair request. The id from the launching Intent is sent with the account token to a
 * detail request. On success, the returned info and log list fill the header, the text fields, up
 * to three photos and a log list. bindData reads the repairInfo, imageList and logList fields that
 * the response callback sets, so it only has data after a successful load. The bottom action view
 * is either a call button or, for a request still awaiting dispatch, a cancel button; a confirmed
 * cancel sends a delete request, broadcasts addRepairNotify and closes the screen. Failures show
 * the load-fail layout and a toast with the server or network message.
 */
package com.galrono.ulive_client.activity.me.repair;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.RepairLogAdapter;
import com.galrono.ulive_client.api.RepairDeleteRequest;
import com.galrono.ulive_client.api.RepairDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.RepairDetailInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.widget.common.ListViewForScrollView;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailActivity extends BaseActivity {
    @BindView(R.id.lf_load_fail)
    LoadStateLayout load_fail;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.lv_list)
    ListViewForScrollView lv_list;
    @BindView(R.id.tv_sec_title)
    TextView tv_title;
    @BindView(R.id.tv_house)
    TextView house_title;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.tv_persion_shenqing)
    TextView persion_shenqing;
    @BindView(R.id.tv_time_shenqing)
    TextView time_shenqing;
    @BindView(R.id.tv_fenlei)
    TextView fenlei;
    @BindView(R.id.tv_xiangmu)
    TextView xiangmu;
    @BindView(R.id.tv_miaoshu)
    TextView miaoshu;
    @BindView(R.id.tv_call)
    TextView call;
    @BindView(R.id.view_bottom)
    View line;
    @BindView(R.id.tv_baoxiu_null)
    TextView baoxiu_null;
    @BindView(R.id.iv_baoxiu1)
    ImageView baoxiu1;
    @BindView(R.id.iv_baoxiu2)
    ImageView baoxiu2;
    @BindView(R.id.iv_baoxiu3)
    ImageView baoxiu3;
    /**
     * Detail payload from the last successful response. It is null until then, and bindData does
     * nothing while it is null.
     */
    private RepairDetailInfo.Info repairInfo;
    /**
     * Replaced by the parsed log_list on each successful response, which may leave it null;
     * bindData checks for both null and empty.
     */
    private List<RepairDetailInfo.Log_list> logList = new ArrayList<>();
    /**
     * Starts empty and is replaced only when the response carries at least one image, so a request
     * without photos produces an empty preview list.
     */
    private List<RepairDetailInfo.Info.Image> imageList = new ArrayList<>();
    /**
     * Read from the "id" Intent extra. It is 0 when the extra is absent, and that 0 is still sent
     * in the request.
     */
    private int repairId;
    private RepairDetailRequest detailRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        // The id must be set before loadDetail runs, because the request reads repairId.
        repairId = getIntent().getIntExtra("id", 0);
        titleBar.setTitleText("维修详情");
        detailRequest = new RepairDetailRequest();
        loadDetail();
    }

    private void loadDetail() {
        // Covers a call made before initTitleBar created the request; otherwise the instance
        // created there is reused.
        if (detailRequest == null) {
            detailRequest = new RepairDetailRequest();
        }
        // The listener casts a success result to RequestWrapEntity and a failure to ErrorObject.
        // showLoading in onStart is paired with dismissLoading in both outcomes.
        detailRequest.request(AccountManager.getInstance(activity).getToken(), repairId, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object result) {
                onDetailResult((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object error) {
                onDetailError((ErrorObject) error);
            }

            public void onDetailResult(RequestWrapEntity wrapEntity) {
                dismissLoading();
                // An err_no of 0 marks success. Any other value is a server-side error: its
                // err_msg is toasted and the fail layout is shown.
                if (wrapEntity.getErr_no() == 0) {
                    // info is read as a single object and log_list as a list, both from the same
                    // wrapper, before bindData renders them.
                    repairInfo = wrapEntity.getSingleBean(RepairDetailInfo.Info.class, "info");
                    logList = wrapEntity.getBeanList(RepairDetailInfo.Log_list.class, "log_list");
                    bindData();
                } else {
                    load_fail.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(activity, wrapEntity.getErr_msg());
                }
            }

            public void onDetailError(ErrorObject error) {
                dismissLoading();
                load_fail.setVisibility(View.VISIBLE);
                ToastUtils.showToast(activity, error.getError());
            }
        });
    }

    private void bindData() {
        if (repairInfo != null) {
            // The status text chooses the state icon. Only the pending-dispatch status relabels
            // the action view with the cancel text, which the click handler below checks. The
            // cancelled status hides the action view and its divider, and any other status keeps
            // the layout's defaults.
            tv_title.setText(repairInfo.getStatus_val());
            if (repairInfo.getStatus_val().equals("已完成")) {
                iv_state.setBackgroundResource(R.mipmap.icon_weixiu_yiwancheng);
            } else if (repairInfo.getStatus_val().equals("已取消")) {
                call.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                iv_state.setBackgroundResource(R.mipmap.icon_weixiu_yiquxiao);
            } else if (repairInfo.getStatus_val().equals("维修中")) {
                iv_state.setBackgroundResource(R.mipmap.icon_weixiu_weixiuzhong);
            } else if (repairInfo.getStatus_val().equals("待派单")) {
                call.setText("取消");
                iv_state.setBackgroundResource(R.mipmap.icon_weixiu_daipandan);
            }
            // Forces the action view's background fully opaque (alpha 255 of 255).
            call.getBackground().setAlpha(255);
            // Each text field falls back to "-" when its value is null or empty; for example, a
            // missing user name shows as the applicant label followed by "-".
            if (!TextUtils.isEmpty(repairInfo.getHouse_tag())) {
                house_title.setText(repairInfo.getHouse_tag());
            } else {
                house_title.setText("-");
            }
            if (!TextUtils.isEmpty(repairInfo.getUser_name())) {
                persion_shenqing.setText("申请人：" + repairInfo.getUser_name());
            } else {
                persion_shenqing.setText("申请人：-");
            }
            if (!TextUtils.isEmpty(repairInfo.getCreate_time())) {
                time_shenqing.setText("申请时间：" + repairInfo.getCreate_time());
            } else {
                time_shenqing.setText("申请时间：-");
            }
            if (!TextUtils.isEmpty(repairInfo.getCategory_name())) {
                fenlei.setText(repairInfo.getCategory_name());
            } else {
                fenlei.setText("-");
            }
            if (!TextUtils.isEmpty(repairInfo.getGoods_name())) {
                xiangmu.setText(repairInfo.getGoods_name());
            } else {
                xiangmu.setText("-");
            }
            if (!TextUtils.isEmpty(repairInfo.getDesc())) {
                miaoshu.setText(repairInfo.getDesc());
            } else {
                miaoshu.setText("-");
            }
            // Only lists of one to three images have a branch. With two images, baoxiu1 and
            // baoxiu2 are shown and load URLs 0 and 1, and baoxiu3 is hidden. Glide shows
            // default_icon when a load fails.
            if (repairInfo.getImage() != null && repairInfo.getImage().size() > 0) {
                imageList = repairInfo.getImage();
                baoxiu_null.setVisibility(View.GONE);
                if (imageList.size() == 1) {
                    baoxiu1.setVisibility(View.VISIBLE);
                    baoxiu2.setVisibility(View.GONE);
                    baoxiu3.setVisibility(View.GONE);
                    Glide.with(activity).load(imageList.get(0).getImg_url()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(baoxiu1);
                } else if (imageList.size() == 2) {
                    baoxiu1.setVisibility(View.VISIBLE);
                    baoxiu2.setVisibility(View.VISIBLE);
                    baoxiu3.setVisibility(View.GONE);
                    Glide.with(activity).load(imageList.get(0).getImg_url()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(baoxiu1);
                    Glide.with(activity).load(imageList.get(1).getImg_url()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(baoxiu2);
                } else if (imageList.size() == 3) {
                    baoxiu1.setVisibility(View.VISIBLE);
                    baoxiu2.setVisibility(View.VISIBLE);
                    baoxiu3.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(imageList.get(0).getImg_url()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(baoxiu1);
                    Glide.with(activity).load(imageList.get(1).getImg_url()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(baoxiu2);
                    Glide.with(activity).load(imageList.get(2).getImg_url()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(baoxiu3);
                }
            } else {
                // With no images, the placeholder text replaces all three image views.
                baoxiu_null.setVisibility(View.VISIBLE);
                baoxiu1.setVisibility(View.GONE);
                baoxiu2.setVisibility(View.GONE);
                baoxiu3.setVisibility(View.GONE);
            }
            // The preview list mirrors imageList in order, so tapping view n opens the preview at
            // index n. Hidden views cannot be tapped, so each tapped index exists in the list.
            final List<LocalMedia> previewList = new ArrayList<>();
            for (int index = 0; index < imageList.size(); index++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imageList.get(index).getImg_url());
                previewList.add(localMedia);
            }
            baoxiu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create(activity).externalPicturePreview(0, previewList);
                }
            });
            baoxiu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create(activity).externalPicturePreview(1, previewList);
                }
            });
            baoxiu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create(activity).externalPicturePreview(2, previewList);
                }
            });
            // A non-empty log gets a fresh adapter, and the ScrollView is moved back to the top
            // after the list content is set. An empty or missing log hides the list instead.
            if (logList != null && logList.size() > 0) {
                RepairLogAdapter adapter = new RepairLogAdapter(logList, activity);
                lv_list.setAdapter(adapter);
                sv.smoothScrollTo(0, 0);
            } else {
                lv_list.setVisibility(View.GONE);
            }
            // The action view's current text decides what a tap does. The cancel label opens the
            // confirm dialog; any other text passes boss_mobile to CommonUtil2.confirmCall, and
            // nothing happens when that number is empty.
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("取消".equals(call.getText())) {
                        showCancelConfirm();
                    } else {
                        String mobile = repairInfo.getBoss_mobile();
                        if (!TextUtils.isEmpty(mobile)) {
                            CommonUtil2.confirmCall(activity, mobile);
                        }

                    }
                }
            });

        }

    }

    /**
     * Shows a confirm dialog whose listener sends a delete request for repairId.
     */
    private void showCancelConfirm() {
        DialogUtils.showConfirmDialog(activity, "提示", "您确定取消此次维修申请？",
                "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RepairDeleteRequest request = new RepairDeleteRequest();
                        request.request(AccountManager.getInstance(activity).getToken(), repairId, new HttpListener() {
                            @Override
                            public void onFailure(Object error) {
                                onCancelError((ErrorObject) error);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                onCancelResult((RequestWrapEntity) result);
                            }

                            @Override
                            public void onStart() {
                                showLoading("");
                            }

                            public void onCancelResult(RequestWrapEntity wrapEntity) {
                                dismissLoading();
                                // On success, addRepairNotify tells RepairRecordActivity to flag
                                // its list fragments for refresh, and then this screen closes. On
                                // a server error the screen stays open and shows a toast.
                                if (wrapEntity.getErr_no() == 0) {
                                    NotifyDispatcher.getInstance().onEvent(NotifyFlags.addRepairNotify, null);
                                    finish();
                                } else {
                                    ToastUtils.showToast(activity, wrapEntity.getErr_msg());
                                }
                            }

                            // Network-level failures only show a toast; the screen stays as it
                            // was.
                            public void onCancelError(ErrorObject error) {
                                dismissLoading();
                                ToastUtils.showToast(activity, error.getError());
                            }
                        });

                    }
                }, null);
    }

    /**
     * Left empty: loadDetail is reached only from initTitleBar.
     */
    @Override
    protected void reloadData() {

    }

    /**
     * Nothing is released here.
     */
    @Override
    protected void releaseResources() {

    }
}
