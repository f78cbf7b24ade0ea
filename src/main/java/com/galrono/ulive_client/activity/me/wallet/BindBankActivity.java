/*
 * Screen for adding a bank card. It prefills the holder name from the logged-in account and lets
 * the user pick the card type (savings or credit). A credit card also needs an expiry month/year
 * and a security code, and the card number can be filled by photographing the card through the OCR
 * SDK. On submit the fields are checked in order, packed into a BankInfo and sent with the account
 * token. The reply drives an AutoCloseLayout countdown overlay that either closes the screen and
 * broadcasts a notify event, or hides itself so the user can try again. The picker callbacks write
 * expireYear, expireMonth and selectedBankType, which the submit handler reads later.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.BindBankRequest;
import com.galrono.ulive_client.api.CheckBindBankRequest;
import com.galrono.ulive_client.ocr.BankCardOcr;
import com.galrono.ulive_client.ocr.PicFileProvider;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.OptionPicker;
import com.galrono.ulive_client.controller.TimePickerHelper;
import com.galrono.ulive_client.entity.BankInfo;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.CountDownTask;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.AutoCloseLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.SmsVerifyDialog;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BindBankActivity extends BaseActivity {

	/**
	 * Launches this screen from the given activity through the shared helper; no extras are
	 * passed, so all form state starts from the logged-in account and the pickers' defaults.
	 */
	public static void start(Activity activity){
		CommonUtil2.startActivityForClass(activity, BindBankActivity.class);
	}

	@BindView(R.id.tv_bank_type)
	TextView mTvBankType;
	@BindView(R.id.item_bank_type_layout)
	RelativeLayout mItemBankTypeLayout;
	@BindView(R.id.tv_user_name)
	EditText mTvUserName;
	@BindView(R.id.tv_bank_no)
	EditText mTvBankNo;
	@BindView(R.id.tv_ic_card)
	EditText mTvIcCard;
	@BindView(R.id.tv_phone)
	EditText mTvPhone;
	@BindView(R.id.by_commit)
	LayoutButton mByCommit;
	@BindView(R.id.tv_expire_date_type)
	TextView mTvExpireDateType;
	@BindView(R.id.item_expire_date_layout)
	RelativeLayout mItemExpireDateLayout;
	@BindView(R.id.tv_safe_code)
	EditText mTvSafeCode;
	@BindView(R.id.ll_credit_layout)
	LinearLayout mLlCreditLayout;
	@BindView(R.id.layout_auto_count)
	AutoCloseLayout mLayoutAutoCount;
	@BindView(R.id.iv_bank_icon)
	ImageView iv_bank_icon;


	/**
	 * Currently chosen card type; it starts at the first entry (id 1), and id 2 marks a credit
	 * card, which adds expiry and security code to the request.
	 */
	private BaseSelectInfo selectedBankType;
	private OptionPicker bankTypePicker;
	private TimePickerHelper expireDatePicker;
	/**
	 * Two-digit year text from the expiry picker, e.g. 27; it stays null until a date is picked.
	 */
	private String expireYear;
	/**
	 * Month text from the expiry picker without padding, e.g. 3; the submit handler pads it to 03
	 * and writes that back here.
	 */
	private String expireMonth;
	/**
	 * Created on the first submit and reused for every later submit.
	 */
	private BindBankRequest bindBankRequest;
	private SmsVerifyDialog smsVerifyDialog;

	private List<BaseSelectInfo> bankTypes = new ArrayList<>();
	/**
	 * Ties the camera launch in initBankIconClick to the check in onActivityResult, so both sides
	 * must use this same value.
	 */
	private static final int REQUEST_CODE_BANK_CARD_SCAN = 111;

	private String ocrAccessToken;//百度ocr:initAccessTokenWithAkSk 返回的 token

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bind_bank;
	}

	/**
	 * Besides the title, all one-time setup runs here: both pickers, the OCR click handler, the
	 * prefilled holder name and the SMS dialog.
	 */
	@Override
	protected void initTitleBar(TitleBarLayout titleBarLayout) {
		titleBarLayout.setTitleText("添加银行卡");

		initBankTypePicker();
		initExpireDatePicker();

		initBankIconClick();

		// Account type 1 uses the personal name and any other type uses the legal name; the field
		// is only prefilled and stays editable.
		UserInfo userInfo = AccountManager.getInstance(activity).getUserInfo();
        if (userInfo.getType_id() == 1) {
            mTvUserName.setText(userInfo.getName());
        } else {
            mTvUserName.setText(userInfo.getLegal_name());
        }
		smsVerifyDialog = new SmsVerifyDialog(activity);
	}

	private void initExpireDatePicker() {
		expireDatePicker = new TimePickerHelper(activity, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// If DateUtils yields year 2027 and month 3, expireYear is cut to 27 and the label
				// reads 3/27.
				expireYear = DateUtils.getYear(date.getTime()) + "";
				trimExpireYear();
				expireMonth = DateUtils.getMonth(date.getTime()) + "";
				mTvExpireDateType.setText(expireMonth + "/" + expireYear);
			}
		});
		// Only the year and month wheels are shown; the flags follow the year, month, day, hour,
		// minute, second order that the labels below also use.
		expireDatePicker.setType(new boolean[]{true, true, false, false, false, false});
		expireDatePicker.setTitle("卡有效期");
		expireDatePicker.setLabels("年", "月", "日", "时", "", "");
		// The picker opens on the current date.
		expireDatePicker.setDate(Calendar.getInstance());
		expireDatePicker.build();
	}


	private void initBankIconClick() {
		iv_bank_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap requests a fresh access token with the key pair, and the camera is
				// opened only inside the success callback.
				OCR.getInstance(getApplicationContext()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
					@Override
					public void onResult(AccessToken result) {
						onAccessTokenReceived(result);
					}

					public void onAccessTokenReceived(AccessToken token) {
						ocrAccessToken = token.getAccessToken();

						// An empty token stops here, so no camera is opened.
						if(!TextUtils.isEmpty(ocrAccessToken)) {
							Intent intent = new Intent(BindBankActivity.this, CameraActivity.class);
							// The camera writes its photo to the PicFileProvider file, and
							// onActivityResult reads that same path back for recognition.
							intent.putExtra("outputFilePath",
									PicFileProvider.getPicFile(getApplication()).getAbsolutePath());
							intent.putExtra("contentType", "bankCard");
							intent.putExtra("", ocrAccessToken);
							startActivityForResult(intent, REQUEST_CODE_BANK_CARD_SCAN);
						}
					}

					@Override
					public void onError(OCRError error) {
					}
				}, getApplicationContext(),  "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
			}
		});

	}

	private void initBankTypePicker() {
		bankTypes.add(new BaseSelectInfo("储蓄卡", 1));
		bankTypes.add(new BaseSelectInfo("信用卡", 2));
		selectedBankType = bankTypes.get(0);
		bankTypePicker = new OptionPicker<BaseSelectInfo>(activity, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// options1 indexes bankTypes, 0 for savings and 1 for credit; credit (id 2) shows
				// the expiry and security code rows, and any other choice hides them.
				selectedBankType = bankTypes.get(options1);
				mTvBankType.setText(selectedBankType.getPickerViewText());
				if (selectedBankType.getId() == 2) {
					mLlCreditLayout.setVisibility(View.VISIBLE);
				} else {
					mLlCreditLayout.setVisibility(View.GONE);
				}
			}
		});
		bankTypePicker.setTitle("银行卡类型");
		bankTypePicker.build();
		// Options are supplied after build(), and the first entry is shown as the default label
		// below.
		bankTypePicker.setOptions(bankTypes);
		selectedBankType = bankTypes.get(0);
		mTvBankType.setText(selectedBankType.getPickerViewText());
	}

	// 只保留年份的后两位
	private void trimExpireYear() {
		if (!TextUtils.isEmpty(expireYear)) {
			// This assumes at least four characters, so 2027 becomes 27; a shorter non-empty value
			// would throw StringIndexOutOfBoundsException.
			expireYear = expireYear.substring(2, 4);
		}
	}

	@Override
	protected void reloadData() {

	}

	@Override
	protected void releaseResources() {

	}

	@OnClick({R.id.by_commit, R.id.item_bank_type_layout, R.id.item_expire_date_layout})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.by_commit:
                // Checks run in the order name, card number, ID number, phone; only the first
                // empty field is reported by toast, and nothing is sent.
                String userName = mTvUserName.getText().toString().trim();
				String bankNo = mTvBankNo.getText().toString().trim();
				String userIdCard = mTvIcCard.getText().toString().trim();
				String phone = mTvPhone.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast(activity, "输入本人姓名");
                } else if (TextUtils.isEmpty(bankNo)) {
                    ToastUtils.showToast(activity, "输入开户行卡号");
                } else if (TextUtils.isEmpty(userIdCard)) {
                    ToastUtils.showToast(activity, "输入持卡人身份证号");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(activity, "输入银行预留手机号");
                } else {
                    BankInfo info = new BankInfo();
                    info.setCard_user(userName);
                    info.setUser_idno(userIdCard);
                    info.setCard_no(bankNo);
                    info.setCard_type(selectedBankType.getId());
                    info.setMobile(phone);
                    // Credit cards also need an expiry and a security code; each break here leaves
                    // the switch before requestBindBank, so no request goes out.
                    if (selectedBankType.getId() == 2) {
                        if (TextUtils.isEmpty(expireMonth)) {
                            ToastUtils.showToast(activity, "选择卡有效期");
                            break;
                        } else {
                            // Padding is written back to the field: month 3 becomes 03, and with
                            // year 27 the expiry sent is 0327. A second submit sees length 2 and
                            // does not pad again.
                            if (expireMonth.length() == 1) expireMonth = "0" + expireMonth;
                            info.setExpire_date(expireMonth + expireYear);
                        }
                        String safeCode = mTvSafeCode.getText().toString().trim();
                        if (TextUtils.isEmpty(safeCode)) {
                            ToastUtils.showToast(activity, "输入安全码");
                            break;
                        } else {
                            info.setSafe_code(safeCode);
                        }
                    }
                    requestBindBank(info);
                }
				break;
			case R.id.item_bank_type_layout:
				bankTypePicker.show();
				break;
			case R.id.item_expire_date_layout:
				expireDatePicker.show();
				break;
		}
	}

	private void requestBindBank(BankInfo info) {
		if (bindBankRequest == null) {
			bindBankRequest = new BindBankRequest();
		}
		// Sends the card with the account token; onStart shows the loading view, and each reply
		// path dismisses it.
		bindBankRequest.request(AccountManager.getInstance(activity).getToken(), info, new HttpListener() {
			@Override
			public void onStart() {
				showLoading("");
			}

			@Override
			public void onSuccess(Object result) {
				handleResult((RequestWrapEntity) result);

			}

			@Override
			public void onFailure(Object result) {
				handleError((ErrorObject) result);
			}

			public void handleResult(RequestWrapEntity result) {
				dismissLoading();
				int errNo = result.getErr_no();
				// The countdown overlay is shown for both outcomes, and the error code decides the
				// icon, the text and whether the countdown closes the screen.
				mLayoutAutoCount.setVisibility(View.VISIBLE);

				// err_no 0 means the card was bound; any other value shows the server message both
				// as a toast and in the overlay.
				if (errNo == 0) {
                    showResult(R.mipmap.success_icon, "绑卡成功", "后自动返回", true);
				} else {
					ToastUtils.showToast(activity, result.getErr_msg());
                    showResult(R.mipmap.fail_icon, result.getErr_msg(), "后自动返回", false);
				}
			}

			// A transport failure only dismisses loading and toasts the error, leaving the form as
			// it was without the overlay.
			public void handleError(ErrorObject result) {
				dismissLoading();
				ToastUtils.showToast(activity, result.getError());
			}

		});

	}

	/**
	 * Same reply handling as requestBindBank, but it also dismisses the SMS dialog and shows a
	 * generic failure overlay on transport errors.
	 */
	private void checkBindBank(String bankCardNo, String phone) {
		CheckBindBankRequest checkBindBankRequest = new CheckBindBankRequest();
		checkBindBankRequest.request(AccountManager.getInstance(activity).getToken(), phone, bankCardNo, new HttpListener() {
			@Override
			public void onStart() {
				showLoading("");
			}

			@Override
			public void onSuccess(Object result) {
				handleResult((RequestWrapEntity) result);
			}

			@Override
			public void onFailure(Object result) {
				handleError((ErrorObject) result);
			}

			public void handleResult(RequestWrapEntity entity) {
				mLayoutAutoCount.setVisibility(View.VISIBLE);
				dismissLoading();
				smsVerifyDialog.dismiss();
				if (entity.getErr_no() != 0) {
                    ToastUtils.showToast(activity, entity.getErr_msg());
					showResult(R.mipmap.fail_icon, entity.getErr_msg(), "后自动返回", false);
				} else {
					showResult(R.mipmap.success_icon, "绑卡成功", "后自动返回", true);
				}
			}

			public void handleError(ErrorObject errorObject) {
				dismissLoading();
                smsVerifyDialog.dismiss();
                mLayoutAutoCount.setVisibility(View.VISIBLE);
                showResult(R.mipmap.ic_launcher, "绑卡失败", "后自动返回", false);
			}

		});
	}

	/**
	 * Fills the overlay's icon and status, then starts its countdown with a seconds format; hint
	 * is the text shown after the count.
	 */
	public void showResult(int logo, String status, String hint, Boolean success) {
		mLayoutAutoCount.setImageLogo(logo);
		mLayoutAutoCount.setStatus(status);
		mLayoutAutoCount.setAutoCount("%s秒", hint, new CountDownTask.CountDownListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onUpdate(int second) {

			}

			@Override
			public void onFinish() {
				// On success the screen closes and NotifyFlags.autoVerifyNotify is dispatched with
				// no payload; on failure the overlay is hidden so the form can be edited and
				// submitted again.
				if (success) {
					finish();
					NotifyDispatcher.getInstance().onEvent(NotifyFlags.autoVerifyNotify, null);
				} else {
					mLayoutAutoCount.setVisibility(View.GONE);
				}
			}
		});
	}

	private void  fillBankNo(String bankNo){
		// The recognizer reports a missing card by returning this exact text instead of a number;
		// in that case the field is cleared and the text is shown as a toast.
		if(bankNo.equals("暂无识别出银行卡")){
			mTvBankNo.setText("");
			ToastUtils.showToast(activity,"暂无识别出银行卡");
		}else{
			mTvBankNo.setText(bankNo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful camera result with the scan request code triggers recognition; a
		// cancelled capture leaves the card number field unchanged.
		if (requestCode == REQUEST_CODE_BANK_CARD_SCAN) {
			if (resultCode == Activity.RESULT_OK) {
				// Recognition runs on the saved photo, and the callback puts the result through
				// fillBankNo.
				BankCardOcr.recognizeBankCard(this,
						PicFileProvider.getPicFile(getApplicationContext()).getAbsolutePath(),
						new BankCardOcr.OcrCallback() {
							@Override
							public void onBankCardRecognized(String bankCardNo) {
								fillBankNo(bankCardNo);
							}
						});
			}
		}
	}
}
