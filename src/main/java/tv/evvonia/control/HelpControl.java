/*
 * Sends the help requests: a GET for the common questions, and a POST that reports a live stream
 * with a reason and a category. Each tags a new ResponseEvent with target and its type string
 * before handing the params to XHttpUtils.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.help.HelpCsaParams;
import tv.evvonia.params.help.HelpReportParams;
import tv.evvonia.response.BaseResponse;
import tv.evvonia.response.HelpCsaDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class HelpControl extends BaseControl {
    public HelpControl(Context context) {
        super(context);
    }

    public HelpControl(Context _context, Object _target) {
        super(_context, _target);
    }

    /*常见问题*/
    public void csa() {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        // The type string is spelled "help_cas", and a receiver must match that exact spelling.
        responseEvent.setType("help_cas");
        HelpCsaParams params = new HelpCsaParams(mContext);
        xHttpUtils.get(params, HelpCsaDataResponse.class, responseEvent);
    }
    public void report(String liveid,String reason, String category){
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("help_report");
        HelpReportParams params = new HelpReportParams(mContext);
        params.setLiveid(liveid);
        params.setReason(reason);
        params.setCategory(category);
        // A report reply is parsed only into the common response fields.
        xHttpUtils.post(params, BaseResponse.class, responseEvent);
    }
}
