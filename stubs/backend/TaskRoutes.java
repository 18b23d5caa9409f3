/*
 * Stand-in for the app's backend (see BackendServer): homework and works. A homework (table
 * homeworks) belongs to a lesson; a student hands it in with /server/my/sub_work, which makes a
 * work (table works, with homework_id). Works are listed by class, lesson, course and author, with
 * their likes, comments and collects; posts to the feed are works marked dynamic.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.arr;
import static backend.Store.eq;
import static backend.Store.map;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.page;
import static backend.Store.s;
import static backend.Store.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public final class TaskRoutes {

    private TaskRoutes() {
    }

    /**
     * A work as RecommendedTaskBean reads it (reviewAsComment false: the comments under "comment")
     * or as RecommendedWorksBean (true: the teacher's review under "comment"; comments in comment_list).
     * The two beans read "comment" as a list and as text, so a path that both read can't suit both.
     */
    static JsonObject task(Store st, Req r, JsonObject w, boolean reviewAsComment) {
        JsonObject o = CatalogRoutes.work(st, r, w);
        JsonObject author = CatalogRoutes.person(st, s(w, "uid"));
        JsonObject course = st.byId("courses", s(w, "course"));
        JsonObject teacher = st.byId("teachers", s(course, "uid"));
        JsonObject lesson = MyRoutes.lesson(st, s(w, "classmat_id"));
        List<JsonObject> comments = CatalogRoutes.comments(st, r, "0", s(w, "id"));
        for (String[] same : new String[][]{{"user_id", "uid"}, {"work_id", "homework_id"}, {"content", "memo"}, {"add_time", "dt"}}) {
            o.addProperty(same[0], s(w, same[1]));
        }
        Store.seconds(o, "add_time");  // StudioSpaceWorksAdapter parses seconds
        o.add("file", w.has("images") ? w.get("images").deepCopy() : new JsonArray());
        o.addProperty("context", s(w, "review"));  // the teacher's review, shown as the first comment
        o.addProperty("classmat_name", s(lesson, "name"));
        o.addProperty("syl_name", s(course, "name"));
        for (String key : new String[]{"teacher_name", "gw_name"}) {
            o.addProperty(key, s(teacher, "name"));
        }
        for (String key : new String[]{"teacher_headico", "gw_headico"}) {
            o.addProperty(key, s(teacher, "headphoto"));
        }
        o.addProperty("readover", s(w, "review").isEmpty() ? "0" : "1");
        o.addProperty("level", (int) num(author, "level"));
        o.addProperty("s_type", s(author, "s_type"));
        o.addProperty("type", "0");
        List<JsonObject> praises = CatalogRoutes.praises(st, "0", s(w, "id"));
        o.addProperty("praise", praises.size());
        o.add("praise_name", CatalogRoutes.praiseNames(st, praises));
        o.addProperty("comment_num", comments.size());
        o.add("comment_list", arr(comments));
        if (reviewAsComment) {
            o.addProperty("comment", s(w, "review"));
        } else {
            o.add("comment", arr(comments));
        }
        o.addProperty("collection", st.collected(r, "0", s(w, "id")));
        o.addProperty("is_friend", MyRoutes.follows(st, r.uid(), s(w, "uid")));
        o.addProperty("link_url", st.base + "/h5/works?id=" + s(w, "id"));
        return o;
    }

    /** The homework works (newest first); the key, when given, is a course, category, lesson or homework. */
    private static List<JsonObject> handedIn(Store st, String key) {
        List<JsonObject> out = where(st.rows("works"), w -> !s(w, "homework_id").isEmpty() && (key.isEmpty()
                || eq(w, "course", key) || eq(w, "cate", key) || eq(w, "classmat_id", key) || eq(w, "homework_id", key)));
        out.sort(Comparator.comparing((JsonObject w) -> s(w, "dt")).reversed());
        return out;
    }

    private static boolean freeLesson(Store st, JsonObject w) {
        JsonObject l = MyRoutes.lesson(st, s(w, "classmat_id"));
        return l != null && l.has("free");
    }

    private static JsonObject taskPage(Store st, Req r, List<JsonObject> works, boolean reviewAsComment) {
        return page(map(works, w -> task(st, r, w, reviewAsComment)), r.pi("page", 1), 10, "count", "list");
    }

    /** The homework of the request: by id, else by the lesson that id or classmat_id names. */
    private static JsonObject homework(Store st, Req r) {
        JsonObject h = st.byId("homeworks", r.p("id", ""));
        h = h != null ? h : st.find("homeworks", "classmat_id", r.p("id"));
        return h != null ? h : st.find("homeworks", "classmat_id", r.p("classmat_id"));
    }

    static void register(BackendServer server) {
        Store st = server.store;

        // Works lists: all handed-in works (type "1" most liked first), VIP and free lessons' works, one work.
        server.on("/server/task/index", r -> {
            List<JsonObject> works = handedIn(st, r.p("course_id"));
            if (r.p("type").equals("1")) {
                works.sort(Comparator.comparingInt(w -> -CatalogRoutes.praises(st, "0", s(w, "id")).size()));
            }
            return ok(taskPage(st, r, works, false));
        });
        // A space's homework tab (the nameless value = the space's owner): the owner's works for lessons not free.
        server.on("/server/task/vip_task", r -> ok(taskPage(st, r, where(handedIn(st, ""), w -> eq(w, "uid", r.p("")) && !freeLesson(st, w)), false)));
        // A space's works tab (id = the space's owner): the owner's works, homework of free lessons among them.
        server.on("/server/task/free_task", r -> ok(taskPage(st, r, where(st.rows("works"), w -> eq(w, "uid", r.p("id"))
                && !eq(w, "dynamic", "1") && (s(w, "homework_id").isEmpty() || freeLesson(st, w))), true)));
        server.on("/server/task/info", r -> {
            JsonObject w = st.byId("works", r.p("id", ""));
            if (w == null) {
                return fail(0, "作品不存在");
            }
            w.addProperty("views", String.valueOf((int) num(w, "views") + 1));
            return ok(task(st, r, w, false));
        });

        // A homework's requirements, and the works handed in for it: a list by homework_id, or a page
        // of the lesson (classmat_id) with the homework as the nameless value.
        server.on("/server/task/work_ask", r -> {
            JsonObject h = homework(st, r);
            if (h == null) {
                return fail(0, "该课程暂无作业");
            }
            JsonObject course = st.byId("courses", s(h, "course"));
            return ok(obj("kc_name", s(course, "name"), "classmat_name", s(MyRoutes.lesson(st, s(h, "classmat_id")), "name"),
                    "teacher", s(st.byId("teachers", s(course, "uid")), "name"), "context", s(h, "context"), "file", s(h, "file"),
                    "total", String.valueOf(where(handedIn(st, ""), w -> eq(w, "homework_id", s(h, "id"))).size()), "lastfinisheddt", Store.epoch(s(h, "dt")), "jc_id", s(h, "id")));
        });
        server.on("/server/task/work_list", r -> {
            if (!r.p("homework_id").isEmpty()) {
                return ok(arr(map(where(handedIn(st, ""), w -> eq(w, "homework_id", r.p("homework_id"))), w -> {
                    JsonObject author = CatalogRoutes.person(st, s(w, "uid"));
                    return obj("id", s(w, "id"), "homework_id", s(w, "homework_id"), "files", w.get("images"), "memo", s(w, "memo"),
                            "student_dt", s(w, "dt"), "student_id", s(w, "uid"), "tag", s(st.byId("categories", s(w, "cate")), "name"),
                            "student_info", obj("name", s(author, "name"), "headico", s(author, "headico")));
                })));
            }
            JsonObject o = taskPage(st, r, where(handedIn(st, r.p("classmat_id")), w -> eq(w, "homework_id", r.p(""))), false);
            // Read as both work beans, so without the review: RecommendedWorksBean takes it as the text
            // "comment", RecommendedTaskBean's adapter adds "context" to its list "comment".
            o.getAsJsonArray("list").forEach(e -> List.of("comment", "context").forEach(e.getAsJsonObject()::remove));
            return ok(o);
        });

        // The user's homework: its requirements, handing it in, what is handed in and what is still to do.
        server.onUser("/server/my/work_ask", r -> {
            JsonObject h = homework(st, r);
            if (h == null) {
                return fail(0, "该课程暂无作业");
            }
            return ok(obj("id", s(h, "id"), "ke", s(st.byId("courses", s(h, "course")), "name"),
                    "jie", s(MyRoutes.lesson(st, s(h, "classmat_id")), "name"), "context", s(h, "context"), "file", s(h, "file"),
                    "ban_id", s(h, "course"), "jc_id", s(h, "classmat_id")));
        });
        server.onUser("/server/my/sub_work", r -> {
            JsonObject h = homework(st, r);
            List<String> files = r.list("files");
            if (h == null) {
                return fail(0, "作业不存在");
            } else if (!eq(r.user, "courses", s(h, "course")) && !freeLesson(st, obj("classmat_id", s(h, "classmat_id")))) {
                return fail(0, "未购买该课程");
            } else if (files.isEmpty()) {
                return fail(0, "请上传作业图片");
            }
            JsonObject w = where(st.rows("works"), x -> eq(x, "uid", r.uid()) && eq(x, "homework_id", s(h, "id"))).stream().findFirst().orElse(null);
            if (w == null) {
                JsonObject course = st.byId("courses", s(h, "course"));
                w = st.insert("works", obj("uid", r.uid(), "homework_id", s(h, "id"), "classmat_id", s(h, "classmat_id"), "course", s(h, "course"),
                        "college", s(course, "college"), "cate", s(course, "cate"), "course_type", s(course, "course_type"),
                        "title", s(MyRoutes.lesson(st, s(h, "classmat_id")), "name") + "作业", "heart", "0", "is_home", "0", "is_index", "0"));
            }
            w.addProperty("memo", r.p("memo"));
            w.add("images", BackendServer.GSON.toJsonTree(files));
            w.addProperty("thum", files.get(0));
            w.addProperty("dt", Store.now());
            return ok("提交成功", null);
        });
        server.onUser("/server/my/work_list", r -> ok(taskPage(st, r, where(handedIn(st, ""), w -> eq(w, "uid", r.uid())), false)));
        server.onUser("/server/my/wtj", r -> {
            List<JsonObject> todo = map(where(st.rows("homeworks"), h -> eq(r.user, "courses", s(h, "course"))
                    && (r.p("id").isEmpty() || eq(h, "course", r.p("id")) || eq(h, "classmat_id", r.p("id")))
                    && where(st.rows("works"), w -> eq(w, "uid", r.uid()) && eq(w, "homework_id", s(h, "id"))).isEmpty()), h -> obj(
                    "id", s(h, "id"), "homework_id", s(h, "id"), "classmat_id", s(h, "classmat_id"),
                    "name", s(MyRoutes.lesson(st, s(h, "classmat_id")), "name"), "context", s(h, "context"), "file", s(h, "file"),
                    "downtime", Store.epoch(s(h, "dt")), "lastfinisheddt", Store.epoch(s(h, "dt"))));
            return ok(page(todo, r.pi("page", 1), 10, "count", "list"));
        });

        // The feed: posts are works marked dynamic, listed newest first, by author when uid/id is given.
        server.onUser("/server/my/dynamic_add", r -> {
            List<String> files = r.list("files");
            if (r.p("memo").trim().isEmpty() && files.isEmpty()) {
                return fail(0, "请输入内容或上传图片");
            }
            String memo = r.p("memo").trim();
            st.insert("works", obj("uid", r.uid(), "dynamic", "1", "title", memo.length() > 20 ? memo.substring(0, 20) : memo, "memo", memo,
                    "images", files, "thum", files.isEmpty() ? "" : files.get(0), "heart", "0", "is_home", "0", "is_index", "0", "dt", Store.now()));
            return ok("发布成功", null);
        });
        server.on("/server/bbs/dynamic_list", r -> {
            String author = r.p("uid", "id");
            List<JsonObject> posts = where(st.rows("works"), w -> eq(w, "dynamic", "1") && eq(w, "uid", author));
            posts.sort(Comparator.comparing((JsonObject w) -> s(w, "dt")).reversed());
            return ok(taskPage(st, r, posts, false));
        });

        // Likes (type "0" = a work; "7" and none are works too) and deleting one's own comment.
        server.onUser("/server/my/praise", r -> {
            String type = r.p("type").isEmpty() || r.p("type").equals("7") ? "0" : r.p("type");
            JsonObject p = where(st.rows("praises"), x -> eq(x, "user_id", r.uid()) && eq(x, "type", type) && eq(x, "target", r.p("id")))
                    .stream().findFirst().orElse(null);
            if (p != null) {
                st.remove("praises", p);
                return ok("已取消点赞", null);
            }
            st.table("praises").add(obj("user_id", r.uid(), "type", type, "target", r.p("id"), "dt", Store.now()));
            return ok("点赞成功", null);
        });
        server.onUser("/server/my/comment_del", r -> {
            JsonObject c = st.byId("comments", r.p("id"));
            if (c == null || !eq(c, "user_id", r.uid())) {
                return fail(0, "只能删除自己的评论");
            }
            st.remove("comments", c);
            return ok("删除成功", s(c, "id"));
        });
    }
}
