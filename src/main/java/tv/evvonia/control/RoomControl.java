/*
 * Drives a live room on the server through its lifecycle: getting a room number, opening a live
 * session with a cover image, entering, sending heartbeats, leaving and closing. It also covers
 * list, info, replay, channel-binding and statistics queries. Every method follows one pattern: a
 * new XHttpUtils, then a ResponseEvent typed with the expected response class and tagged with the
 * control's target and a type string. A params object is built from mContext and sent with post or
 * get. createRoomNum takes no input, while liveCreate and bindChannel each take a room number, the
 * first as an int and the second as a string.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.live.LiveAliveParams;
import tv.evvonia.params.live.LiveBindChannelParams;
import tv.evvonia.params.live.LiveFriendsListParams;
import tv.evvonia.params.live.LiveInfoParams;
import tv.evvonia.params.live.LiveJoinParams;
import tv.evvonia.params.live.LiveLeaveParams;
import tv.evvonia.params.live.LiveListParams;
import tv.evvonia.params.live.LiveOffParams;
import tv.evvonia.params.live.LiveOpenParams;
import tv.evvonia.params.live.LiveRoomNumParams;
import tv.evvonia.params.live.LiveStatsParams;
import tv.evvonia.params.live.LiveTopParams;
import tv.evvonia.params.live.LiveVodParams;
import tv.evvonia.params.live.LiveVodUserParams;
import tv.evvonia.response.BaseResponse;
import tv.evvonia.response.CreateRoomDataResponse;
import tv.evvonia.response.LiveCreateDataResponse;
import tv.evvonia.response.LiveListDataResponse;
import tv.evvonia.response.LiveListResponse;
import tv.evvonia.response.LiveStatsResponse;
import tv.evvonia.response.LiveVodInfoDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class RoomControl extends BaseControl {

    public RoomControl(Context _context) {
        super(_context);
    }

    public RoomControl(Context _context, Object _target) {
        super(_context, _target);
    }

    /**
     * 创建RoomNum
     */
    public void createRoomNum() {
        // Nothing is set on the params here, so the request carries only what LiveRoomNumParams
        // takes from mContext; the result is typed as CreateRoomDataResponse.
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<CreateRoomDataResponse> event = new ResponseEvent<CreateRoomDataResponse>();
        event.setTarget(this.target);
        event.setType("room_create_num");
        LiveRoomNumParams p = new LiveRoomNumParams(mContext);
        http.post(p, CreateRoomDataResponse.class, event);
    }

    /**
     * 创建直播
     */
    public void liveCreate(int roomNum, String groupid, String subject, String location, String coordinate, byte[] coverBmpByte) {
        // All six arguments are copied straight into LiveOpenParams. location and coordinate are
        // plain strings, so their format is the caller's concern, and the cover goes in as raw
        // bytes via setCoverimage.
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<LiveCreateDataResponse> event = new ResponseEvent<LiveCreateDataResponse>();
        event.setTarget(this.target);
        event.setType("room_create_live");
        LiveOpenParams p = new LiveOpenParams(mContext);
        p.roomnum = roomNum;
        p.groupid = groupid;
        p.subject = subject;
        p.location = location;
        p.coordinate = coordinate;
        p.setCoverimage(coverBmpByte);
        http.post(p, LiveCreateDataResponse.class, event);
    }

    /**
     * 获取livelist
     */
    public void getLiveList() {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<LiveListDataResponse> event = new ResponseEvent<LiveListDataResponse>();
        event.setTarget(this.target);
        event.setType("room_live_list");
        LiveListParams p = new LiveListParams(mContext);
        http.get(p, LiveListDataResponse.class, event);
    }

    /**
     * 结束直播
     */
    public void closeLive(String liveId, String selltime_hour, boolean isPublish) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<BaseResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("room_close_live");
        LiveOffParams p = new LiveOffParams(mContext);
        p.setLiveid(liveId);
        // selltime_hour is passed as a string and isPublish as a boolean flag on the close
        // request; neither is validated here.
        p.setSelltime_hour(selltime_hour);
        p.setPublish(isPublish);
        http.post(p, BaseResponse.class, event);
    }

    /**
     * 进入直播间
     */
    public void enterRoom(String liveId) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<BaseResponse> event = new ResponseEvent<BaseResponse>();
        event.setTarget(this.target);
        event.setType("room_enter");
        LiveJoinParams p = new LiveJoinParams(mContext);
        p.liveid = liveId;
        http.post(p,BaseResponse.class,event);
    }

    /**
     * 直播间心跳
     */
    public void liveAlive(String liveId) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<BaseResponse> event = new ResponseEvent<BaseResponse>();
        event.setTarget(this.target);
        event.setType("room_alive");
        LiveAliveParams p = new LiveAliveParams(mContext);
        p.liveid = liveId;
        // The heartbeat uses get and carries only liveid. Each call sends exactly one request, so
        // any repetition is up to the caller.
        http.get(p, BaseResponse.class, event);
    }

    /**
     * 获取直播间信息
     */
    public void getLiveInfo(String liveId) {
        XHttpUtils           http = new XHttpUtils();
        ResponseEvent<LiveCreateDataResponse> event = new ResponseEvent<LiveCreateDataResponse>();
        event.setTarget(this.target);
        event.setType("live_info");
        LiveInfoParams p = new LiveInfoParams(mContext);
        p.liveid = liveId;
        // getLiveInfo shares LiveCreateDataResponse with liveCreate and bindChannel; only its
        // "live_info" type sets its result apart.
        http.post(p, LiveCreateDataResponse.class, event);
    }

    /**
     * 获取直播回放列表
     */
    public void getLiveVodUser(String uid, String liveId) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<LiveListResponse> event = new ResponseEvent<LiveListResponse>();
        event.setTarget(this.target);
        event.setType("live_vod_user");
        LiveVodUserParams p = new LiveVodUserParams(mContext);
        p.uid = uid;
        // The given live id is sent as offset_liveid, not liveid, while uid selects whose replays
        // are listed.
        p.offset_liveid = liveId;
        http.post(p, LiveListResponse.class, event);
    }

    /**
     * 获取直播回放详情
     */
    public void getLiveVodInfo(String liveId) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<LiveVodInfoDataResponse> event = new ResponseEvent<LiveVodInfoDataResponse>();
        event.setTarget(this.target);
        event.setType("live_vod_info");
        LiveVodParams p = new LiveVodParams(mContext);
        p.liveid = liveId;
        http.post(p, LiveVodInfoDataResponse.class, event);
    }

    /**
     * 离开直播间
     */
    public void leaveLive(String liveId) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<BaseResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("");
        LiveLeaveParams p = new LiveLeaveParams(mContext);
        p.liveid = liveId;
        http.post(p, BaseResponse.class, event);
    }

    /**
     * 获取好友直播列表
     */
    public void getLiveFriends() {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<LiveListDataResponse> event = new ResponseEvent<LiveListDataResponse>();
        event.setTarget(this.target);
        event.setType("room_live_list");
        LiveFriendsListParams p = new LiveFriendsListParams(mContext);
        // getLiveList, getLiveFriends and getLiveTop all use "room_live_list" and
        // LiveListDataResponse, so their results carry the same type tag and differ only in which
        // params object was sent.
        http.get(p, LiveListDataResponse.class, event);
    }

    /**
     * 直播广场
     */
    public void getLiveTop() {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<LiveListDataResponse> event = new ResponseEvent<LiveListDataResponse>();
        event.setTarget(this.target);
        event.setType("room_live_list");
        LiveTopParams p = new LiveTopParams(mContext);
        http.get(p,LiveListDataResponse.class,event);
    }

    /**
     * @param liveId   直播ID
     * @param roomNum  roomNum
     * @param channelId channelid
     * @param url se链接
     */
    public void bindChannel(String liveId,String roomNum,String channelId,String url){
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<LiveCreateDataResponse> event = new ResponseEvent<LiveCreateDataResponse>();
        event.setTarget(this.target);
        event.setType("live_bypass");
        LiveBindChannelParams p = new LiveBindChannelParams(mContext);
        p.setLiveid(liveId);
        // roomNum is a String here, unlike liveCreate's int, so a numeric room number has to be
        // turned into text before this call; channelId and url are forwarded unchanged.
        p.setRoomnum(roomNum);
        p.setChannel_id(channelId);
        p.setUrl(url);
        http.post(p, LiveCreateDataResponse.class, event);
    }

    /**
     * @param liveId   直播ID
     */
    public void liveStats(String liveId){
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<LiveStatsResponse> event = new ResponseEvent<LiveStatsResponse>();
        event.setTarget(this.target);
        event.setType("live_stats");
        LiveStatsParams p = new LiveStatsParams(mContext);
        p.setLiveid(liveId);
        // Statistics are fetched with get, typed as LiveStatsResponse and tagged "live_stats".
        http.get(p, LiveStatsResponse.class, event);
    }

}
