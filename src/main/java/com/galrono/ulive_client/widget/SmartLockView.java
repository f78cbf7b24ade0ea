/*
 * Supplies pages for a banner: createImageView inflates one lock card, and displayImage binds a
 * LockInfo to it, showing battery level, status label, lock type, online state and a masked
 * password. Each of the four actions on a card first goes through clickTapVerify, which can refuse
 * with a dialog. If allowed, the action either works on the LockInfo directly or, when
 * AccountManager does not report a login, opens VerifyPwdActivity. The card keeps its LockInfo as
 * the view tag and its password visibility under the iv_pwd_eye tag key, and switchOpenEye reads
 * both.
 */
package com.galrono.ulive_client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.VerifyPwdActivity;
import com.galrono.ulive_client.activity.me.contract.ContractSignActivity;
import com.galrono.ulive_client.activity.me.contract.EsignAuthActivity;
import com.galrono.ulive_client.coolbanner.loader.ImageLoaderInterface;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.LockInfo;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;

/**
 * 智能门锁轮播项视图
 */
public class SmartLockView implements ImageLoaderInterface<View>{
	
	/**
	 * Set by createImageView and used by displayImage and every click handler, so createImageView
	 * must run first. The context must be an Activity because the handlers cast it.
	 */
	private Context mCtx;
	
	@Override
	public View createImageView(Context context) {
		mCtx = context;
		return LayoutInflater.from(context).inflate(R.layout.view_smart_lock_item, null);
	}

	@Override
	public void displayImage(Context context, Object path, final View contentView) {
		LogUtils.error("DEBUG", "displayImage:"+path+";"+"SmartLockView:"+contentView);
		//初始化开关默认关闭
		Boolean isOpenEye = false;
		// The banner passes the data item as path, so each item must be a LockInfo or this cast
		// throws.
		final LockInfo mLockInfo = (LockInfo)path;
		TextView bt_update_pwd = (TextView) contentView.findViewById(R.id.bt_update_pwd);
		TextView bt_auth_pwd = (TextView) contentView.findViewById(R.id.bt_auth_pwd);
		TextView bt_lock_record = (TextView) contentView.findViewById(R.id.bt_lock_record);
		TextView tv_pwd = (TextView) contentView.findViewById(R.id.tv_pwd);
		ImageView iv_pwd_eye = (ImageView) contentView.findViewById(R.id.iv_pwd_eye);
		LinearLayout ll_pwd_warp_layout = (LinearLayout) contentView.findViewById(R.id.ll_pwd_warp_layout);
		TextView tv_current_electricity = (TextView) contentView.findViewById(R.id.tv_current_electricity);
		TextView tv_lock_hint = (TextView) contentView.findViewById(R.id.tv_lock_hint);
		LayoutButton tv_status = (LayoutButton) contentView.findViewById(R.id.tv_status);
		TextView tv_lock_type = (TextView) contentView.findViewById(R.id.tv_lock_type);
		TextView tv_lock_status = (TextView) contentView.findViewById(R.id.tv_lock_status);
		// The LockInfo is stored on the view so switchOpenEye can read the password from the view
		// alone.
		contentView.setTag(mLockInfo);
		bt_update_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickTapVerify(mLockInfo)){
					// Each action sets its own verify type on the LockInfo before branching: 0
					// here, 1 for authorisation, 2 for records and 3 for the password toggle.
					mLockInfo.setVerifyType(0);
					if(AccountManager.getInstance(mCtx).getLoggedIn()){
						mLockInfo.showActivity((Activity)mCtx);
					}else{
						VerifyPwdActivity.start((Activity) mCtx,NotifyFlags.smartPwdVerifyNotify);
					}
				}
			}
		});
		ll_pwd_warp_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(clickTapVerify(mLockInfo)){
					mLockInfo.setVerifyType(3);
					if(AccountManager.getInstance(mCtx).getLoggedIn()){
						// When logged in, the password toggle acts on this card in place instead
						// of opening another screen.
						switchOpenEye(contentView);
					}else{
						VerifyPwdActivity.start((Activity) mCtx,NotifyFlags.smartPwdVerifyNotify);
					}
				}
			}
		});
		bt_auth_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickTapVerify(mLockInfo)){
					mLockInfo.setVerifyType(1);
					if(AccountManager.getInstance(mCtx).getLoggedIn()){
						mLockInfo.showActivity((Activity)mCtx);
					}else{
						VerifyPwdActivity.start((Activity) mCtx,NotifyFlags.smartPwdVerifyNotify);
					}
				}
			}
		});
		bt_lock_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickTapVerify(mLockInfo)){
					mLockInfo.setVerifyType(2);
					if(AccountManager.getInstance(mCtx).getLoggedIn()){
						mLockInfo.showActivity((Activity)mCtx);
					}else{
						VerifyPwdActivity.start((Activity) mCtx,NotifyFlags.smartPwdVerifyNotify);
					}
				}
			}
		});
		// With a house id of 0 the card shows the no-device message and hides the hint, status
		// badge, password row and status line. The other branch shows them all again, which a
		// reused view needs.
		if(mLockInfo.getLock_house_id() == 0){
			tv_current_electricity.setText("当前无门锁设备");
			tv_current_electricity.setTextColor(mCtx.getResources().getColor(R.color.text_666666));
			tv_current_electricity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv_current_electricity.getPaint().setFakeBoldText(true);
			tv_lock_hint.setVisibility(View.GONE);
			tv_status.setVisibility(View.GONE);
			ll_pwd_warp_layout.setVisibility(View.GONE);
			tv_lock_status.setVisibility(View.GONE);
		}else{
			tv_current_electricity.setText(mLockInfo.getPower()+"%");
			// The threshold includes 20: a power of 20 shows "20%" in color_ff5c5c, while 21 shows
			// "21%" in color_00d022.
			if(mLockInfo.getPower() <= 20){
				tv_current_electricity.setTextColor(mCtx.getResources().getColor(R.color.color_ff5c5c));
			}else{
				tv_current_electricity.setTextColor(mCtx.getResources().getColor(R.color.color_00d022));
			}
			tv_current_electricity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			tv_current_electricity.getPaint().setFakeBoldText(false);
			tv_lock_hint.setVisibility(View.VISIBLE);
			tv_status.setVisibility(View.VISIBLE);
			ll_pwd_warp_layout.setVisibility(View.VISIBLE);
			tv_lock_status.setVisibility(View.VISIBLE);
			int  lock_status = mLockInfo.getLock_status();
			String  lock_status_name = "";
			// Status codes 0 to 5 map to labels, and any other code leaves the label empty. Code 2
			// also hides the badge.
			if(lock_status == 1){
				lock_status_name = "初始化";
			}else if(lock_status == 2){
				lock_status_name = "已生效";
				tv_status.setVisibility(View.GONE);
			}else if(lock_status == 3){
				lock_status_name = "将生效";
			}else if(lock_status == 4){
				lock_status_name = "已过期";
			}else if(lock_status == 5){
				lock_status_name = "已冻结";
			}else if(lock_status == 0){
				lock_status_name = "处理中";
			}
			tv_status.setText(lock_status_name);
			// The eye state is reset to closed on every bind, so a page always starts with the
			// password masked.
			contentView.setTag(R.id.iv_pwd_eye, isOpenEye);
			if(isOpenEye){
				iv_pwd_eye.setImageResource(R.mipmap.icon_smart_eye_open);
				tv_pwd.setText(mLockInfo.getLock_pwd());
			}else{
				iv_pwd_eye.setImageResource(R.mipmap.icon_smart_eye_close);
				tv_pwd.setText("******");
			}
			tv_lock_type.setText(mLockInfo.getLock_type());
			tv_lock_status.setText("状态："+mLockInfo.getOnoff_line());
		}
	} 
	
	/**
	 *点击锁操作验证
	 */
	private Boolean clickTapVerify(final LockInfo mLockInfo) {
		// Returns true unless a check below rejects the action, in which case it also shows a
		// dialog. An is_operate other than 0 or 1 passes.
		Boolean allow = true;
		int  is_operate = mLockInfo.getIs_operate();
		if(mLockInfo.getLock_house_id() == 0){
			allow = false;
			DialogUtils.showDialogWithDismiss(
					mCtx,
					"提示",
					"未开通智能门锁，无法进行操作",
					"确定", null);
		}else{
			// When is_operate is 0 the action is always refused. User type 1 gets a confirm dialog
			// leading to contract signing, and other user types get a message to contact the
			// tenant.
			if(is_operate == 0){
				if(mLockInfo.getUser_type() == 1){
					allow = false;
					DialogUtils.showConfirmDialog(
							mCtx, 
							"提示", 
							"请先签署合同", 
							"确定", 
							"取消", 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The confirm button opens contract signing when the account's
									// esign status is 1, otherwise the e-sign authorisation
									// screen.
									if(AccountManager.getInstance(mCtx).getUserInfo().getEsign_status()==1){
										ContractSignActivity.start((Activity)mCtx, mLockInfo.getSigning_id(),"",true);
									}else{
										EsignAuthActivity.start((Activity) mCtx);
									}
								}
							},
							null);
				}else{
					allow = false;
					DialogUtils.showDialogWithDismiss(
							mCtx,
							"提示",
							"租客还未确认合同，请联系租客签署合同",
							"确定", null);
				}
			}else if(is_operate == 1){
				// With is_operate 1, lock statuses 0, 4 and 5 block the action. For example,
				// status 2 passes and the method returns true.
				if(mLockInfo.getLock_status() == 0 
						|| mLockInfo.getLock_status() == 4
						|| mLockInfo.getLock_status() == 5){
					allow = false;
					DialogUtils.showDialogWithDismiss(
							mCtx,
							"提示",
							"当前无有效门锁密码，暂不可操作，请联系管家",
							"确定", null);
				}
			}
		}
		return allow;
	}

	/**
	 * Reached from the password row's click only after clickTapVerify, which refuses house id 0.
	 * So the eye tag that displayImage sets for a real lock is present here.
	 */
	public void switchOpenEye(View contentView) {
		ImageView iv_pwd_eye = (ImageView) contentView.findViewById(R.id.iv_pwd_eye);
		TextView tv_pwd = (TextView) contentView.findViewById(R.id.tv_pwd);
		Boolean isOpenEye = (Boolean) contentView.getTag(R.id.iv_pwd_eye);
		if(isOpenEye){
			iv_pwd_eye.setImageResource(R.mipmap.icon_smart_eye_close);
			tv_pwd.setText("******");
		}else{
			LockInfo mLockInfo = (LockInfo)contentView.getTag();
			iv_pwd_eye.setImageResource(R.mipmap.icon_smart_eye_open);
			tv_pwd.setText(mLockInfo.getLock_pwd());
		}
		// Storing the negated flag makes the next call undo this one.
		contentView.setTag(R.id.iv_pwd_eye, !isOpenEye);
	}
}
