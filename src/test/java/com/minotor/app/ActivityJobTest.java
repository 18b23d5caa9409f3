package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import backend.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.minotor.app.activity.ActivitiesActivity;
import com.minotor.app.activity.ActivitiesDetailsActivity;
import com.minotor.app.activity.AddActivitiesActivity;
import com.minotor.app.activity.DetailsActivitiesWorksActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A campus activity: its details from the activity list, an entry handed in for it, and a comment
 * on the entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ActivityJobTest extends JobTestBase {

    @Test
    public void anActivityOpensItsOwnDetailsWhereAnEntryIsHandedInAndCommentedOn() throws Exception {
        signIn("13800000001", "123456", true);
        for (int i = 0; i < 11; i++) {
            server.store.insert("activities", Store.obj("title", "速写周" + i, "keyword", "速写", "starttm", Store.now(), "dt", Store.addDays(Store.today(), 9)));
        }
        // The list as an activity's keyword opens it; the row opens the app's own details screen.
        ActivitiesActivity list = launch(ActivitiesActivity.class, new Intent().putExtra("type", "写生"));
        tap(list.findViewById(R.id.course_context_rv), "春季写生大赛");
        ActivitiesDetailsActivity details = launch(ActivitiesDetailsActivity.class, awaitNext(list, ActivitiesDetailsActivity.class));
        assertEquals("上传你的写生作品。 #写生#", text(details, R.id.activity_qtv) + " " + text(details, R.id.activity_activities_label));

        details.findViewById(R.id.activity_add).performClick();
        AddActivitiesActivity add = launch(AddActivitiesActivity.class, awaitNext(details, AddActivitiesActivity.class));
        pick(add, "park.png");
        type(add, R.id.activity_feddback_et_title, "公园一角");
        type(add, R.id.activity_feddback_et, "午后的树荫");
        add.findViewById(R.id.activity_tv_cen_complete_right).performClick();
        run();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JsonObject entered = server.store.find("activity_signs", "activity_id", "1");
        assertEquals("1 公园一角", Store.s(entered, "user_id") + " " + Store.s(entered, "title"));

        // The entry shows in the activity's list; its page takes a comment.
        tap(details.findViewById(R.id.contentViewPager), "公园一角");
        Intent opened = awaitNext(details, DetailsActivitiesWorksActivity.class);
        // Back before the entry's details arrive returns no result, and the list stays as it is.
        shadowOf(details).receiveResult(opened, Activity.RESULT_CANCELED, null);
        DetailsActivitiesWorksActivity entry = launch(DetailsActivitiesWorksActivity.class, opened);
        assertEquals("午后的树荫", text(entry, R.id.fragment_works_recommend_content));
        type(entry, R.id.layout_comment_et, "构图很舒服");
        entry.findViewById(R.id.tv_send).performClick();
        run();
        assertTrue(texts(entry.findViewById(R.id.activity_detils_works_rl), new ArrayList<>()).contains("李小画：构图很舒服"));
        assertEquals("9", Store.s(server.store.find("comments", "msg", "构图很舒服"), "kind"));

        // Another keyword with more than a page: the first list's end footer goes, and pulling up
        // adds the next page under the first.
        RecyclerView keywords = list.findViewById(R.id.fragment_course_type);
        keywords.scrollToPosition(2);
        run();
        tap(keywords, "#速写#");
        RecyclerView rows = list.findViewById(R.id.course_context_rv);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getFooterLayoutCount());
        pullUp(rows);
        assertEquals(11, rows(rows));
    }
}
