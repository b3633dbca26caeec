/*
 * Wraps the Tencent IM SDK for a live room's group chat: creating, joining, leaving or deleting a
 * group, setting the user's nickname and face URL, and sending text or custom messages. Results
 * come back as sticky EventBus ResponseEvents: the new group id, each batch of incoming messages
 * and each sent message. Because they are sticky, a screen that registers later still receives the
 * most recent one. initTIMGroup must run before sendText or sendCustomMsg, since send uses the
 * conversation it stores, and destroyTIM removes the listener it adds.
 */
package tv.evvonia.control;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import tv.evvonia.busevent.ResponseEvent;

public class IMControl extends BaseControl {
    /**
     * Type string of the events whose content is a batch of received messages.
     */
    public static final String PUSH_MESSAGE_LIST="push_message_list";
    /**
     * Type string of the event whose content is the id of a group just created.
     */
    public static final String CREATE_IMGROUP_SUCCESS="create_imgroup_success";
    private static final String TAG = "IMControl";
    private TIMConversation mConversation;
    private TIMConversation mSystemConversation;
    public IMControl(Activity context) {
        super(context);
    }

    public void createGroup(ArrayList<String> list, String mLiveTitleString) {
        // The group is made with type "ChatRoom" and the given member ids and name; a failure only
        // logs and shows a toast, and no event is posted.
        TIMGroupManager.getInstance().createGroup("ChatRoom",list,mLiveTitleString, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "create group failed: "+code+" :"+desc);
                Toast.makeText(mContext, "创建群失败:" + code + ":"+ desc,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String groupId) {
                Log.d(TAG,"create group succ: "+groupId);
                ResponseEvent responseEvent = new ResponseEvent();
                responseEvent.setTarget(mContext);
                responseEvent.setType(CREATE_IMGROUP_SUCCESS);
                responseEvent.setContent(groupId);
                EventBus.getDefault().postSticky(responseEvent);
            }
        });
    }

    public void joinGroup(String groupId) {
        // The join request reason is built from the group id; success is only logged, so callers
        // get no event either way.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "申请加入"+groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(mContext, "加群失败,失败原因：" + code+":" + desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Log.i(TAG,"applyJpoinGroup success");
            }
        });
    }

    public void setFaceUrl(final String url) {
        // Here and in setNickName both outcomes are only logged under "imdebug"; nothing is posted
        // or shown.
        TIMFriendshipManager.getInstance().setFaceUrl(url, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("imdebug", "im setFaceUrl -->fail:"+ url);
            }

            @Override
            public void onSuccess() {
                Log.d("imdebug", "im setFaceUrl -->sucess:"+ url);
            }
        });
    }
    public void setNickName(final String NickName) {
        TIMFriendshipManager.getInstance().setNickName(NickName, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("imdebug", "im setNickName -->fail:"+ NickName);
            }

            @Override
            public void onSuccess() {
                Log.d("imdebug", "im setNickName -->sucess:"+ NickName);
            }
        });
    }

    /**
     * Stores the group conversation that send uses and registers msgListener; each call invokes
     * addMessageListener again, and destroyTIM is where it is removed.
     */
    public void initTIMGroup(String groupId) {
        //获取当前会话
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,groupId);
        //获取当前系统会话
        mSystemConversation = TIMManager.getInstance().getConversation(TIMConversationType.System,"");
        //初始化消息监听
        TIMManager.getInstance().addMessageListener(msgListener);

    }
    /**
     * The batch is not filtered by group here; the whole list becomes the content of one sticky
     * event sent to target.
     */
    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            ResponseEvent responseEvent = new ResponseEvent();
            responseEvent.setTarget(target);
            responseEvent.setType(PUSH_MESSAGE_LIST);
            responseEvent.setContent(list);
            EventBus.getDefault().postSticky(responseEvent);
            return false;
        }
    };

    public void sendText(String msg) {
        // An empty string sends nothing, and a null msg throws here.
        if (msg.length() == 0){
            return;
        }
        try{
            // The limit is on UTF-8 bytes, not characters: 54 Chinese characters at 3 bytes each
            // make 162 and are refused with a toast, while 160 ASCII letters pass.
            byte[] byte_num = msg.getBytes("utf8");
            if (byte_num.length > 160){
                Toast.makeText(mContext,"消息太长，发送失败",Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        //构造一条消息
        TIMMessage Nmsg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        //将elem添加到消息
        if(Nmsg.addElement(elem) != 0) {
            return;
        }
        send(Nmsg);
    }
    /**
     * There is no length check here. The bytes are UTF-8, as MessageUtil.getMessage reads them.
     */
    public void sendCustomMsg(String data) {
        TIMMessage Nmsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(Charset.forName("UTF-8")));
        if(Nmsg.addElement(elem) != 0) {
            return;
        }
        send(Nmsg);

    }

    private void send(TIMMessage Nmsg){
        mConversation.sendMessage(Nmsg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                if (code == 85){
                    Toast.makeText(mContext,"消息太长，发送失败",Toast.LENGTH_SHORT).show();
                } else if (code == 6011){
                    Toast.makeText(mContext,"对方账号不存在或未登陆过！",Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.i(TAG, "Send text Msg ok");
                ResponseEvent responseEvent = new ResponseEvent();
                responseEvent.setTarget(mContext);
                // The content is the sent message as the SDK returns it, under a type string
                // written inline rather than as a constant.
                responseEvent.setType("IM_SEND_MESSAGE_SUCCESS");
                responseEvent.setContent(timMessage);
                EventBus.getDefault().postSticky(responseEvent);
            }
        });
    }
    public void destroyTIM(String groupId, boolean isCreater){
        //注销消息监听
        TIMManager.getInstance().removeMessageListener(msgListener);
        Log.d(TAG,"WL_DEBUG onDestroy");
        if (groupId !=null){
            // The creator deletes the group; any other member only quits it.
            if (isCreater) {
                TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "quit group error " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "delete group success");
                        Log.d(TAG, "WL_DEBUG onDestroy");
                    }
                });
            } else {
                TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "quit group error " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "delete group success");
                        Log.i(TAG, "WL_DEBUG onDestroy");
                    }
                });
            }
            // The local conversation is deleted right after the request starts, without waiting
            // for its callback; with a null groupId only the listener is removed.
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, groupId);
        }
    }
    public TIMConversation getConversation() {
        return mConversation;
    }
}
