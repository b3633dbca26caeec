/*
 * Fetches the app configuration and the ad list with GET requests. Each method tags a new
 * ResponseEvent with target and its own type string, "config" or "ad_list", so the receiver
 * matches the reply by that string and gets it parsed into ConfigDataResponse or AdDataResponse.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.AdParams;
import tv.evvonia.params.ConfigParams;
import tv.evvonia.response.AdDataResponse;
import tv.evvonia.response.ConfigDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class ConfigControl extends BaseControl {
    public ConfigControl(Context _context) {
        super(_context);
    }

    public ConfigControl(Context _context, Object _target) {
        super(_context, _target);
    }

    public void getConfig() {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("config");
        ConfigParams params = new ConfigParams(mContext);
        xHttpUtils.get(params, ConfigDataResponse.class, responseEvent);
    }

    public void getAd() {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("ad_list");
        AdParams params = new AdParams(mContext);
        xHttpUtils.get(params, AdDataResponse.class, responseEvent);
    }

}
