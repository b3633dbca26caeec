/*
 * Manages follow relations with another user: following, unfollowing, querying the relation, and
 * fetching follower and following lists. Each call builds a new XHttpUtils and a ResponseEvent
 * bound to the control's target, sets rel_uid on the params where another user is involved, and
 * sends it. The three per-user calls use post, while the two list calls use get. Follow and
 * unfollow are typed as a plain BaseResponse, so only related returns relation data, as
 * RelatedDataResponse.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.rel.FollowParams;
import tv.evvonia.params.rel.FollowersParams;
import tv.evvonia.params.rel.FollowingParams;
import tv.evvonia.params.rel.RelatedParams;
import tv.evvonia.params.rel.UnFollowParams;
import tv.evvonia.response.BaseResponse;
import tv.evvonia.response.RelatedDataResponse;
import tv.evvonia.response.UserListDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class RelControl extends BaseControl {

    public RelControl(Context context) {
        super(context);
    }

    public RelControl(Context context, Object target) {
        super(context, target);
    }

    /**
     * 关注
     */
    public void follow(String uid) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<BaseResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("rel_follow");
        FollowParams p = new FollowParams(mContext);
        p.rel_uid = uid;
        http.post(p,BaseResponse.class,event);
    }

    /**
     * 取消关注
     */
    public void unfollow(String uid) {
        XHttpUtils           http = new XHttpUtils();
        ResponseEvent<BaseResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("rel_un_follow");
        UnFollowParams p = new UnFollowParams(mContext);
        p.rel_uid = uid;
        http.post(p,BaseResponse.class,event);
    }

    /**
     * 获取关系
     */
    public void related(String uid) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<RelatedDataResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("rel_related");
        RelatedParams p = new RelatedParams(mContext);
        p.rel_uid = uid;
        http.post(p,RelatedDataResponse.class,event);
    }

    /**
     * 获取我的follower列表
     */
    public void getFollowers() {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<UserListDataResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("rel_follow_list");
        FollowersParams p = new FollowersParams(mContext);
        // getFollowers and getFollowing both tag their events "rel_follow_list" and use the same
        // response class, so a receiver cannot tell the two lists apart by type alone.
        http.get(p,UserListDataResponse.class,event);
    }


    /**
     * 获取我的following列表
     */
    public void getFollowing() {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<UserListDataResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("rel_follow_list");
        FollowingParams p = new FollowingParams(mContext);
        http.get(p,UserListDataResponse.class,event);
    }

}
