/*
 * Checks that control classes and XHttpUtils send their requests to ServerRule's server and post
 * each reply on the default EventBus. A reply arrives as a ResponseEvent, or for failures also as
 * an HttpErrorEvent, carrying the target the request was made with. Inbox is registered before
 * each test and unregistered after. It keeps only events whose target is itself. Its next method
 * waits for the first response of a type and removes it, so a later call for the same type gets
 * the following one.
 */
package tv.evvonia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import de.greenrobot.event.EventBus;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.evvonia.ServerRule;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.HttpErrorEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.config.ErrorCodeUtil;
import tv.evvonia.exception.HttpExceptionHandler;
import tv.evvonia.params.AdParams;
import tv.evvonia.params.ConfigParams;
import tv.evvonia.response.AdDataResponse;
import tv.evvonia.response.ConfigDataResponse;
import tv.evvonia.response.UserDataResponse;
import tv.evvonia.utils.XHttpUtils;

/**
 * A control's request reaches the API server and its reply comes back to its target on EventBus.
 * Kept in src/test/pending until XpaiApplication, the app these run in, compiles (it needs
 * SplashActivity and the start issue's classes); then it moves to src/test/java.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlRequestTest {
    @Rule public ServerRule api = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Passed as the target of every control here, so Inbox can tell this test's events from those
     * of other subscribers.
     */
    private final Inbox inbox = new Inbox();

    /** The target of the controls here: keeps the events meant for it, as the app's subscribers do. */
    public static class Inbox {
        /**
         * The test thread reads these lists inside await while events are added by whichever
         * thread posts them, hence thread-safe lists.
         */
        final List<ResponseEvent> responses = new CopyOnWriteArrayList<>();
        final List<HttpErrorEvent> errors = new CopyOnWriteArrayList<>();

        public void onEvent(ResponseEvent event) {
            // Identity comparison: events for any other target are dropped even when their type
            // matches.
            if (event.getTarget() == this) {
                responses.add(event);
            }
        }

        public void onEvent(HttpErrorEvent event) {
            if (event.getTarget() == this) {
                errors.add(event);
            }
        }

        /**
         * Waits until an event of the type has arrived, takes the earliest one added and removes
         * it from the list.
         */
        ResponseEvent next(String type) {
            ServerRule.await(() -> responses.stream().anyMatch(e -> type.equals(e.getType())));
            ResponseEvent event = responses.stream().filter(e -> type.equals(e.getType())).findFirst().get();
            responses.remove(event);
            return event;
        }
    }

    @Before
    public void subscribe() {
        // The default bus is shared by all tests; the inbox is added before each test and removed
        // after it, so an old inbox receives nothing from the next test.
        EventBus.getDefault().register(inbox);
    }

    @After
    public void unsubscribe() {
        EventBus.getDefault().unregister(inbox);
    }

    @Test
    public void smsCodeThenPhoneLoginThenUserInfoUnderTheSession() {
        // The server keeps the sent code in smsCodes under the phone number, where the test reads
        // it to log in.
        new PhoneSmsControl(app, inbox).getSms("13800138000", "");
        assertEquals("200", inbox.next("login_phone_sms").getCode());
        String code = api.server.state.smsCodes.get("13800138000").code;

        UserControl users = new UserControl(app, inbox);
        users.onPhoneLogin("13800138000", code);
        UserInfoBean login = ((UserDataResponse) inbox.next("user_login").getContent()).getData();
        assertEquals("13800138000", login.getMobile());

        // The test sets no cookie, so this succeeds only if the session from the phone login is
        // kept and sent; otherwise the call would be refused like the 401 test.
        users.getUserInfo();
        UserInfoBean info = ((UserDataResponse) inbox.next("user_get_user_info").getContent()).getData();
        assertEquals(login.getUid(), info.getUid());
        assertEquals("true", info.getMobile_verified());
    }

    @Test
    public void twoRequestsOnOneXHttpUtilsEachAnswerTheirOwnEvent() {
        // One XHttpUtils instance sends both requests; each ResponseEvent sets the type its reply
        // is posted under, and the replies must not be crossed.
        XHttpUtils http = new XHttpUtils();
        ResponseEvent config = new ResponseEvent();
        config.setTarget(inbox);
        config.setType("config");
        ResponseEvent ads = new ResponseEvent();
        ads.setTarget(inbox);
        ads.setType("ad_list");
        http.get(new ConfigParams(app), ConfigDataResponse.class, config);
        http.get(new AdParams(app), AdDataResponse.class, ads);
        assertTrue(inbox.next("config").getContent() instanceof ConfigDataResponse);
        assertTrue(inbox.next("ad_list").getContent() instanceof AdDataResponse);
    }

    @Test
    public void refusedRequestTurnsIntoErrorTypeAndHttpErrorEvent() {
        new UserControl(app, inbox).getUserInfo(); // no session: refused with code 401
        // A refusal gives two events: a ResponseEvent of type "error_type" and an HttpErrorEvent,
        // both carrying the code "401".
        ResponseEvent event = inbox.next("error_type");
        assertEquals("401", event.getCode());
        ServerRule.await(() -> !inbox.errors.isEmpty());
        assertEquals("401", inbox.errors.get(0).getCode());
    }

    @Test
    public void unreachableServerPostsHttpErrorWithTheNetworkCode() throws Exception {
        // Binding port 0 takes a free port, and closing it leaves nothing listening there; the
        // "api.base" property points the requests at that port.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.base", "http://127.0.0.1:" + closed.getLocalPort());
        }
        new ConfigControl(app, inbox).getConfig();
        // HTTP_ERROR[0] is the code expected for a connection failure, in both events.
        assertEquals(ErrorCodeUtil.HTTP_ERROR[0], inbox.next("error_type").getCode());
        ServerRule.await(() -> !inbox.errors.isEmpty());
        assertEquals(ErrorCodeUtil.HTTP_ERROR[0], inbox.errors.get(0).getCode());
        // logging the error must not take over the app's crash handler
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof HttpExceptionHandler);
    }

    @Test
    public void signIsTheMd5OfNamesAndValuesOfFieldsWithGettersAndTheSalt() throws Exception {
        Map<String, String> sent = new ConcurrentHashMap<>();
        // Records every parameter of the request to "live/off", sign included.
        api.server.register("live/off", req -> {
            sent.putAll(req.params);
            return null;
        });
        // Sends live id "42", hour "24" and publish true.
        new RoomControl(app, inbox).closeLive("42", "24", true);
        inbox.next("room_close_live");
        assertEquals("true", sent.get("publish")); // sent, but has no getter: not signed
        // The signed string joins name and value of each signed field, liveid then selltime_hour,
        // followed by the salt: "liveid" + "42" + "selltime_hour" + "24" + salt.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest("liveid42selltime_hour24SIGN_SALT_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as a positive number and %032x pads it to 32 lowercase
        // hex digits, so leading zero bytes are kept.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.get("sign"));
    }
}
