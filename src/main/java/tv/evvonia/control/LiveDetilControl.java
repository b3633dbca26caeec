/*
 * Loads a host's live detail with one GET. The tag is passed to setC and also picks the reply
 * class: "order" parses into LiveOrderDetilResponse, any other value into
 * ProductStatisticsResponse.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.bean.LiveOrderDetilResponse;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.live.LiveOrderDetilParams;
import tv.evvonia.response.ProductStatisticsResponse;
import tv.evvonia.utils.XHttpUtils;

public class LiveDetilControl extends BaseControl {
    public LiveDetilControl(Context _context) {
        super(_context);
    }

    public LiveDetilControl(Context _context, Object _target) {
        super(_context, _target);
    }

    public void getLiveDetil(String liveId,String tag) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("host_live_detil");
        LiveOrderDetilParams liveOrderDetilParams=new LiveOrderDetilParams(mContext);
        liveOrderDetilParams.setLiveid(liveId);
        liveOrderDetilParams.setC(tag);
        // Both replies share the type "host_live_detil", so the receiver tells them apart by
        // class; a null tag throws here, after the params are filled.
        if (tag.equals("order")){
            xHttpUtils.get(liveOrderDetilParams, LiveOrderDetilResponse.class, responseEvent);
        }else {
            xHttpUtils.get(liveOrderDetilParams, ProductStatisticsResponse.class, responseEvent);
        }
    }
}
