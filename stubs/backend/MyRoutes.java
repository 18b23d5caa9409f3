/*
 * Stand-in for the app's backend (see BackendServer): the signed-in user's own space under
 * /server/my/*: profile, avatar, name, gender, career and password, e-mail and phone binding (codes
 * are printed as the SMS codes are), closing the account, feedback, the app version, audition
 * packages, a lesson's live room and who is in it (the live-chat service's /front/listUsers),
 * classes and lessons, study time and its ranks, follows and fans, messages and notices with their
 * read state, and entries for activities.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.CatalogRoutes.lessons;
import static backend.MyCourseRoutes.owned;
import static backend.Store.arr;
import static backend.Store.eq;
import static backend.Store.map;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.s;
import static backend.Store.where;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyRoutes {

    private MyRoutes() {
    }

    /** A lesson of any course by id (with its course's keys, see CatalogRoutes.lessons), or null. */
    static JsonObject lesson(Store st, String id) {
        for (JsonObject c : st.rows("courses")) {
            for (JsonObject l : lessons(st, c)) {
                if (s(l, "id").equals(id)) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Seconds of lessons that are over, by day: type "1" the user's own courses, else the free lessons. */
    private static Map<String, Long> study(Store st, JsonObject user, String type) {
        Map<String, Long> byDay = new HashMap<>();
        for (JsonObject c : st.rows("courses")) {
            for (JsonObject l : lessons(st, c)) {
                if (eq(l, "status", "3") && (type.equals("1") ? eq(user, "courses", s(c, "id")) : l.has("free"))) {
                    long seconds = (Store.millis(s(l, "endtm")) - Store.millis(s(l, "starttm"))) / 1000;
                    byDay.merge(s(l, "starttm").substring(0, 10), seconds, Long::sum);
                }
            }
        }
        return byDay;
    }

    private static long studied(Store st, JsonObject user, String type, boolean today) {
        Map<String, Long> byDay = study(st, user, type);
        return today ? byDay.getOrDefault(Store.today(), 0L) : byDay.values().stream().mapToLong(Long::longValue).sum();
    }

    /** The user's place among all users by study time (1 = most). */
    private static String studyRank(Store st, Req r, boolean today) {
        long mine = studied(st, r.user, r.p("type"), today);
        return String.valueOf(1 + st.rows("users").stream().filter(u -> studied(st, u, r.p("type"), today) > mine).count());
    }

    static boolean follows(Store st, String uid, String target) {
        return st.rows("friends").stream().anyMatch(f -> eq(f, "user_id", uid) && eq(f, "target", target));
    }

    /** The messages the user sees: notices to all (no student_id) and the user's own, not deleted. */
    private static List<JsonObject> messages(Store st, Req r) {
        return where(st.rows("messages"), m -> (s(m, "student_id").isEmpty() || eq(m, "student_id", r.uid()))
                && !st.rows("message_dels").stream().anyMatch(d -> eq(d, "user_id", r.uid()) && eq(d, "message_id", s(m, "id"))));
    }

    private static boolean read(Store st, Req r, JsonObject m) {
        return st.rows("message_reads").stream().anyMatch(d -> eq(d, "user_id", r.uid()) && eq(d, "message_id", s(m, "id")));
    }

    static void register(BackendServer server) {
        Store st = server.store;

        // Profile: the whole record (is_sign: signed in today), with the session cookie as login sets it.
        server.onUser("/server/my/index", r -> AccountRoutes.signedIn(st, r, r.user, r.token, "成功"));
        // One field a call: sex, name, image (an uploaded path), or the career as the nameless value.
        server.onUser("/server/my/head", r -> {
            String[][] fields = {{"sex", "sex"}, {"name", "name"}, {"image", "headico"}, {"", "zhiye"}};
            for (String[] f : fields) {
                if (!r.p(f[0]).trim().isEmpty()) {
                    r.user.addProperty(f[1], r.p(f[0]).trim());
                    return ok("修改成功", null);
                }
            }
            return fail(0, "不能为空");
        });
        server.onUser("/server/my/change", r -> {
            if (r.p("name").trim().isEmpty()) {
                return fail(0, "昵称不能为空");
            }
            // The area comes as addr and is read back as the profile's area_id.
            for (String key : new String[]{"name", "sex", "addr", "usesig"}) {
                if (r.params.containsKey(key)) {
                    r.user.addProperty(key.equals("addr") ? "area_id" : key, r.p(key).trim());
                }
            }
            return ok("保存成功", null);
        });
        server.onUser("/server/my/set_pass", r -> {
            if (r.p("pass").length() < 6) {
                return fail(0, "密码至少6位");
            }
            r.user.addProperty("pass", r.p("pass"));
            return ok("密码设置成功", null);
        });
        server.onUser("/server/my/change_pass", r -> {
            if (!s(r.user, "pass").equals(r.p("old"))) {
                return fail(0, "原密码错误");
            } else if (r.p("pass").length() < 6) {
                return fail(0, "密码至少6位");
            }
            r.user.addProperty("pass", r.p("pass"));
            return ok("密码修改成功", null);
        });

        // E-mail and phone binding and closing the account, each with a code sent first.
        server.onUser("/server/my/email_code", r -> {
            if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail(0, "请输入正确的邮箱");
            }
            st.sendSms(r.p("email"));
            return ok("验证码已发送", null);
        });
        server.onUser("/server/my/bind_email", r -> {
            if (!st.checkSms(r.p("email"), r.p("code"))) {
                return fail(0, "验证码错误");
            }
            r.user.addProperty("email", r.p("email"));
            return ok("绑定成功", null);
        });
        server.onUser("/server/my/bind_tel", r -> AccountRoutes.setTel(st, r, "绑定成功"));
        server.onUser("/server/my/getCancelCode", r -> {
            st.sendSms(s(r.user, "tel"));
            return ok("验证码已发送", null);
        });
        server.onUser("/server/my/cancel", r -> {
            if (!st.checkSms(s(r.user, "tel"), r.p("code"))) {
                return fail(0, "验证码错误");
            }
            st.remove("users", r.user);
            return ok("账号已注销", null);
        });
        server.onUser("/server/my/complaint", r -> {
            if (r.p("content").trim().isEmpty()) {
                return fail(0, "请填写反馈内容");
            }
            st.insert("feedbacks", obj("user_id", r.uid(), "content", r.p("content"), "images", r.list("images"), "dt", Store.now()));
            return ok("感谢您的反馈", null);
        });
        server.on("/server/my/android", r -> {
            JsonObject version = st.db.getAsJsonObject("app_version").deepCopy();
            version.addProperty("url", st.base + s(version, "url"));
            return ok(version);
        });

        // Audition packages and a lesson's live room (402: a lesson that isn't free needs its course).
        server.on("/server/my/get_free", r -> {
            List<JsonObject> all = st.rows("auditions");
            JsonObject course = all.isEmpty() ? null : st.byId("courses", s(all.get(0), "course"));
            return ok(obj("name", s(course, "name"), "filepath", s(course, "filepath"), "list", arr(map(all, a -> pick(a, "id", "price", "time")))));
        });
        server.on("/server/my/live", r -> {
            JsonObject l = lesson(st, r.p("id", ""));
            if (l == null) {
                return fail(0, "课程不存在");
            } else if (!l.has("free") && (r.user == null || !eq(r.user, "courses", s(l, "course_id")))) {
                return fail(402, "请先购买课程");
            }
            JsonObject o = pick(l, "id", "name", "starttm", "endtm", "classmat_id", "coursedetail_id", "coursetitle_id");
            o.addProperty("channelno", "live-" + s(l, "id"));
            o.addProperty("dt", s(l, "starttm").substring(0, 10));
            o.addProperty("flag", s(l, "status"));
            o.addProperty("user_id", s(st.byId("courses", s(l, "course_id")), "uid"));  // the room's teacher
            o.addProperty("is_sign", r.user != null && eq(r.user, "courses", s(l, "course_id")));
            o.addProperty("is_vip_course", !l.has("free"));
            return ok(o);
        });
        // The live-chat service's list of who is in a room (roomId: the lesson's channelno), by page of len.
        server.on("/front/listUsers", r -> page(where(st.rows("online"), u -> eq(u, "room", r.p("roomId"))),
                r.pi("page", 1), r.pi("len", 30), "count", "userlist"));

        // Classes (the user's courses), their lessons, the latest one studied, study time and ranks.
        server.onUser("/server/my/check_ban", r -> ok(arr(map(owned(st, r), c -> pick(c, "id", "name")))));
        server.onUser("/server/my/check_jie", r -> ok(arr(map(where(owned(st, r), c -> eq(c, "id", r.p("", "type"))).stream()
                .flatMap(c -> lessons(st, c).stream()).collect(java.util.stream.Collectors.toList()), l -> pick(l, "id", "name")))));
        server.onUser("/server/my/get_lately", r -> {
            List<JsonObject> past = MyCourseRoutes.ownedLessons(st, r, "3");
            past.sort((a, b) -> s(b, "starttm").compareTo(s(a, "starttm")));
            return past.isEmpty() ? fail(0, "最近没有学习课程") : ok(obj("id", s(past.get(0), "course_id"), "name", s(past.get(0), "course_title")));
        });
        server.onUser("/server/my/my_study_count", r -> ok(obj("today", studied(st, r.user, r.p("type"), true), "total", studied(st, r.user, r.p("type"), false))));
        server.onUser("/server/my/seven", r -> {
            Map<String, Long> byDay = study(st, r.user, r.p("type"));
            List<JsonObject> days = new ArrayList<>();
            for (int i = 6; i >= 0; i--) {
                String day = Store.addDays(Store.today(), -i);
                days.add(obj("day", Store.millis(day) / 1000, "num", byDay.getOrDefault(day, 0L)));
            }
            return ok(arr(days));
        });
        server.onUser("/server/my/my_today_pm", r -> ok(studyRank(st, r, true)));
        server.onUser("/server/my/my_total_pm", r -> ok(studyRank(st, r, false)));

        // Follows (type 0: whom id follows) and fans (type 1: who follows id), searched by name.
        server.onUser("/server/my/fans", r -> {
            String id = r.p("id").isEmpty() ? r.uid() : r.p("id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : st.rows("friends")) {
                String other = r.p("type").equals("1") ? (eq(f, "target", id) ? s(f, "user_id") : null) : (eq(f, "user_id", id) ? s(f, "target") : null);
                JsonObject p = other == null ? null : CatalogRoutes.person(st, other);
                if (p != null && s(p, "name").contains(r.p("search"))) {
                    list.add(obj("id", other, "name", s(p, "name"), "headico", s(p, "headico"), "level", (int) num(p, "level"),
                            "is_gz", follows(st, r.uid(), other), "is_bgz", follows(st, other, r.uid())));
                }
            }
            return ok(page(list, r.pi("page", 1), 10, "count", "list"));
        });
        server.onUser("/server/my/friend_add", r -> {
            if (CatalogRoutes.person(st, r.p("id")) == null || r.p("id").equals(r.uid())) {
                return fail(0, "不能关注该用户");
            } else if (!follows(st, r.uid(), r.p("id"))) {
                st.table("friends").add(obj("user_id", r.uid(), "target", r.p("id"), "dt", Store.now()));
            }
            return ok("关注成功", "关注成功");
        });
        server.onUser("/server/my/friend_del", r -> {
            where(st.rows("friends"), f -> eq(f, "user_id", r.uid()) && eq(f, "target", r.p("id"))).forEach(f -> st.remove("friends", f));
            return ok("已取消关注", "已取消关注");
        });

        // Messages and notices: wd = the unread ones of the type.
        server.onUser("/server/my/message_list", r -> {
            List<JsonObject> list = map(where(messages(st, r), m -> eq(m, "type", r.p("type"))), m -> {
                JsonObject o = m.deepCopy();
                o.addProperty("status", read(st, r, m) ? "1" : "0");
                o.addProperty("receiveflag", s(o, "status"));
                return Store.seconds(o, "dt");  // MyInformationAdapter formats seconds
            });
            java.util.Collections.reverse(list);
            JsonObject o = page(list, r.pi("page", 1), 10, "count", "list");
            o.addProperty("wd", where(list, m -> eq(m, "status", "0")).size());
            return ok(o);
        });
        // id 0: all of the user's messages.
        for (String[] action : new String[][]{{"read_message", "message_reads", "已读"}, {"del_message", "message_dels", "删除成功"}}) {
            server.onUser("/server/my/" + action[0], r -> {
                List<JsonObject> ms = where(messages(st, r), x -> r.p("id").equals("0") || eq(x, "id", r.p("id")));
                if (ms.isEmpty() && !r.p("id").equals("0")) {
                    return fail(0, "消息不存在");
                }
                for (JsonObject m : ms) {
                    if (!st.rows(action[1]).stream().anyMatch(d -> eq(d, "user_id", r.uid()) && eq(d, "message_id", s(m, "id")))) {
                        st.table(action[1]).add(obj("user_id", r.uid(), "message_id", s(m, "id")));
                    }
                }
                return ok(action[2], null);
            });
        }

        // An entry for a running activity, once per user (listed by /server/index/activity_sign).
        server.onUser("/server/my/activity_bm", r -> {
            JsonObject a = st.byId("activities", r.p("activity_id"));
            if (a == null || Store.millis(s(a, "dt")) < System.currentTimeMillis()) {
                return fail(0, "活动不存在或已结束");
            } else if (r.p("title").trim().isEmpty() || r.list("images").isEmpty()) {
                return fail(0, "请填写标题并上传作品");
            } else if (st.rows("activity_signs").stream().anyMatch(e -> eq(e, "activity_id", s(a, "id")) && eq(e, "user_id", r.uid()))) {
                return fail(0, "您已报名该活动");
            }
            st.insert("activity_signs", obj("activity_id", s(a, "id"), "user_id", r.uid(), "title", r.p("title"),
                    "context", r.p("context"), "images", r.list("images"), "creat_time", Store.now(), "views", "0"));
            return ok("报名成功", "报名成功");
        });
    }
}
