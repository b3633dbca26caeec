// Stand-in for the app's backend API, which cannot be had: the config endpoints of the API server stand-in.
package apiserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * config (the app-update config, ConfigBean's shape) and config/welcome (the ads, [{id,title,image,link}]),
 * both from the data file apiserver/config.json that ships with the server.
 */
public class ConfigApi {
    public static void register(ApiServer api) {
        JsonObject file;
        try (Reader in = new InputStreamReader(ConfigApi.class.getResourceAsStream("/apiserver/config.json"), StandardCharsets.UTF_8)) {
            file = ApiServer.GSON.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.register("config", req -> file.get("config"));
        api.register("config/welcome", req -> file.get("welcome"));
    }
}
