/*
 * Stand-in for the app's backend (see BackendServer): the question bank. Categories, papers (table
 * banks, practice papers nested under chapters by parent), their questions, answers handed in and
 * scored against the stored answers (table answers keeps each attempt), the report and the user's
 * history.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.arr;
import static backend.Store.eq;
import static backend.Store.map;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.s;
import static backend.Store.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class QuestionRoutes {

    private QuestionRoutes() {
    }

    private static List<JsonObject> questions(JsonObject bank) {
        return CatalogRoutes.listOf(bank == null ? null : bank.getAsJsonArray("questions"));
    }

    /** The user's attempts at a paper, oldest first. */
    private static List<JsonObject> attempts(Store st, Req r, String bank) {
        return where(st.rows("answers"), a -> eq(a, "user_id", r.uid()) && eq(a, "bank_id", bank));
    }

    /** A filter's value; the screens send "0" for 全部 (all), which filters nothing. */
    private static String filter(Req r, String name) {
        return r.p(name).equals("0") ? "" : r.p(name);
    }

    private static JsonObject last(Store st, Req r, String bank) {
        List<JsonObject> all = attempts(st, r, bank);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static Set<String> set(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        }
        return out;
    }

    /** A paper as QuestionsListBean, with its children (chapters hold papers) and the user's progress. */
    private static JsonObject paper(Store st, Req r, JsonObject b) {
        JsonObject o = Store.pick(b, "id", "name", "type", "role", "year", "introduce");
        List<JsonObject> child = map(where(st.rows("banks"), c -> eq(c, "parent", s(b, "id"))), c -> paper(st, r, c));
        JsonObject attempt = last(st, r, s(b, "id"));
        int total = questions(b).size() + child.stream().mapToInt(c -> Integer.parseInt(s(c, "qus_num"))).sum();
        int done = (attempt == null ? 0 : attempt.getAsJsonObject("answer").size())
                + child.stream().mapToInt(c -> Integer.parseInt(s(c, "qus_num_zuo"))).sum();
        o.addProperty("over", (int) num(b, "over"));
        o.addProperty("total", String.valueOf(total));
        o.addProperty("qus_num", String.valueOf(Math.max(total, 1)));
        o.addProperty("qus_num_zuo", String.valueOf(done));
        o.addProperty("count", String.valueOf(st.rows("answers").stream().filter(a -> eq(a, "bank_id", s(b, "id"))).map(a -> s(a, "user_id")).distinct().count()));
        o.addProperty("status", done == 0 ? "0" : done < total ? "2" : "1");
        o.addProperty("time", Store.epoch(s(b, "dt")));
        o.add("child", arr(child));
        return o;
    }

    /** Scores an attempt against the stored answers: single choice and true/false count as single. */
    private static JsonObject score(Store st, JsonObject bank, JsonObject answer) {
        int[] n = new int[6];  // single, single right, single wrong, multiple, multiple right, multiple wrong
        for (JsonObject q : questions(bank)) {
            int at = eq(q, "type", "2") ? 3 : 0;
            n[at]++;
            if (answer.has(s(q, "id"))) {
                n[at + (set(answer.get(s(q, "id"))).equals(set(q.get("answer"))) ? 1 : 2)]++;
            }
        }
        int all = n[0] + n[3];
        int bl = all == 0 ? 0 : Math.round(100f * (n[1] + n[4]) / all);
        JsonObject course = st.byId("courses", s(bank, "course"));
        return obj("bl", bl, "single", n[0], "single_dui", n[1], "single_cuo", n[2], "doubles", n[3], "doubles_dui", n[4], "doubles_cuo", n[5],
                "level", obj("level", bl >= 90 ? "优秀" : bl >= 60 ? "合格" : "不合格",
                        "msg", bl >= 90 ? "掌握得很好，继续保持" : bl >= 60 ? "基本掌握，错题再练一练" : "还需加强，建议系统学习"),
                "coursebase", course == null ? null : Store.pick(course, "name", "filepath", "count"));
    }

    static void register(BackendServer server) {
        Store st = server.store;

        server.on("/server/questions/getcate", r -> ok(arr(st.rows("question_cates"))));
        server.onUser("/server/questions/getlist", r -> {
            List<JsonObject> top = where(st.rows("banks"), b -> s(b, "parent").isEmpty() && eq(b, "cid", filter(r, "cid")) && eq(b, "type", r.p("type")));
            int limit = r.pi("limit", 10);
            return ok(obj("total", top.size(), "data", arr(map(Store.slice(top, r.pi("page", 1), limit), b -> paper(st, r, b)))));
        });
        // The questions, each option's is_true; answer=true also gives each question's select, the last attempt's choices. answer = those choices.
        server.onUser("/server/questions/getquestion", r -> {
            JsonObject bank = st.byId("banks", r.p("bank_id"));
            if (bank == null) {
                return fail(0, "试卷不存在");
            }
            JsonObject attempt = last(st, r, s(bank, "id"));
            JsonObject given = attempt == null ? new JsonObject() : attempt.getAsJsonObject("answer");
            boolean show = r.p("answer").equals("true");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : questions(bank)) {
                JsonObject o = Store.pick(q, "id", "type", "title");
                JsonArray options = new JsonArray();
                List<JsonObject> opts = CatalogRoutes.listOf(q.getAsJsonArray("options"));
                for (int i = 0; i < opts.size(); i++) {
                    options.add(obj("id", s(opts.get(i), "id"), "content", s(opts.get(i), "content"), "bs", String.valueOf((char) ('A' + i)),
                            "is_true", eq(q, "answer", s(opts.get(i), "id")) ? "1" : "0"));
                }
                o.add("options", options);
                if (show && given.has(s(q, "id"))) {
                    o.addProperty("select", String.join(",", set(given.get(s(q, "id")))));
                }
                o.addProperty("rightAndWrong", given.has(s(q, "id")) && set(given.get(s(q, "id"))).equals(set(q.get("answer"))));
                list.add(o);
            }
            JsonObject saved = new JsonObject();
            given.entrySet().forEach(e -> saved.addProperty(e.getKey(), String.join(",", set(e.getValue()))));
            return ok(obj("list", arr(list), "answer", saved));
        });
        server.onUser("/server/questions/subanswer", r -> {
            JsonObject bank = st.byId("banks", r.p("bank_id"));
            JsonObject answer;
            try {
                answer = JsonParser.parseString(r.p("answer")).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail(0, "答案格式错误");
            }
            if (bank == null || questions(bank).isEmpty()) {
                return fail(0, "试卷不存在");
            }
            JsonObject result = score(st, bank, answer);
            st.insert("answers", obj("user_id", r.uid(), "bank_id", s(bank, "id"), "answer", answer, "result", result,
                    "dui", result.get("single_dui").getAsInt() + result.get("doubles_dui").getAsInt(), "dt", System.currentTimeMillis() / 1000));
            return ok("提交成功", result);
        });
        server.onUser("/server/questions/report", r -> {
            JsonObject attempt = last(st, r, r.p("bank_id"));
            return attempt == null ? fail(0, "还没有答题记录") : ok(attempt.get("result"));
        });
        // History, newest first: status "1" every question answered, "2" some left.
        server.onUser("/server/questions/myanswer", r -> {
            List<JsonObject> mine = where(st.rows("answers"), a -> eq(a, "user_id", r.uid())
                    && eq(st.byId("banks", s(a, "bank_id")), "type", filter(r, "type")) && eq(st.byId("banks", s(a, "bank_id")), "cid", filter(r, "cid")));
            java.util.Collections.reverse(mine);
            int limit = r.pi("limit", 10);
            int page = r.pi("page", 1);
            return ok(obj("current_page", page, "per_page", limit, "last_page", Math.max(1, (mine.size() + limit - 1) / limit), "total", mine.size(),
                    "data", arr(map(Store.slice(mine, page, limit), a -> {
                        JsonObject bank = st.byId("banks", s(a, "bank_id"));
                        return obj("id", s(bank, "id"), "name", s(bank, "name"), "type", s(bank, "type"), "total", String.valueOf(questions(bank).size()),
                                "dui", s(a, "dui"), "over", (int) num(bank, "over"), "time", s(a, "dt"),
                                "status", a.getAsJsonObject("answer").size() < questions(bank).size() ? "2" : "1");
                    }))));
        });
        // No paper is named, so the whole history goes.
        server.onUser("/server/questions/delanswer", r -> {
            where(st.rows("answers"), a -> eq(a, "user_id", r.uid())).forEach(a -> st.remove("answers", a));
            return ok("已清空答题记录", null);
        });
    }
}
