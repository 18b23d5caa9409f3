package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.LoginChoiceActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyDataActivity;
import com.minotor.app.activity.RegisterActivity;
import com.minotor.app.activity.SettingActivity;
import com.minotor.app.util.SpUtils2;

import java.lang.reflect.Field;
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
 * nickname and area changed in the personal data screen; and signing in with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends JobTestBase {

    @Override
    protected void clearStatics() {
        LoginActivity.instance = null;
        LoginChoiceActivity.instance = null;
        RegisterActivity.instance = null;
    }

    @Test
    public void signingInWithThePasswordLeadsBackToMyTabAndThePersonalDataCanBeChanged() {
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        main.findViewById(R.id.to_login).performClick();
        LoginChoiceActivity choice = launch(LoginChoiceActivity.class, next(main, LoginChoiceActivity.class));
        choice.findViewById(R.id.activity_login_choice_phone).performClick();
        LoginActivity login = launch(LoginActivity.class, next(choice, LoginActivity.class));

        logIn(login, "13800000001", "111111");
        until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SpUtils2.get("token", ""));

        type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.activity_qmui_bt_login).performClick();
        until(login::isFinishing);
        String token = (String) SpUtils2.get("token", "");
        assertEquals("1", server.store.session(token).get("id").getAsString());
        assertTrue(choice.isFinishing());
        ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class, next(login, MainActivity.class)).setup();
        MainActivity signedIn = back.get();
        run();
        tap(signedIn.findViewById(R.id.activity_main_btabs), "我的");
        assertEquals("李小画", text(signedIn, R.id.activity_my_name));

        signedIn.findViewById(R.id.activity_my_setting_bt).performClick();
        SettingActivity settings = launch(SettingActivity.class, next(signedIn, SettingActivity.class));
        settings.findViewById(R.id.ac_my_data_touxiang).performClick();
        MyDataActivity data = launch(MyDataActivity.class, next(settings, MyDataActivity.class));
        data.findViewById(R.id.ac_my_data_name).performClick();
        run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_dialog_discount_content_et)).setText("李大画");
        dialog.findViewById(R.id.bottom_layout_fasong).performClick();
        data.findViewById(R.id.ac_my_data_occupation).performClick();
        run();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市-北京市-东城区", text(data, R.id.activity_my_zhiye));
        data.findViewById(R.id.ac_setting_clear_sign_out).performClick();
        until(data::isFinishing);
        JsonObject stored = server.store.byId("users", "1");
        assertEquals("李大画", stored.get("name").getAsString());
        assertEquals("北京市-北京市-东城区", stored.get("area_id").getAsString());
        back.pause().stop().restart().start().resume();
        assertEquals("李大画", text(signedIn, R.id.activity_my_name));
    }

    @Test
    public void signingInWithAnSmsCodeRefusesAWrongCode() {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.activity_register_phone).performClick();
        RegisterActivity register = launch(RegisterActivity.class, next(login, RegisterActivity.class));
        type(register, R.id.et_login_register_phone, "13800000002");
        register.findViewById(R.id.ac_setting_sent_outcode).performClick();
        until(() -> smsCodes().containsKey("13800000002"));
        String code = smsCodes().get("13800000002");

        ((CheckBox) register.findViewById(R.id.item_myorder_delete_selcet)).setChecked(true);
        type(register, R.id.et_register_login_code, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.activity_qmui_register_bt_login).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.et_register_login_code, code);
        register.findViewById(R.id.activity_qmui_register_bt_login).performClick();
        until(register::isFinishing);
        assertEquals("2", server.store.session((String) SpUtils2.get("token", "")).get("id").getAsString());
        next(register, MainActivity.class);
    }

    /** The codes the backend has sent by SMS (it prints them too), by phone. */
    @SuppressWarnings("unchecked")
    private Map<String, String> smsCodes() {
        try {
            Field codes = server.store.getClass().getDeclaredField("smsCodes");
            codes.setAccessible(true);
            return (Map<String, String>) codes.get(server.store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
