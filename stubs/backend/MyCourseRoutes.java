/*
 * Stand-in for the app's backend (see BackendServer): the signed-in user's courses and account
 * pages. /server/course/* (schedule, trial and VIP lessons, replays), /home/index/footcourse and
 * /home/my/* (purchased courses, adjustment and suspension requests, replays, on-demand videos,
 * labels, about, collections and their deletion, own works). A course is the user's once an
 * order for it is paid (see OrderRoutes) or the seed gives it.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.CatalogRoutes.lessons;
import static backend.Store.arr;
import static backend.Store.eq;
import static backend.Store.map;
import static backend.Store.obj;
import static backend.Store.pick;
import static backend.Store.s;
import static backend.Store.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MyCourseRoutes {

    private MyCourseRoutes() {
    }

    /** The courses the user owns (none when no one is signed in). */
    static List<JsonObject> owned(Store st, Req r) {
        return where(st.rows("courses"), c -> r.user != null && eq(r.user, "courses", s(c, "id")));
    }

    static List<JsonObject> ownedLessons(Store st, Req r, String... states) {
        List<JsonObject> out = new ArrayList<>();
        owned(st, r).forEach(c -> out.addAll(where(lessons(st, c), l -> Arrays.asList(states).contains(s(l, "status")))));
        return out;
    }

    private static List<JsonObject> freeLessons(Store st, JsonObject course) {
        return where(lessons(st, course), l -> l.has("free"));
    }

    /** The lessons of one course, or fails when the user doesn't own it. */
    private static List<JsonObject> ownedCourseLessons(Store st, Req r, String id) {
        return owned(st, r).stream().filter(c -> s(c, "id").equals(id)).findFirst()
                .map(c -> lessons(st, c)).orElse(new ArrayList<>());
    }

    /** Lessons as the trip and course lists parse them: starttm/endtm in seconds. */
    private static JsonArray trip(List<JsonObject> lessons) {
        return arr(map(lessons, l -> Store.seconds(l, "starttm", "endtm")));
    }

    private static int percent(List<JsonObject> lessons) {
        return lessons.isEmpty() ? 0 : 100 * where(lessons, l -> eq(l, "status", "3")).size() / lessons.size();
    }

    private static boolean claimable(Req r, JsonObject course, List<JsonObject> free) {
        return r.user != null && !free.isEmpty() && percent(free) == 100 && !eq(r.user, "jf", s(course, "id"));
    }

    static void register(BackendServer server) {
        Store st = server.store;

        server.on("/home/index/footcourse", r -> {
            List<JsonObject> next = ownedLessons(st, r, "2", "1", "4");
            next.sort((a, b) -> s(a, "starttm").compareTo(s(b, "starttm")));
            if (next.isEmpty()) {
                return ok("暂无直播", null);
            }
            JsonObject o = next.get(0);
            o.addProperty("name", s(o, "course_title") + " " + s(o, "name"));
            o.addProperty("num", s(o, "count"));
            return ok(o);
        });

        // Trial (free) lessons: the calendar, a course's days, and the points for finishing them.
        server.on("/server/course/free_rl", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.rows("courses")) {
                List<JsonObject> free = freeLessons(st, c);
                if (free.isEmpty()) {
                    continue;
                }
                int percent = percent(free);
                boolean claimable = claimable(r, c, free);
                JsonArray days = new JsonArray();
                free.forEach(l -> days.add(obj("type", 2, "id", s(c, "id"), "date_time", s(l, "starttm").substring(0, 10),
                        "percentages", percent, "is_integral", claimable)));
                out.add(obj("type", 1, "id", s(c, "id"), "name", s(c, "name"), "date_time", s(free.get(0), "starttm").substring(0, 10),
                        "timeInMillis", Store.millis(s(free.get(0), "starttm")), "percentages", percent,
                        "is_integral", claimable, "list", days, "freeDay", new JsonArray()));
            }
            return ok(arr(out));
        });
        server.on("/server/course/free_day", r -> {
            JsonObject c = st.byId("courses", r.p("id", ""));
            return ok(trip(c == null ? new ArrayList<>() : freeLessons(st, c)));
        });
        server.onUser("/server/course/course_jf", r -> {
            JsonObject c = st.byId("courses", r.p("id", ""));
            if (c == null || !claimable(r, c, freeLessons(st, c))) {
                return fail(0, "完成全部试听课后才能领取积分");
            }
            if (!r.user.has("jf")) {
                r.user.add("jf", new JsonArray());
            }
            r.user.getAsJsonArray("jf").add(s(c, "id"));
            r.user.addProperty("integral", (int) Store.num(r.user, "integral") + 10);
            r.user.addProperty("integral_total", (int) Store.num(r.user, "integral_total") + 10);
            return ok("领取成功，积分+10", null);
        });

        // The user's VIP courses, their lessons by course, upcoming and on demand, and past ones.
        server.on("/server/course/vip", r -> ok(arr(map(owned(st, r), c -> {
            List<JsonObject> lessons = lessons(st, c);
            JsonObject o = pick(c, "id", "name", "code");
            o.addProperty("percentages", (double) percent(lessons));
            o.addProperty("play_time", where(lessons, l -> !eq(l, "status", "3")).stream().map(l -> s(l, "starttm")).findFirst().orElse(""));
            o.addProperty("is_integral", false);
            o.add("date", trip(lessons));
            o.add("dian", arr(where(lessons, l -> !s(l, "video").isEmpty())));
            o.add("weekList", new JsonArray());
            return o;
        }))));
        server.on("/server/course/vip_list", r -> ok(trip(ownedCourseLessons(st, r, r.p("id")))));
        server.on("/server/course/vip_day", r -> ok(trip(where(ownedCourseLessons(st, r, r.p("id")), l -> !eq(l, "status", "3")))));
        server.on("/server/course/get_dian", r -> ok(arr(where(ownedCourseLessons(st, r, r.p("id")), l -> !s(l, "video").isEmpty()))));
        server.on("/server/course/await", r -> ok(arr(map(ownedLessons(st, r, "1", "4"), l -> obj("name", s(l, "course_title") + " " + s(l, "name") + " " + s(l, "starttm"))))));
        server.on("/server/course/history", r -> ok(arr(map(owned(st, r), c -> {
            JsonObject o = pick(c, "id", "name", "code");
            o.add("list", trip(where(lessons(st, c), l -> eq(l, "status", "3"))));
            o.addProperty("show", false);
            return o;
        }))));
        server.on("/server/course/history_info", r -> ok(trip(where(ownedCourseLessons(st, r, r.p("id", "")), l -> eq(l, "status", "3")))));

        // /home/my: purchased courses and the requests on them.
        server.onUser("/home/my/adjustment", r -> ok(arr(map(owned(st, r), c -> obj("coursebase_id", s(c, "id"), "name", s(c, "name"))))));
        server.onUser("/home/my/coursebase", r -> ok(arr(map(ownedCourseLessons(st, r, r.p("coursebase_id")),
                l -> obj("coursebase_id", s(l, "id"), "name", s(l, "name"))))));
        for (String kind : new String[]{"tiaoke", "xiuxue"}) {
            server.onUser("/home/my/" + kind, r -> {
                if (ownedCourseLessons(st, r, r.p("coursebase_id")).isEmpty()) {
                    return fail(0, "未购买该课程");
                }
                if (r.p("memo").trim().isEmpty()) {
                    return fail(0, "请填写原因");
                }
                st.insert("requests", obj("kind", kind, "user_id", r.uid(), "coursebase_id", r.p("coursebase_id"),
                        "coursetitle_id", r.p("coursetitle_id"), "memo", r.p("memo"), "zongjie", r.p("zongjie"),
                        "endtime", r.p("endtime"), "dt", Store.now(), "status", "0"));
                return ok("提交成功，等待审核", null);
            });
        }
        // The trial list reads a lesson's state as text.
        server.onUser("/home/my/tiyan_course", r -> ok(arr(map(where(st.rows("courses"), c -> !freeLessons(st, c).isEmpty()),
                c -> obj("xiaoke", trip(map(freeLessons(st, c), l -> obj("id", s(l, "id"), "name", s(l, "name"), "starttm", s(l, "starttm"),
                        "endtm", s(l, "endtm"), "status", eq(l, "status", "2") ? "正在直播" : eq(l, "status", "3") ? "已结束" : "未开播"))))))));
        server.onUser("/home/my/dianbo_course", r -> {
            List<JsonObject> all = ownedLessons(st, r, "3", "2");
            return ok(arr(map(where(all, l -> !s(l, "video").isEmpty()), l -> pick(l, "id", "name", "photofile", "videofile"))));
        });
        server.onUser("/home/my/history_huifang", r -> ok(obj("liebiao", arr(map(where(ownedCourseLessons(st, r, r.p("banji_id")),
                l -> eq(l, "status", "3") && !s(l, "video").isEmpty()), l -> pick(l, "coursedetail_id", "viedowname"))))));
        server.onUser("/home/my/huifang", r -> {
            JsonObject l = MyRoutes.lesson(st, r.p("classmat_id", "coursedetail_id"));
            if (l == null || !eq(r.user, "courses", s(l, "course_id"))) {
                return fail(0, "未购买该课程");
            }
            return s(l, "video").isEmpty() ? fail(0, "回放还未生成") : ok(l);
        });

        // /home/my: collections and works.
        String[][] deletions = {{"del_open", "2"}, {"del_vip", "3"}, {"del_job", "0"}};
        for (String[] del : deletions) {
            server.onUser("/home/my/" + del[0], r -> {
                JsonObject c = st.collection(r.uid(), del[1], r.p("id", ""));
                if (c == null) {
                    return fail(0, "收藏不存在");
                }
                st.remove("collections", c);
                return ok("删除成功", null);
            });
        }
        server.onUser("/home/my/shoucang", r -> CatalogRoutes.toggleCollection(st, r, r.header("identity").isEmpty() ? "0" : r.header("identity"), r.p("id")));
        server.onUser("/home/my/work", r -> ok(Store.page(map(where(st.rows("works"), w -> eq(w, "uid", r.uid())),
                w -> CatalogRoutes.work(st, r, w)), r.pi("page", 1), 10, "count", "list")));
        server.onUser("/home/my/get_label", r -> ok(arr(map(st.rows("categories"), c -> obj("id", Integer.parseInt(s(c, "id")), "name", s(c, "name"))))));
        server.onUser("/home/my/about", r -> ok(st.db.get("about")));
    }
}
