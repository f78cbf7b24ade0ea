/*
 * Shows one cleaning order: its id, image, status, address, visit time, worker name, star rating
 * and a timeline of progress records. start puts the order id into the intent, and initTitleBar
 * reads it back and calls loadDetail. The success callback of loadDetail fills the views through
 * bindInfo and the timeline adapter. Each cleanListNotify event, subscribed through getEventNames,
 * runs loadDetail again, so binding must be repeatable and sets every view state it changes, such
 * as star icons and visibilities.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.CleanInfoLoadRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.CleanInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.TimeLineInfo;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.TimeLineView;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.List;

public class CleanDetailActivity extends ObserverActivity {
	
	@BindView(R.id.tv_id)
	TextView						mTvId;
	@BindView(R.id.iv_icon)
	ImageView						mIvIcon;
	@BindView(R.id.tv_status)
	LayoutButton					mTvStatus;
	@BindView(R.id.tv_address)
	TextView						mTvAddress;
	@BindView(R.id.tv_user_name)
	TextView						mTvUserName;
	@BindView(R.id.iv_star1)
	ImageView						mIvStar1;
	@BindView(R.id.iv_star2)
	ImageView						mIvStar2;
	@BindView(R.id.iv_star3)
	ImageView						mIvStar3;
	@BindView(R.id.iv_star4)
	ImageView						mIvStar4;
	@BindView(R.id.iv_star5)
	ImageView						mIvStar5;
	@BindView(R.id.bt_phone)
	LayoutButton					mBtPhone;
	@BindView(R.id.bt_evaluation)
	LayoutButton					mBtEvaluation;
	@BindView(R.id.tv_time)
	TextView						mTvTime;
	@BindView(R.id.tl_time_layout)
	TimeLineView					mTlTimeLayout;
	/**
	 * Order id read from the "id" extra; it is 0 when the extra is absent.
	 */
	private int						cleanId;
	/**
	 * Created on the first load and reused by every later reload.
	 */
	private CleanInfoLoadRequest	infoRequest;
	
	/**
	 * Stores the id under "id", the same key initTitleBar reads back.
	 */
	public static void start(Activity activity, int id) {
		Intent it = new Intent(activity, CleanDetailActivity.class);
		it.putExtra("id", id);
		CommonUtil2.startActivityWithIntent(activity, it);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_clean_detail;
	}
	
	@Override
	protected void initTitleBar(TitleBarLayout layout) {
		// The id is read before loadDetail runs because the request sends cleanId.
		cleanId = getIntent().getIntExtra("id", 0);
		layout.setTitleText("保洁详情");
		loadDetail();
	}
	
	private void loadDetail() {
		if (infoRequest == null) {
			infoRequest = new CleanInfoLoadRequest();
		}
		infoRequest.request(AccountManager.getInstance(activity).getToken(), cleanId, new HttpListener() {
			
			@Override
			public void onFailure(Object errorObject) {
				handleFailure((ErrorObject) errorObject);
			}
			
			@Override
			public void onSuccess(Object loadObject) {
				handleSuccess((RequestWrapEntity) loadObject);
			}
			
			@Override
			public void onStart() {
				showLoading("");
			}
			
			public void handleSuccess(RequestWrapEntity entity) {
				dismissLoading();
				// An err_no of 0 marks success; any other value only shows err_msg as a toast and
				// leaves the current views unchanged.
				if (entity.getErr_no() == 0) {
					final CleanInfo info = entity.getSingleBean(CleanInfo.class, "info");
					if (info != null) {
						bindInfo(info);
					}
					final List<TimeLineInfo> timeLines = entity.getBeanList(TimeLineInfo.class, "lists");
					if (timeLines.size() > 0) {
						mTlTimeLayout.setVisibility(View.VISIBLE);
						mTlTimeLayout.setProgressIcon(R.mipmap.img_weixiu_dot, R.mipmap.baojie_icon_state);
						mTlTimeLayout.bindItem(timeLines, R.layout.view_clean_room_record_item, new TimeLineView.TimeAdapterListener() {
							
							@Override
							public void updateView(int position, View view) {
								final TextView tv3 = (TextView) view.findViewById(R.id.tv_remark);
								final TextView tv2 = (TextView) view.findViewById(R.id.tv_create_time);
								// The adapter reads from the list captured by this callback, so
								// each position maps to an entry of this response.
								TimeLineInfo info = timeLines.get(position);
								tv3.setText(info.getRemark());
								tv2.setText(info.getCreate_time());
							}
						});
					} else {
						// A later non-empty list makes it visible again.
						mTlTimeLayout.setVisibility(View.GONE);
					}
				} else {
					ToastUtils.showToast(activity, entity.getErr_msg());
				}
			}
			
			// Only hides the loading indicator; data already on screen stays and no message is
			// shown.
			public void handleFailure(ErrorObject errorObject) {
				dismissLoading();
			}
		});
	}
	
	private void bindInfo(final CleanInfo info) {
		mTvId.setText("保洁编号：" + info.getId());
		Glide.with(activity).load(info.getImage()).apply(
			new RequestOptions().error(R.mipmap.default_icon)
		).into(mIvIcon);
		mTvStatus.setText(info.getStatus_title());
		mTvAddress.setText(info.getAddress());
		mTvTime.setText("上门时间：" + info.getVisit_date() + " " + info.getTime_section());
		mTvUserName.setText(info.getRepair_user_name());
		// Every star is reset to grey first, because a reload with a lower rating would otherwise
		// keep yellow icons from the previous bind.
		mIvStar1.setImageResource(R.mipmap.little_star_grey);
		mIvStar2.setImageResource(R.mipmap.little_star_grey);
		mIvStar3.setImageResource(R.mipmap.little_star_grey);
		mIvStar4.setImageResource(R.mipmap.little_star_grey);
		mIvStar5.setImageResource(R.mipmap.little_star_grey);
		// getStars() is halved across five icons. For 7 this gives 3.5; its text "3.5" splits into
		// "3" and "5", so unInt becomes true. For 6 it gives 3.0, and the "0" part keeps unInt
		// false.
		float star = info.getStars() / 2f;
		String[] starSub = String.valueOf(star).split("[.]");
		Boolean unInt = false;
		if (starSub.length == 2 && Integer.valueOf(starSub[1]) > 0) {
			unInt = true;
		}
		int loop = 0;
		// Loops while i < star, so a fractional rating runs one extra step. For 3.5, stars 1 to 4
		// turn yellow and loop ends at 3; for 3.0, stars 1 to 3 turn yellow. For 0 the loop never
		// runs and loop stays 0.
		for (int i = 0; i < star; i++) {
			if (i == 0) {
				mIvStar1.setImageResource(R.mipmap.little_star_yellow);
			} else if (i == 1) {
				mIvStar2.setImageResource(R.mipmap.little_star_yellow);
			} else if (i == 2) {
				mIvStar3.setImageResource(R.mipmap.little_star_yellow);
			} else if (i == 3) {
				mIvStar4.setImageResource(R.mipmap.little_star_yellow);
			} else if (i == 4) {
				mIvStar5.setImageResource(R.mipmap.little_star_yellow);
			}
			loop = i;
		}
		// The half icon replaces the last yellow star set by the loop, so 3.5 ends as three
		// yellow, one half and one grey star. For 0.5, star 1 turns yellow and then half.
		if (unInt) {
			int next = loop;
			if (next == 0) {
				mIvStar1.setImageResource(R.mipmap.star_half);
			} else if (next == 1) {
				mIvStar2.setImageResource(R.mipmap.star_half);
			} else if (next == 2) {
				mIvStar3.setImageResource(R.mipmap.star_half);
			} else if (next == 3) {
				mIvStar4.setImageResource(R.mipmap.star_half);
			} else if (next == 4) {
				mIvStar5.setImageResource(R.mipmap.star_half);
			}
		}
		// Status 2 is the only value that shows the evaluation button.
		if (info.getStatus() == 2) {
			mBtEvaluation.setVisibility(View.VISIBLE);
		} else {
			mBtEvaluation.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind, and the phone listener captures this bind's info,
		// so the number dialled comes from the latest successful load.
		mBtEvaluation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CleanAppraiseActivity.start(activity, cleanId);
			}
		});
		mBtPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CommonUtil2.confirmCall(activity, info.getMobile());
			}
		});
	}
	
	@Override
	protected void reloadData() {
	
	}
	
	@Override
	protected void releaseResources() {
	
	}
	
	@Override
	protected void onEvent(String flag, Bundle object) {
		// Refetches and rebinds the whole detail when the clean list notification arrives.
		if (TextUtils.equals(flag, NotifyFlags.cleanListNotify)) {
			loadDetail();
		}
	}
	
	@Override
	protected String[] getEventNames() {
		return new String[]{ NotifyFlags.cleanListNotify };
	}
}
