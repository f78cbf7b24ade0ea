/*
 * Runs the account flows through the real screens: password and SMS login, registration, password
 * reset and change, phone change, the certificate and real-name forms, avatar, cache, logout,
 * feedback, the update check and the company contact field. It also covers login and register
 * error messages and a token that expires while the Me tab is open. Every test starts logged out
 * against Backend.server(). Most register a fresh random number through the register screen, log
 * in with Backend.login and then walk the screens, reading SMS codes back from the server object.
 * The static, package-private helpers drive views directly; click asserts a view is enabled, so a
 * disabled button fails the test.
 */
package com.galrono.ulive_client.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.me.contract.EsignAuthActivity;
import com.galrono.ulive_client.activity.me.contract.EsignAuthResultActivity;
import com.galrono.ulive_client.activity.other.AboutActivity;
import com.galrono.ulive_client.activity.other.FeedBackActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs (JOBS.md 17–19, 21–28) from the Me tab, Settings and the login screen's links, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The password of every account these tests register; it has 8 characters, and in
     * register_checks a 7-character one keeps the submit button disabled.
     */
    static final String PWD = "abcd1234";

    @Before
    public void loggedOut() {
        Backend.server();
        account().logout();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void job17_logsInWithPasswordOrSmsCode() {
        MainTabActivity main = meTab();
        // A logged-out Me tab shows the login prompt text, and tapping its header opens the login
        // screen.
        assertTrue(shows(main, "登录/注册"));
        main.findViewById(R.id.ll_login_warp_layout).performClick();
        LoginActivity login = Backend.started(main, LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "12345678");
        click(login, R.id.tv_sure);
        // The login screen finishes itself on success, and the Me tab then shows the account's
        // name.
        Backend.waitUntil(login::isFinishing);
        Backend.waitUntil(() -> shows(main, "张三"));
        assertEquals("13800000001", account().getPersonMobile());

        // a company account, the SMS-code way
        account().logout();
        // With no token, the settings entry opens the login screen instead of settings.
        click(main, R.id.menu_item_setting);
        LoginActivity code = Backend.started(main, LoginActivity.class);
        // tv_user_type switches to the company type and tv_switch_login to code login; in that
        // mode the code is typed into et_pwd.
        click(code, R.id.tv_user_type);
        click(code, R.id.tv_switch_login);
        type(code, R.id.et_phone, "13800000002");
        click(code, R.id.tv_obtain_code);
        Backend.waitUntil(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After a code is sent, the obtain-code button stays disabled.
        assertFalse(code.findViewById(R.id.tv_obtain_code).isEnabled());
        type(code, R.id.et_pwd, Backend.server().smsCode("13800000002"));
        click(code, R.id.tv_sure);
        Backend.waitUntil(code::isFinishing);
        Backend.waitUntil(() -> shows(main, "杭州云帆科技有限公司"));
        // type_id 2 marks a company account, whose number is kept as the company mobile.
        assertEquals(2, account().getUserInfo().getType_id());
        assertEquals("13800000002", account().getCompanyMobile());
    }

    @Test
    public void job18_registersWithSmsCode() {
        MainTabActivity main = meTab();
        main.findViewById(R.id.ll_login_warp_layout).performClick();
        LoginActivity login = Backend.started(main, LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterOrForgetPwdActivity register = Backend.started(login, RegisterOrForgetPwdActivity.class);
        // fillRegister submits the whole form, and the register screen finishes once the account
        // is created.
        String phone = fillRegister(register);
        Backend.waitUntil(register::isFinishing);
        assertEquals("注册成功,请重新登录", ShadowToast.getTextOfLatestToast());

        // The login screen stays open under the register screen, so the new number and password
        // are typed into that same login.
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, PWD);
        click(login, R.id.tv_sure);
        Backend.waitUntil(login::isFinishing);
        // A new account has no certificate, so the Me tab shows the complete-your-details prompt
        // next to the number.
        Backend.waitUntil(() -> shows(main, "完善证件信息"));
        assertTrue(shows(main, phone));
    }

    @Test
    public void job19_resetsForgottenPassword() {
        String phone = register(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        click(login, R.id.tv_forget_pwd);
        RegisterOrForgetPwdActivity forgot = Backend.started(login, RegisterOrForgetPwdActivity.class);
        // In forgot-password mode the agreement row is GONE, so only phone, code and new password
        // are filled.
        assertEquals(View.GONE, forgot.findViewById(R.id.ll_pact_warp_layout).getVisibility());
        type(forgot, R.id.et_phone, phone);
        click(forgot, R.id.tv_obtain_code);
        Backend.waitUntil(() -> Backend.server().smsCode(phone) != null);
        type(forgot, R.id.et_code, Backend.server().smsCode(phone));
        type(forgot, R.id.et_pwd, "newpass99");
        click(forgot, R.id.tv_sure);
        Backend.waitUntil(forgot::isFinishing);
        assertEquals("重置成功,请用新密码登录", ShadowToast.getTextOfLatestToast());
        Backend.login(phone, "newpass99", 1);
        assertEquals(phone, account().getUserInfo().getMobile());
    }

    @Test
    public void job21_fillsInPersonCertificate() throws IOException {
        String phone = register(1);
        Backend.login(phone, PWD, 1);
        MainTabActivity main = meTab();
        main.findViewById(R.id.ll_name_warp_layout).performClick();
        CertificateInfoActivity info = Backend.started(main, CertificateInfoActivity.class);
        assertEquals(phone, text(info, R.id.tv_phone));
        type(info, R.id.tv_user_name, "王五");
        click(info, R.id.item_sex_layout);
        // Row 1 of the sex wheel is the option the user info stores as sex 2.
        pick(1);
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("身份证", text(info, R.id.tv_card));
        type(info, R.id.tv_card_no, "330106199202021236");
        // Each photo slot opens the system picker, which pickImage answers with a separate file
        // before the next slot is tapped.
        for (int id : new int[]{R.id.iv_photo_1, R.id.iv_photo_2, R.id.iv_photo_3}) {
            click(info, id);
            pickImage(info, "card" + id + ".png");
        }
        click(info, R.id.bt_commit);
        Backend.waitUntil(info::isFinishing);
        Backend.waitUntil(() -> account().getUserInfo() != null && "王五".equals(account().getUserInfo().getName()));
        UserInfo user = account().getUserInfo();
        // A just-submitted certificate has verify_status 0, and the three uploaded images come
        // back as URLs under the server's files path.
        assertEquals(0, user.getVerify_status());
        assertEquals(2, user.getSex());
        assertEquals("330106199202021236", user.getCard_no());
        assertEquals(3, user.getCard_image().size());
        for (String url : user.getCard_image()) assertTrue(url, url.contains("/files/u"));
    }

    @Test
    public void job21_fillsInCompanyCertificate() {
        String phone = register(2);
        Backend.login(phone, PWD, 2);
        SettingActivity settings = settings();
        menu(settings, R.id.menu_item_certificate);
        CertificateInfoActivity info = Backend.started(settings, CertificateInfoActivity.class);
        type(info, R.id.tv_user_name, "杭州小溪科技有限公司");
        // A company form starts on the credit-code card type; row 1 switches it to the
        // registration-number type, saved as card_type_id 12.
        assertEquals("统一社会信用代码", text(info, R.id.tv_card));
        click(info, R.id.item_card_layout);
        pick(1);
        assertEquals("营业执照注册号", text(info, R.id.tv_card));
        type(info, R.id.tv_card_no, "330106000123456");
        click(info, R.id.bt_commit);
        // The company form also needs a legal representative's name; without one it shows a toast
        // and does not submit.
        assertEquals("法人姓名不能为空!", ShadowToast.getTextOfLatestToast());
        type(info, R.id.tv_legal_name, "钱八");
        click(info, R.id.bt_commit);
        Backend.waitUntil(info::isFinishing);
        Backend.waitUntil(() -> account().getUserInfo() != null && "钱八".equals(account().getUserInfo().getLegal_name()));
        assertEquals(12, account().getUserInfo().getCard_type_id());
        assertEquals("杭州小溪科技有限公司", account().getUserInfo().getName());
    }

    @Test
    public void job22_passesRealNameAuth() {
        String phone = register(1);
        Backend.login(phone, PWD, 1);
        MainTabActivity main = meTab();
        EsignAuthActivity auth = Robolectric.buildActivity(EsignAuthActivity.class,
                new Intent(main, EsignAuthActivity.class)).setup().get();
        assertEquals(phone, text(auth, R.id.tv_phone));
        assertEquals("身份证", text(auth, R.id.tv_card_type));
        type(auth, R.id.tv_user_name, "赵六");
        // A 14-digit id number gets through the screen but is refused, and the result screen shows
        // the format error with an edit button.
        type(auth, R.id.tv_ic_card, "33010619930303");
        click(auth, R.id.by_commit);
        EsignAuthResultActivity failed = Backend.awaitStarted(auth, EsignAuthResultActivity.class);
        assertEquals("身份证号码格式不正确", text(failed, R.id.tv_msg));
        assertEquals("修改信息", text(failed, R.id.bt_commit));
        failed.findViewById(R.id.bt_commit).performClick();
        // The failure screen's button finishes only itself, so the auth form stays open for a
        // second try.
        assertTrue(failed.isFinishing());
        assertFalse(auth.isFinishing());

        // With an 18-digit number the auth passes; the result button then finishes the auth screen
        // as well.
        type(auth, R.id.tv_ic_card, "330106199303031239");
        click(auth, R.id.by_commit);
        EsignAuthResultActivity passed = Backend.awaitStarted(auth, EsignAuthResultActivity.class);
        assertEquals("认证成功!", text(passed, R.id.tv_msg));
        Backend.waitUntil(() -> account().getUserInfo() != null && account().getUserInfo().getEsign_status() == 1);
        passed.findViewById(R.id.bt_commit).performClick();
        assertTrue(auth.isFinishing());
        // pullDown always returns true, so each poll drags the Me page again until the refreshed
        // name shows.
        Backend.waitUntil(() -> pullDown(main) && shows(main, "赵六"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_header_tag).getVisibility());
    }

    @Test
    public void job23_changesAvatarClearsCacheAndLogsOut() throws IOException {
        String phone = register(1);
        Backend.login(phone, PWD, 1);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        // 2048 bytes in the cache directory make the clean entry read 2.00KB, that is 2048 / 1024.
        write(cached, 2048);
        MainTabActivity main = meTab();
        main.findViewById(R.id.iv_header).performClick();
        SettingActivity settings = Backend.started(main, SettingActivity.class);
        assertEquals(phone, text(settings, R.id.tv_phone));
        assertEquals("未认证", text(settings, R.id.tv_name));

        click(settings, R.id.rl_header_layout);
        pickImage(settings, "avatar.png");
        Backend.waitUntil(() -> account().getUserInfo() != null && !account().getUserInfo().getHead_image().isEmpty());
        assertTrue(account().getUserInfo().getHead_image().contains("head_image"));

        TextView size = settings.findViewById(R.id.menu_item_clean).findViewById(R.id.tv_right_hint);
        assertEquals("2.00KB", size.getText().toString());
        settings.findViewById(R.id.menu_item_clean).performClick();
        confirm();
        // Clearing finishes after the confirmed dialog and 2000 ms of advanced clock, leaving 0B
        // and the file deleted.
        Backend.advance(2000);
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());

        // Logging out after confirming closes settings, clears the token and returns the Me tab to
        // the login prompt.
        click(settings, R.id.tv_exit_login);
        confirm();
        assertTrue(settings.isFinishing());
        assertFalse(account().hasToken());
        Backend.waitUntil(() -> shows(main, "登录/注册"));
    }

    @Test
    public void job24_resetsPasswordBySmsFromSettings() {
        String phone = register(1);
        Backend.login(phone, PWD, 1);
        SettingActivity settings = settings();
        menu(settings, R.id.menu_item_pwd);
        ResetMobileVerifyActivity reset = Backend.started(settings, ResetMobileVerifyActivity.class);
        // The reset screen is filled with the logged-in number.
        assertEquals(phone, text(reset, R.id.et_phone));
        click(reset, R.id.tv_obtain_code);
        Backend.waitUntil(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_code, Backend.server().smsCode(phone));
        type(reset, R.id.et_pwd, "smsreset1");
        click(reset, R.id.tv_sure);
        Backend.waitUntil(reset::isFinishing);
        // A successful SMS reset also finishes settings, clears the token and opens the login
        // screen.
        assertTrue(settings.isFinishing());
        assertFalse(account().hasToken());
        Backend.started(reset, LoginActivity.class);
        Backend.login(phone, "smsreset1", 1);
        assertTrue(account().hasToken());
    }

    @Test
    public void job25_changesPasswordWithTheOldOne() {
        String phone = register(1);
        Backend.login(phone, PWD, 1);
        SettingActivity settings = settings();
        menu(settings, R.id.menu_item_pwd);
        ResetMobileVerifyActivity bySms = Backend.started(settings, ResetMobileVerifyActivity.class);
        // tv_check_phone switches to the old-password form and finishes the SMS form.
        click(bySms, R.id.tv_check_phone);
        ResetPwdVerifyActivity reset = Backend.started(bySms, ResetPwdVerifyActivity.class);
        assertTrue(bySms.isFinishing());
        type(reset, R.id.et_origin_pwd, "wrong123");
        type(reset, R.id.et_new_pwd, "oldnew123");
        click(reset, R.id.tv_sure);
        // A wrong old password only shows a toast; the screen stays open, so the same new password
        // is reused on the second try.
        Backend.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_origin_pwd, PWD);
        click(reset, R.id.tv_sure);
        Backend.waitUntil(reset::isFinishing);
        assertFalse(account().hasToken());
        Backend.started(reset, LoginActivity.class);
        Backend.login(phone, "oldnew123", 1);
        assertTrue(account().hasToken());
    }

    @Test
    public void job26_changesBoundPhone() {
        String phone = register(1);
        Backend.login(phone, PWD, 1);
        SettingActivity settings = settings();
        settings.findViewById(R.id.menu_item_phone).performClick();
        ResetPhoneActivity reset = Backend.started(settings, ResetPhoneActivity.class);
        assertEquals(phone, text(reset, R.id.et_now_phone));

        // a taken number: the stand-in answers 1010 and the screen offers to log in with it
        type(reset, R.id.et_new_phone, "13800000001");
        click(reset, R.id.tv_obtain_code);
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(Backend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前手机号已存在，请登录"));
        ShadowDialog.getLatestDialog().dismiss();

        // A random number is expected to be unused, so the code is sent to it and read back.
        String newPhone = freshPhone();
        type(reset, R.id.et_new_phone, newPhone);
        click(reset, R.id.tv_obtain_code);
        Backend.waitUntil(() -> Backend.server().smsCode(newPhone) != null);
        type(reset, R.id.et_code, Backend.server().smsCode(newPhone));
        click(reset, R.id.tv_sure);
        Backend.waitUntil(reset::isFinishing);
        assertFalse(account().hasToken());
        // After the change the user is logged out, and the login screen opens with the new number
        // filled in; the old password still works.
        LoginActivity login = Backend.started(reset, LoginActivity.class);
        assertEquals(newPhone, text(login, R.id.et_phone));
        type(login, R.id.et_pwd, PWD);
        click(login, R.id.tv_sure);
        Backend.waitUntil(login::isFinishing);
        assertEquals(newPhone, account().getUserInfo().getMobile());
    }

    @Test
    public void job27_sendsFeedback() {
        String phone = register(1);
        Backend.login(phone, PWD, 1);
        SettingActivity settings = settings();
        menu(settings, R.id.menu_item_feedback);
        FeedBackActivity feedback = Backend.started(settings, FeedBackActivity.class);
        ViewGroup items = feedback.findViewById(R.id.ll_item_layout);
        // Feedback types come in two groups, each a child of ll_item_layout.
        Backend.waitUntil(() -> items.getChildCount() == 2);
        assertTrue(Backend.texts(items).containsAll(Arrays.asList("产品建议", "功能建议", "服务问题", "账单问题")));
        click(feedback, R.id.bt_commit);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        View tag = withText(items, "维修保洁");
        while (!(tag.getTag() instanceof Integer)) tag = (View) tag.getParent();
        tag.performClick();
        assertTrue(tag.isSelected());
        type(feedback, R.id.et_input, "保洁阿姨来晚了");
        click(feedback, R.id.bt_commit);
        // Fewer than 20 characters are refused; the second text has 29, which the counter shows.
        assertEquals("至少20个字", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_input, "保洁阿姨上周六来晚了两个小时，也没有提前电话通知，希望改进");
        assertEquals("您已输入29个字", text(feedback, R.id.tv_count));
        click(feedback, R.id.bt_commit);
        Backend.waitUntil(feedback::isFinishing);
        assertEquals("反馈成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job28_checksForUpdates() {
        Backend.login("13800000001", "12345678", 1);
        SettingActivity settings = settings();
        menu(settings, R.id.menu_item_about);
        AboutActivity about = Backend.started(settings, AboutActivity.class);
        // The About screen shows the app's version text, and the update check reports that it is
        // already the newest.
        assertEquals("v1.0", text(about, R.id.tv_curr_version));
        click(about, R.id.rl_version_layout);
        Backend.waitUntil(() -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inputUserOther_savesTheCompanyContact() {
        Backend.login("13800000002", "12345678", 2);
        // type 10 opens the field editor on the company contact name under the company-info title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputUserOtherActivity.class).putExtra("type", 10);
        InputUserOtherActivity input = Robolectric.buildActivity(InputUserOtherActivity.class, intent).setup().get();
        assertTrue(shows(input, "企业信息"));
        assertEquals("联系人姓名", text(input, R.id.tv_type_name));
        type(input, R.id.et_input, "");
        click(input, R.id.ll_right);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        type(input, R.id.et_input, "孙七");
        click(input, R.id.ll_right);
        Backend.waitUntil(input::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // Refreshes the stored user info with no callback and waits until it holds the saved
        // contact.
        account().refreshUserInfo(null);
        Backend.waitUntil(() -> "孙七".equals(account().getUserInfo().getContacts()));
        // Reopening with the same intent must prefill the stored contact.
        InputUserOtherActivity again = Robolectric.buildActivity(InputUserOtherActivity.class, intent).setup().get();
        assertEquals("孙七", text(again, R.id.et_input));
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void login_checksPhoneAndCredentials() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("loginType", 2)).setup().get();
        click(login, R.id.tv_obtain_code);
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
        // A 10-digit number starting with 2 is rejected locally, before any request.
        type(login, R.id.et_phone, "2380000000");
        click(login, R.id.tv_obtain_code);
        assertEquals("手机号不合法!", ShadowToast.getTextOfLatestToast());

        click(login, R.id.tv_switch_login);
        type(login, R.id.et_phone, freshPhone());
        type(login, R.id.et_pwd, "12345678");
        click(login, R.id.tv_sure);
        // An unregistered number puts focus back on the phone field.
        Backend.waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.et_phone).hasFocus());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "wrongpass");
        click(login, R.id.tv_sure);
        Backend.waitUntil(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password clears the password field.
        assertEquals("", text(login, R.id.et_pwd));
        // a person's number with the company switch on
        click(login, R.id.tv_user_type);
        type(login, R.id.et_pwd, "12345678");
        click(login, R.id.tv_sure);
        Backend.waitUntil(() -> "该手机号为个人用户，请切换个人用户登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(account().hasToken());
    }

    @Test
    public void register_checksPasswordAgreementCodeAndTakenNumber() {
        RegisterOrForgetPwdActivity register = Robolectric.buildActivity(RegisterOrForgetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterOrForgetPwdActivity.class)
                        .putExtra("pageType", 1).putExtra("userType", 1)).setup().get();
        assertEquals("企业用户", text(register, R.id.tv_user_type));
        type(register, R.id.et_phone, "13800000001");
        click(register, R.id.tv_obtain_code);
        Backend.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A taken number is refused with a toast, and the obtain-code button stays enabled.
        assertTrue(register.findViewById(R.id.tv_obtain_code).isEnabled());

        String phone = freshPhone();
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_obtain_code);
        Backend.waitUntil(() -> Backend.server().smsCode(phone) != null);
        // Picks a code that surely differs from the one sent, so the server must refuse it.
        String wrong = Backend.server().smsCode(phone).equals("000000") ? "111111" : "000000";
        type(register, R.id.et_code, wrong);
        type(register, R.id.et_pwd, "abc1234");
        CheckBox agree = register.findViewById(R.id.iv_pact);
        agree.setChecked(true);
        // The submit button follows the form: 7 characters keep it disabled, PWD's 8 enable it,
        // and unchecking the agreement disables it again.
        assertFalse("7 characters", register.findViewById(R.id.tv_sure).isEnabled());
        type(register, R.id.et_pwd, PWD);
        assertTrue(register.findViewById(R.id.tv_sure).isEnabled());
        agree.setChecked(false);
        assertFalse("agreement unchecked", register.findViewById(R.id.tv_sure).isEnabled());
        agree.setChecked(true);
        click(register, R.id.tv_sure);
        Backend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void tokenErrorOnTheMeTab_logsOutAndOpensLogin() {
        Backend.login("13800000001", "12345678", 1);
        MainTabActivity main = meTab();
        Backend.waitUntil(() -> shows(main, "张三"));
        // Expiring the token on the server makes the next refresh of the Me page log the account
        // out.
        Backend.server().expireToken(account().getToken());
        Backend.waitUntil(() -> pullDown(main) && shows(main, "登录/注册"));
        assertFalse(account().hasToken());
        main.findViewById(R.id.menu_item_contract).performClick();
        // With no token, the contract entry opens the login screen.
        Backend.started(main, LoginActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    static AccountManager account() {
        return AccountManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static String freshPhone() {
        // Builds an 11-digit number from 13 and a zero-padded draw in 0 to 999999999; for example,
        // a draw of 42 gives 13000000042.
        return "13" + String.format("%09d", new Random().nextInt(1000000000));
    }

    static boolean shows(Activity a, String text) {
        // Collects every text under the decor view and checks for an exact entry.
        return Backend.texts(a.getWindow().getDecorView()).contains(text);
    }

    static MainTabActivity meTab() {
        // Starts the main screen with no intent and switches to the Me tab with rl_tab_three.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_three).performClick();
        Backend.waitUntil(() -> true);
        return main;
    }

    static SettingActivity settings() {
        MainTabActivity main = meTab();
        click(main, R.id.menu_item_setting);
        return Backend.started(main, SettingActivity.class);
    }

    /** Registers a fresh number through the register screen as the login screen opens it. */
    static String register(int userType) {
        RegisterOrForgetPwdActivity register = Robolectric.buildActivity(RegisterOrForgetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterOrForgetPwdActivity.class)
                        .putExtra("pageType", 1).putExtra("userType", userType)).setup().get();
        String phone = fillRegister(register);
        // The register screen finishes after a successful sign-up, so the returned number can be
        // logged in at once.
        Backend.waitUntil(register::isFinishing);
        return phone;
    }

    static String fillRegister(RegisterOrForgetPwdActivity register) {
        String phone = freshPhone();
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_obtain_code);
        Backend.waitUntil(() -> Backend.server().smsCode(phone) != null);
        type(register, R.id.et_code, Backend.server().smsCode(phone));
        type(register, R.id.et_pwd, PWD);
        // Clicking the agreement box toggles it on, since it starts unchecked on a new register
        // screen.
        register.findViewById(R.id.iv_pact).performClick();
        click(register, R.id.tv_sure);
        return phone;
    }

    /** Pulls the Me page down, which refreshes it unless a refresh is still under way. */
    static boolean pullDown(MainTabActivity main) {
        View scroll = main.findViewById(R.id.flexible_scroll_vew);
        // Sends down at y 100, moves to 400 and 900, and up at 900, all at x 200: an 800-pixel
        // downward drag.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_UP, 900}}) {
            scroll.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 200, e[1], 0));
        }
        // Returns true so it can be chained in a waitUntil condition, which repeats the drag on
        // each poll.
        return true;
    }

    static void menu(Activity settings, int id) {
        // Each settings row is an included layout, so the click target rl_layout is looked up
        // inside the row's own id.
        settings.findViewById(id).findViewById(R.id.rl_layout).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Clicking a disabled view fails here instead of being silently ignored.
        assertTrue(v.isEnabled());
        v.performClick();
        Backend.waitUntil(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the string, or null if none matches.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> true);
    }

    /** Turns the open option picker's wheel to row and confirms. */
    static void pick(int row) {
        // Takes the first NumberPicker under the latest dialog and clicks the view whose text is
        // the confirm label.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class)).setValue(row);
        withText(root, "确定").performClick();
    }

    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the system picture picker the screen opened with an image file. */
    static void pickImage(Activity screen, String name) throws IOException {
        // The screen must have asked with ACTION_GET_CONTENT. The file's URI is sent back with
        // RESULT_OK as if the user had chosen it.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        write(file, 1024);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void write(File file, int size) throws IOException {
        // Creates the parent directories, then writes size zero bytes, so the file's length is
        // exactly size.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
