package com.minotor.app.api2;

import static org.junit.Assert.assertNull;

import backend.BackendServer;

import com.minotor.app.bean.UserLoginBean;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the api2 tests share: the backend stand-in on a free port with app.server pointed at it,
 * signing user 1 in through LoginModel, a comment's callback, and waiting for a callback's result
 * (await also serves CollectionDataSourceTest, which has a server of its own).
 */
public abstract class Api2TestBase {

    protected BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty("app.server");
        server.stop();
    }

    protected static void signIn() {
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<String> token = new AtomicReference<>();
        new LoginModel().requestCode("13800000001", "123456", loginCallback(error, token));
        await(error, token);
        assertNull(error.get());
    }

    protected static LoginModel.LoginCallback loginCallback(AtomicReference<String> error, AtomicReference<String> token) {
        return new LoginModel.LoginCallback() {
            @Override
            public void onNeedBind(UserLoginBean dataBean) {
                error.set("bind");
            }

            @Override
            public void onLoginSuccess(UserLoginBean dataBean) {
                token.set(dataBean.getData().getToken_app());
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        };
    }

    /** Sets done to the content of a comment sent, or error to the message of a refusal or failure. */
    static CommentApi.CommentCallback commentCallback(AtomicReference<String> done, AtomicReference<String> error) {
        return new CommentApi.CommentCallback() {
            @Override
            public void onSuccess(String content) {
                done.set(content);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }

            @Override
            public void onFailure(String msg) {
                error.set(msg);
            }
        };
    }

    /** Runs the main looper until one of the results has arrived. */
    static void await(AtomicReference<?> a, AtomicReference<?> b) {
        long end = System.currentTimeMillis() + 10_000;
        while (a.get() == null && b.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
