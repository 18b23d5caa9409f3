/*
 * Stand-in for the app's backend (see BackendServer): orders, coupons and payment. An order is made
 * from a course (or an audition package) and a coupon, priced from the store, and stays unpaid
 * ("0") until its payment is confirmed on /server/pay/notify, which the payment provider calls
 * (here: a tester or a test); then it is paid ("1") and the course is the user's. The pay calls
 * answer with the parameters that the payment SDK stand-ins are handed.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.arr;
import static backend.Store.eq;
import static backend.Store.map;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.pick;
import static backend.Store.s;
import static backend.Store.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class OrderRoutes {

    private OrderRoutes() {
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.2f", value);
    }

    private static boolean expired(JsonObject coupon) {
        return Store.millis(s(coupon, "dt")) + 24 * 3600_000L < System.currentTimeMillis();
    }

    /** Whether the user may use the coupon on the course. */
    private static boolean usable(Req r, JsonObject coupon, String courseId) {
        return coupon != null && r.user != null && eq(r.user, "coupons", s(coupon, "id")) && !eq(r.user, "used_coupons", s(coupon, "id"))
                && !expired(coupon) && (coupon.getAsJsonArray("courses").size() == 0 || eq(coupon, "courses", courseId));
    }

    private static JsonObject couponItem(JsonObject c) {
        JsonObject o = pick(c, "id", "name", "discountprice", "dt", "give_name", "orderflag", "otherlessons");
        o.addProperty("checkBox", false);
        return Store.seconds(o, "dt"); // the coupon lists parse seconds
    }

    /**
     * Prices a course with a coupon: total_price = the course's price, payable = what the order
     * costs in all, price = what the first payment is (an instalment card's first payment).
     */
    private static JsonObject price(JsonObject course, JsonObject coupon) {
        double total = num(course, "price"); // the price the app shows and charges ("pricesj" is the market price)
        double payable = total;
        double first = total;
        if (coupon != null && num(coupon, "orderflag") == 1) {
            payable = Math.max(0, total - num(coupon, "discountprice"));
            first = payable;
        } else if (coupon != null) {
            first = Math.min(total, num(coupon, "discountprice"));
        }
        return obj("total_price", money(total), "payable", money(payable), "price", money(first),
                "remainder", money(payable), "coupon", coupon == null ? "" : s(coupon, "id"));
    }

    /** The order lists read post as the order's price, postflag "0" as paid in instalments and give_name as the coupon's own lessons. */
    private static void post(JsonObject order, JsonObject coupon) {
        order.addProperty("post", s(order, "price"));
        order.addProperty("postflag", coupon != null && num(coupon, "orderflag") == 0 ? "0" : "1");
        order.add("give_name", coupon == null ? new JsonArray() : coupon.getAsJsonArray("give_name").deepCopy());
    }

    /** Makes an unpaid order; a free one is paid at once. */
    private static JsonObject newOrder(Store st, Req r, JsonObject course, JsonObject priced, List<String> extra) {
        List<String> names = new ArrayList<>();
        extra.forEach(id -> names.add(s(st.byId("courses", id), "name")));
        String code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (st.table("orders").size() + 1);
        JsonObject order = st.insert("orders", Store.obj("code", code, "user_id", r.uid(), "student_id", r.uid(),
                "coursebase_id", s(course, "id"), "name", s(course, "name"), "filepath", s(course, "filepath"),
                "fenlei", s(course, "fenlei"), "status", "0", "dt", Store.now(), "paid", "0", "paycode", "",
                "posttotal", "0", "orderformstudent_give", "", "activity_give", "",
                "time_expire", Store.time(System.currentTimeMillis() + 30 * 60_000L),
                "otherlessons", String.join(",", extra), "otherlessons_name", names));
        for (String key : priced.keySet()) {
            order.add(key, priced.get(key));
        }
        post(order, st.byId("coupons", s(priced, "coupon")));
        order.addProperty("orderformstudent_id", s(order, "id"));
        if (num(order, "price") == 0) {
            confirm(st, order, 0);
        }
        return order;
    }

    /** A confirmed payment of the amount: once the first payment is in, the order is paid and the course (with its coupon's own lessons) is the user's. */
    static void confirm(Store st, JsonObject order, double amount) {
        double paid = num(order, "paid") + amount;
        order.addProperty("paid", money(paid));
        order.addProperty("remainder", money(Math.max(0, num(order, "payable") - paid)));
        if (paid >= num(order, "price") && !eq(order, "status", "1")) {
            order.addProperty("status", "1");
            JsonObject user = st.byId("users", s(order, "user_id"));
            for (String id : (s(order, "coursebase_id") + "," + s(order, "otherlessons") + "," + s(st.byId("coupons", s(order, "coupon")), "otherlessons")).split(",")) {
                if (!id.isEmpty() && st.byId("courses", id) != null && !eq(user, "courses", id)) {
                    user.getAsJsonArray("courses").add(id);
                }
            }
            if (!s(order, "coupon").isEmpty()) {
                user.getAsJsonArray("used_coupons").add(s(order, "coupon"));
            }
        }
    }

    /** The parameters the payment channel's SDK is handed: 8 an order string, 7 an app-pay request, 9 a gateway form. */
    private static Object payment(Store st, Req r, JsonObject order, String channel, double amount) {
        if (order == null || !channel.matches("[789]")) {
            return fail(0, order == null ? "订单不存在" : "不支持的支付方式");
        }
        order.addProperty("paycode", channel);
        order.addProperty("due", money(amount));
        String notify = st.base + "/server/pay/notify?order_number=" + s(order, "code");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign is only an MD5 of the order code, the amount and the seconds stamp, with no
        // merchant key. The real app-pay SDKs expect a signature made with the merchant's key over
        // the request's parameters, so these values only stand in for a signed request.
        String sign = Store.md5(s(order, "code") + money(amount) + stamp);
        if (channel.equals("8")) {
            return ok("成功", "app_id=stand-in&out_trade_no=" + s(order, "code") + "&total_amount=" + money(amount)
                    + "&subject=" + s(order, "name") + "&notify_url=" + notify + "&timestamp=" + stamp + "&sign=" + sign);
        } else if (channel.equals("7")) {
            // The prepayid is made here from the order code, and partnerid and appid are fixed.
            // With WeChat Pay, a prepay ID comes only from the provider's own order call on the
            // server.
            return ok("成功", obj("appid", "stand-in", "partnerid", "stand-in", "prepayid", "prepay" + s(order, "code"),
                    "package", "Sign=WXPay", "noncestr", Store.md5(stamp).substring(0, 16), "timestamp", stamp, "sign", sign).toString());
        }
        return ok("成功", obj("version", "V2.0", "merchant", "stand-in", "tradeNum", s(order, "code"), "tradeName", s(order, "name"),
                "tradeTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "amount", String.valueOf(Math.round(amount * 100)),
                "currency", "CNY", "callbackUrl", st.base + "/h5/orders?id=" + s(order, "id"), "notifyUrl", notify, "ip", "127.0.0.1",
                "orderType", "0", "expireTime", "1800", "industryCategoryCode", "", "goodsInfo", s(order, "name"), "receiverInfo", "",
                "sign", sign, "riskinfo", "", "userId", r.uid()).toString());
    }

    private static JsonObject myOrder(Store st, Req r, String codeOrId) {
        return where(st.rows("orders"), o -> eq(o, "user_id", r.uid()) && (eq(o, "code", codeOrId) || eq(o, "id", codeOrId)))
                .stream().findFirst().orElse(null);
    }

    /** Prices the course of the request with its coupon, or answers why it can't (an envelope, which has a code). */
    private static JsonObject priced(Store st, Req r, String courseId, String kind, String couponId) {
        JsonObject course = CatalogRoutes.record(st, kind, courseId);
        if (course == null) {
            return fail(0, "课程不存在");
        }
        JsonObject coupon = couponId.isEmpty() || couponId.equals("0") ? null : st.byId("coupons", couponId);
        if (coupon == null && !couponId.isEmpty() && !couponId.equals("0") || coupon != null && !usable(r, coupon, courseId)) {
            return fail(0, "优惠券不可用");
        }
        return price(course, coupon);
    }

    static void register(BackendServer server) {
        Store st = server.store;

        server.on("/server/order/course", r -> ok(arr(map(where(st.rows("courses"), c -> r.user == null || !eq(r.user, "courses", s(c, "id"))), c -> {
            JsonObject o = pick(c, "id", "name", "filepath", "zt");
            o.addProperty("price", s(c, "price"));
            o.addProperty("select", false);
            return o;
        }))));
        server.onUser("/home/my/tc", r -> ok(arr(map(where(st.rows("courses"), c -> !eq(r.user, "courses", s(c, "id"))),
                c -> pick(c, "id", "name", "price", "pricesj", "section", "knob", "count", "filepath")))));
        server.on("/server/order/get_zk", r -> {
            JsonObject course = st.byId("courses", r.p("id"));
            List<JsonObject> out = new ArrayList<>();
            if (course != null) {
                course.getAsJsonArray("zk").forEach(id -> out.add(obj("id", id.getAsString(), "name", s(st.byId("courses", id.getAsString()), "name"), "select", false)));
            }
            return ok(arr(out));
        });
        server.on("/home/order/get_rule", r -> ok(st.table("rules")));

        // Coupons: the user's card bag (1 usable, 2 used, 3 expired) and those a course takes.
        server.onUser("/server/order/get_kb", r -> {
            List<JsonObject> mine = where(st.rows("coupons"), c -> eq(r.user, "coupons", s(c, "id")));
            String type = r.p("type");
            List<JsonObject> list = where(mine, c -> type.equals("2") ? eq(r.user, "used_coupons", s(c, "id"))
                    : type.equals("3") ? expired(c) && !eq(r.user, "used_coupons", s(c, "id"))
                    : !expired(c) && !eq(r.user, "used_coupons", s(c, "id")));
            return ok(Store.page(map(list, OrderRoutes::couponItem), r.pi("page", 1), 10, "count", "list"));
        });
        server.onUser("/server/order/get_yh_list", r -> ok(arr(map(where(st.rows("coupons"), c -> usable(r, c, r.p("id"))), OrderRoutes::couponItem))));
        server.onUser("/home/my/yhq", r -> {
            JsonObject coupon = st.byId("coupons", r.p("cid"));
            if (!usable(r, coupon, r.p("coupon"))) {
                return fail(0, "优惠券不可用");
            }
            return ok(obj("orderflag", s(coupon, "orderflag"), "discountprice", s(coupon, "discountprice"),
                    "fenqiprice", num(coupon, "orderflag") == 0 ? s(coupon, "discountprice") : ""));
        });

        // Prices and orders.
        server.on("/server/order/get_price", r -> {
            JsonObject p = priced(st, r, r.p("id"), r.p("type"), r.p("postcode"));
            if (p.has("code")) {
                return p;
            }
            JsonObject coupon = st.byId("coupons", s(p, "coupon"));
            // With a discount the app shows payable as the struck-through original price.
            boolean discount = coupon != null && num(coupon, "orderflag") == 1;
            return ok(obj("price", s(p, "price"), "payable", discount ? s(p, "total_price") : s(p, "payable")));
        });
        server.onUser("/server/order/order", r -> {
            JsonObject priced = priced(st, r, r.p("id"), r.p("type"), r.p("postcode"));
            if (priced.has("code")) {
                return priced;
            }
            JsonObject order = newOrder(st, r, CatalogRoutes.record(st, r.p("type"), r.p("id")), priced, r.list("danke"));
            return ok("下单成功", pick(order, "code", "post"));
        });
        server.onUser("/home/my/set_order", r -> {
            JsonObject priced = priced(st, r, r.p("id"), r.p("cate"), "");
            if (priced.has("code")) {
                return priced;
            }
            return ok("下单成功", newOrder(st, r, CatalogRoutes.record(st, r.p("cate"), r.p("id")), priced, new ArrayList<>()));
        });
        server.onUser("/server/order/free", r -> {
            JsonObject audition = st.byId("auditions", r.p("id"));
            JsonObject course = audition == null ? null : st.byId("courses", s(audition, "course"));
            if (course == null) {
                return fail(0, "试听课不存在");
            }
            JsonObject priced = price(course, null);
            for (String key : new String[]{"total_price", "payable", "price", "remainder"}) {
                priced.addProperty(key, s(audition, "price"));
            }
            JsonObject order = newOrder(st, r, course, priced, new ArrayList<>());
            order.addProperty("name", s(course, "name") + " 试听" + s(audition, "time") + "天");
            return ok("下单成功", pick(order, "code", "post"));
        });
        server.onUser("/home/my/coupon", r -> {
            JsonObject order = myOrder(st, r, r.p("code"));
            JsonObject coupon = st.find("coupons", "code", r.p("coupon"));
            coupon = coupon != null ? coupon : st.byId("coupons", r.p("coupon"));
            if (order == null || !eq(order, "status", "0")) {
                return fail(0, "订单不存在或已支付");
            }
            if (coupon != null && !s(coupon, "code").isEmpty() && !eq(r.user, "coupons", s(coupon, "id"))) {
                r.user.getAsJsonArray("coupons").add(s(coupon, "id"));
            }
            if (!usable(r, coupon, s(order, "coursebase_id"))) {
                return fail(0, "优惠码无效");
            }
            JsonObject priced = price(CatalogRoutes.record(st, s(order, "fenlei"), s(order, "coursebase_id")), coupon);
            priced.keySet().forEach(key -> order.add(key, priced.get(key)));
            post(order, coupon);
            return ok("优惠码已使用", order);
        });

        // Orders of the user: 0 all, 1 paid, 2 unpaid.
        server.onUser("/server/my/order", r -> {
            List<JsonObject> list = where(st.rows("orders"), o -> eq(o, "user_id", r.uid()) && (r.p("type").equals("0") || eq(o, "status", r.p("type").equals("2") ? "0" : r.p("type"))));
            java.util.Collections.reverse(list);
            list = map(list, o -> Store.seconds(o.deepCopy(), "dt")); // the order list parses seconds
            return ok(Store.page(list, r.pi("page", 1), 10, "count", "list"));
        });
        server.onUser("/server/my/del_order", r -> {
            JsonObject order = myOrder(st, r, r.p("id"));
            if (order == null || !eq(order, "status", "0")) {
                return fail(0, order == null ? "订单不存在" : "已支付的订单不能删除");
            }
            st.remove("orders", order);
            return ok("删除成功", null);
        });

        // Payment.
        server.on("/server/pay/pay", r -> {
            JsonObject order = myOrder(st, r, r.p("order_number"));
            if (order != null && eq(order, "status", "1")) {
                return fail(0, "订单已支付");
            }
            return payment(st, r, order, r.p("paycode", "type"), order == null ? 0 : num(order, "price") - num(order, "paid"));
        });
        server.on("/server/pay/repair", r -> {
            JsonObject order = myOrder(st, r, r.p("order_number"));
            if (order == null || !eq(order, "status", "1") || num(order, "remainder") <= 0) {
                return fail(0, "该订单无需补款");
            }
            double amount = r.p("price").isEmpty() ? num(order, "remainder") : Math.min(num(order, "remainder"), Double.parseDouble(r.p("price")));
            return payment(st, r, order, r.p("type"), amount);
        });
        server.onUser("/home/pay/kj", r -> {
            String couponId = r.p("coupon").split(",")[0];
            JsonObject priced = priced(st, r, r.p("cid"), r.p("fenlei"), couponId);
            if (priced.has("code")) {
                return priced;
            }
            JsonObject order = newOrder(st, r, CatalogRoutes.record(st, r.p("fenlei"), r.p("cid")), priced, new ArrayList<>());
            return payment(st, r, order, r.p("paycode"), num(order, "price"));
        });
        // Called by the payment provider once the money is in (here: a tester or a test).
        server.on("/server/pay/notify", r -> {
            // A real payment notification is signed by the provider and checked before the order
            // is touched. This route checks no signature and finds the order by order_number
            // alone. It then confirms the amount parameter, or the order's due amount when that
            // parameter is empty.
            JsonObject order = st.find("orders", "code", r.p("order_number"));
            if (order == null) {
                return fail(0, "订单不存在");
            }
            confirm(st, order, r.p("amount").isEmpty() ? num(order, "due") : Double.parseDouble(r.p("amount")));
            return ok("支付成功", pick(order, "code", "status", "paid", "remainder"));
        });
    }
}
