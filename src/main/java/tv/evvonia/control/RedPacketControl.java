/*
 * Issues red packet requests: creating a packet for a live session, then fetching its details,
 * grabbing it and listing it. Every method pairs a freshly built params object with a
 * ResponseEvent tagged with the control's target and a "red_pocket_" type. Only creation goes
 * through post; the other three use get. The detail, grab and list calls all key on a packet id.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.RedPacket.RedPacketDetilParamas;
import tv.evvonia.params.RedPacket.RedPacketGrabParamas;
import tv.evvonia.params.RedPacket.RedPacketListParamas;
import tv.evvonia.params.RedPacket.RedPacketNewParams;
import tv.evvonia.response.RedPacetGrabResponse;
import tv.evvonia.response.RedPacketDetilResponse;
import tv.evvonia.response.RedPacketListResponse;
import tv.evvonia.response.RedPacketNewResponse;
import tv.evvonia.utils.XHttpUtils;

public class RedPacketControl extends BaseControl {

    public RedPacketControl(Context _context) {
        super(_context);
    }
    public RedPacketControl(Context _context,Object _target) {
        super(_context,_target);
    }


    /**
     * Amount and count arrive as strings and are passed on unchanged, so any formatting or unit
     * conversion is left to the caller, unlike ProductControl, which converts prices itself.
     */
    public void createNewPacket(String totalAmount, String count, String packetType, String liveId) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<RedPacketNewResponse> event = new ResponseEvent<RedPacketNewResponse>();
        event.setTarget(this.target);
        event.setType("red_pocket_new");
        RedPacketNewParams p = new RedPacketNewParams(mContext);
        p.setTotalAmount(totalAmount);
        p.setCount(count);
        p.setPacketType(packetType);
        p.setLiveId(liveId);
        http.post(p,RedPacketNewResponse.class,event);
    }

    public void getNewPacketDetil(String pocketId) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<RedPacketDetilResponse> event = new ResponseEvent<RedPacketDetilResponse>();
        event.setTarget(this.target);
        event.setType("red_pocket_detil");
        RedPacketDetilParamas p = new RedPacketDetilParamas(mContext);
        p.setPacketId(pocketId);
        http.get(p,RedPacketDetilResponse.class,event);
    }

    /**
     * shareTs is sent alongside the packet id; both go into the params without any checks.
     */
    public void getNewPacketGrab(String pocketId, String shareTs) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<RedPacetGrabResponse> event = new ResponseEvent<RedPacetGrabResponse>();
        event.setTarget(this.target);
        event.setType("red_pocket_grab");
        RedPacketGrabParamas p = new RedPacketGrabParamas(mContext);
        p.setPacketId(pocketId);
        p.setShareTs(shareTs);
        http.get(p,RedPacetGrabResponse.class,event);
    }

    /**
     * The parameter is named packetId here but pocketId in the two methods above; all three fill
     * the same setPacketId field.
     */
    public void getNewPacketList(String packetId) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<RedPacketListResponse> event = new ResponseEvent<RedPacketListResponse>();
        event.setTarget(this.target);
        event.setType("red_pocket_list");
        RedPacketListParamas p = new RedPacketListParamas(mContext);
        p.setPacketId(packetId);
        http.get(p,RedPacketListResponse.class,event);
    }
}
