/*
 * Handles sharing in two ways: fetching share text from the server for a given stage, and
 * launching a share to a chosen platform through the Umeng ShareAction. The four public
 * getShare*Context methods fix the stage to "live", "deal" or "open" and pass null for fields that
 * stage does not use, then delegate to one private request builder. shareLive reports the outcome
 * itself by posting a ShareEvent on the default EventBus with type "success", "error" or "cancel".
 */
package tv.evvonia.control;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import tv.evvonia.bean.ShareBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.busevent.ShareEvent;
import tv.evvonia.params.share.ShareParams;
import tv.evvonia.response.ShareDataResponse;
import tv.evvonia.utils.ImageUtils;
import tv.evvonia.utils.XHttpUtils;

public class ShareControl extends BaseControl{
    public ShareControl(Context _context) {
        super(_context);
    }

    public ShareControl(Context _context, Object _target) {
        super(_context, _target);
    }
    /**
     * Fields left null by the wrappers are still assigned; the request always goes out with post
     * and a "share_context" event.
     */
    private void getShareContext(String stage,String room,String uid,String user,String place,String title,String product){
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<ShareDataResponse> event = new ResponseEvent<ShareDataResponse>();
        event.setTarget(this.target);
        event.setType("share_context");
        ShareParams p = new ShareParams(mContext);
        p.stage = stage;
        p.room = room;
        p.uid = uid;
        p.user = user;
        p.place = place;
        p.title = title;
        p.product = product;
        http.post(p, ShareDataResponse.class,event);
    }
    public void getShareLiveContext(String room,String uid,String user,String place){
        getShareContext("live",room,uid,user,place,null,null);
    }
    /**
     * This differs from getShareLiveContext only in also sending a title.
     */
    public void getSimpleShareLiveContext(String room,String uid,String user,String place,String title){
        getShareContext("live",room,uid,user,place,title,null);
    }
    public void getShareDealContext(String room,String uid,String place,String product){
        getShareContext("deal",room,uid,null,place,null,product);
    }
    public void getShareOpenContext(String room,String uid,String place){
        getShareContext("open",room,uid,null,place,null,null);
    }

    public void shareLive(final SHARE_MEDIA shareMedia, final ShareBean shareBean) {
        // mContext is cast to Activity, so shareLive needs a control built with an Activity
        // context; any other Context throws ClassCastException here.
        ShareAction mShareAction = new ShareAction((Activity) mContext);
        mShareAction.setPlatform(shareMedia);
        // Each callback reads the outer target field when it fires, not when shareLive runs, so
        // the target at that moment is the one attached to the event.
        mShareAction.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ShareEvent event = new ShareEvent();
                event.setTarget(target);
                event.setType("success");
                EventBus.getDefault().post(event);
            }
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ShareEvent event = new ShareEvent();
                event.setTarget(target);
                event.setType("error");
                EventBus.getDefault().post(event);
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ShareEvent event = new ShareEvent();
                event.setTarget(target);
                event.setType("cancel");
                EventBus.getDefault().post(event);
            }
        });
        // Text, link and title come straight from the bean. The image is sent as a URL that
        // ImageUtils derives from the bean's image with the "small_image" key, not as bytes.
        mShareAction.withText(shareBean.getBody())
                .withTargetUrl(shareBean.getLink())
                .withTitle(shareBean.getTitle())
                .withMedia(new UMImage(mContext,ImageUtils.getImageUrl(shareBean.getImage(),"small_image")));
        // share() is called last so the platform, callback and content are all set before the
        // share starts.
        mShareAction.share();
    }

}
