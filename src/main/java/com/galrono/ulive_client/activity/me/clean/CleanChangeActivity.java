/*
 * Lets the user move a cleaning visit to another date and time slot. initTitleBar reads the visit
 * id from the intent and loads the visit; on success the address and phone are shown and a
 * two-column picker is bound with the dates of the allowed visit range and the time sections the
 * server offers. Picking an option writes the chosen date and slot back into the loaded CleanInfo,
 * and the commit button sends those two values, so cleanInfo is the state shared by loading,
 * picking and committing. A successful commit notifies the clean list and closes the screen.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.CleanChangeCommitRequest;
import com.galrono.ulive_client.api.CleanChangeLoadRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.CleanInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.List;

public class CleanChangeActivity extends BaseActivity {
  /**
   * Visit id from the "id" extra, 0 if the extra is absent.
   */
  private int cleanId;
  /**
   * Loaded visit, null until the load succeeds; the picker edits its date and slot in place and
   * the commit reads them back.
   */
  private CleanInfo cleanInfo;

  /**
   * Starts this screen for one visit, passing its id under the "id" key that initTitleBar reads.
   */
  public static void start(final Activity activity, int cleanId) {
    Intent intent = new Intent(activity, CleanChangeActivity.class);
    intent.putExtra("id", cleanId);
    CommonUtil2.startActivityWithIntent(activity, intent);
  }

  @BindView(R.id.item_time_layout)
  SelectSingleItemLayout mItemTimeLayout;
  @BindView(R.id.tv_address)
  TextView mTvAddress;
  @BindView(R.id.tv_phone)
  TextView mTvPhone;
  @BindView(R.id.bt_commit)
  LayoutButton mBtCommit;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_clean_change;
  }

  @Override
  protected void reloadData() {

  }

  @Override
  protected void initTitleBar(TitleBarLayout titleBarLayout) {
    cleanId = getIntent().getIntExtra("id", 0);
    titleBarLayout.setTitleText("改约");
    loadData();
  }

  private void loadData() {
    CleanChangeLoadRequest loadRequest = new CleanChangeLoadRequest();
    loadRequest.request(AccountManager.getInstance(activity).getToken(), cleanId, new HttpListener() {
      @Override
      public void onSuccess(Object o) {
        RequestWrapEntity wrapEntity = (RequestWrapEntity) o;
        dismissLoading();
        if (wrapEntity.getErr_no() == 0) {
          cleanInfo = wrapEntity.getSingleBean(CleanInfo.class);
          if (cleanInfo != null) {
            mTvAddress.setText(cleanInfo.getAddress());
            mTvPhone.setText("租客电话：" + cleanInfo.getMobile());
            final List<BaseSelectInfo> timeSections = cleanInfo.getTime_section_select();
            // One picker entry per date between the visit's start and end dates, built by
            // DateUtils.
            final List<BaseSelectInfo> dates = DateUtils.dateRange(cleanInfo.getVisit_start_date(), cleanInfo.getVisit_end_date());
            mItemTimeLayout.bindNOptionsPicker("上门时间", dates, timeSections, null, new OnOptionsSelectListener() {
              @Override
              public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // Choosing date index 2 and slot index 1, for example, stores the third date and
                // the second slot and shows them joined by a space.
                if (options1 < dates.size()) {
                  cleanInfo.setVisit_date(dates.get(options1).getPickerViewText());
                  cleanInfo.setTime_section(timeSections.get(options2).getPickerViewText());
                  mItemTimeLayout.setRightText(cleanInfo.getVisit_date() + " " + cleanInfo.getTime_section());
                }
              }
            });
            // Shows the loaded date and slot before any pick is made.
            mItemTimeLayout.setRightText(cleanInfo.getVisit_date() + " " + cleanInfo.getTime_section());
          }
        } else {
          // Unlike the rating screen, a rejected or failed load leaves this screen open.
          ToastUtils.showToast(activity, wrapEntity.getErr_msg());
        }
      }

      @Override
      public void onFailure(Object o) {
        ErrorObject errorObject = (ErrorObject) o;
        dismissLoading();
        ToastUtils.showToast(activity, errorObject.getError());
      }

      @Override
      public void onStart() {
        showLoading("");
      }
    });
  }

  @Override
  protected void releaseResources() {

  }

  @OnClick(R.id.bt_commit)
  public void onViewClicked() {
    // Nothing is sent until the load has produced a CleanInfo, so tapping commit early has no
    // effect.
    if (cleanInfo != null) {
      CleanChangeCommitRequest commitRequest = new CleanChangeCommitRequest();
      // Sends the date and slot cleanInfo currently holds, which are the loaded values unless the
      // picker changed them.
      commitRequest.request(AccountManager.getInstance(activity).getToken(), cleanId, cleanInfo.getVisit_date(),
          cleanInfo.getTime_section(), new HttpListener() {
        @Override
        public void onSuccess(Object o) {
          RequestWrapEntity wrapEntity = (RequestWrapEntity) o;
          dismissLoading();
          if (wrapEntity.getErr_no() == 0) {
            ToastUtils.showToast(activity, "改约成功");
            NotifyDispatcher.getInstance().onEvent(NotifyFlags.cleanListNotify, null);
            CleanChangeActivity.this.finish();
          } else {
            // A rejected change keeps the screen open for another try.
            ToastUtils.showToast(activity, wrapEntity.getErr_msg());
          }
        }

        @Override
        public void onFailure(Object o) {
          ErrorObject errorObject = (ErrorObject) o;
          dismissLoading();
          ToastUtils.showToast(activity, errorObject.getError());
        }

        @Override
        public void onStart() {
          showLoading("");
        }
      });
    }
  }
}
