/*
 * Drives the pages of people against the test server. These are a teacher's detail page with its
 * gift popup, and the teachers' works filtered by course type. They also include a teacher's space
 * with liking, replying and following, a student's space with homework, works and fans, and a
 * teacher's post to the feed. Each test signs in, opens screens by tapping and launching the
 * intent the tap started, and then checks toasts, shown texts and rows in server.store. Rows
 * inserted into the store before a screen loads or is tapped set up cases the seed lacks.
 * follows() and homework() read state back for the asserts.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import backend.Store;

import com.google.gson.JsonObject;
import com.minotor.app.activity.FansDetailsActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyTaskActivity;
import com.minotor.app.activity.ReleaseActivity;
import com.minotor.app.activity.StudentSpaceActivity;
import com.minotor.app.activity.TeacherDetailsActivity;
import com.minotor.app.activity.TeacherSpaceActivity;
import com.minotor.app.activity.TeacherWorksActivity;
import com.minotor.app.activity.WorksRequirementActivity;
import com.minotor.app.fragment.MyFragment;
import com.minotor.app.fragment.StudioSpaceTaskFragment;
import com.minotor.app.fragment.WorksFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * People and their spaces: a teacher's page with gifts, the teachers' works and following a
 * teacher; a student's space with its homework and works, following and the fans list; a teacher's
 * post to the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SpacesJobTest extends JobTestBase {

    @Test
    public void aTeachersPageShowsTheGiftsTheTeachersWorksAreListedByTypeAndTheTeacherIsFollowed() {
        MainActivity main = signIn("13800000001", "123456", true);
        ((RecyclerView) main.findViewById(R.id.activity_fragment_rv)).getChildAt(0).performClick();
        TeacherDetailsActivity teacher = launch(TeacherDetailsActivity.class, awaitNext(main, TeacherDetailsActivity.class));
        // Name, popularity 36 and gift count 12 are joined into one string, so a single assert
        // shows all three.
        assertEquals("张老师 人气 36 礼物 12", text(teacher, R.id.activity_my_name) + " " + text(teacher, R.id.teach_gift)
                + " " + text(teacher, R.id.teacher_praise));
        teacher.findViewById(R.id.teacher_praise).performClick();
        run();
        View gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup lists each gift followed by its count: 8, 3 and 1.
        assertEquals(Arrays.asList("鲜花", "8", "画笔", "3", "奖杯", "1"), texts(gifts, new ArrayList<>()));

        // 名师 → 更多: the teachers' works of the category, of all course types, then of one.
        main.findViewById(R.id.fragment_vip_tc_works).performClick();
        TeacherWorksActivity works = launch(TeacherWorksActivity.class, awaitNext(main, TeacherWorksActivity.class));
        View list = works.findViewById(R.id.course_context_rv);
        // Over all course types the list holds one work and then the end-of-list footer.
        assertEquals(Arrays.asList("静物示范", "15", "张老师", "素描", "没有更多了"), texts(list, new ArrayList<>()));
        RecyclerView types = works.findViewById(R.id.fragment_course_type);
        // The type row is scrolled to position 2 first, so that the 素描进阶 tab is laid out and can
        // be tapped.
        types.scrollToPosition(2);
        run();
        tap(types, "素描进阶");
        // Picking that type drops the all-types demonstration work from the list.
        assertFalse(texts(list, new ArrayList<>()).contains("静物示范"));

        // The teacher's space, as a teacher's comment opens it: the teacher's works, and following.
        // A work the user collected but has not liked yet can be liked.
        server.store.insert("collections", Store.obj("user_id", "1", "type", "0", "target", "1"));
        // The space is opened directly with teacher id 21, the way a teacher's comment opens it.
        TeacherSpaceActivity space = launch(TeacherSpaceActivity.class, new Intent(main, TeacherSpaceActivity.class).putExtra("id", "21"));
        tap(space.findViewById(R.id.activity_main_btabs), "短视频");
        assertTrue(texts(space.findViewById(R.id.contentViewPager), new ArrayList<>()).contains("老师示范作品"));
        View work = findShown(space.findViewById(R.id.contentViewPager), "老师示范作品");
        // The found view is only the title text, so the loop climbs parents until it reaches the
        // view that holds the like button.
        while (work.findViewById(R.id.fragment_works_recommend_dianzan_ll) == null) {
            work = (View) work.getParent();
        }
        work.findViewById(R.id.fragment_works_recommend_dianzan_ll).performClick();
        run();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A reply goes to the comment tapped; the comment sent after it goes to the work.
        JsonObject his = server.store.insert("comments", Store.obj("target", "1", "kind", "8", "pid", "", "user_id", "2",
                "user_send", "2", "name", "王设计", "headico", "", "msg", "画得好", "dt", Store.now(), "type", 0, "send_type", 0,
                "send_flag", 1, "recerve_flag", 0, "mp3file", "", "duration", "", "play", false));
        // The work is found again to reach its comment button, which opens the comment popup.
        work = findShown(space.findViewById(R.id.contentViewPager), "老师示范作品");
        while (work.findViewById(R.id.fragment_works_recommend_pinglun_ll) == null) {
            work = (View) work.getParent();
        }
        work.findViewById(R.id.fragment_works_recommend_pinglun_ll).performClick();
        run();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Tapping the existing comment 画得好 makes the next message a reply to it.
        click(findShown(popup, "画得好"));
        // Two messages are sent in turn, and only the first one is tied to the tapped comment.
        for (String comment : new String[]{"谢谢", "再画一张"}) {
            ((EditText) popup.findViewById(R.id.layout_comment_et)).setText(comment);
            popup.findViewById(R.id.layout_comment_fs).performClick();
            run();
        }
        List<JsonObject> comments = server.store.rows("comments");
        // The last two comments' pid values are checked together. The reply carries the tapped
        // comment's id, and the later message an empty pid, a comment on the work itself.
        assertEquals(Arrays.asList(his.get("id").getAsString(), ""), Arrays.asList(comments.get(comments.size() - 2).get("pid").getAsString(),
                comments.get(comments.size() - 1).get("pid").getAsString()));
        space.findViewById(R.id.studio_space_follow).performClick();
        run();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A first click on follow adds a friends row from user 1 to 21.
        assertTrue(follows("1", "21"));
        space.findViewById(R.id.studio_space_follow).performClick();
        run();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // A second click removes that row again.
        assertFalse(follows("1", "21"));
    }

    @Test
    public void aStudentsSpaceShowsTheirWorksAndAFollowShowsInTheFansList() {
        // 王设计 has handed in homework of a lesson not free too, as 李小画 has in the seed.
        server.store.insert("works", Store.obj("uid", "2", "homework_id", "4", "classmat_id", "103", "memo", "结构草图", "images", List.of(), "dt", Store.now()));
        MainActivity main = signIn("13800000001", "123456", true);
        tap(main.findViewById(R.id.activity_main_btabs), "作业");
        // The classmate's name on the 作业 tab opens his student space.
        tap(page(main, WorksFragment.class).getView(), "王设计");
        StudentSpaceActivity his = launch(StudentSpaceActivity.class, awaitNext(main, StudentSpaceActivity.class));
        // The 作业 tab: the owner's homework of lessons not free.
        assertEquals(List.of("来自-静物结构-王设计"), homework(his));
        tap(his.findViewById(R.id.activity_main_btabs), "作品");
        assertTrue(texts(his.findViewById(R.id.contentViewPager), new ArrayList<>()).contains("第一次交作业"));
        // The homework's page from the work: a work the user collected but has not liked can be liked, once.
        server.store.insert("collections", Store.obj("user_id", "1", "type", "0", "target", "4"));
        View work = findShown(his.findViewById(R.id.contentViewPager), "第一次交作业");
        while (work.findViewById(R.id.fragment_works_tv_yaoqiu) == null) {
            work = (View) work.getParent();
        }
        // The requirement link of the work opens the page of its homework.
        work.findViewById(R.id.fragment_works_tv_yaoqiu).performClick();
        WorksRequirementActivity task = launch(WorksRequirementActivity.class, awaitNext(his, WorksRequirementActivity.class));
        work = findShown(task.findViewById(R.id.fragment_myorder_all), "第一次交作业");
        while (work.findViewById(R.id.fragment_works_recommend_dianzan_ll) == null) {
            work = (View) work.getParent();
        }
        // The first click likes the work and the second is refused with 已经点过赞了, so one user can
        // like a work only once.
        for (String toast : new String[]{"点赞成功", "已经点过赞了"}) {
            work.findViewById(R.id.fragment_works_recommend_dianzan_ll).performClick();
            run();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        // Once the homework is withdrawn, its page says so.
        server.store.remove("homeworks", server.store.byId("homeworks", "1"));
        // After homework 1 is removed from the store, the same link opens the page, and it reports
        // 该课程暂无作业 in a toast.
        work = findShown(his.findViewById(R.id.contentViewPager), "第一次交作业");
        while (work.findViewById(R.id.fragment_works_tv_yaoqiu) == null) {
            work = (View) work.getParent();
        }
        work.findViewById(R.id.fragment_works_tv_yaoqiu).performClick();
        launch(WorksRequirementActivity.class, awaitNext(his, WorksRequirementActivity.class));
        assertEquals("该课程暂无作业", ShadowToast.getTextOfLatestToast());
        his.findViewById(R.id.studio_space_follow).performClick();
        run();
        // Following him raises his fan count to 1 on his space.
        assertEquals("关注成功 1", ShadowToast.getTextOfLatestToast() + " " + text(his, R.id.studio_space_fans));

        // Eleven more users follow him, which with the signed-in user makes 12 fans.
        for (int i = 0; i < 11; i++) {
            JsonObject other = server.store.insert("users", Store.obj("name", "粉丝" + i));
            server.store.insert("friends", Store.obj("user_id", Store.s(other, "id"), "target", "2"));
        }
        his.findViewById(R.id.studio_space_fans_ll).performClick();
        FansDetailsActivity fans = launch(FansDetailsActivity.class, awaitNext(his, FansDetailsActivity.class));
        // The signed-in user is among the fans. The loop climbs from the name to the row holding
        // the avatar.
        View fan = findShown(fans.getWindow().getDecorView(), "李小画");
        while (fan.findViewById(R.id.activity_my_head) == null) {
            fan = (View) fan.getParent();
        }
        // The fan's own space lists the fan's work.
        fan.findViewById(R.id.activity_my_head).performClick();
        StudentSpaceActivity mine = launch(StudentSpaceActivity.class, awaitNext(fans, StudentSpaceActivity.class));
        // The fan's space is the user's own: ID 1 with the user's own homework.
        assertEquals("ID:1", text(mine, R.id.studio_space_id));
        assertEquals(List.of("来自-静物结构-李小画"), homework(mine));
        tap(mine.findViewById(R.id.activity_main_btabs), "作品");
        assertTrue(texts(mine.findViewById(R.id.contentViewPager), new ArrayList<>()).contains("线条练习"));
        // A search after the second page of fans lists only the fans found.
        RecyclerView list = (RecyclerView) fan.getParent();
        pullUp(list);
        // After the pull-up, all 12 fans are listed.
        assertEquals(12, rows(list));
        // The search box sits inside the list, so the list is scrolled back to its top to lay the
        // box out before text is typed into it.
        list.scrollToPosition(0);
        run();
        ((EditText) list.findViewById(R.id.fragment_home_top_rl_search)).setText("李");
        run();
        // Searching 李 leaves only 李小画 of the 12 rows loaded.
        assertEquals(1, rows(list));
    }

    @Test
    public void aTeacherPostsToTheFeedAndTheTeachersSpaceShowsIt() throws Exception {
        // Signs in with the teacher account, whose posts the store holds under uid 4.
        MainActivity main = signIn("13800000004", "888888", true);
        tap(main.findViewById(R.id.activity_main_btabs), "我的");
        View my = page(main, MyFragment.class).getView();
        tap(my, "发布动态");
        ReleaseActivity release = launch(ReleaseActivity.class, awaitNext(main, ReleaseActivity.class));
        pick(release, "park.png");
        type(release, R.id.activity_feddback_et, "周末带大家去公园写生");
        release.findViewById(R.id.activity_tv_cen_complete_right).performClick();
        // Completing the post leads to MyTaskActivity and a 发布成功 toast.
        awaitNext(release, MyTaskActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = server.store.find("works", "uid", "4");
        // The post is stored as a works row with dynamic set to 1 and the typed text as memo.
        assertEquals("1 周末带大家去公园写生", Store.s(post, "dynamic") + " " + Store.s(post, "memo"));

        // The avatar on the 我的 page opens the teacher's own space, which lists the new post.
        my.findViewById(R.id.activity_my_head).performClick();
        TeacherSpaceActivity space = launch(TeacherSpaceActivity.class, awaitNext(main, TeacherSpaceActivity.class));
        assertTrue(texts(space.findViewById(R.id.contentViewPager), new ArrayList<>()).contains("周末带大家去公园写生"));
    }

    /** What the space's 作业 tab says each work was handed in for. */
    private static List<String> homework(StudentSpaceActivity space) {
        // Keeps only the texts that begin with 来自-, dropping every other text of the tab.
        return texts(page(space, StudioSpaceTaskFragment.class).getView(), new ArrayList<>()).stream()
                .filter(t -> t.startsWith("来自-")).collect(Collectors.toList());
    }

    private boolean follows(String user, String target) {
        // True when friends holds a row from user to target. It checks that a follow or an
        // unfollow reached the store.
        return server.store.rows("friends").stream().anyMatch(f -> Store.s(f, "user_id").equals(user) && Store.s(f, "target").equals(target));
    }
}
