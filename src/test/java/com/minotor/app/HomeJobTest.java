/*
 * Checks the painting college's home page and the screens it leads to; each opened screen is
 * launched from the intent its opener started, taken with next. The first test taps four feed
 * entries in turn on the same home view and checks one field of each opened screen. The second
 * detaches the audition section, then follows the home's two 更多 buttons to the open-class and
 * course lists. The third goes from the knowledge list to one article and tries its comment, like
 * and collect actions, then checks the store for the rows they leave.
 */
package com.minotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import backend.Store;

import com.minotor.app.activity.ArticleDetailsActivity;
import com.minotor.app.activity.ArticleListActivity;
import com.minotor.app.activity.CurriculumActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.OpenDetailsActivity;
import com.minotor.app.activity.TeacherDetailsActivity;
import com.minotor.app.activity.VipDetailsdActivity;
import com.minotor.app.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The painting college's home feed: a course, a teacher, an article and an open class opened from
 * it; its 更多 lists of open classes and courses; and an article from the article list read,
 * commented on, liked and collected.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest extends JobTestBase {

    @Test
    public void theHomeFeedOpensACourseATeacherAnArticleAndAnOpenClass() {
        MainActivity main = signIn("13800000001", "123456", true);
        // The home view is kept and tapped again for each item; every screen is taken through
        // next(main, ...), never from the previous detail screen.
        View home = page(main, HomeFragment.class).getView();
        tap(home, "素描基础班");
        VipDetailsdActivity course = launch(VipDetailsdActivity.class, next(main, VipDetailsdActivity.class));
        assertEquals("张老师", text(course, R.id.activity_vip_teacher_name));
        tap(home, "张老师");
        TeacherDetailsActivity teacher = launch(TeacherDetailsActivity.class, next(main, TeacherDetailsActivity.class));
        // The teacher page has no single field to read, so the decor view is searched for the
        // shown specialty text.
        assertNotNull(findShown(teacher.getWindow().getDecorView(), "擅长:素描、速写"));
        tap(home, "今年艺考时间表");
        ArticleDetailsActivity article = launch(ArticleDetailsActivity.class, next(main, ArticleDetailsActivity.class));
        assertEquals("今年艺考时间表.", text(article, R.id.activity_article_details_title));
        tap(home, "公开课：静物素描");
        OpenDetailsActivity open = launch(OpenDetailsActivity.class, next(main, OpenDetailsActivity.class));
        // The open class is checked the same way, by its shown learner count.
        assertNotNull(findShown(open.getWindow().getDecorView(), "320人学习"));
    }

    @Test
    public void theHomePagesMoreListThePaintingCollegesOpenClassesAndCourses() {
        MainActivity main = signIn("13800000001", "123456", true);
        View home = page(main, HomeFragment.class).getView();
        // The home's own 更多: the category pages in the audition section's pager hold buttons under the same ids.
        View audition = home.findViewById(R.id.fragment_home_udition);
        ((ViewGroup) audition.getParent()).removeView(audition);
        home.findViewById(R.id.fragment_gongkai_gengduo).performClick();
        CurriculumActivity open = launch(CurriculumActivity.class, next(main, CurriculumActivity.class));
        // The open-class list's first name is the seeded 静物素描 class.
        assertEquals("公开课：静物素描", text(open, R.id.item_hoem_open_iv_name));
        home.findViewById(R.id.fragment_vip_dengduo).performClick();
        CurriculumActivity courses = launch(CurriculumActivity.class, next(main, CurriculumActivity.class));
        // The course list's category bar holds 全部 and then the college's three categories, in that
        // order.
        assertEquals(List.of("全部", "素描基础", "素描进阶", "水彩"), allTexts(courses.findViewById(R.id.fragment_course_type), new ArrayList<>()));
        assertEquals("素描基础班", text(courses, R.id.item_hoem_open_iv_name));
    }

    @Test
    public void anArticleFromTheListIsCommentedOnTwiceLikedAndCollected() {
        MainActivity main = signIn("13800000001", "123456", true);
        // The knowledge section's 更多 opens the article list; the category tab must be tapped
        // before the article, whose row lives in that category.
        page(main, HomeFragment.class).getView().findViewById(R.id.home_knowledge_gengduo).performClick();
        ArticleListActivity list = launch(ArticleListActivity.class, next(main, ArticleListActivity.class));
        tap(list.findViewById(R.id.fragment_course_type), "绘画技法");
        tap(list.findViewById(R.id.course_context_rv), "素描排线的三个技巧");
        ArticleDetailsActivity article = launch(ArticleDetailsActivity.class, next(list, ArticleDetailsActivity.class));
        article.findViewById(R.id.activity_tv_send_out).performClick();
        // Sending with an empty box only toasts 评论不能为空, which is read before any comment is typed.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        for (String comment : new String[] {"学到了", "明天再练"}) {
            // Each comment is typed, sent and given a run() before the next one, so the count
            // reads 共2条 with both texts listed.
            type(article, R.id.layout_comment_et, comment);
            article.findViewById(R.id.activity_tv_send_out).performClick();
            run();
        }
        assertEquals("共2条", text(article, R.id.open_details_comment_number));
        assertTrue(allTexts(article.findViewById(R.id.open_details_comment), new ArrayList<>()).containsAll(List.of("学到了", "明天再练")));

        article.findViewById(R.id.activity_article_details_ll).performClick();
        run();
        // The first like raises the shown count to 8.
        assertEquals("8", text(article, R.id.activity_article_tv_dianzan));
        // A second tap on the liked article sends nothing: the like stays.
        article.findViewById(R.id.activity_article_details_ll).performClick();
        run();
        assertEquals("8", text(article, R.id.activity_article_tv_dianzan));
        article.findViewById(R.id.activity_open_details_collection).performClick();
        run();
        // Collecting toasts 收藏成功. The store then holds a collection for user "1", type "5" and
        // target "2", and the like left a praise row with the same three values.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store.collection("1", "5", "2"));
        assertTrue(server.store.rows("praises").stream().anyMatch(p -> Store.s(p, "user_id").equals("1")
                && Store.s(p, "type").equals("5") && Store.s(p, "target").equals("2")));
    }
}
