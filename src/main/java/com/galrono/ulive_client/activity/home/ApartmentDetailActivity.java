/*
 * Shows one apartment operator's detail page, chosen by the intent's "id" extra. loadDetail
 * fetches the detail over HTTP, and bindData parses the returned JSON with fastjson to fill the
 * header views, the collapsible description and two house lists. initTitleBar must run first: it
 * finds every view, gives each adapter its backing list (scatterHouses or centralHouses),
 * registers the listeners and only then calls loadDetail. bindData refills those lists and
 * notifies the adapters. Pull-to-refresh runs loadDetail again. onClick handles back, the
 * description toggle, dialing the stored customerTelephone, and the two "more" pages.
 */
package com.galrono.ulive_client.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.CentrHouseAdapter;
import com.galrono.ulive_client.adapter.ScatterHouseAdapter;
import com.galrono.ulive_client.api.ApartmentDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.ApartmentDetailEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DialUtil;
import com.galrono.ulive_client.utils.ImageUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 公寓详情页面
 */
public class ApartmentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stores companyId under the "id" extra, which initTitleBar reads back, and hands the intent
     * to CommonUtil2 to launch.
     */
    public static void start(Activity activity, int companyId) {
        Intent intent = new Intent(activity, ApartmentDetailActivity.class);
        intent.putExtra("id", companyId);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    private ImageView backButton;
    private ImageView moreHouseButton, moreDudongButton;
    private ListView scatterListView, centralListView;
    private ScatterHouseAdapter scatterAdapter;
    private CentrHouseAdapter centralAdapter;
    private SimpleDraweeView leftImage;
    private TextView companyNameView, service1View, service2View, service3View;
    private LinearLayout descriptionLayout;
    private TextView descriptionView;
    private LinearLayout phoneAskLayout;
    private ImageView expandIcon;
    private RelativeLayout communityTitleLayout, centralTitleLayout;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set only by bindData, so it is null until a load succeeds, and the phone button shows its
     * empty-number toast until then.
     */
    private String customerTelephone;
    private int companyId;
    /**
     * The description's collapsed height is lineHeight * collapsedLines. The expand icon appears
     * only when the text has more lines than this.
     */
    private int collapsedLines = 5;
    /**
     * Backing list for the scatter adapter. The item click handler indexes it by the clicked
     * position, so it must hold the rows the adapter shows.
     */
    private List<ApartmentDetailEntity.ScatterHouseBean> scatterHouses = new ArrayList<>();
    private List<ApartmentDetailEntity.CentrHouseBean> centralHouses = new ArrayList<>();
    /**
     * When true, bindData clears both lists before appending the new rows, so a load replaces the
     * rows instead of adding to them. It starts true so the first load also replaces.
     */
    private Boolean isRefreshing = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apartment_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titlebar) {
        // The company id defaults to 0 when the extra is missing, and loadDetail sends that value
        // as is.
        companyId = getIntent().getIntExtra("id", 0);
        backButton = (ImageView) findViewById(R.id.iv_back);
        // Making the back button focusable in touch mode and requesting focus gives it initial
        // focus instead of another view in the layout.
        backButton.setFocusable(true);
        backButton.setFocusableInTouchMode(true);
        backButton.requestFocus();
        backButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fee_refreshlayout);

        initCompanyViews();
        communityTitleLayout = (RelativeLayout) findViewById(R.id.rl_title_xiaoqu);
        moreHouseButton = (ImageView) findViewById(R.id.tv_more_house);
        scatterListView = (ListView) findViewById(R.id.lv_fee);
        scatterAdapter = new ScatterHouseAdapter(this);
        // The adapter is given scatterHouses before it is attached. bindData later fills this same
        // field and calls notifyDataSetChanged on this adapter.
        scatterAdapter.setHouses(scatterHouses);
        scatterListView.setAdapter(scatterAdapter);
        moreHouseButton.setOnClickListener(this);

        centralTitleLayout = (RelativeLayout) findViewById(R.id.rl_title_dudong);
        moreDudongButton = (ImageView) findViewById(R.id.tv_more_dudong);
        moreDudongButton.setOnClickListener(this);
        centralListView = (ListView) findViewById(R.id.lv_dudong);
        centralAdapter = new CentrHouseAdapter(this);
        centralAdapter.setHouses(centralHouses);
        centralListView.setAdapter(centralAdapter);

        phoneAskLayout = (LinearLayout) findViewById(R.id.ll_phone_ask);
        phoneAskLayout.setOnClickListener(this);

        // Must follow the findViewById calls above, because it registers listeners on
        // refreshLayout and both list views.
        initListeners();

        // Runs last, so every view and adapter used by the response callbacks already exists.
        loadDetail();
    }

    private void initCompanyViews() {
        leftImage = (SimpleDraweeView) findViewById(R.id.iv_left_img);
        // Sets a circular shape on the avatar view up front. bindData applies it again before
        // loading an image.
        ImageUtils.setRoundAsCircle(leftImage, this);
        companyNameView = (TextView) findViewById(R.id.tv_company_name);
        service1View = (TextView) findViewById(R.id.tv_service1);
        service2View = (TextView) findViewById(R.id.tv_service2);
        service3View = (TextView) findViewById(R.id.tv_service3);
        descriptionLayout = (LinearLayout) findViewById(R.id.ll_description);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        expandIcon = (ImageView) findViewById(R.id.iv_expand);
        // Tapping the description area toggles between expanded and collapsed in onClick.
        descriptionLayout.setOnClickListener(this);
    }

    private void initListeners() {
        // 零散房源item的点击事件，进入房源详情或预约产品页面
        scatterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type_id 1 opens HouseDetailActivity with house_id. Any other value, for example
                // 2, opens BookingProductActivity with product_id and community_id. Both branches
                // pass an empty mobile and a zero from_type and booking_id.
                int typeId = scatterHouses.get(position).getType_id();
                int houseId = scatterHouses.get(position).getHouse_id();
                int productId = scatterHouses.get(position).getProduct_id();
                int communityId = scatterHouses.get(position).getCommunity_id();
                if (typeId == 1) {
                    Intent intent = new Intent(ApartmentDetailActivity.this, HouseDetailActivity.class);
                    intent.putExtra("type_id", typeId);
                    intent.putExtra("house_id", houseId);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ApartmentDetailActivity.this, BookingProductActivity.class);
                    intent.putExtra("type_id", typeId);
                    intent.putExtra("product_id", productId);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    intent.putExtra("community_id", communityId);
                    startActivity(intent);
                }
            }
        });

        // 独栋房源item的点击事件，进入预约信息页面
        centralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The central house's own id is what is sent as community_id.
                int communityId = centralHouses.get(position).getId();
                Intent intent = new Intent(ApartmentDetailActivity.this, BookingInfoActivity.class);
                intent.putExtra("community_id", communityId);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as a refresh, so bindData replaces the list contents.
                isRefreshing = true;
                loadDetail();
            }
        });
    }


    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * onStart shows the refresh spinner, and both outcomes hide it. A response with a non-zero
     * err_no hides the spinner but changes no views and shows no toast. Only onFailure shows the
     * "加载失败" toast.
     */
    private void loadDetail() {
        new ApartmentDetailRequest().apartmentDetail(companyId, new HttpListener() {
            @Override
            public void onStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onFailure(Object o) {
                // The failure payload is cast to ErrorObject and the success payload to
                // RequestWrapEntity. Another payload type would throw ClassCastException.
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                refreshLayout.setRefreshing(false);
                String data = entity.getData();
                // err_no 0 is the only case that binds. The data field holds the JSON string that
                // bindData parses.
                if (entity.getErr_no() == 0) {
                    bindData(data);
                }
            }

            public void handleFailure(ErrorObject error) {
                refreshLayout.setRefreshing(false);
                ToastUtils.showToast(ApartmentDetailActivity.this, "加载失败");
            }
        });
    }

    private void bindData(String jsonStr) {
        // Parses the JSON string into ApartmentDetailEntity. The getters below read its fields.
        ApartmentDetailEntity entity = JSON.parseObject(jsonStr, ApartmentDetailEntity.class);
        String miniImage = entity.getMini_image();
        // The avatar is loaded, resized to 50x50, only when mini_image is non-empty. Otherwise the
        // previously shown image stays.
        if (!TextUtils.isEmpty(miniImage)) {
            ImageUtils.setRoundAsCircle(leftImage, this);
            ImageUtils.loadResizedImage(leftImage, miniImage, 50, 50);
        }
        String siteName = entity.getSite_name();
        // An empty or null name clears the text, so a name from an earlier load does not linger.
        if (!TextUtils.isEmpty(siteName)) {
            companyNameView.setText(siteName);
        } else {
            companyNameView.setText("");
        }
        List<String> serve = entity.getServe();
        // The three service labels are set only when at least three entries arrive. Extra entries
        // are ignored, and with fewer than three the labels keep their earlier text.
        if (serve != null && serve.size() >= 3) {
            service1View.setText(serve.get(0));
            service2View.setText(serve.get(1));
            service3View.setText(serve.get(2));
        }
        String siteIntro = entity.getIntro();
        if (!TextUtils.isEmpty(siteIntro)) {
            descriptionView.setText(siteIntro);
        } else {
            descriptionView.setText("");
        }
        // Each bind resets the description to the collapsed height. For example, a 40px line
        // height gives 40 * 5 = 200px.
        descriptionView.setHeight(descriptionView.getLineHeight() * collapsedLines);
        // Posting defers the line-count check until the view has processed the new text, so
        // getLineCount reflects it. The icon shows only when the count is above collapsedLines,
        // for example 8 lines against 5.
        descriptionView.post(new Runnable() {
            @Override
            public void run() {
                expandIcon.setVisibility(descriptionView.getLineCount() > collapsedLines ? View.VISIBLE : View.GONE);
            }
        });

        List<ApartmentDetailEntity.ScatterHouseBean> scatterList = entity.getScatter_house();
        // Clears only when isRefreshing is true. Otherwise the new rows are appended after the
        // existing ones.
        if (isRefreshing) {
            scatterHouses.clear();
        }

        scatterHouses.addAll(scatterList);

        // Hides the scatter section title when the list is empty after the merge.
        communityTitleLayout.setVisibility(scatterHouses.size() == 0 ? View.GONE : View.VISIBLE);
        scatterAdapter.notifyDataSetChanged();
        List<ApartmentDetailEntity.CentrHouseBean> centrList = entity.getCentr_house();

        if (isRefreshing) {
            centralHouses.clear();
        }

        // The central section title's visibility comes from the incoming list's size, checked
        // before the rows are added.
        centralTitleLayout.setVisibility(centrList.size() == 0 ? View.GONE : View.VISIBLE);
        centralHouses.addAll(centrList);
        centralAdapter.notifyDataSetChanged();

        // Kept for the phone-ask button in onClick.
        customerTelephone = entity.getCustomer_telephone();
    }

    /**
     * Flipped on each description tap. It picks the rotation direction and the target height.
     */
    private boolean descriptionExpanded = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_description:
                // The flag is flipped before branching, so the branches below act on the new
                // state.
                descriptionExpanded = !descriptionExpanded;
                // Stops any running height animation, so startHeight is the height the view has
                // reached and the next animation continues from there.
                descriptionView.clearAnimation();
                final int startHeight = descriptionView.getHeight();
                final int offset;
                if (descriptionExpanded) {
                    // Expanding targets the full text height. For example, 40px lines, 8 lines and
                    // a 200px start give an offset of 320 - 200 = 120.
                    offset = descriptionView.getLineHeight() * descriptionView.getLineCount() - startHeight;
                    RotateAnimation rotate = new RotateAnimation(0, 180,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(350);
                    // fillAfter keeps the icon at its final rotation after the 350 ms animation
                    // ends.
                    rotate.setFillAfter(true);
                    expandIcon.startAnimation(rotate);
                } else {
                    // Collapsing targets the five-line height. From 320px this gives an offset of
                    // 200 - 320 = -120.
                    offset = descriptionView.getLineHeight() * collapsedLines - startHeight;
                    RotateAnimation rotate = new RotateAnimation(180, 0,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);

                    rotate.setDuration(350);
                    rotate.setFillAfter(true);
                    expandIcon.startAnimation(rotate);
                }

                // Sets the height on every frame. With start 200 and offset 120, at
                // interpolatedTime 0.5 the height is 200 + 60 = 260.
                Animation animation = new Animation() {
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        descriptionView.setHeight((int) (startHeight + offset * interpolatedTime));
                    }
                };
                animation.setDuration(350);
                descriptionView.startAnimation(animation);
                break;
            case R.id.ll_phone_ask:
                // Dials only a non-empty number. A null or empty number shows "手机号为空！" instead.
                if (!TextUtils.isEmpty(customerTelephone)) {
                    DialUtil.dial(this, customerTelephone);
                } else {
                    ToastUtils.showToast(activity, "手机号为空！");
                }
                break;
            case R.id.tv_more_dudong: {
                // Opens ApartmentActivity with no extras.
                Intent intent = new Intent(activity, ApartmentActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_more_house: {
                // Opens RentAHouseActivity with tenancy_type 0, type_id 1 and this page's
                // companyId.
                Intent intent = new Intent(activity, RentAHouseActivity.class);
                intent.putExtra("tenancy_type", 0);
                intent.putExtra("type_id", 1);
                intent.putExtra("company_id", companyId);
                startActivity(intent);
                break;
            }
        }
    }
}
