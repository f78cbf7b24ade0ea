/*
 * Shows the user's to-do list in a single unpaged request. loadUndoList fetches every item, keeps
 * only those whose status is not 0, and shows an empty message when none are left. The base
 * class's reloadData hook runs the same full load again.
 */
package com.galrono.ulive_client.activity.me;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.UndoAdapter;
import com.galrono.ulive_client.api.UndoListRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UndoInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.RecyclerSpace;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项
 */

public class UndoActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;

    private UndoAdapter mUndoAdapter;
    /**
     * Created on the first load and reused by reloadData.
     */
    private UndoListRequest mUndoRequest;

    public static void start(Activity activity){
        CommonUtil2.startActivityForClass(activity,UndoActivity.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_undo;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("待办事项");

        //初始化Recyclerview
        mUndoAdapter = new UndoAdapter(activity);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.addItemDecoration(new RecyclerSpace(10,getResources().getColor(R.color.activity_bg)));
        mLvList.setAdapter(mUndoAdapter);

        // The first load runs as soon as the list is set up.
        loadUndoList();
    }

    @Override
    protected void reloadData() {
        // Fetches the whole list again and replaces it.
        loadUndoList();
    }

    @Override
    protected void releaseResources() {

    }
    private void loadUndoList(){
        if (mUndoRequest == null){
            mUndoRequest = new UndoListRequest();
        }
        String token = AccountManager.getInstance(activity).getToken();

        mUndoRequest.request(token, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            public void handleSuccess(RequestWrapEntity entity){
                dismissLoading();
                mUndoAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                int errno = entity.getErr_no();
                if (errno == 0){
                    List<UndoInfo> list = entity.getBeanList(UndoInfo.class);
                    List<UndoInfo> temp=new ArrayList<>();
                    // Keeps only items whose status is not 0; for example, statuses [0, 1, 2]
                    // leave two items.
                    for (int i=0;i<list.size();i++)
                    {
                        if (list.get(i).getStatus()!=0)
                        {
                            temp.add(list.get(i));
                        }
                    }

                    // The filtered list replaces any earlier items rather than being added to
                    // them.
                    mUndoAdapter.setItems(temp);
                    mUndoAdapter.notifyDataSetChanged();

                    // The empty message also appears when the server returned items that were all
                    // status 0.
                    if (mUndoAdapter.getItems().size() == 0){
                        showLoadFail(-1,"无待办事项");
                    }else {
                        showLoadSuccess();
                    }

                }else if (!handleTokenError(errno)){
                    // Shown only when handleTokenError does not handle the error code.
                    ToastUtils.show(activity, entity.getErr_msg());
                }
            }

            // On a network failure the current list stays as it is and only a toast shows the
            // error.
            public void handleFailure(ErrorObject error){
                dismissLoading();
                ToastUtils.show(activity, error.getError());
            }
        });

    }
}
