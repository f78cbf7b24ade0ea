/*
 * Shows a paged message list with a four-column grid of message types above it. loadMessages sends
 * the token, mCurrentPage and mTypeId. A page-1 response replaces the list, and later pages are
 * appended. The type grid is filled from the first successful response that contains types.
 * Picking a type stores its id and reloads from page 1, and scrolling to the bottom loads the next
 * page after 500 ms until mTotalPages is reached. Failed or rejected loads step mCurrentPage back,
 * so the next scroll requests the same page again.
 */
package com.galrono.ulive_client.activity.me;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.MessageAdapter;
import com.galrono.ulive_client.adapter.MessageTypeAdapter;
import com.galrono.ulive_client.api.MessageListRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.MessageInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.RecyclerSpace;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.List;

/**
 * 消息中心
 */

public class MessageActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.lv_type_list)
    RecyclerView mLvTypeList;

    private MessageAdapter mMessageAdapter;
    private MessageTypeAdapter mMessageTypeAdapter;
    private MessageListRequest mMessageRequest;

    /**
     * Sent with every request; it stays 0 until the user picks a type.
     */
    private int mTypeId = 0;
    private int mCurrentPage = 1;
    /**
     * Read from "page_num" on each successful response.
     */
    private int mTotalPages = 1;

    public static void start(Activity activity){
        CommonUtil2.startActivityForClass(activity,MessageActivity.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("消息中心");

        //初始化Recyclerview
        mMessageAdapter = new MessageAdapter(activity);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.addItemDecoration(new RecyclerSpace(10,getResources().getColor(R.color.activity_bg)));
        mLvList.setAdapter(mMessageAdapter);

        //初始化消息类型RecyclerView
        mMessageTypeAdapter = new MessageTypeAdapter(activity);
        // Type buttons are laid out four per row.
        mLvTypeList.setLayoutManager(new GridLayoutManager(activity,4));
        mLvTypeList.setAdapter(mMessageTypeAdapter);

        //点击消息类型时，刷新消息列表
        mMessageTypeAdapter.setListener(new MessageTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int position) {
                // Items in the type adapter are the MessageInfo objects added from "message_type"
                // below.
                MessageInfo messageType = (MessageInfo) mMessageTypeAdapter.getItems().get(position);
                mTypeId = messageType.getType_id();

                // Going back to page 1 makes handleSuccess replace the list with the chosen type's
                // messages.
                mCurrentPage = 1;
                loadMessages();
            }
        });

        //上拉加载
        mMessageAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // NoMoreData also blocks loading, and it stays set until a later successful load
                // resets the footer to Normal, for example after a type is picked.
                if (mMessageAdapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.Loading
                        || mMessageAdapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.NoMoreData) {
                    return;
                }

                // Checked before incrementing, so NoMoreData is set once mCurrentPage reaches
                // mTotalPages.
                if (mCurrentPage >= mTotalPages) {
                    // For example, with page_num 2, page 1 loads first, one scroll loads page 2,
                    // and the next scroll lands here.
                    mMessageAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                } else {
                    mCurrentPage = mCurrentPage + 1;
                    mMessageAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);

                    //延时0.5s后加载
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMessages();
                        }
                    }, 500);

                }
            }
        });

        //加载列表
        loadMessages();
    }

    @Override
    protected void reloadData() {

    }



    @Override
    protected void releaseResources() {

    }

    /**
     * 请求网络加载消息列表
     */
    private void loadMessages(){
        // Created on the first call and reused for every later page and type change.
        if (mMessageRequest == null) {
            mMessageRequest = new MessageListRequest();
        }
        mMessageRequest.request(AccountManager.getInstance(activity).getToken(), mCurrentPage, mTypeId, new HttpListener() {
            @Override
            public void onStart() {
                // Only first-page loads show the loading view; later pages show progress through
                // the footer.
                if (mCurrentPage == 1) {
                    showLoading("");
                }
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                dismissLoading();
                // Reset before err_no is checked, so load-more works again after a server error.
                mMessageAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);

                if (entity.getErr_no() == 0) {

                    mTotalPages = entity.getIntDataByKey("page_num");

                    List<MessageInfo> messages = entity.getBeanList(MessageInfo.class,"message_list");

                    // Page 1, whether reached by a type change or the first load, replaces the
                    // adapter's items; later pages are added after them.
                    if(mCurrentPage == 1){
                        mMessageAdapter.setItems(messages);
                    }else {
                        mMessageAdapter.addItems(messages);
                    }
                    mMessageAdapter.notifyDataSetChanged();

                    //消息类型,只需要获取一次
                    if (mMessageTypeAdapter.getItems().size() == 0){
                        List<MessageInfo>messageTypes = entity.getBeanList(MessageInfo.class,"message_type");
                        if(messageTypes.size() > 0){
                            // The first type is marked selected before it is shown.
                            messageTypes.get(0).setSelect(true);
                            mMessageTypeAdapter.addItems(messageTypes);
                            mMessageTypeAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A server error undoes the page increment in the same way as a network
                    // failure.
                    if (mCurrentPage > 1) {
                        mCurrentPage = mCurrentPage - 1;
                    }
                    ToastUtils.show(activity, entity.getErr_msg());
                }

            }
            public void handleFailure(ErrorObject errorObject){
                // A network failure steps mCurrentPage back so the same page is requested again,
                // leaves the list as it is and returns the footer to Normal.
                if (mCurrentPage > 1) {
                    mCurrentPage = mCurrentPage - 1;
                }
                dismissLoading();
                mMessageAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                ToastUtils.show(activity, errorObject.getError());
            }
        });

    }
}
