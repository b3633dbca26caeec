// Stand-in for the app's backend API, which cannot be had: the config endpoints of the API server stand-in.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * config (the app-update config, ConfigBean's shape) and config/welcome (the ads, [{id,title,image,link}]),
 * both from the data file apiserver/config.json that ships with the server; config/address, the region data
 * the config's "address" points to ([{name,code,cities:[{name,code,counties:[{name,code}]}]}], not wrapped),
 * from apiserver/address.json.
 */
public class ConfigApi {
    public static void register(ApiServer api) {
        JsonObject file;
        JsonArray regions;
        try (Reader in = new InputStreamReader(ConfigApi.class.getResourceAsStream("/apiserver/config.json"), StandardCharsets.UTF_8);
             Reader regionsIn = new InputStreamReader(ConfigApi.class.getResourceAsStream("/apiserver/address.json"), StandardCharsets.UTF_8)) {
            file = ApiServer.GSON.fromJson(in, JsonObject.class);
            regions = ApiServer.GSON.fromJson(regionsIn, JsonArray.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.register("config", req -> file.get("config"));
        api.register("config/welcome", req -> file.get("welcome"));
        byte[] regionData = ApiServer.GSON.toJson(regions).getBytes(StandardCharsets.UTF_8);
        api.register("config/address", req -> new ApiServer.Raw("application/json; charset=utf-8", regionData));
    }
}
