/*
 * Drives messages and notices through the app as a user would, checking the list rows, the 消息
 * tab's badge and the read and delete rows the backend store records. Both tests use JobTestBase's
 * steps, but next() is routed to awaitNext, so every screen change, signIn's included, waits up to
 * six runs and passes over permission requests. clearStatics also clears
 * LoginChoiceActivity.instance before each test. The list, tab and menu helpers read a pager
 * page's rows, read a tab's label and badge, and pick an item from the top-right popup.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.activity.InformationActivity;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.LoginChoiceActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.fragment.MessageHomeFragment;
import com.minotor.app.fragment.MyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Messages and notices of a signed-in user (two unread messages, one unread notice): the 消息
 * tab's badge and its two lists, reading a message, 全部已读 and 全部删除, and 我的 → 消息.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageJobTest extends JobTestBase {

    /** The rows of the two lists, newest first, each with its date and unread mark. */
    private static final List<String> MESSAGES = Arrays.asList("作业已批改", "你的作业《我的第一张素描》已批改", "03月11日 00:00", "未读",
            "开课提醒", "素描基础班今晚开课", "03月10日 00:00", "未读", "没有更多了");
    private static final List<String> NOTICES = Arrays.asList("系统通知", "新版本已上线", "03月09日 00:00", "未读", "没有更多了");

    @Test
    public void signedInFromTheMessagesTabTheBadgeCountsTheUnreadOnesAndDropsAsTheyAreRead() {
        // The user starts signed out: the list's prompt leads through the login choice to the
        // phone login, and the signed-in MainActivity is the one the login screen starts.
        MainActivity start = launch(MainActivity.class, null);
        tap(start.findViewById(R.id.activity_main_btabs), "消息");
        tap(page(start, MessageHomeFragment.class).getView(), "刷新"); // a list's prompt to sign in
        LoginChoiceActivity choice = launch(LoginChoiceActivity.class, next(start, LoginChoiceActivity.class));
        choice.findViewById(R.id.activity_login_choice_phone).performClick();
        LoginActivity login = launch(LoginActivity.class, next(choice, LoginActivity.class));
        logIn(login, "13800000001", "123456");
        MainActivity main = launch(MainActivity.class, next(login, MainActivity.class));
        // The screen under it shows the messages in place of the prompt.
        assertEquals("作业已批改", list(page(start, MessageHomeFragment.class).getView(), 0).get(0));

        View tabs = main.findViewById(R.id.activity_main_btabs);
        // The badge reads 2 for the two unread messages; the notice is not counted here.
        assertEquals(Arrays.asList("消息", "2"), tab(tabs, "消息"));
        tap(tabs, "消息");
        View home = page(main, MessageHomeFragment.class).getView();
        assertEquals(MESSAGES, list(home, 0));
        tap(home.findViewById(R.id.activity_main_btabs), "通知");
        assertEquals(NOTICES, list(home, 1));
        tap(home.findViewById(R.id.activity_main_btabs), "消息");

        // A corrected work: read, and its work opens.
        tap(home.findViewById(R.id.contentViewPager), "作业已批改");
        // Tapping the row opens work 3 and marks the message read: one row in message_reads, and
        // the badge drops from 2 to 1.
        assertEquals("3", awaitNext(main, DetailsWorksActivity.class).getStringExtra("works_id"));
        assertEquals(Arrays.asList("消息", "1"), tab(tabs, "消息"));
        assertEquals(1, server.store.rows("message_reads").size());

        // 全部已读 adds the two still unread (one message and one notice) to the one already read,
        // making 3 rows, and the badge is hidden, so the tab gives its label alone.
        menu(home, "全部已读");
        assertEquals(Arrays.asList("消息"), tab(tabs, "消息"));
        assertEquals(3, server.store.rows("message_reads").size());
    }

    @Test
    public void myMessagesListsThemAndDeletingAllEmptiesTheLists() {
        MainActivity main = signIn("13800000001", "123456", false);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        page(main, MyFragment.class).getView().findViewById(R.id.fg_my_rl_xiaoxi).performClick();
        InformationActivity messages = launch(InformationActivity.class, next(main, InformationActivity.class));
        View screen = messages.getWindow().getDecorView();
        assertEquals(MESSAGES, list(screen, 0));
        tap(screen.findViewById(R.id.activity_main_btabs), "通知");
        assertEquals(NOTICES, list(screen, 1));

        // 全部删除 records a deletion for each of the three items, two messages and one notice, and
        // both lists fall back to their empty text.
        menu(screen, "全部删除");
        assertEquals(3, server.store.rows("message_dels").size());
        assertEquals(Arrays.asList("暂无消息"), list(screen, 0));
        assertEquals(Arrays.asList("暂无消息"), list(screen, 1));
    }

    /** The texts of the tab that reads label: the label and, if shown, its badge. */
    private static List<String> tab(View tabs, String label) {
        // The badge sits beside the label under the label's parent; texts skips views that are not
        // VISIBLE, so a hidden badge yields nothing.
        return texts((View) findShown(tabs, label).getParent(), new ArrayList<>());
    }

    /** The rows' texts of the screen's list on tab (0 消息, 1 通知). */
    private static List<String> list(View screen, int tab) {
        // Each page is reached through the pager's adapter by its index, so the notices page can
        // be read while the messages page is shown.
        MainPageAdapter pages = (MainPageAdapter) ((ViewPager) screen.findViewById(R.id.contentViewPager)).getAdapter();
        return texts(pages.getItem(tab).getView().findViewById(R.id.fragment_myorder_all), new ArrayList<>());
    }

    private void menu(View screen, String item) {
        screen.findViewById(R.id.activity_iv_menu).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        // tap has already run the looper once; this second run gives the bulk request and the
        // refreshed lists time to arrive before the test asserts.
        run();
    }

    @Override
    protected void clearStatics() throws ReflectiveOperationException {
        super.clearStatics();
        LoginChoiceActivity.instance = null;
    }

    @Override
    protected Intent next(Activity from, Class<? extends Activity> expected) {
        return awaitNext(from, expected);
    }
}
