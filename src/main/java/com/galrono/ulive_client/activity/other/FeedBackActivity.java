/*
 * Collects user feedback. A request loads feedback categories, each with a name and a list of
 * selectable options, and each category is shown as a header above a grid of option views. Tapping
 * an option stores its id in selectedId and marks that option as the only selected one across all
 * grids. A text watcher keeps the trimmed text in content and shows its length. Submitting sends
 * the token, selectedId and content, but only when an option is chosen and the text has at least
 * 20 characters. A successful submit closes the screen.
 */
package com.galrono.ulive_client.activity.other;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.FeedBackCommitRequest;
import com.galrono.ulive_client.api.FeedBackLoadRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.FeedBackItem;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.CommonDivideViewLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.ll_item_layout)
    LinearLayout mLlItemLayout;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;

    /**
     * Appended to on every successful load, and renderFeedBackItems walks the whole list.
     */
    private List<FeedBackItem> feedbackItems = new ArrayList<>();
    /**
     * Every option view from every category is collected here, so that a tap in one grid can clear
     * the selection in all the others.
     */
    private List<View> tagViews = new ArrayList<>();
    /**
     * 0 means no option is chosen yet, and onViewClicked will not submit while it is 0. A tap sets
     * it to the option id stored in that view's tag.
     */
    private int selectedId = 0;
    /**
     * Always the trimmed text and never null. An empty field stores "".
     */
    private String content = "";
    private LayoutInflater inflater;

    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, FeedBackActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // Must be set before renderFeedBackItems runs, because it inflates every header and option
        // view.
        inflater = LayoutInflater.from(activity);
        titleBarLayout.setTitleText("意见反馈");

        loadFeedBackItems();


        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means leading and trailing spaces are not counted. Example: "  abc  "
                // is shown as 3 characters, and this same length is checked on submit.
                content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    content = "";
                    mTvCount.setText("至少20个字");
                } else {
                    mTvCount.setText("您已输入" + content.length() + "个字");
                }
            }
        });
    }

    /**
     * 从服务器请求意见反馈标签项数据
     */
    private void loadFeedBackItems() {
        String token = AccountManager.getInstance(activity).getToken();
        new FeedBackLoadRequest().request(token, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");

            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            public void handleSuccess(RequestWrapEntity requestWrapEntity) {
                dismissLoading();
                if (requestWrapEntity.getErr_no() == 0) {
                    // Items are added to any already present, and the whole list is then rendered.
                    feedbackItems.addAll(requestWrapEntity.getBeanList(FeedBackItem.class));
                    renderFeedBackItems();
                } else {
                    ToastUtils.showToast(activity, requestWrapEntity.getErr_msg());
                }
            }

            public void handleFailure(ErrorObject error) {
                dismissLoading();
                ToastUtils.showToast(activity, error.getError());

            }
        });
    }

    /**
     * 将加载到的消息反馈标签数据渲染到相应的视图上
     */
    private void renderFeedBackItems() {
        // Nothing is rendered if the container field is null.
        if (mLlItemLayout != null) {
            for (int i = 0; i < feedbackItems.size(); i++) {
                final FeedBackItem bean = feedbackItems.get(i);
                // Inflated with the container as parent so its layout params apply, but not
                // attached; addView then attaches it.
                View view = inflater.inflate(R.layout.view_feed_back_item, mLlItemLayout, false);
                mLlItemLayout.addView(view);

                // 标签名渲染
                TextView tagNameView = (TextView) view.findViewById(R.id.tv_tag_name);
                // 标签项渲染
                CommonDivideViewLayout itemLayout = (CommonDivideViewLayout) view.findViewById(R.id.sub_item_layout);
                tagNameView.setText(bean.getName());
                // A category with a null option list shows only its header, with no grid and no
                // click handler.
                final List<? extends BaseSelectInfo> lists = bean.getLists();
                if (lists != null) {
                    itemLayout.setGridAdapter(new CommonDivideViewLayout.GridAdatper() {
                        @Override
                        public View getView(ViewGroup parent, int childPosition) {
                            View view = inflater.inflate(R.layout.view_search_undo_item, parent, false);
                            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                            BaseSelectInfo category = lists.get(childPosition);
                            ivIcon.setVisibility(View.GONE);
                            tvName.setText(category.getPickerViewText());
                            // The option id is stored as the view's tag. The click handler and the
                            // reselect loop read it back with an (int) cast, which unboxes the
                            // tag.
                            view.setTag(category.getId());
                            tagViews.add(view);
                            return view;

                        }

                        @Override
                        public int getCount() {
                            return lists.size();
                        }
                    });
                    itemLayout.setOnItemClickListener(new CommonDivideViewLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(View parent, int childPosition) {
                            // Reads the option id from the tag of the view passed in, as set in
                            // getView.
                            int id = (int) parent.getTag();
                            // Tapping the option that is already selected does nothing, so a
                            // choice can be changed but never cleared.
                            if (selectedId != id) {
                                selectedId = id;
                                // 触发视图重新选择
                                for (int j = 0; j < tagViews.size(); j++) {
                                    View view = tagViews.get(j);
                                    int tagId = (int) view.getTag();
                                    // Example: options 3 and 7 sit in different categories and 3
                                    // is selected. Tapping 7 sets selectedId to 7, selects view 7
                                    // and deselects view 3.
                                    if (tagId == selectedId) {
                                        view.setSelected(true);
                                    } else {
                                        view.setSelected(false);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_commit)
    public void onViewClicked() {
        // 请求后台提交数据
        if (selectedId == 0) {
            // The checks run in order: a feedback type must be chosen before the text length is
            // looked at.
            ToastUtils.showToast(activity, "请选择反馈类型");
        } else if (content.length() < 20) {
            // content is trimmed, so 19 characters padded with spaces still fails, while exactly
            // 20 passes.
            ToastUtils.showToast(activity, "至少20个字");
        } else {
            // 可以提交啦
            String token = AccountManager.getInstance(activity).getToken();
            // Sends the token, the chosen option id and the trimmed text.
            new FeedBackCommitRequest().request(token, selectedId, content, new HttpListener() {
                @Override
                public void onStart() {
                    showLoading("");
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((RequestWrapEntity) o);
                }

                @Override
                public void onFailure(Object o) {
                    handleFailure((ErrorObject) o);
                }

                public void handleSuccess(RequestWrapEntity requestWrapEntity) {
                    dismissLoading();
                    if (requestWrapEntity.getErr_no() == 0) {
                        ToastUtils.showToast(activity, "反馈成功!");
                        // The screen closes only when err_no is 0. Otherwise the server's message
                        // is shown, and the choice and text stay as they are for another try.
                        finish();
                    } else {
                        ToastUtils.showToast(activity, requestWrapEntity.getErr_msg());
                    }
                }

                public void handleFailure(ErrorObject error) {
                    dismissLoading();

                    ToastUtils.showToast(activity, error.getError());
                }
            });
        }

    }
}
