/*
 * Calls the app's own api2 model classes directly against the backend server, with user 1 signed
 * in before each test. Each call's callback writes either a result or an error into one of two
 * AtomicReferences, and await idles the main looper until one of them is set. The tests then check
 * bean fields and the rows in the server's store. Because await stops as soon as either reference
 * is non-null, a test that makes a later call first resets whichever reference the earlier call
 * set.
 */
package com.minotor.app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Store;

import com.minotor.app.MyApplication;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.ExchangeRecirdsLogBean;
import com.minotor.app.bean.IntegralNumberBean;
import com.minotor.app.bean.OccuaptionSubanswerBean;
import com.minotor.app.bean.OccupationSubjectBean;
import com.minotor.app.bean.OccupationSubjectListBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.SignSuccessBean;
import com.minotor.app.util.SpUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's own api2 models against the backend stand-in, part 2, one test per group of paths:
 * the daily sign-in of the user's space, the exchange of points for goods, an exam scored from the
 * answers handed in, a comment and a like on a work, shown with the work, and the user's own works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BackendPaths2Test extends Api2TestBase {

    @Before
    public void signInFirst() {
        // signIn asserts that no error came back, so a failed login fails each test here before
        // its own steps.
        signIn();
    }

    @Test
    public void signInRaisesThePointsOnceADay() {
        AtomicReference<SignSuccessBean> signed = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        new SignHonorRemote().sign(signCallback(signed, error));
        await(signed, error);
        assertNull(error.get());
        // The first sign-in of the day adds 5 points, giving a balance of 125 and a count of 1.
        assertEquals("5", signed.get().getIntegral());
        assertEquals(125, signed.get().getIntegral_use());
        assertEquals(1, signed.get().getNum());

        // Reset so that await waits for the second call rather than returning at once on the first
        // bean.
        signed.set(null);
        new SignHonorRemote().sign(signCallback(signed, error));
        await(signed, error);
        assertEquals("今日已签到", error.get());
        assertNull(signed.get());
        // The refused second sign-in leaves the stored balance at 125, the value after the first
        // one.
        assertEquals(125, (int) Store.num(server.store.byId("users", "1"), "integral"));
    }

    @Test
    public void exchangeLowersTheBalanceAndIsRecorded() {
        AtomicReference<BaseObjectBean<IntegralNumberBean>> exchanged = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        new IntegralModel().exchangeIntegral("3", 1, "姓名:A手机号:1收货地址:X", exchangeCallback(exchanged, error));
        await(exchanged, error);
        assertNull(error.get());
        // After the exchange the balance is 20.
        assertEquals(20, exchanged.get().getData().getIntegral());

        exchanged.set(null);
        new IntegralModel().exchangeIntegral("3", 1, "姓名:A手机号:1收货地址:X", exchangeCallback(exchanged, error));
        await(exchanged, error);
        // A balance of 20 cannot pay for the same goods again, so the second exchange is refused.
        assertEquals("积分不足", error.get());

        // The refusal left error set; without this reset await would return at once and the log
        // would not be read.
        error.set(null);
        AtomicReference<ExchangeRecirdsLogBean> log = new AtomicReference<>();
        new ExchangeLogModel().loadExchangeLog(1, null, new ExchangeLogModel.ExchangeLogCallback() {
            @Override
            public void onExchangeLogLoaded(ExchangeRecirdsLogBean data) {
                log.set(data);
            }

            @Override
            public void onError(String message) {
                error.set(message);
            }
        });
        await(log, error);
        assertNull(error.get());
        // One record only: the refused exchange left no log row and did not change the stored
        // balance of 20.
        assertEquals(1, log.get().getTotal());
        assertEquals("素描铅笔套装", log.get().getData().get(0).getTitle());
        assertEquals(20, (int) Store.num(server.store.byId("users", "1"), "integral"));
    }

    @Test
    public void examIsScoredAgainstTheStoredAnswers() {
        AtomicReference<OccupationSubjectListBean> paper = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        new QuestionRepository().loadSubjects("3", false, new QuestionRepository.QuestionListCallback() {
            @Override
            public void onSuccess(OccupationSubjectListBean data) {
                paper.set(data);
            }

            @Override
            public void onFailure(String message) {
                error.set(message);
            }
        });
        await(paper, error);
        assertNull(error.get());
        List<OccupationSubjectBean> questions = paper.get().getList();
        assertEquals(4, questions.size());
        // The paper sends each option's correct flag along with the questions.
        assertEquals("1", questions.get(0).getOptions().get(0).getIs_true()); // the practice screen shows it at a tap

        // 31 right, 32 wrong, 33 (multiple choice) right, 34 left out.
        Map<String, List<String>> answers = new HashMap<>();
        answers.put(questions.get(0).getId(), Collections.singletonList(questions.get(0).getOptions().get(0).getId()));
        answers.put(questions.get(1).getId(), Collections.singletonList(questions.get(1).getOptions().get(0).getId()));
        // The multiple-choice answer lists three option ids; the existing comment above counts it
        // as right.
        answers.put(questions.get(2).getId(), Arrays.asList("334", "331", "332"));
        AtomicReference<OccuaptionSubanswerBean> report = new AtomicReference<>();
        new QuestionRepository().submitSubanswer("3", answers, new QuestionRepository.SubanswerCallback() {
            @Override
            public void onSuccess(OccuaptionSubanswerBean data) {
                report.set(data);
            }

            @Override
            public void onFailure(String message) {
                error.set(message);
            }
        });
        await(report, error);
        assertNull(error.get());
        // Two of the four questions are right (one single choice and one multiple choice), so bl
        // is 2/4 = 50; the question left out counts as not right.
        assertEquals(3, report.get().getSingle());
        assertEquals(1, report.get().getSingle_dui());
        assertEquals(1, report.get().getSingle_cuo());
        assertEquals(1, report.get().getDoubles_dui());
        assertEquals(50, report.get().getBl());
        assertEquals("平面设计实战", report.get().getCoursebase().getName());
    }

    @Test
    public void commentAndLikeOnAWorkAreShownWithTheWork() {
        AtomicReference<String> done = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        // Sends the comment text for work "3"; await returns on the echoed content or on an error.
        new CommentApi().requestCommentAction("3", "0", "0", "排线很整齐", commentCallback(done, error));
        await(done, error);
        // Reset so the second action's callback is awaited, not the first's.
        done.set(null);
        // The second action's effect is checked through the work's praise count and flag below.
        new CommentApi().requestCommentStatus("3", "0", new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String msg) {
                done.set(msg);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }

            @Override
            public void onFailure(String msg) {
                error.set(msg);
            }
        });
        await(done, error);
        assertNull(error.get());

        AtomicReference<RecommendedTaskBean> work = new AtomicReference<>();
        new TaskApi2().requestTaskPage("3", new TaskApi2.TaskInfoCallback() {
            @Override
            public void onSuccess(RecommendedTaskBean bean) {
                work.set(bean);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        });
        await(work, error);
        assertNull(error.get());
        // The work reports the one comment with its text and the commenter's name, together with
        // one praise that the user's own flag marks.
        assertEquals(1, work.get().getComment_num());
        assertEquals("排线很整齐", work.get().getComment().get(0).getMsg());
        assertEquals("李小画", work.get().getComment().get(0).getName());
        assertEquals(1, work.get().getPraise());
        assertTrue(work.get().isIs_praise());
    }

    @Test
    public void myWorksReachTheTaskCallback() {
        AtomicReference<RecommendedTaskPageBean> mine = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        // The token the app keeps under "token" is passed explicitly to the repository.
        new MyWorkRepository().requestRecommendedTasks((String) SpUtils.get("token", ""), 1, new MyWorkRepository.RecommendedTaskCallback() {
            @Override
            public void onSuccess(RecommendedTaskPageBean data) {
                mine.set(data);
            }

            @Override
            public void onFailure(String message) {
                error.set(message);
            }
        });
        await(mine, error);
        assertNull(error.get());
        // The page reports two works for the signed-in user.
        assertEquals(2, mine.get().getCount());
    }

    /**
     * The returned callback puts the bean or the error message into the matching reference, which
     * await watches.
     */
    private static SignHonorRemote.SignCallback signCallback(AtomicReference<SignSuccessBean> signed, AtomicReference<String> error) {
        return new SignHonorRemote.SignCallback() {
            @Override
            public void onSuccess(SignSuccessBean bean) {
                signed.set(bean);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        };
    }

    /**
     * The returned callback stores the exchange result or the refusal message, so one test can
     * tell success from refusal.
     */
    private static IntegralModel.IntegralExchangeCallback exchangeCallback(AtomicReference<BaseObjectBean<IntegralNumberBean>> exchanged,
                                                                           AtomicReference<String> error) {
        return new IntegralModel.IntegralExchangeCallback() {
            @Override
            public void onExchanged(BaseObjectBean<IntegralNumberBean> data) {
                exchanged.set(data);
            }

            @Override
            public void onError(String message) {
                error.set(message);
            }
        };
    }
}
