/*
 * Stand-in for the app's backend (see BackendServer): points. Daily sign-in in 14-day cycles (with
 * make-up days), tasks and their rewards, honours, rankings, the points history, goods and their
 * exchange, the lucky draw and the prizes won. Every change of a user's points goes through
 * award(), which keeps the balance (integral), the total earned (integral_total) and the history
 * (table points); the amounts are the seed's integral_rules.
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
import static backend.Store.pick;
import static backend.Store.s;
import static backend.Store.where;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class IntegralRoutes {

    private static final Random RANDOM = new Random();
    private static final int CYCLE = 14;

    private IntegralRoutes() {
    }

    /** The points a rule of integral_rules gives or costs. */
    static int rule(Store st, String key) {
        return (int) num(st.find("integral_rules", "key", key), "integral");
    }

    static int balance(JsonObject user) {
        return (int) num(user, "integral");
    }

    /** Adds (or, when negative, takes) points, and records them in the history. */
    static void award(Store st, JsonObject user, int points, String title) {
        user.addProperty("integral", balance(user) + points);
        if (points > 0) {
            user.addProperty("integral_total", (int) num(user, "integral_total") + points);
        }
        st.table("points").add(obj("user_id", s(user, "id"), "title", title, "integral", points, "creat_time", Store.now()));
    }

    private static JsonObject integralBean(JsonObject user) {
        return obj("integral", balance(user), "integral_total", (int) num(user, "integral_total"));
    }

    /** The first day of a period: "0" today, "1" this week (from Monday), else "" (all time). */
    private static String since(String period) {
        if (period.equals("0")) {
            return Store.today();
        } else if (period.equals("1")) {
            Calendar c = Calendar.getInstance();
            int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            return Store.addDays(Store.today(), -back);
        }
        return "";
    }

    /** Points earned (or, when !earned, spent) by the user since the day. */
    private static int sum(Store st, String uid, String since, boolean earned) {
        return st.rows("points").stream().filter(p -> eq(p, "user_id", uid) && s(p, "creat_time").compareTo(since) >= 0)
                .mapToInt(p -> (int) num(p, "integral")).filter(v -> earned ? v > 0 : v < 0).map(Math::abs).sum();
    }

    /** Every user ranked by the points of the period (all time: the stored totals): {user_id, name, headico, num = rank, total}. */
    private static List<JsonObject> ranked(Store st, String period, boolean earned) {
        List<JsonObject> out = map(st.rows("users"), u -> obj("user_id", s(u, "id"), "name", s(u, "name"), "headico", s(u, "headico"),
                "total", String.valueOf(since(period).isEmpty() ? (int) num(u, "integral_total") - (earned ? 0 : balance(u))
                        : sum(st, s(u, "id"), since(period), earned))));
        out.sort(Comparator.comparingInt(o -> -Integer.parseInt(s(o, "total"))));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("num", String.valueOf(i + 1));
        }
        return out;
    }

    private static JsonObject rankOf(List<JsonObject> ranked, String uid) {
        return ranked.stream().filter(o -> eq(o, "user_id", uid)).findFirst().orElse(obj("num", "0", "total", "0"));
    }

    // ---- sign-in ----

    static boolean signed(Store st, String uid, String day) {
        return st.rows("signs").stream().anyMatch(x -> eq(x, "user_id", uid) && eq(x, "dt", day));
    }

    /** The first day of the user's current cycle; a new cycle starts once 14 days are over. */
    private static String cycle(JsonObject user) {
        String start = s(user, "sign_ci");
        if (start.isEmpty() || Store.addDays(start, CYCLE).compareTo(Store.today()) <= 0) {
            start = Store.today();
            user.addProperty("sign_ci", start);
        }
        return start;
    }

    /** The points of day n (1..14) of a cycle: days 7 and 14 give the extra. */
    private static int dayPoints(Store st, int n) {
        return rule(st, "sign") + (n % 7 == 0 ? rule(st, "sign_extra") : 0);
    }

    /** Signs the user in for the day (n of the cycle), gives its points and a draw; returns the points. */
    private static int sign(Store st, JsonObject user, String day, int n) {
        st.table("signs").add(obj("user_id", s(user, "id"), "dt", day));
        int points = dayPoints(st, n);
        award(st, user, points, "签到奖励");
        user.addProperty("draws", (int) num(user, "draws") + 1);
        return points;
    }

    private static int streak(Store st, String uid) {
        int n = 0;
        while (signed(st, uid, Store.addDays(Store.today(), -n))) {
            n++;
        }
        return n;
    }

    private static int dayOfCycle(String start, String day) {
        int n = 1;
        while (n <= CYCLE && !Store.addDays(start, n - 1).equals(day)) {
            n++;
        }
        return n;
    }

    // ---- tasks and honours ----

    /** How far the user is with a task or honour kind since the day ("" = all time). */
    static int progress(Store st, JsonObject user, String kind, String since) {
        if (kind.equals("profile")) {
            return s(user, "headico").isEmpty() || s(user, "usesig").isEmpty() ? 0 : 1;
        } else if (kind.equals("email")) {
            return s(user, "email").isEmpty() ? 0 : 1;
        }
        String owner = kind.equals("works") ? "uid" : "user_id";
        return (int) st.rows(kind).stream().filter(x -> eq(x, owner, s(user, "id")) && s(x, "dt").compareTo(since) >= 0
                && (!kind.equals("works") || !s(x, "homework_id").isEmpty())).count();
    }

    /** A task as DayTaskBean (count done of success): new-user tasks (type 1) count all time, daily and share tasks (2, 3) today. */
    private static JsonObject task(Store st, JsonObject user, JsonObject t) {
        String since = s(t, "type").equals("1") ? "" : Store.today();
        int done = Math.min(progress(st, user, s(t, "kind"), since), (int) num(t, "count"));
        boolean claimed = st.rows("task_claims").stream().anyMatch(c -> eq(c, "user_id", s(user, "id"))
                && eq(c, "task_id", s(t, "id")) && s(c, "dt").compareTo(since) >= 0);
        return obj("id", s(t, "id"), "title", s(t, "title"), "count", String.valueOf(done), "success", s(t, "count"),
                "integral", s(t, "integral"), "lq", claimed, "able", done >= num(t, "count"));
    }

    /** Gives a task's points once (once a day for daily tasks); null when done, else the failure. */
    private static JsonObject claim(Store st, JsonObject user, JsonObject t) {
        JsonObject state = t == null ? null : task(st, user, t);
        if (state == null || state.get("lq").getAsBoolean()) {
            return fail(0, state == null ? "任务不存在" : "已领取");
        } else if (!state.get("able").getAsBoolean()) {
            return fail(0, "任务未完成");
        }
        st.table("task_claims").add(obj("user_id", s(user, "id"), "task_id", s(t, "id"), "dt", Store.today()));
        award(st, user, (int) num(t, "integral"), "完成任务：" + s(t, "title"));
        return null;
    }

    private static boolean received(Store st, String uid, String honor) {
        return st.rows("honor_gets").stream().anyMatch(g -> eq(g, "user_id", uid) && eq(g, "honor_id", honor));
    }

    private static boolean earned(Store st, JsonObject user, JsonObject honor) {
        return progress(st, user, s(honor, "kind"), "") >= num(honor, "count");
    }

    // ---- draw ----

    /** What the next draw costs: nothing while the user has draws from signing in, else the rule. */
    private static int drawCost(Store st, JsonObject user) {
        return num(user, "draws") > 0 ? 0 : rule(st, "draw");
    }

    private static JsonObject drawPrize(Store st) {
        List<JsonObject> prizes = st.rows("prizes");
        double roll = RANDOM.nextDouble() * prizes.stream().mapToDouble(p -> num(p, "probability")).sum();
        for (JsonObject p : prizes) {
            roll -= num(p, "probability");
            if (roll < 0) {
                return p;
            }
        }
        return prizes.get(0);
    }

    static void register(BackendServer server) {
        Store st = server.store;

        // Sign-in: /server/my/* for today, /server/integral/* for the cycle's days (status "0" = a make-up day).
        server.onUser("/server/my/get_sign", r -> signed(st, r.uid(), Store.today()) ? ok("今日已签到", null) : fail(400, "今日未签到"));
        server.onUser("/server/my/sign", r -> {
            if (signed(st, r.uid(), Store.today())) {
                return fail(0, "今日已签到");
            }
            String start = cycle(r.user);
            int points = sign(st, r.user, Store.today(), dayOfCycle(start, Store.today()));
            r.user.addProperty("is_sign", "1");
            return ok("签到成功", obj("integral", String.valueOf(points), "integral_total", (int) num(r.user, "integral_total"),
                    "integral_use", balance(r.user), "num", streak(st, r.uid()),
                    "pm", String.valueOf(where(st.rows("signs"), x -> eq(x, "dt", Store.today())).size())));
        });
        server.onUser("/server/integral/sign_list", r -> {
            String start = cycle(r.user);
            List<JsonObject> days = new ArrayList<>();
            for (int n = 1; n <= CYCLE; n++) {
                String day = Store.addDays(start, n - 1);
                days.add(obj("id", String.valueOf(n), "ci", start, "num", n, "integral", String.valueOf(dayPoints(st, n)),
                        "integral_extra", String.valueOf(n % 7 == 0 ? rule(st, "sign_extra") : 0),
                        "condition", n % 7 == 0 ? "连续签到" + n + "天" : "", "is_sign", signed(st, r.uid(), day) ? 1 : 0,
                        "is_sign_day", day.equals(Store.today()) ? 1 : 0));
            }
            return ok(arr(days));
        });
        server.onUser("/server/integral/sign", r -> {
            String start = cycle(r.user);
            int n = r.p("status").equals("1") ? dayOfCycle(start, Store.today()) : r.pi("num", 0);
            String day = Store.addDays(start, n - 1);
            if (!r.p("status").equals("1") && (!r.p("ci").equals(start) || n < 1 || day.compareTo(Store.today()) >= 0)) {
                return fail(0, "只能补签本轮签到中已过去的日期");
            } else if (signed(st, r.uid(), day)) {
                return fail(0, "该日已签到");
            } else if (!r.p("status").equals("1") && balance(r.user) < rule(st, "resign")) {
                return fail(0, "积分不足，补签需要" + rule(st, "resign") + "积分");
            }
            if (!r.p("status").equals("1")) {
                award(st, r.user, -rule(st, "resign"), "补签消耗");
            } else {
                r.user.addProperty("is_sign", "1");
            }
            int points = sign(st, r.user, day, n);
            return ok("签到成功", obj("integral", points, "integral_total", balance(r.user),
                    "integral_week", String.valueOf(sum(st, r.uid(), since("1"), true)), "prize", "1"));
        });

        // Tasks: type 1 new user, 2 daily, 3 sharing.
        server.onUser("/server/integral/in_task", r -> ok(arr(map(where(st.rows("tasks"), t -> eq(t, "type", r.p("type"))), t -> task(st, r.user, t)))));
        server.onUser("/server/integral/get_integral", r -> {
            JsonObject failed = claim(st, r.user, st.byId("tasks", r.p("id")));
            return failed != null ? failed : ok("领取成功", integralBean(r.user));
        });
        server.onUser("/server/my/all_new_integral", r -> {
            int claimed = 0;
            for (JsonObject t : where(st.rows("tasks"), t -> eq(t, "type", r.p("id")))) {
                claimed += claim(st, r.user, t) == null ? 1 : 0;
            }
            return claimed == 0 ? fail(0, "暂无可领取的积分") : ok("领取成功", integralBean(r.user));
        });
        server.onUser("/server/my/new_integral", r -> ok(integralBean(r.user)));
        server.onUser("/server/integral/share_success", r -> {
            st.table("shares").add(obj("user_id", r.uid(), "aid", r.p("aid"), "type", r.p("type"), "dt", Store.now()));
            return ok("分享成功", obj("aid", r.p("aid"), "type", r.p("type")));
        });

        // Honours: earned by progress, then received, then one may be worn (widget).
        server.onUser("/server/my/honor", r -> ok(arr(map(st.rows("honors"), h -> {
            JsonObject o = h.deepCopy();
            JsonObject got = where(st.rows("honor_gets"), g -> eq(g, "user_id", r.uid()) && eq(g, "honor_id", s(h, "id"))).stream().findFirst().orElse(null);
            o.addProperty("is_get", got != null);
            o.addProperty("get_time", s(got, "dt"));
            Store.seconds(o, "get_time");  // MyHonorAdapter formats seconds
            o.addProperty("select", eq(r.user, "widget_id", s(h, "id")));
            o.addProperty("widget", s(h, "image"));
            o.addProperty("uu_id", r.uid());
            return o;
        }))));
        server.onUser("/server/my/is_get_honor", r -> where(st.rows("honors"), h -> earned(st, r.user, h) && !received(st, r.uid(), s(h, "id")))
                .stream().findFirst().<Object>map(h -> ok(obj("receive_id", s(h, "id"), "name", s(h, "name"), "describe", s(h, "describe"), "image", s(h, "image"))))
                .orElse(fail(0, "暂无可领取的荣誉")));
        server.onUser("/server/my/receive_honor", r -> {
            JsonObject h = st.byId("honors", r.p("id"));
            if (h == null || !earned(st, r.user, h)) {
                return fail(0, "还未获得该荣誉");
            } else if (received(st, r.uid(), s(h, "id"))) {
                return fail(0, "已领取");
            }
            st.table("honor_gets").add(obj("user_id", r.uid(), "honor_id", s(h, "id"), "dt", Store.now()));
            return ok("领取成功", null);
        });
        server.onUser("/server/my/set_widget", r -> {
            if (!received(st, r.uid(), r.p("id"))) {
                return fail(0, "还未获得该荣誉");
            }
            r.user.addProperty("widget", r.p("widget"));
            r.user.addProperty("widget_id", r.p("id"));
            return ok("佩戴成功", null);
        });

        // Balance, history and rankings (type/period: 0 today, 1 week, 2 all; status 1 earned, else spent).
        server.onUser("/server/my/integral_log", r -> {
            List<JsonObject> log = map(where(st.rows("points"), p -> eq(p, "user_id", r.uid())), p -> {
                JsonObject o = obj("title", s(p, "title"), "creat_time", Store.epoch(s(p, "creat_time")));
                o.addProperty("integral", (num(p, "integral") > 0 ? "+" : "") + s(p, "integral"));
                return o;
            });
            java.util.Collections.reverse(log);
            return ok(page(log, r.pi("page", 1), 10, "count", "list"));
        });
        server.onUser("/server/my/integral_sort", r -> {
            List<JsonObject> ranked = ranked(st, r.p("type"), r.p("status").equals("1"));
            return ok(obj("list", arr(Store.slice(ranked, 1, 20)), "my", rankOf(ranked, r.uid())));
        });
        server.onUser("/server/my/my_integral_sort", r -> {
            JsonObject o = new JsonObject();
            String[][] periods = {{"today", "0"}, {"week", "1"}, {"total", "2"}};
            for (String[] p : periods) {
                o.add(p[0], pick(rankOf(ranked(st, p[1], r.p("status").equals("1")), r.uid()), "num", "total"));
            }
            return ok(o);
        });

        // Goods (type 1 live gifts, 2 coupons, 3 goods sent by post, 4 points per yuan, 5 courses) and their exchange.
        server.on("/server/integral/in_list", r -> ok(obj("data", arr(where(st.rows("goods"), g -> eq(g, "type", r.p("type")))))));
        server.onUser("/server/integral/in_use", r -> {
            JsonObject g = st.byId("goods", r.p("id"));
            int n = Math.max(1, r.pi("num", 1));
            if (g == null) {
                return fail(0, "商品不存在");
            } else if (eq(g, "type", "3") && r.p("address_info").trim().isEmpty()) {
                return fail(0, "请填写收货地址");
            } else if (g.has("stock") && num(g, "stock") < n) {
                return fail(0, "库存不足");
            } else if (balance(r.user) < num(g, "price") * n) {
                return fail(0, "积分不足");
            }
            if (g.has("stock")) {
                g.addProperty("stock", (int) num(g, "stock") - n);
            }
            for (String[] gives : new String[][]{{"coupon", "coupons"}, {"course", "courses"}}) {
                if (g.has(gives[0]) && !eq(r.user, gives[1], s(g, gives[0]))) {
                    r.user.getAsJsonArray(gives[1]).add(s(g, gives[0]));
                }
            }
            String title = s(g, "name") + (n > 1 ? " ×" + n : "");
            st.insert("exchanges", obj("user_id", r.uid(), "goods_id", s(g, "id"), "title", title, "num", n,
                    "integral", (int) num(g, "price") * n, "address", r.p("address_info"), "creat_time", Store.now()));
            award(st, r.user, -(int) num(g, "price") * n, "兑换：" + title);
            return ok("兑换成功", obj("integral", balance(r.user)));
        });
        server.onUser("/server/integral/in_log", r -> {
            List<JsonObject> log = map(where(st.rows("exchanges"), x -> eq(x, "user_id", r.uid())), x -> obj("title", s(x, "title"), "creat_time", Store.epoch(s(x, "creat_time"))));
            java.util.Collections.reverse(log);
            return ok(page(log, r.pi("page", 1), r.pi("per_page", 10), "total", "data"));
        });

        // The lucky draw: a prize by chance (probability weights); shop_id "0" is no prize.
        server.onUser("/server/integral/get_prize_list", r -> ok(obj("info", st.db.get("lottery"), "integral_cj", String.valueOf(drawCost(st, r.user)),
                "num", (int) num(r.user, "draws"), "list", arr(st.rows("prizes")))));
        server.onUser("/server/integral/get_prize", r -> {
            int cost = drawCost(st, r.user);
            if (balance(r.user) < cost) {
                return fail(0, "积分不足，抽奖需要" + cost + "积分");
            }
            if (cost == 0) {
                r.user.addProperty("draws", (int) num(r.user, "draws") - 1);
            } else {
                award(st, r.user, -cost, "抽奖消耗");
            }
            JsonObject prize = drawPrize(st);
            if (!eq(prize, "shop_id", "0")) {
                st.insert("my_prizes", obj("user_id", r.uid(), "prize_id", s(prize, "id"), "title", s(prize, "title"),
                        "cate_id", s(prize, "cate_id"), "status", "0", "address", s(r.user, "address"), "dt", Store.now()));
            }
            JsonObject o = prize.deepCopy();
            o.addProperty("integral", balance(r.user));
            o.addProperty("integral_cj", String.valueOf(cost));
            o.addProperty("integral_next", String.valueOf(drawCost(st, r.user)));
            return ok(prize.get("shop_id").getAsString().equals("0") ? "谢谢参与" : "恭喜中奖", o);
        });
        server.onUser("/server/integral/my_prize", r -> {
            List<JsonObject> mine = where(st.rows("my_prizes"), p -> eq(p, "user_id", r.uid()));
            java.util.Collections.reverse(mine);
            return ok(page(mine, 1, r.pi("per_page", 10), "total", "data"));
        });
        server.onUser("/server/integral/change_address", r -> {
            if (r.p("address_info").trim().isEmpty()) {
                return fail(0, "请填写收货地址");
            }
            r.user.addProperty("address", r.p("address_info"));
            where(st.rows("my_prizes"), p -> eq(p, "user_id", r.uid()) && eq(p, "status", "0")).forEach(p -> p.addProperty("address", r.p("address_info")));
            return ok("地址已保存", null);
        });
        server.onUser("/server/integral/prize_center", r -> {
            Map<String, JsonObject> byName = new LinkedHashMap<>();
            for (JsonObject p : where(st.rows("my_prizes"), p -> eq(p, "user_id", r.uid()) && eq(p, "cate_id", r.p("type")))) {
                JsonObject o = byName.computeIfAbsent(s(p, "title"), t -> obj("name", t, "num", "0", "status", s(p, "status")));
                o.addProperty("num", String.valueOf((int) num(o, "num") + 1));
            }
            return ok(arr(new ArrayList<>(byName.values())));
        });
    }
}
