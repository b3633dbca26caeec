/*
 * Request parameters for reporting a live, sent to the endpoint named in the HttpRequest
 * annotation, built from three text fields that the caller sets.
 */
package tv.evvonia.params.help;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

/**
 * Reports a live: its id, the reason and the category.
 */
@HttpRequest(host = "https://api.service.example/v1", path = "help/report")
public class HelpReportParams extends BaseParams {

    /**
     * The context goes on to BaseParams; this class keeps no reference to it.
     */
    public HelpReportParams(Context mContext) {
        super(mContext);
    }

    /**
     * All three stay null until their setters are called; none has a default value.
     */
    private String liveid;
    private String reason;
    private String category;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
