/*
 * Stand-in for the app's backend (see BackendServer): accounts. Sign-in by phone and password or
 * by SMS code, the SMS codes, password reset and change of phone; third-party sign-in is refused
 * as the sign-in services are (they report failure in this build).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class AccountRoutes {

    private AccountRoutes() {
    }

    /** The user as the app's UserLoginBean.DataBean reads it: no stored password, lists or ids of others. */
    public static JsonObject profile(JsonObject user) {
        JsonObject data = user.deepCopy();
        for (String key : new String[]{"pass", "courses", "coupons", "used_coupons", "jf"}) {
            data.remove(key);
        }
        data.addProperty("password", s(user, "pass").isEmpty() ? "" : Store.md5(s(user, "pass")));
        return data;
    }

    /** Signs the user in for the reply: the session cookie, today's sign-in flag and the profile. */
    static JsonObject signedIn(Store st, Req r, JsonObject user, String token, String msg) {
        r.exchange.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/; HttpOnly");
        user.addProperty("is_sign", IntegralRoutes.signed(st, s(user, "id"), Store.today()) ? "1" : "0");
        return ok(msg, profile(user));
    }

    /** Sets the user's phone once the code sent to it is checked and no other user has it. */
    static Object setTel(Store st, Req r, String done) {
        JsonObject other = st.find("users", "tel", r.p("tel"));
        if (other != null && other != r.user) {
            return fail(0, "该手机号已被绑定");
        } else if (!st.checkSms(r.p("tel"), r.p("code"))) {
            return fail(0, "验证码错误");
        }
        r.user.addProperty("tel", r.p("tel"));
        return ok(done, null);
    }

    static void register(BackendServer server) {
        Store st = server.store;

        server.on("/server/login/login", r -> {
            String type = r.p("type");
            JsonObject user = st.find("users", "tel", r.p("tel"));
            if (type.equals("mobile")) {
                if (user == null) {
                    return fail(0, "该手机号未注册");
                }
                if (s(user, "pass").isEmpty() || !s(user, "pass").equals(r.p("pass"))) {
                    return fail(0, "账号或密码错误");
                }
            } else if (type.equals("code")) {
                if (!st.checkSms(r.p("tel"), r.p("code"))) {
                    return fail(0, "验证码错误");
                }
                if (user == null) {
                    user = st.insert("users", Store.obj("tel", r.p("tel"), "pass", "", "name", r.p("tel"), "headico", "",
                            "stk", "1", "zsk", "1", "integral", 0, "integral_total", 0, "heart", 0, "level", 0,
                            "courses", new JsonArray(), "coupons", new JsonArray(), "used_coupons", new JsonArray()));
                }
            } else {
                // qq / wechat: the identity can't be checked with the sign-in service, which refuses.
                return fail(0, "第三方登录失败，请使用手机号登录");
            }
            return signedIn(st, r, user, st.signIn(user), "登录成功");
        });

        BackendServer.Route sendCode = r -> {
            if (!r.p("tel").matches("1\\d{10}")) {
                return fail(0, "请输入正确的手机号");
            }
            st.sendSms(r.p("tel"));
            return ok("验证码已发送", null);
        };
        server.on("/server/login/login_code", sendCode);

        server.on("/server/login/reset_code", r -> {
            String tel = r.p("tel", "phone", "");
            if (st.find("users", "tel", tel) == null) {
                return fail(0, "该手机号未注册");
            }
            st.sendSms(tel);
            return ok("验证码已发送", null);
        });

        server.on("/server/login/lose", r -> {
            String tel = r.p("tel", "phone", "");
            JsonObject user = st.find("users", "tel", tel);
            if (user == null) {
                return fail(0, "该手机号未注册");
            }
            if (r.p("pass").length() < 6) {
                return fail(0, "密码至少6位");
            }
            if (!st.checkSms(tel, r.p("code"))) {
                return fail(0, "验证码错误");
            }
            user.addProperty("pass", r.p("pass"));
            return ok("密码已重置", null);
        });

        // The code for a new phone; /home/my/change_mobile checks it.
        server.onUser("/server/my/bind_code", sendCode);

        server.onUser("/home/my/change_mobile", r -> setTel(st, r, "更换成功"));
    }
}
