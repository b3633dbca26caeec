package tv.evvonia.utils;

import com.google.gson.Gson;

/**
 * JSON to objects with Gson: field names as declared, @SerializedName honoured.
 */
public class JSONUtils {
    private static final Gson gson = new Gson();

    /**
     * Returns null for empty text; throws JsonSyntaxException for text that is not JSON.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
