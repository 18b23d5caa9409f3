/*
 * Walks the course-buying screens under Robolectric against the test server, checking what each
 * screen shows and the rows the backend stores. Screens are reached by tapping real views and
 * launching the intent the tap started, and in this class that intent is always awaited through
 * awaitNext. Activity results and the payment popup are handed on by hand through Robolectric
 * shadows. Orders that need a payment are made straight through the backend's HTTP routes by order
 * and call, with the signed-in token, so the list and balance screens start from known rows. Lists
 * are flattened to strings so that one assertion checks them.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Store;

import cn.jzvd.Jzvd;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.minotor.app.activity.CouponActivity;
import com.minotor.app.activity.CourseDetailsActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyCardBagActivity;
import com.minotor.app.activity.MyOrderActivity;
import com.minotor.app.activity.OpenDetailsActivity;
import com.minotor.app.activity.OrderInformationActivity;
import com.minotor.app.activity.OrderReimbursementActivity;
import com.minotor.app.activity.VipDetailsdActivity;
import com.minotor.app.activity.VipSuitDetailsdActivity;
import com.minotor.app.fragment.CurriculumFragment;
import com.minotor.app.fragment.HomeFragment;
import com.minotor.app.fragment.MyOrderAllFragment;
import com.minotor.app.fragment.MyOrderPaymentedFragment;
import com.minotor.app.fragment.MyOrderUnpaidFragment;
import com.minotor.app.util.AppHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a course: the course tab's list, the course's details, the order screen with a coupon,
 * and a payment that the user cancels, which leaves the backend's order unpaid. Commenting on an
 * open class from the home page. The catalogue by category and type with collecting, the home
 * banners, my orders by tab with my coupons, and paying an instalment order's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseOrderJobTest extends JobTestBase {

    @Test
    public void aCourseFromTheCourseTabIsOrderedWithACouponAndACancelledPaymentLeavesItUnpaid() {
        MainActivity main = signIn("13800000001", "123456", true);
        tap(main.findViewById(R.id.activity_main_btabs), "课程");
        // The tab's first category ("素描"), all its types: the user doesn't own its second course.
        RecyclerView courses = page(main, CurriculumFragment.class).getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.course_context_rv);
        // Row 1 of the first category's list is course 2, 素描进阶班, which user 1 does not own.
        assertEquals("素描进阶班", text(courses.getChildAt(1), R.id.item_hoem_open_iv_name));
        courses.getChildAt(1).performClick();

        VipDetailsdActivity details = launch(VipDetailsdActivity.class, next(main, VipDetailsdActivity.class));
        assertEquals("张老师", text(details, R.id.activity_vip_teacher_name));
        View article = ((RecyclerView) details.findViewById(R.id.home_gridview_knowledge)).getChildAt(0);
        assertEquals("今年艺考时间表", text(article, R.id.item_hoem_knowledge_name));
        // The article's creation date shows only month and day, as 03月01日.
        assertEquals("03月01日", text(article, R.id.item_hoem_knowledge_creat_time));
        details.findViewById(R.id.sign_up_now).performClick();

        OrderInformationActivity order = launch(OrderInformationActivity.class, next(details, OrderInformationActivity.class));
        assertEquals("素描进阶班", text(order, R.id.acivity_select_course_titile));
        // The full price is 2599; activity_order_addit counts the usable coupons, here one.
        assertEquals("¥2599", text(order, R.id.should_money));
        assertEquals("有可使用优惠券(1)", text(order, R.id.activity_order_addit));

        // The coupon picker: the 100 yuan coupon with its expiry day, ticked and confirmed.
        order.findViewById(R.id.activity_order_addit_ll).performClick();
        // Kept because the picker's result is delivered back to the order screen by hand, matched
        // to this same intent.
        Intent pick = next(order, CouponActivity.class);
        CouponActivity coupons = launch(CouponActivity.class, pick);
        View coupon = ((RecyclerView) coupons.findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("课程:百元优惠券", text(coupon, R.id.item_stages_title));
        // The expiry must be 有效期: followed by a yyyy-MM-dd date; the text itself is the failure
        // message.
        assertTrue(text(coupon, R.id.item_stages_date), text(coupon, R.id.item_stages_date).matches("有效期:\\d{4}-\\d{2}-\\d{2}"));
        coupon.findViewById(R.id.youhuiquan).performClick();
        run();
        coupons.findViewById(R.id.btnRight).performClick();
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the order screen as onActivityResult would receive them.
        shadowOf(order).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        run();
        assertEquals("¥2599", text(order, R.id.original_money));
        // 2599 minus the 100 yuan coupon gives 2499, while original_money keeps the full price.
        assertEquals("¥2499", text(order, R.id.should_money));

        // Submitting makes the order; the payment SDK answers that the user cancelled.
        order.findViewById(R.id.activity_details_course_baoming).performClick();
        // Lets the order request finish before the payment popup is read.
        run();
        // The popup is the application's latest PopupWindow; tapping fg_my_rl_zfb starts that
        // payment, which answers as cancelled.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.fg_my_rl_zfb).performClick();
        run();
        assertEquals("支付失败：用户取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        List<JsonObject> orders = server.store.rows("orders");
        // Exactly one order exists: course 2, at the coupon price 2499, with status 0, which is
        // unpaid.
        assertEquals(1, orders.size());
        assertEquals("2", Store.s(orders.get(0), "coursebase_id"));
        assertEquals("2499", Store.s(orders.get(0), "price"));
        assertEquals("0", Store.s(orders.get(0), "status"));
        // The user still owns only course 1. Quotes are stripped so that ["1"] and [1] both read
        // [1].
        assertEquals("[1]", server.store.byId("users", "1").get("courses").toString().replace("\"", ""));

        // The user's orders list it as waiting for payment.
        MyOrderActivity mine = launch(MyOrderActivity.class, null);
        View row = ((RecyclerView) page(mine, MyOrderAllFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("素描进阶班", text(row, R.id.item_myorder_all_content));
        // The row's date text starts with 创建时间： followed by today's date from Store.today.
        assertTrue(text(row, R.id.item_myorder_all_data).startsWith("创建时间：" + Store.today()));
        assertEquals("待支付", text(row, R.id.item_myorder_all_state));
        assertEquals("2499", text(row, R.id.item_myorder_yingfu_price));
    }

    @Test
    public void aCommentOnAnOpenClassFromTheHomePageIsSentAndListed() {
        MainActivity main = signIn("13800000001", "123456", true);
        View big = ((RecyclerView) page(main, HomeFragment.class).getView().findViewById(R.id.activity_fragment_forum)).getChildAt(0);
        // The first big home row shows issue 第1期.
        assertEquals("第1期", text(big, R.id.item_home_teacher_num));
        RecyclerView opens = page(main, HomeFragment.class).getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.home_gridview_open_class);
        opens.getChildAt(0).performClick();
        OpenDetailsActivity open = launch(OpenDetailsActivity.class, next(main, OpenDetailsActivity.class));
        // The player's source is the backend's video path under the test server's URL.
        assertEquals(server.url() + "/video/51.mp4", ((Jzvd) open.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
        // No comments yet; after sending one, the count must read 共1条 and the input must be empty.
        assertEquals("共0条", text(open, R.id.open_details_comment_number));

        type(open, R.id.layout_comment_et, "示范很清楚");
        open.findViewById(R.id.tv_send).performClick();
        run();

        assertEquals("共1条", text(open, R.id.open_details_comment_number));
        assertEquals("", text(open, R.id.layout_comment_et));
        View comment = ((RecyclerView) open.findViewById(R.id.open_details_comment)).getChildAt(0);
        assertEquals("李小画", text(comment, R.id.item_open_comment_name));
        assertEquals("示范很清楚", text(comment, R.id.item_open_comment_context));
        // The comment's date starts with today's date.
        assertTrue(text(comment, R.id.item_open_comment_date).startsWith(Store.today()));

        // The comment's like stays when the open class is opened again.
        comment.findViewById(R.id.item_open_comment_give).performClick();
        run();
        // Launched again from the same intent, the screen loads the comments afresh, so the like
        // count of 1 must come from the backend.
        OpenDetailsActivity again = launch(OpenDetailsActivity.class, open.getIntent());
        View liked = ((RecyclerView) again.findViewById(R.id.open_details_comment)).getChildAt(0);
        assertEquals("1", text(liked, R.id.item_open_comment_give_number));
    }

    @Test
    public void theCatalogueListsACategoryByTypeAndACourseIsCollectedAndUncollected() {
        MainActivity main = signIn("13800000001", "123456", true);
        tap(main.findViewById(R.id.activity_main_btabs), "课程");
        CurriculumFragment tab = page(main, CurriculumFragment.class);
        View sketch = tab.getChildFragmentManager().getFragments().get(0).getView();
        // The 素描进阶 type narrows the first category to one course.
        tap(sketch.findViewById(R.id.fragment_course_type), "素描进阶");
        assertEquals("[素描进阶班]", rows(sketch, R.id.course_context_rv, R.id.item_hoem_open_iv_name));

        // The 色彩 category tab puts its page in the second child fragment.
        tap(tab.getView().findViewById(R.id.activity_curricu_btabs), "色彩");
        View colour = tab.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals("[色彩入门, 水彩风景]", rows(colour, R.id.course_context_rv, R.id.item_hoem_open_iv_name));
        RecyclerView courses = colour.findViewById(R.id.course_context_rv);
        // The collect button of the second row, 水彩风景.
        courses.getChildAt(1).findViewById(R.id.item_hoem_open_iv_collection).performClick();
        run();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The store's collection lookup with 1, 3 and 5 must return a row whose target is 5.
        assertEquals("5", Store.s(server.store.collection("1", "3", "5"), "target"));
        // A second tap on the same button undoes it: the toast reads 已取消收藏 and the lookup returns
        // null.
        courses.getChildAt(1).findViewById(R.id.item_hoem_open_iv_collection).performClick();
        run();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.collection("1", "3", "5"));
    }

    @Test
    public void theHomeBannersOpenASuitThatIsOrderedAtItsPriceAndACoursesPage() {
        MainActivity main = signIn("13800000001", "123456", true);
        ViewGroup banners = (ViewGroup) ((ViewGroup) page(main, HomeFragment.class).getView().findViewById(R.id.fragemnt_home_banner)).getChildAt(0);
        Map<String, Intent> opened = new HashMap<>();
        // Each banner is tapped and the intent it started is stored by short class name. Banners
        // that open the same screen overwrite one another, so one intent per screen is kept.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            opened.put(intent.getComponent().getShortClassName(), intent);
        }
        // The short class name drops the app package, leaving .activity.CourseDetailsActivity.
        CourseDetailsActivity course = launch(CourseDetailsActivity.class, opened.get(".activity.CourseDetailsActivity"));
        // The course banner loads the H5 course page for course 2.
        assertEquals(server.url() + "/h5/courses?id=2", shadowOf((WebView) course.findViewById(R.id.webview_banner)).getLastLoadedUrl());

        VipSuitDetailsdActivity suit = launch(VipSuitDetailsdActivity.class, opened.get(".activity.VipSuitDetailsdActivity"));
        suit.findViewById(R.id.sign_up_now).performClick();
        OrderInformationActivity order = launch(OrderInformationActivity.class, next(suit, OrderInformationActivity.class));
        assertEquals("素描基础班", text(order, R.id.acivity_select_course_titile));
        // The suit's order screen offers 素描基础班 at 1599.
        assertEquals("¥1599", text(order, R.id.should_money));
    }

    @Test
    @Config(qualifiers = "h1280dp")
    public void myOrdersAreListedByTabAndAnUnpaidOneIsDeletedAndMyCouponsByState() throws IOException {
        MainActivity main = signIn("13800000001", "123456", true);
        // Course 6 with coupon 2 and 500 paid makes a partly paid instalment order. Its code is
        // kept to find the order after the delete.
        String paid = order("6", "2", "500");
        // Course 3, paid in full at 799, is listed as completed.
        order("3", "0", "799");
        // Course 2 with no payment stays unpaid.
        order("2", "0", null);
        MyOrderActivity mine = myOrders(main);
        // The list is the reverse of the order the rows were made in: course 2, then course 3,
        // then course 6.
        assertEquals("[素描进阶班 待支付, 速写入门 已完成, 平面设计实战 已支付]", orders(page(mine, MyOrderAllFragment.class)));
        // Each row shows its own amounts and buttons: pay and delete while unpaid, what was paid once
        // completed, the balance and its 订单补缴 screen for an instalment order.
        assertEquals("[[待支付, 去支付, 2599, 应付金额：, 删除], [已完成, 799, 799], [已支付, 订单补缴, 2799, 剩余金额：, 3299]]",
                shown(page(mine, MyOrderAllFragment.class)));
        // The unpaid tab lists only the course 2 order.
        tap(mine.findViewById(R.id.activity_main_btabs), "待支付");
        MyOrderUnpaidFragment unpaidTab = page(mine, MyOrderUnpaidFragment.class);
        assertEquals("[素描进阶班 待支付]", orders(unpaidTab));
        tap(mine.findViewById(R.id.activity_main_btabs), "已完成");
        // The completed tab lists both paid orders, the partly paid instalment included.
        assertEquals("[速写入门 已完成, 平面设计实战 已支付]", orders(page(mine, MyOrderPaymentedFragment.class)));

        tap(mine.findViewById(R.id.activity_main_btabs), "待支付");
        ((RecyclerView) unpaidTab.getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0).findViewById(R.id.my_order_detela_iv).performClick();
        // The delete button asks for confirmation before the order is removed.
        run();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        run();
        assertEquals("[]", orders(unpaidTab));
        // Two orders remain in the backend, and the first stored row is the instalment order made
        // first.
        assertEquals(2, server.store.rows("orders").size());
        assertEquals(paid, Store.s(server.store.rows("orders").get(0), "code"));

        // The instalment card is used by the paid order; the 100 yuan coupon is still to be used.
        main.findViewById(R.id.fg_my_rl_kabao).performClick();
        // The card bag's first tab lists unused coupons, here the 100 yuan coupon.
        MyCardBagActivity bag = launch(MyCardBagActivity.class, next(main, MyCardBagActivity.class));
        assertEquals("课程:百元优惠券", text(bag.findViewById(R.id.fragment_myorder_all), R.id.item_stages_title));
        tap(bag.findViewById(R.id.activity_main_btabs), "已使用");
        // The 已使用 tab is the second fragment; it lists the instalment card spent by the course 6
        // order.
        View used = bag.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("课程:设计课分期卡", text(used.findViewById(R.id.fragment_myorder_all), R.id.item_stages_title));
    }

    @Test
    public void anInstalmentOrdersBalanceIsPaidAndACancelledPaymentLeavesItOwed() throws IOException {
        MainActivity main = signIn("13800000001", "123456", true);
        // Only the instalment order exists, so it is the first row of the all-orders tab.
        order("6", "2", "500");
        MyOrderActivity mine = myOrders(main);
        ((RecyclerView) page(mine, MyOrderAllFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0).performClick();

        OrderReimbursementActivity balance = launch(OrderReimbursementActivity.class, next(mine, OrderReimbursementActivity.class));
        // The original price is 3299, and the balance 2799 is 3299 minus the 500 already paid.
        assertEquals("¥3299 ¥2799", text(balance, R.id.original_money) + " " + text(balance, R.id.surplus_money));
        // The card's own lesson is given with the order and is the user's once the first part is paid.
        assertTrue(texts(balance.findViewById(R.id.activity_order_coupon_ll), new ArrayList<>()).contains("UI设计入门"));
        // The user owns course 1, course 6 and course 7.
        assertEquals("[1,6,7]", server.store.byId("users", "1").get("courses").toString().replace("\"", ""));
        balance.findViewById(R.id.activity_payment_money_bt).performClick();
        run();
        View amount = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) amount.findViewById(R.id.tv_dialog_discount_content_et)).setText("1000");
        // The amount dialog takes 1000 as the part to pay now.
        amount.findViewById(R.id.bottom_layout_fasong).performClick();
        balance.findViewById(R.id.activity_details_course_baoming).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.fg_my_rl_zfb).performClick();
        run();
        assertEquals("支付失败：用户取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        JsonObject owed = server.store.rows("orders").get(0);
        // After the cancelled payment the row holds pay code 8 and due 1000, and its remainder is
        // still 2799.
        assertEquals("8 1000 2799", Store.s(owed, "paycode") + " " + Store.s(owed, "due") + " " + Store.s(owed, "remainder"));
    }

    /** 我的 → 我的订单. */
    private MyOrderActivity myOrders(MainActivity main) {
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        // fragment_mt_dianbo in the my tab opens the order list.
        main.findViewById(R.id.fragment_mt_dianbo).performClick();
        return launch(MyOrderActivity.class, next(main, MyOrderActivity.class));
    }

    /** The course and the state of each order that the tab lists. */
    private static String orders(Fragment tab) {
        // Each row becomes course and state joined by a space, for example 素描进阶班 待支付.
        return rows(tab.getView(), R.id.fragment_myorder_all, R.id.item_myorder_all_content, R.id.item_myorder_all_state);
    }

    /** What each order row of the tab shows from its state on (its number, course and date left out). */
    private static String shown(Fragment tab) {
        RecyclerView rows = tab.getView().findViewById(R.id.fragment_myorder_all);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows without a state view, such as an empty view, are skipped.
            if (rows.getChildAt(i).findViewById(R.id.item_myorder_all_state) != null) {
                List<String> row = texts(rows.getChildAt(i), new ArrayList<>());
                // Drops the row's first three texts; a row reading number, course, date, 待支付, 去支付
                // keeps [待支付, 去支付].
                out.add(row.subList(3, row.size()).toString());
            }
        }
        return out.toString();
    }

    /** The texts of the ids in each row of the list (rows without them, as an empty view, left out). */
    private static String rows(View parent, int list, int... ids) {
        RecyclerView rows = parent.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first id decides whether a child is a data row, so ids must hold at least one
            // id.
            if (rows.getChildAt(i).findViewById(ids[0]) != null) {
                List<String> row = new ArrayList<>();
                for (int id : ids) {
                    row.add(text(rows.getChildAt(i), id));
                }
                out.add(String.join(" ", row));
            }
        }
        return out.toString();
    }

    /**
     * Orders the course with the coupon ("0": none) through the backend's own routes, as the
     * signed-in app does; with paid, the payment provider then confirms that amount. The order number.
     */
    private String order(String course, String coupon, String paid) throws IOException {
        // The course id and coupon code go in the query with type=3; the new order's number comes
        // back in data.code.
        String code = call("/server/order/order?type=3&id=" + course + "&postcode=" + coupon).getAsJsonObject("data").get("code").getAsString();
        if (paid != null) {
            // The notify route gets the order number and amount, as a payment confirmation would
            // carry them.
            call("/server/pay/notify?order_number=" + code + "&amount=" + paid);
        }
        return code;
    }

    private JsonObject call(String pathAndQuery) throws IOException {
        // A plain GET; an HTTP error status makes getInputStream throw IOException, which fails
        // the test.
        URLConnection c = new URL(server.url() + pathAndQuery).openConnection();
        // The signed-in app's token goes in the token header, so the order belongs to the
        // signed-in user.
        c.setRequestProperty("token", AppHelper.getToken(RuntimeEnvironment.getApplication()));
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Override
    protected Intent next(Activity from, Class<? extends Activity> expected) {
        // Every next call in this class waits for the started screen through awaitNext instead of
        // using the base class's version.
        return awaitNext(from, expected);
    }
}
