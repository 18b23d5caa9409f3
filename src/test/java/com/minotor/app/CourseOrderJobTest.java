package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.google.gson.JsonObject;

import com.minotor.app.activity.CouponActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyOrderActivity;
import com.minotor.app.activity.OpenDetailsActivity;
import com.minotor.app.activity.OrderInformationActivity;
import com.minotor.app.activity.VipDetailsdActivity;
import com.minotor.app.fragment.CurriculumFragment;
import com.minotor.app.fragment.HomeFragment;
import com.minotor.app.fragment.MyOrderAllFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Buying a course: the course tab's list, the course's details, the order screen with a coupon,
 * and a payment that the user cancels, which leaves the backend's order unpaid. Commenting on an
 * open class from the home page.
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
        assertEquals("素描进阶班", text(courses.getChildAt(1), R.id.item_hoem_open_iv_name));
        courses.getChildAt(1).performClick();

        VipDetailsdActivity details = launch(VipDetailsdActivity.class, next(main, VipDetailsdActivity.class));
        assertEquals("张老师", text(details, R.id.activity_vip_teacher_name));
        View article = ((RecyclerView) details.findViewById(R.id.home_gridview_knowledge)).getChildAt(0);
        assertEquals("今年艺考时间表", text(article, R.id.item_hoem_knowledge_name));
        assertEquals("03月01日", text(article, R.id.item_hoem_knowledge_creat_time));
        details.findViewById(R.id.sign_up_now).performClick();

        OrderInformationActivity order = launch(OrderInformationActivity.class, next(details, OrderInformationActivity.class));
        assertEquals("素描进阶班", text(order, R.id.acivity_select_course_titile));
        assertEquals("¥2599", text(order, R.id.should_money));
        assertEquals("有可使用优惠券(1)", text(order, R.id.activity_order_addit));

        // The coupon picker: the 100 yuan coupon with its expiry day, ticked and confirmed.
        order.findViewById(R.id.activity_order_addit_ll).performClick();
        Intent pick = next(order, CouponActivity.class);
        CouponActivity coupons = launch(CouponActivity.class, pick);
        View coupon = ((RecyclerView) coupons.findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("课程:百元优惠券", text(coupon, R.id.item_stages_title));
        assertTrue(text(coupon, R.id.item_stages_date), text(coupon, R.id.item_stages_date).matches("有效期:\\d{4}-\\d{2}-\\d{2}"));
        coupon.findViewById(R.id.youhuiquan).performClick();
        run();
        coupons.findViewById(R.id.btnRight).performClick();
        shadowOf(order).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        run();
        assertEquals("¥2599", text(order, R.id.original_money));
        assertEquals("¥2499", text(order, R.id.should_money));

        // Submitting makes the order; the payment SDK answers that the user cancelled.
        order.findViewById(R.id.activity_details_course_baoming).performClick();
        run();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.fg_my_rl_zfb).performClick();
        run();
        assertEquals("支付失败：用户取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        List<JsonObject> orders = server.store.rows("orders");
        assertEquals(1, orders.size());
        assertEquals("2", Store.s(orders.get(0), "coursebase_id"));
        assertEquals("2499", Store.s(orders.get(0), "price"));
        assertEquals("0", Store.s(orders.get(0), "status"));
        assertEquals("[1]", server.store.byId("users", "1").get("courses").toString().replace("\"", ""));

        // The user's orders list it as waiting for payment.
        MyOrderActivity mine = launch(MyOrderActivity.class, null);
        View row = ((RecyclerView) page(mine, MyOrderAllFragment.class).getView().findViewById(R.id.fragment_myorder_all)).getChildAt(0);
        assertEquals("素描进阶班", text(row, R.id.item_myorder_all_content));
        assertTrue(text(row, R.id.item_myorder_all_data).startsWith("创建时间：" + Store.today()));
        assertEquals("待支付", text(row, R.id.item_myorder_all_state));
        assertEquals("2499", text(row, R.id.item_myorder_yingfu_price));
    }

    @Test
    public void aCommentOnAnOpenClassFromTheHomePageIsSentAndListed() {
        MainActivity main = signIn("13800000001", "123456", true);
        RecyclerView opens = page(main, HomeFragment.class).getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.home_gridview_open_class);
        opens.getChildAt(0).performClick();
        OpenDetailsActivity open = launch(OpenDetailsActivity.class, next(main, OpenDetailsActivity.class));
        assertEquals("共0条", text(open, R.id.open_details_comment_number));

        type(open, R.id.layout_comment_et, "示范很清楚");
        open.findViewById(R.id.tv_send).performClick();
        run();

        assertEquals("共1条", text(open, R.id.open_details_comment_number));
        assertEquals("", text(open, R.id.layout_comment_et));
        View comment = ((RecyclerView) open.findViewById(R.id.open_details_comment)).getChildAt(0);
        assertEquals("李小画", text(comment, R.id.item_open_comment_name));
        assertEquals("示范很清楚", text(comment, R.id.item_open_comment_context));
        assertTrue(text(comment, R.id.item_open_comment_date).startsWith(Store.today()));
    }

    @Override
    protected Intent next(Activity from, Class<? extends Activity> expected) {
        return awaitNext(from, expected);
    }
}
