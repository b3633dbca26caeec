// Stand-in for the app's backend API, which cannot be had: the help, reports and client logs of the API server stand-in.
package apiserver;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * help/csa (the FAQ, [{question,answer}], from the data file apiserver/help.json), help/report (a
 * report on a live, kept) and report (the client's log lines sent to the log host, kept).
 */
public class HelpApi {
    public static void register(ApiServer api) {
        State state = api.state;
        JsonArray faq;
        try (Reader in = new InputStreamReader(HelpApi.class.getResourceAsStream("/apiserver/help.json"), StandardCharsets.UTF_8)) {
            faq = ApiServer.GSON.fromJson(in, JsonArray.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.register("help/csa", req -> faq);
        api.register("help/report", req -> {
            State.Report report = new State.Report();
            report.uid = req.requireUser().uid;
            report.liveid = LiveApi.live(state, req).id;
            report.reason = req.param("reason");
            report.category = req.param("category");
            report.ts = State.now();
            state.reports.add(report);
            return null;
        });
        api.register("report", req -> {
            state.logs.add(new HashMap<>(req.params));
            return null;
        });
    }
}
