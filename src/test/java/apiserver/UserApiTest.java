package apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Phone sign-in on the API server stand-in: SMS code, login with the sid cookie, then user/info. */
public class UserApiTest {
    private ApiServer server;

    @Before
    public void start() {
        server = ApiServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void smsCodeLogsInAndSessionAnswersUserInfo() throws IOException {
        String phone = "13800138000";
        call("/v1/user/auth/sms", "phone=" + phone + "&captcha=", null);
        String code = server.state.smsCodes.get(phone).code;

        HttpURLConnection wrong = call("/v1/user/auth/phone", "phone=" + phone + "&code=" + (code.equals("000000") ? "1" : "0") + "00000", null);
        assertNotEquals("200", json(wrong).get("code").getAsString());

        HttpURLConnection login = call("/v1/user/auth/phone", "phone=" + phone + "&code=" + code, null);
        String uid = json(login).getAsJsonObject("data").get("uid").getAsString();
        String sid = login.getHeaderField("Set-Cookie").split(";")[0];
        assertEquals(phone, server.state.users.get(uid).mobile);

        JsonObject info = json(call("/v1//user/info", null, "device=d1;" + sid + "; os=Android;"));
        assertEquals("200", info.get("code").getAsString());
        assertEquals(uid, info.getAsJsonObject("data").get("uid").getAsString());
        assertEquals("401", json(call("/v1/user/info", null, "device=d1;")).get("code").getAsString());
    }

    private HttpURLConnection call(String path, String form, String cookie) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        c.getResponseCode(); // sends the request
        return c;
    }

    private static JsonObject json(HttpURLConnection c) throws IOException {
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return ApiServer.GSON.fromJson(in, JsonObject.class);
        }
    }
}
