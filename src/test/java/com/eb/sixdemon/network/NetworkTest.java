/*
 * Checks how the app's network layer turns server answers into what a screen shows. A server error
 * code becomes an ErrorInfo with its message and code, and that message shows as a toast. A build
 * that is not debuggable writes nothing to OkHttp's logger, an expired token finishes the current
 * screen and opens LoginActivity, and a body that cannot be parsed yields the parse-failure text.
 * The value and error helpers block on an RxJava Observable for up to ten seconds and take its
 * first item or first error.
 */
package com.eb.sixdemon.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.sixdemon.AppTest;
import com.eb.sixdemon.bean.AccountInfoBean;
import com.eb.sixdemon.bean.UploadBean;
import com.eb.sixdemon.common.Constant;
import com.eb.sixdemon.view.login.LoginActivity;
import com.eb.sixdemon.view.rule.RuleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

public class NetworkTest extends AppTest {

    private static <T> T value(Observable<T> request) {
        // Subscribes with a TestObserver, waits up to ten seconds and fails the test on any error;
        // get(0) throws if nothing arrived in that time.
        return request.test().awaitDone(10, TimeUnit.SECONDS).assertNoErrors().values().get(0);
    }

    /** The failure of a request as the screens see it (OnError hands it to ErrorInfo). */
    private static ErrorInfo error(Observable<?> request) {
        // Only the first error is kept; a request that succeeds leaves the error list empty, so
        // get(0) throws instead of returning.
        return new ErrorInfo(request.test().awaitDone(10, TimeUnit.SECONDS).errors().get(0));
    }

    @Test
    public void aServerErrorCodeIsShownWithItsMessage() {
        // getCode with an empty phone argument makes the server answer with error code 1 and its
        // message instead of data.
        ErrorInfo info = error(RxHttp.get("/app/login/getCode").add(RequestParamUtils.getCode("1", "")).asDataParser(Object.class));
        assertEquals("请输入手机号", info.getErrorMsg());
        assertEquals(1, info.getErrorCode());
        // show() is what puts the message in a toast; ShadowToast reads back the latest one.
        info.show();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    /** The build here is not debuggable: no request or answer, with its code or token, reaches the log. */
    @Test
    public void aBuildThatIsNotDebuggableLogsNoBodies() {
        List<String> logged = new ArrayList<>();
        // Collects the message of every record published to OkHttp's java.util.logging logger
        // while the request runs.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        okhttp.addHandler(handler);
        try {
            value(RxHttp.get("/app/login/getCode").add(RequestParamUtils.getCode("1", "13800000001")).asObject(String.class));
        } finally {
            // Removed in finally so later requests are not collected, even when this one fails.
            okhttp.removeHandler(handler);
        }
        // Comparing with "[]" asserts the list is empty and, on failure, prints every message that
        // was logged.
        assertEquals("[]", logged.toString());
    }

    @Test
    public void anInvalidTokenSendsTheUserToLogin() throws Exception {
        // A screen is started first so the token handling has a foreground activity to finish.
        RuleActivity screen = start(RuleActivity.class);
        Throwable t = RxHttp.get("/app/account/getMyInfo").addHeader(Constant.TOKEN, "expired")
                .asDataParser(AccountInfoBean.class).test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        String[] shown = new String[1];
        OnError onError = e -> shown[0] = e.getErrorMsg();
        // Calling accept directly runs the same path from failure to message and redirect that a
        // subscription would.
        onError.accept(t); // as RxJava hands a failure to the screens' OnError
        assertEquals("登录已失效，请重新登录", shown[0]);
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aBrokenBodyBecomesTheParseFailureText() throws Exception {
        // An empty file is uploaded; fetching the URL the server returns for it gives a body that
        // cannot be read as an AccountInfoBean.
        File empty = File.createTempFile("empty", ".txt");
        UploadBean upload = value(RxHttp.postForm("/app/upload/upload").addFile("file", empty).asObject(UploadBean.class));
        String url = upload.getData().get(0).getHttpsUrl();
        assertEquals("数据解析失败,请稍后再试", error(RxHttp.get(url).asDataParser(AccountInfoBean.class)).getErrorMsg());
    }
}
