/*
 * Drives the points screen of the signed-in user, who starts with 120 usable points, and the
 * screens its buttons and menu open. Each test clicks a control, then launches the intent that
 * click started, so every step depends on the click before it having started that screen. After
 * each action the test checks two things: the texts on screen and the rows in server.store.
 * Balances are read back through user(). The exchange, draw and share tests all measure their
 * costs and rewards against the same starting balance of 120.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.minotor.app.activity.ExchangeCoreActivity;
import com.minotor.app.activity.ExchangeRecordsActivity;
import com.minotor.app.activity.IntegralPurposeActivity;
import com.minotor.app.activity.IntegralRankActivity;
import com.minotor.app.activity.LuckDrawActivity;
import com.minotor.app.activity.MyIntegralActivity;
import com.minotor.app.activity.MyPrizeActivity;
import com.minotor.app.activity.ShareCoreActivity;
import com.minotor.app.activity.ShareOpenActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The points screen of a signed-in user (120 points, 300 earned in all): the daily sign-in, an
 * exchange of goods and its record, the lucky draw, the tasks and the ranking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PointsJobTest extends JobTestBase {

    @Test
    public void theDailySignInRaisesThePointsOnceADay() {
        signIn("13800000001", "123456", true);
        MyIntegralActivity points = launch(MyIntegralActivity.class, null);
        // Starting balance of the seeded user; every later figure in this file is measured against
        // it.
        assertEquals("120", text(points, R.id.integral_keyong));
        View days = points.findViewById(R.id.rclv_sign_in);
        tap(days, "1"); // today is day 1 of a new cycle
        // The first sign-in of the cycle adds 5 points: 120 becomes 125.
        assertEquals("125", text(points, R.id.integral_keyong));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the sign-in's draw offer
        // The draw offer is closed before the second tap, so that tap reaches the sign-in row
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.luck_draw_close).performClick();
        // A second tap on the same day leaves both the screen and the store at 125, so the sign-in
        // counts once per day.
        tap(days, "1");
        assertEquals("125", text(points, R.id.integral_keyong));
        assertEquals(125, user().get("integral").getAsInt());

        // Opened again, the screen shows the backend's totals.
        points = launch(MyIntegralActivity.class, null);
        // Both totals rose by the same 5 points: usable 120→125 and earned 300→305.
        assertEquals("125 305", text(points, R.id.integral_keyong) + " " + text(points, R.id.integral_zong));
        // Today's total holds only the sign-in's 5 points.
        assertEquals("今日累计:5分", text(points, R.id.integral_ranking_tv));
    }

    @Test
    public void exchangingGoodsLowersTheBalanceAndAddsARecord() {
        signIn("13800000001", "123456", true);
        MyIntegralActivity points = launch(MyIntegralActivity.class, null);
        points.findViewById(R.id.toactivity_exchange).performClick();
        ExchangeCoreActivity exchange = launch(ExchangeCoreActivity.class, next(points, ExchangeCoreActivity.class));
        assertEquals("我的积分：120", text(exchange, R.id.my_integral));
        // The goods are found by their title, and the discount button is looked up in the title's
        // parent, the goods' own item.
        View goods = findShown(exchange.findViewById(R.id.exchange_core_goods), "素描铅笔套装");
        ((View) goods.getParent()).findViewById(R.id.item_discount).performClick();
        run();
        // Exchanging opens an address form in a popup window, and all three fields are filled
        // before it is submitted.
        View address = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) address.findViewById(R.id.address_name)).setText("李小画");
        ((EditText) address.findViewById(R.id.address_phone)).setText("13800000001");
        ((EditText) address.findViewById(R.id.address_address)).setText("天河区画室路1号");
        address.findViewById(R.id.confirm_submission).performClick();
        run();
        // The pencil set costs 100 points: 120 less 100 leaves 20, on screen and in the store
        // alike.
        assertEquals("我的积分：20", text(exchange, R.id.my_integral));
        assertEquals(20, user().get("integral").getAsInt());

        // The records screen is reached through the points screen's menu popup, not from the
        // exchange centre.
        points.findViewById(R.id.image_banner_fenxiang).performClick();
        run();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_search_more_two).performClick();
        ExchangeRecordsActivity records = launch(ExchangeRecordsActivity.class, next(points, ExchangeRecordsActivity.class));
        List<String> rows = texts(records.findViewById(R.id.fragment_myorder_all), new ArrayList<>());
        assertEquals(rows.toString(), "素描铅笔套装", rows.get(0));
        // The second text of the newest record is the exchange date in yyyy-MM-dd, compared with
        // the test machine's current date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), rows.get(1));
    }

    @Test
    public void aDrawCostsThePointsOfTheRulesAndShowsAPrizeOfTheStore() {
        signIn("13800000001", "123456", true);
        MyIntegralActivity points = launch(MyIntegralActivity.class, null);
        points.findViewById(R.id.toactivity_luck_draw).performClick();
        LuckDrawActivity draw = launch(LuckDrawActivity.class, next(points, LuckDrawActivity.class));
        assertEquals("120", text(draw, R.id.my_jifen_number));
        // The button text states the rule that one draw costs 20 points.
        tap(draw.findViewById(R.id.lrv_get_prize), "立即抽奖\n20积分/次");
        run(); // the board runs round to the prize: up to 31 places, about 3.3 s
        run();
        // One draw takes 20 points, leaving 100 whatever the prize.
        assertEquals("100", text(draw, R.id.my_jifen_number));
        assertEquals(100, user().get("integral").getAsInt());

        // Which prize is won is settled on the server, so the test branches on whether the store
        // recorded a win.
        List<JsonObject> won = server.store.rows("my_prizes");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (won.isEmpty()) { // 谢谢参与
            // With no win, the dialog shows the no-prize view.
            assertNotNull(dialog.findViewById(R.id.luck_success_new));
        } else {
            // With a win, the store holds exactly one prize and the dialog shows the prize image.
            // The screen's prize list then holds that prize's title alone.
            assertEquals(1, won.size());
            assertNotNull(dialog.findViewById(R.id.luck_draw_context_iv));
            assertEquals(Collections.singletonList(won.get(0).get("title").getAsString()),
                    texts(draw.findViewById(R.id.item_lick_draw_list), new ArrayList<>()));
        }
    }

    @Test
    public void theRankingAndTheTasksAgreeWithTheStoreAndTheMenuOpensWhatItNames() {
        signIn("13800000001", "123456", true);
        MyIntegralActivity points = launch(MyIntegralActivity.class, null);
        List<String> tasks = texts(points.findViewById(R.id.home_daily_task), new ArrayList<>());
        assertTrue(tasks.toString(), tasks.contains("发表2条评论(0/2)")); // done of target
        // The seed's points have no history: nothing today or this week, all time the stored total.
        assertEquals("今日累计:0分 本周累计:0分 总积分:300分", text(points, R.id.integral_ranking_tv) + " "
                + text(points, R.id.integral_ranking_seppen_tv) + " " + text(points, R.id.integral_ranking_seppen_num_tv));
        points.findViewById(R.id.integral_week_number_ll).performClick();
        // The ranking opens on the weekly list, where each user has 0 because the seed has no
        // point history.
        IntegralRankActivity rank = launch(IntegralRankActivity.class, next(points, IntegralRankActivity.class));
        View list = rank.findViewById(R.id.fragment_course_type);
        assertEquals("[1, 李小画, 0, 2, 王设计, 0, 3, 新同学, 0, 4, 赵老师, 0]", texts(list, new ArrayList<>()).toString());
        tap(rank.findViewById(R.id.integral_rank), "总排名");
        // The overall tab orders users by their stored totals, 300 then 40.
        assertEquals("[1, 李小画, 300, 2, 王设计, 40, 3, 新同学, 0, 4, 赵老师, 0]", texts(list, new ArrayList<>()).toString());
        // The user's own total and place are shown apart from the list.
        assertEquals("300 第1名", text(rank, R.id.activity_inteagral) + " " + text(rank, R.id.activity_number));

        // The menu's items open the screens they name (the rules page too).
        Object[][] menu = {{"我的奖品", MyPrizeActivity.class}, {"积分细则", IntegralPurposeActivity.class}};
        for (Object[] item : menu) {
            // The popup is opened again from the menu button for each item before that item is
            // tapped.
            points.findViewById(R.id.image_banner_fenxiang).performClick();
            run();
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), (String) item[0]);
            // asSubclass turns the Object entry back into an Activity class and throws
            // ClassCastException if it is not one.
            next(points, ((Class<?>) item[1]).asSubclass(Activity.class));
        }
    }

    @Test
    public void sharingAWorkFromTheShareCentreEarnsTheSharePoints() {
        signIn("13800000001", "123456", true);
        MyIntegralActivity points = launch(MyIntegralActivity.class, null);
        View shareTasks = points.findViewById(R.id.home_daily_share);
        // Before any share, the share task reads 未完成.
        assertTrue(texts(shareTasks, new ArrayList<>()).contains("未完成"));
        points.findViewById(R.id.to_share).performClick();
        // The share centre is built with a controller instead of launch(), because the test drives
        // its lifecycle by hand later.
        ActivityController<ShareCoreActivity> centre = Robolectric.buildActivity(ShareCoreActivity.class,
                shadowOf(points).getNextStartedActivity()).setup();
        run();

        // The user's work goes to the platform's share sheet with its page; back from it, the share is recorded.
        tap(centre.get().findViewById(R.id.fragment_share_works), "李小画");
        // The tap starts a chooser that wraps an ACTION_SEND intent. That intent's text ends with
        // work 3's H5 page on the test server.
        Intent chooser = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.url() + "/h5/works?id=3"));
        // Pausing, stopping, restarting and resuming the centre is the return from the share
        // sheet, and the share row is checked only after it.
        centre.pause().stop().restart().resume();
        run();
        // The share is stored for user 1 with aid 3, the shared work.
        assertEquals("3", server.store.find("shares", "user_id", "1").get("aid").getAsString());

        // Claiming the share reward adds 10 points: 120 becomes 130 on screen and in the store.
        tap(shareTasks, "领积分");
        assertEquals("130", text(points, R.id.integral_keyong));
        assertEquals(130, user().get("integral").getAsInt());
    }

    @Test
    public void theShareCentresOpenClassesStayListedWhenTheirNextPageFails() {
        signIn("13800000001", "123456", true);
        for (int i = 0; i < 11; i++) {
            // Eleven collections of the same open class, so the list holds more rows than the 10
            // it keeps after the failed load.
            server.store.insert("collections", Store.obj("user_id", "1", "type", "2", "target", Store.s(server.store.rows("opens").get(0), "id")));
        }
        RecyclerView list = launch(ShareOpenActivity.class, null).findViewById(R.id.course_context_rv);
        // The failure is installed only after the first page has loaded, so only the pull-up's
        // request fails.
        server.on("/server/my/collection_list", r -> BackendServer.fail(500, "服务器繁忙"));
        pullUp(list);
        // The failed next page does not clear the list: the 10 rows already shown stay.
        assertEquals(10, rows(list));
    }

    /**
     * User 1's stored row, whose integral field the tests compare with the balances on screen.
     */
    private JsonObject user() {
        return server.store.byId("users", "1");
    }
}
