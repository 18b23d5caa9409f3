/*
 * Stand-in for the app's backend (see BackendServer): home screens and catalogue of both colleges
 * (/server/index/* for the painting college "1", /server/college/* for college "2", /home/index/*):
 * banners, trials, open classes, VIP courses, teachers and their works, articles, activities,
 * categories and types, course lists filtered and paged, details, comments, collections, search.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.arr;
import static backend.Store.eq;
import static backend.Store.map;
import static backend.Store.obj;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.s;
import static backend.Store.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public final class CatalogRoutes {

    private CatalogRoutes() {
    }

    // ---- record shapes shared with the other areas ----

    /** A course or open class as list items read it: no lessons, with its page, category and the user's collect flag. */
    static JsonObject item(Store st, Req r, JsonObject course) {
        JsonObject o = course.deepCopy();
        o.remove("lessons");
        o.remove("zk");
        String table = s(course, "zt").equals("2") ? "opens" : "courses";
        o.addProperty("link_url", st.base + "/h5/" + table + "?id=" + s(course, "id"));
        o.addProperty("h5path", s(o, "link_url"));
        o.addProperty("course_id", s(course, "cate"));
        o.addProperty("course_name", s(st.byId("categories", s(course, "cate")), "name"));
        boolean collected = st.collected(r, s(course, "zt"), s(course, "id"));
        o.addProperty("collection", collected);
        o.addProperty("is_shoucang", collected ? "1" : "0");
        return o;
    }

    /** The lessons of a course, with their state, course, video and homework file under the keys the beans use. */
    static List<JsonObject> lessons(Store st, JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject teacher = st.byId("teachers", s(course, "uid"));
        for (JsonObject lesson : map(listOf(course.getAsJsonArray("lessons")), JsonObject::deepCopy)) {
            String id = s(lesson, "id");
            for (String key : new String[]{"classmat_id", "coursedetail_id", "coursetitle_id"}) {
                lesson.addProperty(key, id);
            }
            lesson.addProperty("status", Store.status(lesson));
            lesson.addProperty("course_id", s(course, "id"));
            lesson.addProperty("course_title", s(course, "name"));
            lesson.addProperty("xiaokename", s(lesson, "name"));
            lesson.addProperty("viedowname", s(lesson, "name"));
            for (String key : new String[]{"picture", "photofile", "filepath"}) {
                lesson.addProperty(key, s(course, "filepath"));
            }
            for (String key : new String[]{"videofile", "viedowpath"}) {
                lesson.addProperty(key, s(lesson, "video"));
            }
            lesson.addProperty("work_file", s(st.find("homeworks", "classmat_id", id), "file"));
            lesson.addProperty("tname", s(teacher, "name"));
            lesson.addProperty("count", s(course, "count"));
            out.add(lesson);
        }
        return out;
    }

    static List<JsonObject> allLessons(Store st, String college) {
        List<JsonObject> out = new ArrayList<>();
        where(st.rows("courses"), c -> eq(c, "college", college)).forEach(c -> out.addAll(lessons(st, c)));
        return out;
    }

    static List<JsonObject> listOf(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    /** A user or a teacher by id. */
    static JsonObject person(Store st, String id) {
        JsonObject p = st.byId("users", id);
        return p != null ? p : st.byId("teachers", id);
    }

    static boolean praised(Store st, Req r, String type, String id) {
        return st.rows("praises").stream().anyMatch(p -> s(p, "user_id").equals(r.uid()) && s(p, "type").equals(type) && s(p, "target").equals(id));
    }

    /** The likes of a record of the type. */
    static List<JsonObject> praises(Store st, String type, String id) {
        return where(st.rows("praises"), p -> eq(p, "type", type) && eq(p, "target", id));
    }

    /** The names of those who gave the likes. */
    static JsonElement praiseNames(Store st, List<JsonObject> praises) {
        return BackendServer.GSON.toJsonTree(praises.stream().map(p -> s(person(st, s(p, "user_id")), "name")).collect(Collectors.toList()));
    }

    /** A work with its author under the keys the works beans use. */
    static JsonObject work(Store st, Req r, JsonObject w) {
        JsonObject o = w.deepCopy();
        JsonObject author = person(st, s(w, "uid"));
        for (String key : new String[]{"name", "nickname", "teacher_name", "student_name"}) {
            o.addProperty(key, s(author, "name"));
        }
        for (String key : new String[]{"headico", "headphoto"}) {
            o.addProperty(key, s(author, "headico"));
        }
        o.addProperty("uu_id", s(w, "uid"));
        o.addProperty("student_id", s(w, "uid"));
        o.addProperty("lookshuliang", String.valueOf((int) Store.num(w, "views")));
        o.addProperty("student_dt", Store.epoch(s(w, "dt"))); // the works lists parse seconds
        o.addProperty("tag", s(st.byId("categories", s(w, "cate")), "name"));
        o.addProperty("is_praise", praised(st, r, "0", s(w, "id")));
        return o;
    }

    static JsonObject article(Store st, JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("cate_title", s(st.byId("article_cates", s(a, "cate")), "title"));
        o.addProperty("link_url", st.base + "/h5/articles?id=" + s(a, "id"));
        Store.seconds(o, "creat_time"); // the article lists parse seconds
        return o;
    }

    static JsonObject comment(Store st, Req r, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("is_praise", praised(st, r, "6", s(c, "id")));
        o.addProperty("praise", praises(st, "6", s(c, "id")).size());
        Store.seconds(o, "dt"); // the comment lists parse seconds
        return o;
    }

    static List<JsonObject> comments(Store st, Req r, String type, String id) {
        List<JsonObject> out = map(where(st.rows("comments"), c -> s(c, "target").equals(id) && s(c, "kind").equals(type)), c -> comment(st, r, c));
        java.util.Collections.reverse(out);
        return out;
    }

    private static List<JsonObject> trials(Store st, String college, String cate) {
        return map(where(allLessons(st, college), l -> l.has("free") && eq(st.byId("courses", s(l, "course_id")), "cate", cate)),
                l -> Store.seconds(l, "starttm", "endtm"));  // the trial lists and the teacher's page parse seconds
    }

    /** The course of the request (id, and fenlei/type/cate "2" for an open class), or null. */
    static JsonObject record(Store st, String type, String id) {
        return st.byId(type.equals("2") ? "opens" : "courses", id);
    }

    /**
     * For a cate that names no category but a kind (zt), as HomeFragment's 更多 sends "2" 大讲堂 (open
     * classes) and "3" 正式课 (courses) for the painting college's, the kind's table; null for a category.
     */
    private static String kind(Store st, String cate) {
        return cate.matches("[23]") && st.byId("categories", cate) == null ? Store.COLLECT_TABLES.get(cate) : null;
    }

    static void register(BackendServer server) {
        Store st = server.store;

        // The screens both colleges have, under /server/index/ (college 1) and /server/college/ (college 2).
        for (String[] c : new String[][]{{"/server/index/", "1"}, {"/server/college/", "2"}}) {
            String college = c[1];
            server.on(c[0] + "banner", r -> ok(arr(where(st.rows("banners"), b -> eq(b, "college", college)))));
            server.on(c[0] + "trial", r -> ok(arr(trials(st, college, null))));
            server.on(c[0] + "teacher", r -> ok(arr(where(st.rows("teachers"), t -> eq(t, "college", college)))));
            server.on(c[0] + "index_article", r -> ok(arr(map(where(st.rows("articles"), a -> eq(a, "college", college)), a -> article(st, a)))));
            server.on(c[0] + "article_cate", r -> ok(arr(where(st.rows("article_cates"), a -> eq(a, "college", college)))));
        }
        server.on("/server/college/voice", r -> ok(arr(map(where(st.rows("articles"), a -> eq(a, "college", "2") && a.get("voice").getAsBoolean()), a -> article(st, a)))));
        server.on("/server/college/course_recom", r -> ok(arr(map(where(st.rows("courses"), x -> eq(x, "college", "2") && x.get("recom").getAsBoolean()), x -> item(st, r, x)))));
        server.on("/server/college/course_type", r -> ok(arr(where(st.rows("types"), t -> eq(st.byId("categories", s(t, "cate")), "college", "2")))));
        server.on("/server/college/course_list", r -> ok(page(map(where(st.rows("courses"),
                x -> eq(x, "college", "2") && (r.p("course_type").equals("0") || eq(x, "course_type", r.p("course_type")))),
                x -> item(st, r, x)), r.pi("page", 1), 10, "count", "list")));

        server.on("/server/index/message", r -> ok(arr(where(st.rows("messages"), m -> eq(m, "type", r.p("type"))))));
        server.on("/server/index/open", r -> ok(arr(map(where(st.rows("opens"), o -> eq(o, "college", "1")), o -> item(st, r, o)))));
        server.on("/server/index/big", r -> ok(arr(map(where(st.rows("opens"), o -> eq(o, "college", "1") && o.get("big").getAsBoolean()), o -> item(st, r, o)))));
        server.on("/server/index/vip", r -> ok(arr(map(where(st.rows("courses"), x -> eq(x, "college", "1") && x.get("recom").getAsBoolean()), x -> item(st, r, x)))));
        server.on("/server/index/teacher_works", r -> ok(arr(map(where(st.rows("works"), w -> st.byId("teachers", s(w, "uid")) != null && eq(w, "is_index", "1")), w -> work(st, r, w)))));
        server.on("/server/index/get_school", r -> ok(arr(where(st.rows("categories"), x -> eq(x, "college", "1")))));
        server.on("/server/index/get_course_list", r -> ok(arr(where(st.rows("categories"), x -> eq(x, "college", "1")))));
        // A category's types; a kind's (see kind) are the painting college's.
        server.on("/server/index/course_type", r -> {
            String kind = kind(st, r.p("cate"));
            return ok(arr(where(st.rows("types"), t -> kind == null ? eq(t, "cate", r.p("cate")) : eq(st.byId("categories", s(t, "cate")), "college", "1"))));
        });
        // The course tab sends course_type "0" for its "全部" (all) type; a kind lists the painting college's records of its table.
        for (String[] list : new String[][]{{"get_vip_list", "courses"}, {"get_open_list", "opens"}}) {
            server.on("/server/index/" + list[0], r -> {
                String kind = kind(st, r.p("cate"));
                return ok(page(map(where(st.rows(kind == null ? list[1] : kind), x -> (kind == null ? eq(x, "cate", r.p("cate")) : eq(x, "college", "1"))
                        && (r.p("course_type").equals("0") || eq(x, "course_type", r.p("course_type")))), x -> item(st, r, x)), r.pi("page", 1), 10, "count", "list"));
            });
        }

        // A category's own home page (course_id / stk = the category).
        server.on("/server/index/get_free", r -> ok(arr(trials(st, null, r.p("stk")))));
        server.on("/server/index/get_big", r -> ok(arr(map(where(st.rows("opens"), o -> eq(o, "cate", r.p("course_id"))), o -> item(st, r, o)))));
        server.on("/server/index/get_vip_course", r -> ok(arr(map(where(st.rows("courses"), x -> eq(x, "cate", r.p("course_id"))), x -> item(st, r, x)))));
        server.on("/server/index/get_teacher", r -> ok(arr(where(st.rows("teachers"), t -> eq(t, "cate", r.p("course_id"))))));
        server.on("/server/index/get_teacher_works", r -> ok(arr(map(where(st.rows("works"),
                w -> st.byId("teachers", s(w, "uid")) != null && eq(w, "cate", r.p("course_id"))), w -> work(st, r, w)))));
        server.on("/server/index/get_news", r -> ok(arr(map(where(st.rows("articles"), a -> eq(a, "course_id", r.p("course_id"))), a -> article(st, a)))));

        // Articles.
        server.on("/server/index/article", r -> ok(page(map(where(st.rows("articles"), a -> eq(a, "cate", r.p("cate"))), a -> article(st, a)), r.pi("page", 1), 10, "count", "list")));
        server.on("/server/index/article_info", r -> {
            JsonObject a = st.byId("articles", r.p("id", ""));
            if (a == null) {
                return fail(0, "文章不存在");
            }
            a.addProperty("views", String.valueOf((int) Store.num(a, "views") + 1));
            JsonObject o = article(st, a);
            o.addProperty("is_praise", praised(st, r, "5", s(a, "id")));
            return ok(o);
        });
        server.on("/server/index/article_friend", r -> {
            JsonObject course = record(st, r.p("type"), r.p("id"));
            return ok(page(map(where(st.rows("articles"), a -> course != null && eq(a, "course_id", s(course, "cate"))), a -> article(st, a)), r.pi("page", 1), 10, "count", "list"));
        });

        // Course and open class details.
        server.on("/home/index/all_open", r -> ok(arr(map(st.rows("opens"), o -> item(st, r, o)))));
        server.onUser("/home/index/open_show", r -> {
            JsonObject x = record(st, r.p("fenlei"), r.p("id"));
            return x == null ? fail(0, "课程不存在") : ok(item(st, r, x));
        });
        server.on("/home/index/teacher_show", r -> ok(arr(where(st.rows("teachers"), t -> eq(t, "user_id", r.p("tid"))))));
        server.on("/server/index/course_info", r -> {
            JsonObject x = record(st, r.p("type"), r.p("id"));
            if (x == null) {
                return fail(0, "课程不存在");
            }
            JsonObject o = item(st, r, x);
            JsonObject teacher = st.byId("teachers", s(x, "uid"));
            o.addProperty("title", s(x, "name"));
            o.addProperty("name", s(teacher, "name"));
            o.addProperty("headphoto", s(teacher, "headphoto"));
            o.addProperty("video", lessons(st, x).stream().map(l -> s(l, "video")).filter(v -> !v.isEmpty()).findFirst().orElse(s(x, "videofile")));
            o.addProperty("videoimg", s(x, "filepath"));
            return ok(o);
        });
        server.on("/server/index/course_many", r -> {
            JsonObject x = st.byId("courses", r.p("id"));
            return ok(arr(x == null ? new ArrayList<>() : map(lessons(st, x), l -> pick(l, "id", "name", "filepath"))));
        });
        server.on("/server/index/course_friend", r -> {
            JsonObject x = record(st, r.p("type"), r.p("id"));
            return ok(page(map(where(st.rows(s(x, "zt").equals("2") ? "opens" : "courses"),
                    o -> x != null && o != x && eq(o, "cate", s(x, "cate"))), o -> item(st, r, o)), r.pi("page", 1), 10, "count", "list"));
        });
        server.on("/server/index/course_many_works", r -> ok(arr(map(where(st.rows("works"), w -> eq(w, "course", r.p("id"))), w -> work(st, r, w)))));
        server.on("/server/index/course_works", r -> ok(arr(map(where(st.rows("works"), w -> eq(w, "uid", r.p("uid"))), w -> work(st, r, w)))));

        // Teachers' pages.
        server.on("/server/index/teacher_home", r -> {
            JsonObject t = st.byId("teachers", r.p("id"));
            return t == null ? fail(0, "老师不存在") : ok(t);
        });
        server.on("/server/index/teacher_home_works", r -> ok(arr(map(where(st.rows("works"), w -> eq(w, "uid", r.p("id"))), w -> work(st, r, w)))));
        server.on("/server/index/teacher_home_student", r -> ok(arr(map(where(st.rows("works"), w -> !eq(w, "uid", r.p("id"))
                && eq(st.byId("courses", s(w, "course")), "uid", r.p("id"))), w -> work(st, r, w)))));
        server.on("/server/index/teacher_home_course", r -> {
            JsonObject x = where(st.rows("courses"), c -> eq(c, "uid", r.p("id"))).stream().findFirst().orElse(null);
            return x == null ? fail(0, "暂无课程") : ok(item(st, r, x));
        });
        server.on("/server/index/teacher_home_trial", r -> {
            JsonObject l = where(trials(st, null, null), t -> eq(st.byId("courses", s(t, "course_id")), "uid", r.p("id")) && !s(t, "status").equals("3"))
                    .stream().findFirst().orElse(null);
            return l == null ? fail(0, "暂无试听课") : ok(l);
        });
        server.on("/server/index/teacher_gift", r -> ok(arr(where(st.rows("gifts"), g -> eq(g, "teacher", r.p("id"))))));
        // Teachers' works of a category (course_id), of one course type (cate; "0" = all).
        server.on("/server/index/teacher_works_list", r -> ok(page(map(where(st.rows("works"), w -> st.byId("teachers", s(w, "uid")) != null
                && eq(w, "cate", r.p("course_id")) && (r.p("cate").equals("0") || eq(w, "course_type", r.p("cate")))), w -> work(st, r, w)), r.pi("page", 1), 10, "count", "list")));
        server.on("/server/index/get_user_info", r -> {
            JsonObject p = person(st, r.p("id"));
            if (p == null) {
                return fail(0, "用户不存在");
            }
            JsonObject o = pick(p, "id", "name", "headico", "area_id", "usesig", "integral");
            o.addProperty("heart", (int) Store.num(p, "heart"));  // a teacher has none; the spaces format it as a number
            o.addProperty("sex", (int) Store.num(p, "sex"));
            o.addProperty("level", (int) Store.num(p, "level"));
            o.addProperty("fans", (int) st.rows("friends").stream().filter(f -> eq(f, "target", r.p("id"))).count());
            o.addProperty("follow", (int) st.rows("friends").stream().filter(f -> eq(f, "user_id", r.p("id"))).count());
            o.addProperty("is_friend", MyRoutes.follows(st, r.uid(), r.p("id")));
            return ok(o);
        });

        // Activities and the works entered for them (entries: table activity_signs).
        server.on("/server/index/activity_keys", r -> ok(st.rows("activities").stream().map(a -> s(a, "keyword")).distinct().collect(Collectors.toList())));
        server.on("/server/index/activity_list", r -> {
            long now = System.currentTimeMillis();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : where(st.rows("activities"), a -> eq(a, "keyword", r.p("keywords")))) {
                long start = Store.millis(s(a, "starttm"));
                long end = Store.millis(s(a, "dt"));
                if (r.p("status").equals("1") && now > end || r.p("status").equals("2") && now <= end) {
                    continue;
                }
                JsonObject o = pick(a, "id", "title", "image", "views", "h5");
                o.addProperty("signs", String.valueOf(where(st.rows("activity_signs"), e -> eq(e, "activity_id", s(a, "id"))).size()));
                o.addProperty("parise", "0");
                o.addProperty("now", now / 1000);
                o.addProperty("start_time", start / 1000);
                o.addProperty("end_time", end / 1000);
                list.add(o);
            }
            return ok(page(list, r.pi("page", 1), 10, "total", "data"));
        });
        server.on("/server/index/activity_info", r -> {
            JsonObject a = st.byId("activities", r.p("id"));
            if (a == null) {
                return fail(0, "活动不存在");
            }
            a.addProperty("views", String.valueOf((int) Store.num(a, "views") + 1));
            JsonObject o = pick(a, "title", "content", "keyword", "reward", "views");
            o.addProperty("start_time", s(a, "starttm"));
            o.addProperty("end_time", s(a, "dt"));
            Store.seconds(o, "start_time", "end_time");  // ActivitiesDetailsActivity formats seconds
            o.addProperty("signs", String.valueOf(where(st.rows("activity_signs"), e -> eq(e, "activity_id", s(a, "id"))).size()));
            o.addProperty("parise", "0");
            return ok(o);
        });
        server.on("/server/index/activity_sign", r -> {
            List<JsonObject> list = map(where(st.rows("activity_signs"), e -> eq(e, "activity_id", r.p("id"))), e -> entry(st, r, e));
            if (r.p("status").equals("2")) {
                list.sort(Comparator.comparingInt(e -> -e.get("parise").getAsInt()));
            } else {
                java.util.Collections.reverse(list);
            }
            return ok(page(list, r.pi("page", 1), 10, "total", "data"));
        });
        server.on("/server/index/activity_sign_info", r -> {
            JsonObject e = st.byId("activity_signs", r.p("id"));
            return e == null ? fail(0, "作品不存在") : ok(entry(st, r, e));
        });

        // Comments, kept under the id and type (as "kind") that the app sends.
        for (String path : new String[]{"/server/index/comment_list", "/server/index/open_comment"}) {
            server.on(path, r -> ok(page(comments(st, r, r.p("type"), r.p("id")), r.pi("page", 1), r.pi("limit", 10), "count", "list")));
        }
        server.onUser("/server/my/comment", r -> {
            if (r.p("content").trim().isEmpty()) {
                return fail(0, "评论内容不能为空");
            }
            JsonObject parent = r.p("pid").isEmpty() || r.p("pid").equals("0") ? null : st.byId("comments", r.p("pid"));
            st.insert("comments", obj("target", r.p("id"), "kind", r.p("type"), "pid", r.p("pid"), "user_id", r.uid(),
                    "user_send", r.uid(), "name", s(r.user, "name"), "headico", s(r.user, "headico"), "msg", r.p("content"),
                    "dt", Store.now(), "type", 0, "send_type", 0, "send_flag", 1, "recerve_flag", parent == null ? 0 : 1,
                    "hf_name", s(parent, "name"), "user_recerve", s(parent, "user_id"), "mp3file", "", "duration", "", "play", false));
            return ok("评论成功", null);
        });

        // Collections: /server/my/collection collects or uncollects; the lists show them.
        server.onUser("/server/my/collection", r -> toggleCollection(st, r, r.p("type", "fenlei"), r.p("id", "")));
        server.onUser("/server/my/collection_list", r -> {
            String type = r.p("type");
            List<JsonObject> items = map(st.collectedRecords(r.uid(), type),
                    x -> Store.COLLECT_TABLES.getOrDefault(type, "works").equals("works") ? work(st, r, x) : item(st, r, x));
            return ok(page(items, r.pi("page", 1), 10, "count", "list"));
        });

        // Search: the keyword is counted for /server/index/hot.
        server.on("/server/index/search", r -> {
            String key = r.p("keyword", "keywords");
            if (!key.isEmpty()) {
                JsonObject counted = st.find("searches", "keyword", key);
                if (counted == null) {
                    counted = obj("keyword", key, "times", 0);
                    st.table("searches").add(counted);
                }
                counted.addProperty("times", counted.get("times").getAsInt() + 1);
            }
            List<JsonObject> courses = new ArrayList<>(st.rows("courses"));
            courses.addAll(st.rows("opens"));
            courses = map(where(courses, x -> (s(x, "name") + s(x, "context")).contains(key)), x -> item(st, r, x));
            int page = r.pi("page", 1);
            if (!r.p("keywords").isEmpty()) {
                return ok(arr(courses));
            } else if (r.p("type").equals("2")) {
                return ok(page(map(where(st.rows("works"), w -> (s(w, "title") + s(w, "memo")).contains(key)), w -> work(st, r, w)), page, 10, "count", "list"));
            } else if (r.p("type").equals("3")) {
                return ok(page(map(where(st.rows("articles"), a -> (s(a, "title") + s(a, "description")).contains(key)), a -> article(st, a)), page, 10, "count", "list"));
            }
            return ok(page(courses, page, 10, "count", "list"));
        });
        server.on("/server/index/hot", r -> {
            List<JsonObject> searched = new ArrayList<>(st.rows("searches"));
            searched.sort(Comparator.comparingInt(x -> -x.get("times").getAsInt()));
            List<String> titles = searched.stream().map(x -> s(x, "keyword")).collect(Collectors.toList());
            st.rows("courses").stream().sorted(Comparator.comparingDouble(x -> -Store.num(x, "count")))
                    .map(x -> s(x, "name")).filter(n -> !titles.contains(n)).forEach(titles::add);
            return ok(arr(titles.stream().limit(8).map(t -> obj("title", t)).collect(Collectors.toList())));
        });

        // The pages that link_url / h5 / h5path point at.
        server.on("/h5/", r -> {
            JsonObject x = st.byId(r.path.substring(4), r.p("id"));
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + s(x, "name") + s(x, "title") + "</h3>" + s(x, "content") + "</body></html>";
            return new BackendServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Collects the record of the type, or uncollects it when the user already has. */
    static Object toggleCollection(Store st, Req r, String type, String id) {
        if (st.byId(Store.COLLECT_TABLES.getOrDefault(type, "works"), id) == null) {
            return fail(0, "内容不存在");
        }
        JsonObject c = st.collection(r.uid(), type, id);
        if (c != null) {
            st.remove("collections", c);
            return ok("已取消收藏", null);
        }
        st.table("collections").add(obj("user_id", r.uid(), "type", type, "target", id, "dt", Store.now()));
        return ok("收藏成功", null);
    }

    /** An entry of an activity with its author, praises and comments. */
    private static JsonObject entry(Store st, Req r, JsonObject e) {
        JsonObject o = e.deepCopy();
        JsonObject author = person(st, s(e, "user_id"));
        o.addProperty("nickname", s(author, "name"));
        o.addProperty("student_name", s(author, "name"));
        o.addProperty("headico", s(author, "headico"));
        Store.seconds(o, "creat_time");  // the entry list and page parse seconds
        o.addProperty("keyword", s(st.byId("activities", s(e, "activity_id")), "keyword"));
        List<JsonObject> praises = praises(st, "9", s(e, "id"));
        o.addProperty("parise", praises.size());
        o.add("praise_name", praiseNames(st, praises));
        o.addProperty("is_praise", praised(st, r, "9", s(e, "id")));
        List<JsonObject> comments = comments(st, r, "9", s(e, "id"));
        o.addProperty("com_num", comments.size());
        o.add("comment", arr(comments));
        return o;
    }
}
