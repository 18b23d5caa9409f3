/*
 * Exercises the app's api2 request classes against the local backend held in the base class's
 * server field, checking both the callbacks they fire and the rows left in server.store. Each test
 * passes anonymous callbacks that fill AtomicReferences, waits with await on a success reference
 * and an error reference, and then asserts on what was filled. The comment and order tests call
 * signIn first, since the comment path is registered for signed-in users only. Before a second
 * request on the same references, the test sets one back to null so a value from the first request
 * cannot satisfy the next wait or assert.
 */
package com.minotor.app.api2;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Store;

import com.google.gson.JsonObject;
import com.minotor.app.MyApplication;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.util.SpUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's own api2 models against the backend stand-in, one test per group of paths: accounts,
 * catalogue lists, comments, orders with coupons and payment, uploads. MyApplication sets the
 * HTTP client up (with its cookie jar, which carries the session of the sign-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BackendPathsTest extends Api2TestBase {

    @Test
    public void loginChecksTheStoredPassword() {
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<String> token = new AtomicReference<>();

        // The first attempt uses a wrong password for a registered phone, so the login route
        // answers with the account-or-password message rather than the unregistered one. No token
        // may reach the callback.
        new LoginModel().requestCode("13800000001", "wrong", loginCallback(error, token));
        await(error, token);
        assertEquals("账号或密码错误", error.get());
        assertNull(token.get());

        // Cleared so the second await cannot return on the first attempt's message. token is still
        // null here, as asserted above, so it needs no reset.
        error.set(null);
        new LoginModel().requestCode("13800000001", "123456", loginCallback(error, token));
        await(error, token);
        assertNull(error.get());
        // The token handed to the callback must be a live session on the server that resolves to
        // user id 1. The app must also have saved that same token under the key token.
        assertEquals("1", Store.s(server.store.session(token.get()), "id"));
        assertEquals(token.get(), SpUtils.get("token", ""));
    }

    @Test
    public void collegeCourseListIsFilteredByTypeAndPaged() {
        // One bean per page, in request order, so index 0 is page 1 and index 1 is page 2.
        List<CourseContextListBean> pages = new ArrayList<>();
        AtomicReference<String> error = new AtomicReference<>();
        for (int page = 1; page <= 2; page++) {
            // A new flag for each page; reusing one would let the second await return at once on
            // the first page's value.
            AtomicReference<String> done = new AtomicReference<>();
            new CourseListRepository().loadCourseList(page, "5", new CourseListRepository.CourseContextListener() {
                @Override
                public void onCourseListLoaded(CourseContextListBean bean) {
                    pages.add(bean);
                    done.set("loaded");
                }

                @Override
                public void onError(String msg) {
                    error.set(msg);
                }

                @Override
                public void onOut(String msg) {
                    error.set(msg);
                }
            });
            await(done, error);
        }
        assertNull(error.get());
        // count is the total of matching courses, not the size of the page. It therefore reads 2
        // on both pages, while the second page's list is empty because both matches fit on page 1.
        assertEquals(2, pages.get(0).getCount());
        assertEquals("UI设计入门", pages.get(0).getList().get(0).getName());
        assertEquals("UI设计进阶", pages.get(0).getList().get(1).getName());
        assertEquals(2, pages.get(1).getCount());
        assertTrue(pages.get(1).getList().isEmpty());
    }

    @Test
    public void commentIsAddedThenListed() {
        // Without a session the comment path replies with the token message and code 401, so 评论成功
        // would never arrive.
        signIn();
        AtomicReference<String> sent = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        new CommentApi().requestCommentAction("1", "0", "0", "线条很干净", commentCallback(sent, error));
        await(sent, error);
        assertEquals("评论成功", sent.get());

        // The listing reads the comment back. The name asserted below is the signed-in user's,
        // which the comment route copies from the session's user into the stored row.
        AtomicReference<OpenCommentBean> listed = new AtomicReference<>();
        new CommentApi().requestComments(1, "1", "0", new CommentApi.CommentListCallback() {
            @Override
            public void onCommentsLoaded(OpenCommentBean comments) {
                listed.set(comments);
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
        await(listed, error);
        assertNull(error.get());
        assertEquals(1, listed.get().getCount());
        assertEquals("线条很干净", listed.get().getList().get(0).getMsg());
        assertEquals("李小画", listed.get().getList().get(0).getName());
    }

    @Test
    public void orderIsPricedWithTheCouponAndStaysUnpaidUntilThePaymentIsConfirmed() throws IOException {
        signIn();
        OrderApi api = new OrderApi();
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<PriceBean> price = new AtomicReference<>();
        // This first call only asks for the price. For these arguments the price and the payable
        // amount are expected to differ, 2499 against 2599.
        api.requestCreateOrder("2", "3", "1", Collections.emptyList(), new OrderApi.PriceCallback() {
            @Override
            public void onPriceSuccess(PriceBean bean) {
                price.set(bean);
            }

            @Override
            public void onPriceFailure(String msg) {
                error.set(msg);
            }
        });
        await(price, error);
        assertEquals("2499", price.get().getPrice());
        assertEquals("2599", price.get().getPayable());

        AtomicReference<OrderBean> order = new AtomicReference<>();
        api.requestPayOrder("2", "3", "1", Collections.emptyList(), new OrderApi.OrderCallback() {
            @Override
            public void onOrderSuccess(OrderBean bean) {
                order.set(bean);
            }

            @Override
            public void onOrderFailure(String msg) {
                error.set(msg);
            }
        });
        await(order, error);
        // stored is fetched once and read again after the notify below, so the later status
        // asserts rely on find returning the row held by the store itself.
        JsonObject stored = server.store.find("orders", "code", order.get().getCode());
        assertEquals("0", Store.s(stored, "status"));

        AtomicReference<String> payment = new AtomicReference<>();
        // Asking for the payment address must not settle the order. The url carries the price of
        // 2499, yet the status stays 0 and the user still lacks course 2.
        api.requestOrderPrice("8", order.get().getCode(), new OrderApi.PayCallback() {
            @Override
            public void onPaySuccess(String url) {
                payment.set(url);
            }

            @Override
            public void onPayFailure(String msg) {
                error.set(msg);
            }
        });
        await(payment, error);
        assertNull(error.get());
        assertTrue(payment.get(), payment.get().contains("total_amount=2499"));
        assertEquals("0", Store.s(stored, "status"));
        assertTrue(!Store.eq(server.store.byId("users", "1"), "courses", "2"));

        // The notify path is opened with a plain URL connection rather than through the app. Only
        // after it does the same stored order read status 1 and course 2 join the user's list.
        try (InputStream in = new URL(server.url() + "/server/pay/notify?order_number=" + order.get().getCode()).openStream()) {
            assertTrue(new String(in.readAllBytes(), UTF_8).contains("\"code\":200"));
        }
        assertEquals("1", Store.s(stored, "status"));
        assertTrue(Store.eq(server.store.byId("users", "1"), "courses", "2"));
    }

    @Test
    public void uploadedImageIsServedBackAndOtherFilesAreRefused() throws IOException {
        // A real 4x4 PNG, so the server receives image content, and a file with a .txt name for
        // the refused case.
        File image = File.createTempFile("work", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        File text = File.createTempFile("work", ".txt");
        Files.write(text.toPath(), "not an image".getBytes(UTF_8));

        AtomicReference<List<String>> paths = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        new WorksAskApi().uploadWorksFiles("", "", Collections.singletonList(image), uploadCallback(paths, error));
        await(paths, error);
        assertNull(error.get());
        // The returned path is relative to the server, so it is appended to server.url(). The
        // bytes served must equal the file that was uploaded.
        try (InputStream in = new URL(server.url() + paths.get().get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }

        // Reset so the null assert below proves the refused upload gave no paths. error needs no
        // reset, as it was asserted null above.
        paths.set(null);
        new WorksAskApi().uploadWorksFiles("", "", Collections.singletonList(text), uploadCallback(paths, error));
        await(paths, error);
        assertEquals("上传文件格式错误", error.get());
        assertNull(paths.get());
    }

    /**
     * Shared by both uploads: success fills paths and failure fills error, and either one ends the
     * await.
     */
    private static WorksAskApi.UploadCallback uploadCallback(AtomicReference<List<String>> paths, AtomicReference<String> error) {
        return new WorksAskApi.UploadCallback() {
            @Override
            public void onSuccess(List<String> files) {
                paths.set(files);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        };
    }
}
