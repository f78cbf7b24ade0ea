/*
 * Shows the detail page for one bookable apartment product and lets the user favorite it, share
 * it, call its contact number, book a viewing or cancel an existing booking. initTitleBar reads
 * the launch extras and the logged-in mobile, binds the views, then requests the product detail. A
 * successful response is parsed in bindProductData into fields that the click handlers read later.
 * After each favorite or cancel request the detail is loaded again, so those fields and the views
 * are refreshed from the server. Scroll offsets pass through ScrollTask to updateTitleBarStyle,
 * which fades the title bar from transparent to white over the first titleFadeDistance pixels.
 */
package com.galrono.ulive_client.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.GlideImageLoader;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.adapter.BookingProductListAdapter;
import com.galrono.ulive_client.adapter.ProductTagAdapter;
import com.galrono.ulive_client.api.BookingProductRequest;
import com.galrono.ulive_client.api.CollectRequest;
import com.galrono.ulive_client.api.YuyueCancleRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.coolbanner.listener.OnBannerListener;
import com.galrono.ulive_client.entity.BookingProductEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.ResponseCode;
import com.galrono.ulive_client.entity.ShareModel;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.DialUtil;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ShareUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.CustomScrollView;
import com.galrono.ulive_client.widget.MyGridView;
import com.galrono.ulive_client.widget.MyListView;
import com.galrono.ulive_client.widget.common.LoadingDialog;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class BookingProductActivity extends ObserverActivity implements View.OnClickListener {
    private MyListView subOrderListView;//可预约房间Rlv
    private MyGridView facilityGridView;//配套列表
    private SimpleDraweeView headView;
    private TextView yuyueTextView;
    private TextView nameView;
    private TextView communityNameView;//楼盘名称
    private TextView houseTypeView;//标题
    private TextView areaView;//面积区间
    private TextView rentMonthView;//租金+月起
    private TextView comeHouseNumView;//x套房源
    /**
     * Starts empty and is set from the account in initTitleBar; onActivityResult may replace it.
     * It is sent with the detail and cancel requests.
     */
    private String mobile="";
    /**
     * Scroll offset in pixels at which the title bar becomes fully opaque. Offsets from 1 up to
     * this value are mapped linearly onto alpha 0–255.
     */
    private int titleFadeDistance = 400;//滑动到多少完全不透明

    private List<String> bannerUrls = new ArrayList<>();
    private List<LocalMedia> mediaList = new ArrayList<>();
    private BookingProductEntity.ShareInfoBean shareInfo;
    private BookingProductEntity.ProductInfoBean productInfo;
    /**
     * Holds only the last LocalMedia built in the banner loop; every instance is also added to
     * mediaList.
     */
    private LocalMedia localMedia;
    private BookingProductListAdapter houseAdapter;
    private ProductTagAdapter facilityAdapter;
    private String contactTelephone;
    /**
     * Booking status taken from the product info. A value of 1 puts the bottom button into cancel
     * mode, both in its label and in onClick.
     */
    private int status;
    /**
     * 0 means not favorited; any other value counts as favorited. It picks the heart icon here, in
     * updateTitleBarStyle and in collectProduct.
     */
    private int favoriteStatus;
    private String communityName;
    private String productName;
    private String houseType;
    private String areaMin;
    private String priceMin;
    private String communityAddress;
    /**
     * URL of the first banner image. It is passed as the "image" extra when the viewing-booking
     * screen is opened.
     */
    private String bannerImageUrl;//首个大图
    protected LoadingDialog detailLoadingDialog;
    /**
     * Set from the response but not read in the shown code. Requests use intentCommunityId
     * instead.
     */
    private int communityId;
    private int typeId;
    private int productId;
    private int fromType;
    private int bookingId;
    /**
     * Community id from the launch intent. It is sent with the detail and cancel requests and
     * forwarded to the booking screen.
     */
    private int intentCommunityId;
    /**
     * Chosen in onClick from favoriteStatus just before collectProduct sends it.
     */
    private String collectType;//"collection" 或 "cancel"
    private RelativeLayout detailLayout, titleBarLayout;
    private LinearLayout backLayout;
    private ImageView backIcon, collectIcon, shareIcon;//收藏icon
    private TextView titleText;
    private CustomScrollView scrollView;
    private Banner banner;
    private LinearLayout phoneAskLayout, yuyueLookLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_booking_product;

    }

    @Override
    protected void initTitleBar(TitleBarLayout mTitleBar) {
        // The dialog is created here so that loadProductDetail and releaseResources can dismiss it
        // without a null check.
        if (detailLoadingDialog == null) {
            detailLoadingDialog = new LoadingDialog(this);
        }
        if (getIntent() != null) {
            //读取上个页面的传参
            typeId = getIntent().getIntExtra("type_id", 0);
            productId = getIntent().getIntExtra("product_id", 0);
            fromType = getIntent().getIntExtra("from_type", 0);
            bookingId = getIntent().getIntExtra("booking_id", 0);
            intentCommunityId = getIntent().getIntExtra("community_id", 0);

        }

        // With no logged-in user, requests are sent with an empty mobile string.
        UserInfo userInfo = AccountManager.getInstance(this).getUserInfo();
        if (userInfo != null) {
            mobile = userInfo.getMobile();
        } else {
            mobile = "";
        }
        // findViews has to run first: setupScrollListener needs scrollView, and bindProductData
        // writes to these views once the detail arrives.
        findViews();
        setupScrollListener();
        loadProductDetail();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {
        // Relies on initTitleBar having created the dialog.
        detailLoadingDialog.dismiss();
    }

    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(final CustomScrollView scrollView, final int x, final int y, final int oldX, final int oldY) {
                // Each scroll event starts a thread that creates a ScrollTask carrying the new
                // vertical offset as a string. The restyling itself happens in the task's
                // onPostExecute.
                new Thread() {
                    public void run() {
                        new ScrollTask().execute("" + y);
                    }

                    ;
                }.start();
            }
        });
    }

    /**
     * Three bands of the offset pick the style. At offset 0 or less the bar uses the gradient
     * background with white icons. Between 1 and titleFadeDistance the background alpha rises
     * linearly and the icons are red. Beyond titleFadeDistance the bar is solid white.
     */
    private void updateTitleBarStyle(int offset) {
        if (offset <= 0) {
            //标题栏透明 图标白色
            titleBarLayout.setBackgroundResource(R.drawable.top_bg_gradient);
            backIcon.setImageResource(R.mipmap.arrow_back_white);
            titleText.setTextColor(Color.argb(255, 255, 255, 255));
            // The heart icon is chosen again here so that it matches the white or red scheme while
            // keeping the favorite state.
            if (favoriteStatus == 0) {
                collectIcon.setImageResource(R.mipmap.icon_like_default);
            } else {
                collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
            }
            shareIcon.setImageResource(R.mipmap.icon_share_default);
        } else if (offset > 0 && offset <= titleFadeDistance) {
            //标题栏由透明逐渐不透明 图标红色
            float alpha = (float) offset / titleFadeDistance * 255;
            titleBarLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            titleText.setTextColor(Color.argb(255, 102, 102, 102));
            backIcon.setImageResource(R.mipmap.arrow_back);
            if (favoriteStatus == 0) {
                collectIcon.setImageResource(R.mipmap.icon_like_red_default);
            } else {
                collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
            }
            shareIcon.setImageResource(R.mipmap.icon_share_red);
        } else {
            //标题栏不透明 图标红色
            titleBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            titleText.setTextColor(Color.argb(255, 102, 102, 102));
            backIcon.setImageResource(R.mipmap.arrow_back);
            if (favoriteStatus == 0) {
                collectIcon.setImageResource(R.mipmap.icon_like_red_default);
            } else {
                collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
            }
            shareIcon.setImageResource(R.mipmap.icon_share_red);
        }
    }

    private void findViews() {
        // The root layout asks for focus at startup so that it holds the initial focus rather than
        // a child view.
        detailLayout = (RelativeLayout) findViewById(R.id.rl_house_detail);
        detailLayout.setFocusable(true);
        detailLayout.setFocusableInTouchMode(true);
        detailLayout.requestFocus();
        titleBarLayout = findViewById(R.id.rl_title);
        backLayout = findViewById(R.id.ll_back);
        backIcon = findViewById(R.id.iv_arrow_back);
        titleText = findViewById(R.id.tv_title_name);
        collectIcon = findViewById(R.id.iv_collect);
        shareIcon = findViewById(R.id.iv_share);
        backLayout.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        scrollView = findViewById(R.id.sv_content);
        banner = findViewById(R.id.banner);
        communityNameView = findViewById(R.id.tv_community_name);
        houseTypeView = findViewById(R.id.tv_house_type);
        areaView = findViewById(R.id.tv_area_min_max);
        rentMonthView = findViewById(R.id.tv_rent_month);
        comeHouseNumView = findViewById(R.id.tv_come_house_num);
        subOrderListView = (MyListView) findViewById(R.id.lv_sub_order_list);
        facilityGridView = (MyGridView) findViewById(R.id.myGridView);
        // The nested grid is made non-focusable so that it cannot take focus from the root layout.
        facilityGridView.setFocusable(false);
        headView = (SimpleDraweeView) findViewById(R.id.iv_head);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneAskLayout = findViewById(R.id.ll_phone_ask);
        yuyueLookLayout = findViewById(R.id.ll_yuyue_look);
        yuyueTextView = findViewById(R.id.tv_yuyue_text);
        phoneAskLayout.setOnClickListener(this);
        yuyueLookLayout.setOnClickListener(this);
        //点击轮播图预览大图
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mediaList, which bindProductData fills in the same order as
                // bannerUrls. The tapped slide therefore opens the same image in the full-screen
                // preview.
                PictureSelector.create(BookingProductActivity.this).externalPicturePreview(position, mediaList);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    protected void onEvent(String eventName, Bundle data) {

    }

    @Override
    protected String[] getEventNames() {
        return new String[0];
    }
    /**
     * Sends the detail request with the community id from the intent, the current mobile,
     * from_type, booking_id and the account token. The anonymous listener's helpers show and
     * dismiss the loading dialog around the call. Besides initTitleBar, it is called after every
     * favorite or cancel response to refresh the page.
     */
    private void loadProductDetail() {
        BookingProductRequest request = new BookingProductRequest();
        int fromType = this.fromType;
        int bookingId = this.bookingId;
        int productId = this.productId;
        request.bookingProduct(intentCommunityId, productId, mobile, fromType, bookingId, AccountManager.getInstance(this).getToken(), new HttpListener() {
            @Override
            public void onFailure(Object errorObject) {
                handleFailure((ErrorObject) errorObject);
            }

            @Override
            public void onSuccess(Object entityWrapper) {
                handleSuccess((RequestWrapEntity) entityWrapper);
            }

            public void onStart() {
                if (detailLoadingDialog == null)
                    detailLoadingDialog = new LoadingDialog(BookingProductActivity.this);
                detailLoadingDialog.show();
            }

            public void handleSuccess(RequestWrapEntity entityWrapper) {
                detailLoadingDialog.dismiss();
                String data = entityWrapper.getData();
                int errorNo = entityWrapper.getErr_no();
                String errMsg = entityWrapper.getErr_msg();
                // Error 0 binds the data. Token-missing, token-expired and not-logged-in codes log
                // the user out, open login and close this page. Any other code only dismisses the
                // dialog.
                if (errorNo == 0) {
                    bindProductData(data);
                } else if (errorNo == ResponseCode.TOKEN_UNEXIST ||
                        errorNo == ResponseCode.TOKEN_OVERDUE ||
                        errorNo == ResponseCode.NO_LOGIN) {
                    AccountManager.getInstance(BookingProductActivity.this).logout();
                    LoginActivity.start(BookingProductActivity.this, 1, 1);
                    finish();
                }
            }

            public void handleFailure(ErrorObject errorObject) {
                detailLoadingDialog.dismiss();
                ToastUtils.show(BookingProductActivity.this, "加载失败");
            }
        });
    }

    /**
     * Parses the JSON payload into BookingProductEntity, keeps the values that the click handlers
     * need in fields, then fills the banner, text views, facility grid and room list. Each text
     * view is written only when its source value is non-empty, so an earlier value remains
     * otherwise.
     */
    private void bindProductData(String data) {
        BookingProductEntity entity = JSON.parseObject(data, BookingProductEntity.class);
         shareInfo = entity.getShare_info();
        //产品信息
        productInfo = entity.getProduct_info();
        //小区ID
        communityId = productInfo.getCommunity_id();
        //左上角标题 小区名称
        communityName = entity.getCommunity_name();
        //楼盘名称
        productName = productInfo.getName();
        //户型
        houseType = productInfo.getHouse_type();
        //面积最小
        areaMin = productInfo.getArea_min();
        //面积最大
        String areaMax = productInfo.getArea_max();
        //价格最小
        priceMin = productInfo.getPrice_min();
        //联系电话
        contactTelephone = productInfo.getContact_telephone();
        //收藏状态
        favoriteStatus = productInfo.getFavorite_status();
        //预约状态
        status = productInfo.getStatus();
        //地址
        communityAddress = entity.getCommunity_address();
        //配套设施
        List<BookingProductEntity.ProductInfoBean.FacilityTypeListBean> facilityTypeList = entity.getProduct_info().getFacility_type_list();
        //可预约房间
        List houseLists = entity.getHouse_lists();
        //清空旧数据
        if (bannerUrls != null) {
            // This method runs again after each reload, so both lists are cleared first to keep
            // images from being appended twice.
            bannerUrls.clear();
        }
        mediaList.clear();
        //顶部轮播图
        List<BookingProductEntity.ProductInfoBean.BannerDataBean> bannerData = productInfo.getBanner_data();
        // A null banner list leaves the banner untouched. An empty list sets the default image and
        // starts the banner with no URLs.
        if (bannerData != null) {
            if (bannerData.size() > 0) {
                bannerImageUrl = bannerData.get(0).getBanner_image_url();
                for (int i = 0; i < bannerData.size(); i++) {
                    bannerUrls.add(bannerData.get(i).getBanner_image_url());
                    //点击交互图片
                    localMedia = new LocalMedia();
                    localMedia.setPath(bannerData.get(i).getBanner_image_url());
                    mediaList.add(localMedia);
                }
            } else {
                banner.setBannerDefaultImage(R.mipmap.img_big);
            }
            // 设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(bannerUrls);
            /** true表示自动轮播，默认为true
             *  false表示手动轮播
             */
            banner.isAutoPlay(false);
            //样式选择
            banner.setBannerStyle(Banner.NUM_INDICATOR);
            //指示器位置
            banner.setIndicatorGravity(Banner.RIGHT);
            banner.start();
        }
        //标题和楼盘名称
        if (!TextUtils.isEmpty(communityName)) {
            titleText.setText(communityName);
            //楼盘
            communityNameView.setText(communityName);
        }
        //楼盘名称
        if (!TextUtils.isEmpty(productName)) {
            houseTypeView.setText(productName);
        }
        //面积区间
        if (!TextUtils.isEmpty(areaMin)||!TextUtils.isEmpty(areaMax)) {
            areaView.setText("(" + areaMin + "㎡-" + areaMax + "㎡)");
        }
        //租金
        if (!TextUtils.isEmpty(priceMin)) {
            // Example: price_min "2500" renders as "￥2500/月起".
            rentMonthView.setText("￥" + priceMin + "/月起");
        }
        //公寓设施列表
        if (facilityTypeList != null && facilityTypeList.size() > 0) {
            facilityAdapter = new ProductTagAdapter(this, facilityTypeList);
            facilityGridView.setAdapter(facilityAdapter);
        }
        //可预约房间
        if (houseLists != null) {
            // The room count is shown even when it is 0. An adapter is attached only when there
            // are rooms.
            comeHouseNumView.setText("("+houseLists.size() + "套)");
            if (houseLists.size() > 0) {
                houseAdapter = new BookingProductListAdapter(this, houseLists);
                subOrderListView.setAdapter(houseAdapter);
            }

        }

        //收藏
        if (favoriteStatus == 0) {
            collectIcon.setImageResource(R.mipmap.icon_like_default);
        } else {
            collectIcon.setImageResource(R.mipmap.icon_like_red_selected);

        }
        //预约看房
        if (status==1){
            yuyueTextView.setText("取消预约");
        }else {
            yuyueTextView.setText("预约看房");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_collect://收藏
                // The action sent is the opposite of the current state: not favorited sends
                // "collection", favorited sends "cancel".
                if (favoriteStatus == 0) {
                    collectType = "collection";
                } else {
                    collectType = "cancel";
                }
                //判断是否登录
                if (!AccountManager.getInstance(this).hasToken()) {
                    finish();
                    LoginActivity.start(this, 1, 1);
                    return;
                }
                collectProduct();
                break;
            case R.id.iv_share://分享
                // Sharing needs share info and a non-empty URL. The share text is the title, a
                // newline, then the URL, and the web card uses the app icon as its thumbnail.
                if (shareInfo != null) {
                    String main_title = shareInfo.getMain_title();
                    String share_title = shareInfo.getTitle();
                    String url = shareInfo.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        ShareModel model = new ShareModel();
                        model.setText(share_title + "\n" + url);
                        UMWeb web = new UMWeb(url);
                        web.setTitle(main_title + "");//标题
                        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));  //缩略图
                        web.setDescription(share_title);//描述
                        model.setWeb(web);

                        ShareUtils.share(activity, model, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // Only a share error is reported to the user. Start, result and
                                // cancel are ignored.
                                Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        });
                    } else {
                        ToastUtils.show(BookingProductActivity.this, "分享失败");
                    }
                } else {
                    ToastUtils.show(BookingProductActivity.this, "暂无分享内容");
                }
                break;
            case R.id.ll_back://返回
                finish();
                break;

            case R.id.ll_phone_ask://电话咨询
                // Dials contactTelephone as stored by the last bindProductData; before the detail
                // loads it is still null.
                DialUtil.dial(this, contactTelephone);
                break;
            case R.id.ll_yuyue_look://预约看房
                // With a token, status 1 asks for confirmation and then cancels. Any other status
                // opens the booking screen under request code 300, which onActivityResult checks.
                // Without a token, login opens while this page stays.
                if (AccountManager.getInstance(this).hasToken()) {
                    if (status==1){
                        DialogUtils.showConfirmDialog(this, "提示", "您是否确定取消本次预约?", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cancelBooking();
                            }
                        }, null);
                    }else {
                        Intent intent = new Intent(this, YuyueLookActivity.class);
                        intent.putExtra("community_id", intentCommunityId);
                        intent.putExtra("product_id", productId);
                        // The booking screen receives type_id 2, not the type_id this page was
                        // launched with.
                        intent.putExtra("type_id", 2);
                        intent.putExtra("image", bannerImageUrl);
                        intent.putExtra("community_name", communityName);
                        intent.putExtra("title", productName);
                        intent.putExtra("house_type", houseType);
                        intent.putExtra("area", areaMin);
                        intent.putExtra("direction", "");
                        intent.putExtra("address", communityAddress);
                        intent.putExtra("flat_type", "");
                        intent.putExtra("rent", priceMin);
                        intent.putStringArrayListExtra("feature_list", null);
                        startActivityForResult(intent, 300);
                    }
                } else {
                    LoginActivity.start(this, 1, 1);
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mobile is replaced by the returned extra whenever a result intent carries it. If the
        // extra is absent the current value is kept.
        if (data != null) {
            String mobile = data.getStringExtra("mobile");
            if (mobile != null) this.mobile = mobile;
            // Result code 301 from the booking screen opened with request 300 closes this page as
            // well.
            if (requestCode == 300 && resultCode == 301) {
                finish();
            }
        }
        // Every result is also forwarded to the Umeng share API so that share callbacks can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 收藏
     */
    private void collectProduct() {
        CollectRequest request = new CollectRequest();

        String token = AccountManager.getInstance(this).getToken();
        int productId = this.productId;
        // This overwrites the typeId field taken from the launch intent.
        typeId = 1;
        request.collect(token, productId, typeId, collectType, new HttpListener() {

            @Override
            public void onFailure(Object errorObject) {
                handleFailure((ErrorObject) errorObject);

            }

            @Override
            public void onSuccess(Object entityWrapper) {
                handleSuccess((RequestWrapEntity) entityWrapper);

            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(RequestWrapEntity entityWrapper) {

                final int errorNo = entityWrapper.getErr_no();
                String errMsg = entityWrapper.getErr_msg();
                if (errorNo == 0) {
                    // favoriteStatus still holds the state from before the request, so 0 here
                    // means the product was just favorited. The reload at the end then refreshes
                    // favoriteStatus from the server.
                    if (favoriteStatus == 0) {
                        collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
                        ToastUtils.show(BookingProductActivity.this, "收藏成功");
                    } else {
                        collectIcon.setImageResource(R.mipmap.icon_like_red_default);
                        ToastUtils.show(BookingProductActivity.this, "取消成功");
                    }
                } else {
                    ToastUtils.show(BookingProductActivity.this, "" + errMsg);
                    // On a server error the icon is reset to match the unchanged state and the
                    // message from the server is shown.
                    if (favoriteStatus == 0) {
                        collectIcon.setImageResource(R.mipmap.icon_like_red_default);
                    } else {
                        collectIcon.setImageResource(R.mipmap.icon_like_red_selected);
                    }
                }
                // Called for both success and error codes, so the page state comes from the server
                // and not from the icon set above.
                loadProductDetail();
            }

            public void handleFailure(ErrorObject errorObject) {
                // A transport failure shows a toast only; there is no reload and the icon is left
                // as it was.
                ToastUtils.show(BookingProductActivity.this, "收藏失败");

            }
        });

    }
    /**
     * 取消预约
     */
    private void cancelBooking() {
        YuyueCancleRequest request = new YuyueCancleRequest();
        String token = AccountManager.getInstance(this).getToken();
        int typeId = 2;
        String operType = "cancel";
        int houseId = 0;
        int communityId = intentCommunityId;
        int productId = this.productId;
        request.yuyueCancle(token, typeId, operType, mobile, houseId, productId, communityId, new HttpListener() {
            public void onStart() {
            }

            @Override
            public void onFailure(Object errorObject) {
                handleFailure((ErrorObject) errorObject);
            }

            @Override
            public void onSuccess(Object entityWrapper) {
                handleSuccess((RequestWrapEntity) entityWrapper);

            }

            public void handleSuccess(RequestWrapEntity entityWrapper) {
                String data = entityWrapper.getData();
                int errorNo = entityWrapper.getErr_no();
                if (errorNo==0) {
                    ToastUtils.show(BookingProductActivity.this, "取消预约成功");
                    // The label is switched right away. The reload then sets it again from the new
                    // status.
                    yuyueTextView.setText("预约看房");
                    loadProductDetail();
                } else {
                    ToastUtils.show(BookingProductActivity.this, "" + entityWrapper.getErr_msg());
                }

            }

            public void handleFailure(ErrorObject errorObject) {
                // A transport failure shows the error text from the error object.
                ToastUtils.show(BookingProductActivity.this, "" + errorObject.getError());
            }
        });
    }

    /**
     * Carries the scroll offset as a string. doInBackground returns it unchanged, and
     * onPostExecute, which runs on the main thread, parses it and restyles the title bar. Example:
     * a scroll to y 250 passes "250", which becomes offset 250.
     */
    private class ScrollTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return strings[0];
        }

        @Override
        protected void onPostExecute(String y) {
            // The offset is trimmed before parsing because Integer.parseInt does not accept
            // surrounding whitespace.
            y = y.trim();
            int offset = Integer.parseInt(y);
            updateTitleBarStyle(offset);
        }
    }
}
