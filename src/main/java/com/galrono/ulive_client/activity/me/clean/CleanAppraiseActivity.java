/*
 * Shows one cleaning visit for the user to rate with one to five stars and an optional comment,
 * then posts the rating. initTitleBar reads the visit id from the launching intent, collects the
 * five star views in order, hooks the commit button and the text watcher, and starts the load.
 * Star listeners are attached only after a successful load returns a non-null CleanInfo, so a
 * nonzero starLevel always means cleanInfo is set when updateStars and commitAppraise use it. A
 * failed or rejected load closes the screen; a successful commit notifies the clean list and
 * closes it.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.CleanAppraiseCommitRequest;
import com.galrono.ulive_client.api.CleanAppraiseLoadRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.CleanInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.ArrayList;
import java.util.List;

public class CleanAppraiseActivity extends BaseActivity {

  /**
   * Visit id from the intent extra "id"; 0 if the extra is missing.
   */
  private int cleanId;
  /**
   * Selected star count, 0 until a star is tapped; commitAppraise refuses to submit while it is 0.
   */
  private int starLevel = 0;
  private CleanInfo cleanInfo;
  /**
   * Star views in display order, so list index i is star i+1 and updateStars colors every index
   * below starLevel.
   */
  private List<ImageView> starViews = new ArrayList<>();
  /**
   * Trimmed comment text, kept in step by the text watcher and reset whenever the star level
   * changes.
   */
  private String inputText = "";

  /**
   * Created on the first commit attempt and reused for later ones.
   */
  private CleanAppraiseCommitRequest commitRequest;
  /**
   * Launches the rating screen for one visit, passing its id as the "id" extra that initTitleBar
   * reads back.
   */
  public static void start(final Activity activity, int cleanId) {
    Intent intent = new Intent(activity, CleanAppraiseActivity.class);
    intent.putExtra("id", cleanId);
    CommonUtil2.startActivityWithIntent(activity, intent);
  }

  @BindView(R.id.tv_user_name)
  TextView mTvUserName;
  @BindView(R.id.tv_time)
  TextView mTvTime;
  @BindView(R.id.iv_star1)
  ImageView mIvStar1;
  @BindView(R.id.iv_star2)
  ImageView mIvStar2;
  @BindView(R.id.iv_star3)
  ImageView mIvStar3;
  @BindView(R.id.iv_star4)
  ImageView mIvStar4;
  @BindView(R.id.iv_star5)
  ImageView mIvStar5;
  @BindView(R.id.tv_appraise_status)
  TextView mTvAppraiseStatus;
  @BindView(R.id.tv_appraise_status_hits)
  TextView mTvAppraiseStatusHits;
  @BindView(R.id.et_input)
  EditText mEtInput;
  @BindView(R.id.tv_count)
  TextView mTvCount;
  @BindView(R.id.rl_input_warp_layout)
  RelativeLayout mRlInputWarpLayout;
  @BindView(R.id.bt_commit)
  LayoutButton mBtCommit;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_clean_appraisel;
  }

  @Override
  protected void reloadData() {

  }

  @Override
  protected void initTitleBar(TitleBarLayout titleBarLayout) {
    cleanId = getIntent().getIntExtra("id", 0);
    titleBarLayout.setTitleText("保洁评价");
    starViews.add(mIvStar1);
    starViews.add(mIvStar2);
    starViews.add(mIvStar3);
    starViews.add(mIvStar4);
    starViews.add(mIvStar5);
    mBtCommit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        commitAppraise();
      }
    });
    mEtInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty, which hides the counter.
        inputText = s.toString().trim();
        if (TextUtils.isEmpty(inputText)) {
          mTvCount.setVisibility(View.GONE);
        } else {
          mTvCount.setVisibility(View.VISIBLE);
          int len = inputText.length();
          // Remaining characters out of 120, clamped at zero: 30 typed characters show 90, 130
          // show 0.
          int count = len > 120 ? 0 : 120 - len;
          mTvCount.setText("剩余" + count + "个字");
        }
      }
    });
    // The load is started last so the star list and listeners are ready before showCleanInfo can
    // run.
    loadData();
  }

  private void loadData() {
    CleanAppraiseLoadRequest loadRequest = new CleanAppraiseLoadRequest();
    loadRequest.request(AccountManager.getInstance(activity).getToken(), cleanId, new HttpListener() {
      @Override
      public void onSuccess(Object o) {
        RequestWrapEntity wrapEntity = (RequestWrapEntity) o;
        dismissLoading();
        // An err_no of 0 means success; any other value shows the server message and closes the
        // screen.
        if (wrapEntity.getErr_no() == 0) {
          cleanInfo = wrapEntity.getSingleBean(CleanInfo.class);
          // A null bean leaves the stars without listeners, so no rating can be chosen.
          if (cleanInfo != null) {
            showCleanInfo();
          }
        } else {
          ToastUtils.showToast(activity, wrapEntity.getErr_msg());
          finish();
        }
      }

      @Override
      public void onFailure(Object o) {
        ErrorObject errorObject = (ErrorObject) o;
        dismissLoading();
        ToastUtils.showToast(activity, errorObject.getError());
        finish();
      }

      @Override
      public void onStart() {
        showLoading("");
      }
    });
  }

  private void showCleanInfo() {
    mTvUserName.setText(cleanInfo.getRepair_user_name());
    mTvTime.setText("上门时间：" + cleanInfo.getVisit_date() + " " + cleanInfo.getTime_section());
    for (int i = 0; i < starViews.size(); i++) {
      starViews.get(i).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The star's level comes from its view tag parsed as an integer, not from its position
          // in starViews.
          int index = Integer.valueOf(v.getTag().toString());
          // Tapping the already selected star does nothing, so the typed comment is not wiped.
          if (index != starLevel) {
            starLevel = index;
            updateStars();
          }
        }
      });
    }
  }

  private void updateStars() {
    for (int i = 0; i < starViews.size(); i++) {
      ImageView imageView = starViews.get(i);
      // With starLevel 3, indices 0 to 2 turn yellow and indices 3 and 4 turn grey.
      if (i < starLevel) {
        imageView.setImageResource(R.mipmap.star_yellow);
      } else {
        imageView.setImageResource(R.mipmap.star_grey);
      }
    }
    mTvAppraiseStatusHits.setVisibility(View.GONE);
    // The status label takes the score entry at starLevel - 1, and is set only when the score list
    // exists and reaches that index.
    if (cleanInfo.getScore() != null && starLevel - 1 < cleanInfo.getScore().size()) {
      mTvAppraiseStatus.setText(cleanInfo.getScore().get(starLevel - 1).getTag_name());
    }
    mBtCommit.setVisibility(View.VISIBLE);
    mRlInputWarpLayout.setVisibility(View.VISIBLE);
    // Every level change clears the comment and picks a hint by level: one for 5, one for 4, and a
    // shared one for all lower levels.
    mEtInput.setText("");
    inputText = "";
    if (starLevel == 5) {
      mEtInput.setHint("还有那些您想补充的?");
    } else if (starLevel == 4) {
      mEtInput.setHint("还有那些您比较满意的?");
    } else {
      mEtInput.setHint("还有那些您想吐槽的?");
    }
  }

  @Override
  protected void releaseResources() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  private void commitAppraise() {
    if (commitRequest == null) {
      commitRequest = new CleanAppraiseCommitRequest();
    }
    if (starLevel == 0) {
      ToastUtils.showToast(activity, "请选择评价等级");
    } else {
      // the server expects a score out of ten
      int score_num = starLevel * 2;
      // Sends the visit id, the cleaner's id from the loaded info, the doubled score (4 stars
      // gives 8) and the trimmed comment.
      commitRequest.request(AccountManager.getInstance(activity).getToken(), cleanId, cleanInfo.getRepair_user_id(),
          score_num, inputText, new HttpListener() {
            @Override
            public void onSuccess(Object o) {
              RequestWrapEntity wrapEntity = (RequestWrapEntity) o;
              dismissLoading();
              if (wrapEntity.getErr_no() == 0) {
                ToastUtils.showToast(activity, "评价成功!");
                // The clean list is told to refresh before this screen closes.
                NotifyDispatcher.getInstance().onEvent(NotifyFlags.cleanListNotify, null);
                CleanAppraiseActivity.this.finish();
              } else {
                // A rejected commit keeps the screen open, with stars and comment intact, so the
                // user can retry.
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
