/*
 * Drives the account screens under Robolectric against the test server's store, tapping real views
 * and then checking toasts, finished screens, the token kept in SpUtils and the backend's rows.
 * Each step taps a view, takes the intent that the tap started and launches that screen, so
 * control moves screen by screen as it would for a user. A wrong SMS code is always built to
 * differ from the one the backend recorded, which is read through the store's private smsCodes
 * map.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minotor.app.activity.AgreementActivity;
import com.minotor.app.activity.BindEmailActivity;
import com.minotor.app.activity.BindPhoneActivity;
import com.minotor.app.activity.CancellationActivity;
import com.minotor.app.activity.CancellationConfirmActivity;
import com.minotor.app.activity.FeedbackActivity;
import com.minotor.app.activity.ForgetPasswordActivity;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.LoginChoiceActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.ModifyPaswordActivity;
import com.minotor.app.activity.MyDataActivity;
import com.minotor.app.activity.ProvingPhoneActivity;
import com.minotor.app.activity.RegisterActivity;
import com.minotor.app.activity.SettingActivity;
import com.minotor.app.activity.WebViewActivity;
import com.minotor.app.fragment.MyFragment;
import com.minotor.app.util.SpUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts: signing in with phone and password from the "my" tab, a wrong password refused; the
 * nickname and area changed in the personal data screen; signing in with an SMS code; a password
 * reset by SMS code; third-party sign-in cancelled and a new phone bound; the password and the
 * e-mail changed and the account closed; and the settings' agreements, feedback, cache and log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends JobTestBase {

    /**
     * Nulls the static instance fields that the three sign-in screens keep, so that a screen from
     * an earlier test cannot be reached through them.
     */
    @Override
    protected void clearStatics() {
        LoginActivity.instance = null;
        LoginChoiceActivity.instance = null;
        RegisterActivity.instance = null;
    }

    @Test
    public void signingInWithThePasswordLeadsBackToMyTabAndThePersonalDataCanBeChanged() {
        // Starts signed out: the 我的 tab offers to_login, which opens the choice screen, and the
        // phone option there opens the password screen.
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        main.findViewById(R.id.to_login).performClick();
        LoginChoiceActivity choice = launch(LoginChoiceActivity.class, next(main, LoginChoiceActivity.class));
        choice.findViewById(R.id.activity_login_choice_phone).performClick();
        LoginActivity login = launch(LoginActivity.class, next(choice, LoginActivity.class));

        // 111111 is the wrong password for this phone. The checks below require the refusal toast,
        // the login screen still open and no token stored.
        logIn(login, "13800000001", "111111");
        until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SpUtils.get("token", ""));

        // Only the password is retyped; the phone typed by logIn stays in its field.
        type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.activity_qmui_bt_login).performClick();
        until(login::isFinishing);
        // The stored token is looked up among the backend's sessions, which ties this sign-in to
        // user 1.
        String token = (String) SpUtils.get("token", "");
        assertEquals("1", server.store.session(token).get("id").getAsString());
        // Signing in also finishes the choice screen that lies under the login screen.
        assertTrue(choice.isFinishing());
        // Built with a controller rather than launched, because the end of the test cycles this
        // screen's lifecycle to see the changed name.
        ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class, next(login, MainActivity.class)).setup();
        MainActivity signedIn = back.get();
        run();
        tap(signedIn.findViewById(R.id.activity_main_btabs), "我的");
        assertEquals("李小画", text(signedIn, R.id.activity_my_name));

        signedIn.findViewById(R.id.activity_my_setting_bt).performClick();
        SettingActivity settings = launch(SettingActivity.class, next(signedIn, SettingActivity.class));
        settings.findViewById(R.id.ac_my_data_touxiang).performClick();
        MyDataActivity data = launch(MyDataActivity.class, next(settings, MyDataActivity.class));
        // The name row opens a dialog; its text field is filled and its send button saves the new
        // name.
        data.findViewById(R.id.ac_my_data_name).performClick();
        run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_dialog_discount_content_et)).setText("李大画");
        dialog.findViewById(R.id.bottom_layout_fasong).performClick();
        // The occupation row opens the area picker. Confirming it straight away picks 北京市-北京市-东城区,
        // which shows at once in activity_my_zhiye.
        data.findViewById(R.id.ac_my_data_occupation).performClick();
        run();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市-北京市-东城区", text(data, R.id.activity_my_zhiye));
        // This button finishes the data screen; by then the backend must hold both changes.
        data.findViewById(R.id.ac_setting_clear_sign_out).performClick();
        until(data::isFinishing);
        JsonObject stored = server.store.byId("users", "1");
        assertEquals("李大画", stored.get("name").getAsString());
        // The area is stored under area_id as the full joined text.
        assertEquals("北京市-北京市-东城区", stored.get("area_id").getAsString());
        // Takes the main screen through pause, stop and restart, so it reads the user again and
        // shows the new name.
        back.pause().stop().restart().start().resume();
        assertEquals("李大画", text(signedIn, R.id.activity_my_name));
    }

    @Test
    public void signingInWithAnSmsCodeRefusesAWrongCode() {
        // Starts from the phone-and-password screen; activity_register_phone opens the SMS-code
        // screen.
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.activity_register_phone).performClick();
        RegisterActivity register = launch(RegisterActivity.class, next(login, RegisterActivity.class));
        type(register, R.id.et_login_register_phone, "13800000002");
        register.findViewById(R.id.ac_setting_sent_outcode).performClick();
        // The code can be read only once the backend has filed it under this phone.
        until(() -> smsCodes().containsKey("13800000002"));
        String code = smsCodes().get("13800000002");

        ((CheckBox) register.findViewById(R.id.item_myorder_delete_selcet)).setChecked(true);
        // The agreement checkbox is already ticked, so the refusal can only come from the code.
        // The wrong code is chosen so that it cannot match: if the sent code is 000000 the test
        // types 111111, otherwise it types 000000.
        type(register, R.id.et_register_login_code, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.activity_qmui_register_bt_login).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        // The right code, typed into the same field, finishes the screen and signs in user 2,
        // whose phone this is.
        type(register, R.id.et_register_login_code, code);
        register.findViewById(R.id.activity_qmui_register_bt_login).performClick();
        until(register::isFinishing);
        assertEquals("2", server.store.session((String) SpUtils.get("token", "")).get("id").getAsString());
        // Called only for what next does with the main screen that was started; its result is not
        // used.
        next(register, MainActivity.class);
    }

    @Test
    public void aPasswordResetBySmsCodeRefusesAWrongCodeAndTheNewPasswordSignsIn() {
        // The login screen stays open under the reset screen and is used again at the end.
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.ac_login_forget_password).performClick();
        ForgetPasswordActivity reset = launch(ForgetPasswordActivity.class, next(login, ForgetPasswordActivity.class));
        type(reset, R.id.et_login_forget_phone, "13800000002");
        reset.findViewById(R.id.ac_setting_sent_outcode).performClick();
        until(() -> smsCodes().containsKey("13800000002"));
        String code = smsCodes().get("13800000002");
        // The new password and its confirmation match, so the later refusal comes from the code
        // alone.
        type(reset, R.id.et_login_forget_password, "abcdef");
        type(reset, R.id.et_login_forget_confirm_password, "abcdef");
        type(reset, R.id.et_register_login_code, code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.activity_qmui_forget_bt_login).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_register_login_code, code);
        reset.findViewById(R.id.activity_qmui_forget_bt_login).performClick();
        until(reset::isFinishing);
        // Signs in on the first login screen with the new password; a session for user 2 shows
        // that the reset reached the backend.
        logIn(login, "13800000002", "abcdef");
        until(login::isFinishing);
        assertEquals("2", server.store.session((String) SpUtils.get("token", "")).get("id").getAsString());
    }

    @Test
    public void thirdPartySignInIsCancelledAndBindingAPhoneRefusesOneBoundToAnotherUser() {
        LoginChoiceActivity choice = launch(LoginChoiceActivity.class, null);
        // The sign-in that this option starts is cancelled: the toast reads 取消了, the choice screen
        // stays open and no token is stored.
        choice.findViewById(R.id.activity_login_choice_wx).performClick();
        run();
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());
        assertEquals("", SpUtils.get("token", ""));

        MainActivity main = signIn("13800000001", "123456", true);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        // 绑定手机 first opens the proving screen, which takes the current phone before a new one is
        // bound.
        tap(page(main, MyFragment.class).getView(), "绑定手机");
        ProvingPhoneActivity proving = launch(ProvingPhoneActivity.class, next(main, ProvingPhoneActivity.class));
        // The current phone is typed into the field whose id is et_register_login_code.
        type(proving, R.id.et_register_login_code, "13800000001");
        proving.findViewById(R.id.activity_qmui_bt_login).performClick();
        BindPhoneActivity bind = launch(BindPhoneActivity.class, next(proving, BindPhoneActivity.class));
        // 13800000002 already belongs to user 2, so the bind is refused with 该手机号已被绑定 and the
        // screen stays open.
        bindWithCode(bind, "13800000002");
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // An unused number binds: the screen finishes, and both the backend row and user_tel in
        // SpUtils hold the new number.
        bindWithCode(bind, "13800000009");
        assertTrue(bind.isFinishing());
        assertEquals("13800000009", server.store.byId("users", "1").get("tel").getAsString());
        assertEquals("13800000009", SpUtils.get("user_tel", ""));
    }

    @Test
    public void thePasswordAndTheEmailAreChangedInTheSettingsAndTheAccountIsClosed() {
        MainActivity main = signIn("13800000001", "123456", true);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        main.findViewById(R.id.activity_my_setting_bt).performClick();
        // Built with a controller so the settings screen can be cycled after the e-mail change to
        // show the new address.
        ActivityController<SettingActivity> shown = Robolectric.buildActivity(SettingActivity.class, next(main, SettingActivity.class)).setup();
        SettingActivity settings = shown.get();
        tap(settings.findViewById(R.id.ac_setting_modify_powwrod), "修改密码");
        ModifyPaswordActivity password = launch(ModifyPaswordActivity.class, next(settings, ModifyPaswordActivity.class));
        // 123456 is user 1's current password; the new one is typed twice, the same both times.
        type(password, R.id.et_login_old_paswordet, "123456");
        type(password, R.id.et_login_new_paswordet, "abcdef");
        type(password, R.id.ac_setting_two_pasword_et, "abcdef");
        password.findViewById(R.id.activity_tv_cen_complete_right).performClick();
        until(password::isFinishing);
        assertEquals("abcdef", server.store.byId("users", "1").get("pass").getAsString());

        settings.findViewById(R.id.ac_setting_modify_email).performClick();
        BindEmailActivity email = launch(BindEmailActivity.class, next(settings, BindEmailActivity.class));
        // The address goes into et_register_login_pass, and its code is filed in smsCodes under
        // the address instead of a phone.
        type(email, R.id.et_register_login_pass, "li@example.com");
        email.findViewById(R.id.ac_setting_sent_outcode).performClick();
        until(() -> smsCodes().containsKey("li@example.com"));
        type(email, R.id.et_register_login_code, smsCodes().get("li@example.com"));
        email.findViewById(R.id.activity_qmui_bt_login).performClick();
        until(email::isFinishing);
        // Restarting settings makes it read the account again, after which
        // activity_setting_email_tv shows the address.
        shown.pause().stop().restart().start().resume();
        assertEquals("li@example.com", text(settings, R.id.activity_setting_email_tv));
        assertEquals("li@example.com", server.store.byId("users", "1").get("email").getAsString());

        tap(settings.findViewById(R.id.ac_setting_zhuxiao), "注销账号");
        CancellationActivity cancel = launch(CancellationActivity.class, next(settings, CancellationActivity.class));
        cancel.findViewById(R.id.zhuxiao).performClick();
        CancellationConfirmActivity confirm = launch(CancellationConfirmActivity.class, next(cancel, CancellationConfirmActivity.class));
        // The phone is masked to its first three and last four digits: 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", text(confirm, R.id.et_login_register_phone));
        confirm.findViewById(R.id.ac_setting_sent_outcode).performClick();
        until(() -> smsCodes().containsKey("13800000001"));
        String code = smsCodes().get("13800000001");
        // The same mismatch rule as before: 111111 if the sent code is 000000, else 000000.
        type(confirm, R.id.et_register_login_code, code.equals("000000") ? "111111" : "000000");
        confirm.findViewById(R.id.activity_qmui_register_bt_login).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());
        type(confirm, R.id.et_register_login_code, code);
        confirm.findViewById(R.id.activity_qmui_register_bt_login).performClick();
        until(confirm::isFinishing);
        // Closing the account removes user 1's row, so byId returns null.
        assertNull(server.store.byId("users", "1"));
        next(confirm, MainActivity.class);
    }

    @Test
    public void theSettingsOpenTheAgreementsTakeFeedbackClearTheCacheAndLogOut() throws Exception {
        MainActivity main = signIn("13800000001", "123456", true);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        main.findViewById(R.id.activity_my_setting_bt).performClick();
        SettingActivity settings = launch(SettingActivity.class, next(main, SettingActivity.class));
        // Settings stays the same object while the other screens open over it, so its decor view
        // is kept and reused for every later tap.
        View screen = settings.getWindow().getDecorView();
        for (String label : new String[] {"修改密码", "意见反馈", "用户协议与隐私政策", "注销账号"}) {
            // A height above zero means each row was laid out with room, not only present in the
            // tree; the label names the row that fails.
            assertTrue(label, findShown(screen, label).getHeight() > 0);
        }

        tap(screen, "用户协议与隐私政策");
        AgreementActivity agreements = launch(AgreementActivity.class, next(settings, AgreementActivity.class));
        agreements.findViewById(R.id.ac_setting_yinsi).performClick();
        WebViewActivity page = launch(WebViewActivity.class, next(agreements, WebViewActivity.class));
        // The privacy entry opens the web screen, whose WebView must have loaded a URL ending in
        // the privacy page's path.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview_banner)).getLastLoadedUrl().endsWith("/static/index/yszc.html"));

        tap(screen, "意见反馈");
        FeedbackActivity feedback = launch(FeedbackActivity.class, next(settings, FeedbackActivity.class));
        // Empty text is refused with a toast before anything is sent.
        feedback.findViewById(R.id.activity_feedback_tijiao_submit).performClick();
        assertEquals("请输入反馈信息后提交", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.activity_feddback_et, "希望多一些速写课");
        pick(feedback, "screen.png");
        feedback.findViewById(R.id.activity_feedback_tijiao_submit).performClick();
        until(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = server.store.find("feedbacks", "user_id", "1");
        // Content and image count are joined into one string, so one assertion checks both: the
        // text, a space, then 1 for the one picked image.
        assertEquals("希望多一些速写课 1", sent.get("content").getAsString() + " " + sent.getAsJsonArray("images").size());

        // Writes 2048 zero bytes to the cache dir so there is something to clear; after the dialog
        // is confirmed, the size label must read 0B.
        Files.write(new File(settings.getCacheDir(), "page.cache").toPath(), new byte[2048]);
        tap(screen, "清除缓存");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        assertEquals("0B", text(settings, R.id.ac_setting_huancun_clean));

        // Logging out also goes through a confirm dialog, which finishes settings and empties the
        // stored token.
        tap(screen, "退出登录");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("", SpUtils.get("token", ""));
    }

    /** Types the phone on the bind screen, has the code sent to it, types that and taps bind. */
    private void bindWithCode(BindPhoneActivity bind, String phone) {
        type(bind, R.id.et_login_phone, phone);
        bind.findViewById(R.id.ac_setting_sent_outcode).performClick();
        until(() -> smsCodes().containsKey(phone));
        type(bind, R.id.et_register_login_code, smsCodes().get(phone));
        bind.findViewById(R.id.activity_qmui_bt_login).performClick();
        // Ends with run and not a wait, because the caller checks either the refusal toast or a
        // finished screen.
        run();
    }

    /** The codes the backend has sent by SMS (it prints them too), by phone. */
    @SuppressWarnings("unchecked")
    private Map<String, String> smsCodes() {
        try {
            // getDeclaredField sees only fields declared on the store's own class, not inherited
            // ones.
            Field codes = server.store.getClass().getDeclaredField("smsCodes");
            codes.setAccessible(true);
            // The field is read anew on each call, so a condition that calls this repeatedly sees
            // codes added since the last call.
            return (Map<String, String>) codes.get(server.store);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test as an AssertionError instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
