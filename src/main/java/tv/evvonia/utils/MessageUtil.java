/*
 * Builds and parses the chat messages of a live room as flat strings whose fields are joined by a
 * one-character separator. Every builder writes its type code first. getBasicMsg then adds the
 * sender's uid, nickname, content, floating flag and head image, read from
 * UserInfoBean.getInstance(). Some builders append product or red packet fields after that.
 * getMessage reverses this: it decodes UTF-8 bytes, splits on the same separator and reads fields
 * by fixed index, so builders and parser must keep the same field order.
 */
package tv.evvonia.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import tv.evvonia.bean.MessageBean;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.RedPacketBean;
import tv.evvonia.bean.SkuBean;
import tv.evvonia.bean.UserInfoBean;

/**
 * 消息工具<br/>
 */

public class MessageUtil {

    /**
     * Each code travels as field 0 of a message and is the case label getMessage switches on, so a
     * code must stay unique and equal on the sending and receiving sides.
     */
    public static final String SPChatMsgTypeText = "100";               // 文本消息
    public static final String SPChatMsgTypeBuyProduct = "101";         // 购买商品通知
    public static final String SPChatMsgTypeAddProduct = "102";         // 添加商品通知
    public static final String SPChatMsgTypeFollow = "103";             // 关注主播通知
    public static final String SPChatMsgTypeInRoom = "104";             // 进入房间通知
    public static final String SPChatMsgTypeOutRoom = "105";            // 离开房间通知
    public static final String SPChatMsgTypeShareMsg = "106";           // 分享直播通知
    public static final String SPChatMsgTypeOwnerLeave = "107";         // 主播离开通知
    public static final String SPChatMsgTypeOwnerBack = "108";          // 主播回来通知
    public static final String SPChatMsgTypeWarn = "109";               // 警告消息
    public static final String SPChatMsgTypeOffProduct = "120";         // 下架商品
    public static final String SPChatMsgTypeChangeProduct = "121";      // 修改商品
    public static final String SPChatMsgTypeCreateOrder = "130";        // 创建订单
    public static final String SPChatMsgTypeCancelOrder = "131";        // 取消订单
    public static final String SPChatMsgTypeFinishedPay = "132";        // 支付成功
    public static final String SPChatMsgTypeRedPacket = "200";          // 红包
    public static final String SPChatMsgTypeCloseRoom = "150";          // 房间解散

    /**
     * A single character with code 1, decoded from one byte. String.split takes it as a regex, and
     * since it is no metacharacter it matches literally. Any field text that contains it would
     * shift every later index.
     */
    public static final String Split = new String(new byte[] { 1 });

    /**
     * For example, with uid "7", nickname "Ann" and head image "a.png", getSendTextMsg("hi",
     * false) returns 100, 7, Ann, hi, 0 and a.png, each followed by the separator.
     */
    public static String getSendTextMsg(String text, boolean isFloating) {
        String msg = SPChatMsgTypeText + Split;
        msg += getBasicMsg(text,isFloating);
        return msg;
    }

    /**
     * A null user falls back to a fixed text instead of failing on getNickname.
     */
    public static String getFollowMsg(UserInfoBean user, boolean isFloating) {
        String msg = SPChatMsgTypeFollow + Split;
        if (user == null) {
            msg += getBasicMsg("关注了主播", isFloating);
        } else {
            msg += getBasicMsg("关注了" + user.getNickname(), isFloating);
        }
        return msg;
    }

    /**
     * After the basic fields come, at indexes 6 to 13, product id, name, image, on-hand inventory,
     * price, SKU id, classify and specific, all taken from the first item only. product must be
     * non-null with at least one item, or the get(0) calls throw. Content is left empty because
     * getMessage builds the displayed text itself.
     */
    public static String getAddProductMsg(ProductBean product, boolean isFloating) {
        String msg = SPChatMsgTypeAddProduct+Split;
        msg += getBasicMsg("",isFloating);
        msg += product.getId()+Split;
        msg += product.getName()+Split;
        msg += product.getImage()+Split;
        msg += product.getItems().get(0).getInventory_onhand()+Split;
        msg += product.getItems().get(0).getPrice()+Split;
        msg += product.getItems().get(0).getSku_id()+Split;
        msg += product.getItems().get(0).getClassify()+Split;
        msg += product.getItems().get(0).getSpecific();
        return msg;
    }
    /**
     * Same layout as getAddProductMsg, except that index 9 carries the ordered quantity instead of
     * on-hand stock; getMessage reads it as the number of pieces bought.
     */
    public static String getBuyProductMsg(ProductBean product, boolean isFloating) {
        String msg = SPChatMsgTypeBuyProduct+Split;
        msg += getBasicMsg("",isFloating);
        msg += product.getId()+Split;
        msg += product.getName()+Split;
        msg += product.getImage()+Split;
        msg += product.getItems().get(0).getInventory_ordered()+Split;
        msg += product.getItems().get(0).getPrice()+Split;
        msg += product.getItems().get(0).getSku_id()+Split;
        msg += product.getItems().get(0).getClassify()+Split;
        msg += product.getItems().get(0).getSpecific();
        return msg;
    }
    /**
     * Same layout as getAddProductMsg; only the type code differs, so the receiver tells the two
     * apart by field 0 alone.
     */
    public static String getOffProductMsg(ProductBean product, boolean isFloating) {
        String msg = SPChatMsgTypeOffProduct+Split;
        msg += getBasicMsg("",isFloating);
        msg += product.getId()+Split;
        msg += product.getName()+Split;
        msg += product.getImage()+Split;
        msg += product.getItems().get(0).getInventory_onhand()+Split;
        msg += product.getItems().get(0).getPrice()+Split;
        msg += product.getItems().get(0).getSku_id()+Split;
        msg += product.getItems().get(0).getClassify()+Split;
        msg += product.getItems().get(0).getSpecific();
        return msg;
    }
    public static String getModifyProductMsg(ProductBean product, boolean isFloating) {
        String msg = SPChatMsgTypeChangeProduct+Split;
        msg += getBasicMsg("",isFloating);
        msg += product.getId()+Split;
        msg += product.getName()+Split;
        msg += product.getImage()+Split;
        msg += product.getItems().get(0).getInventory_onhand()+Split;
        msg += product.getItems().get(0).getPrice()+Split;
        msg += product.getItems().get(0).getSku_id()+Split;
        msg += product.getItems().get(0).getClassify()+Split;
        msg += product.getItems().get(0).getSpecific();
        return msg;
    }

    /**
     * Red packet: after the basic fields come the packet id and its type ("1" follow, "2" share),
     * indexes 6 and 7 on the receiving side.
     */
    public static String getRedPacketMsg(String redPacketId, String redPacketType, boolean isFloating) {
        String msg = SPChatMsgTypeRedPacket+Split;
        msg += getBasicMsg("发了一个红包",isFloating);
        msg += redPacketId+Split;
        msg += redPacketType;
        return msg;
    }

    /**
     * Content is empty; getMessage supplies its own text for this type, as it does for owner leave
     * and owner back.
     */
    public static String getInRoomMsgText(boolean isFloating) {
        String msg = SPChatMsgTypeInRoom+Split;
        msg += getBasicMsg("",isFloating);
        return msg;
    }

    public static String getShareMsg(boolean isFloating) {
        String msg = SPChatMsgTypeShareMsg+Split;
        msg += getBasicMsg("分享了直播",isFloating);
        return msg;
    }

    public static String getOwnerLeaveMsg(boolean isFloating) {
        String msg = SPChatMsgTypeOwnerLeave+Split;
        msg += getBasicMsg("",isFloating);
        return msg;
    }

    public static String getOwnerBackMsg(boolean isFloating) {
        String msg = SPChatMsgTypeOwnerBack+Split;
        msg += getBasicMsg("",isFloating);
        return msg;
    }

    /**
     * This is built without getBasicMsg but keeps the same indexes 1 to 5: uid "-1", the title as
     * nickname, the notice as content, floating "0" and an empty head image.
     */
    public static String getWarnMsgText() {
        String msg = SPChatMsgTypeWarn + Split;
        // Adding the String separator turns these int literals into text, so the uid field is "-1"
        // and, two steps down, the floating flag is "0".
        msg += -1+Split;
        msg += "直播警告"+Split;
        msg += "我们提倡绿色直播和购物的正品保障，封面和直播内容含吸烟、低俗、引诱、裸露等都会被封停帐号，售卖物品涉及假冒伪劣，或国家法律所明令禁止的违禁品也将会被封停帐号，网警24小时在线巡查喔！"+Split;
        msg += 0+Split;
        // This writes an empty head image and its closing separator. On receipt String.split drops
        // the trailing empty strings, so dataArr has 5 entries and getMessage leaves the head
        // image unset.
        msg += Split;
        return msg;
    }

    /**
     * Returns five fields, each already ending in the separator, so callers append their extra
     * fields directly. Values are joined with +, so a null uid, nickname or head image is sent as
     * the text "null".
     */
    private static String getBasicMsg(String content, boolean isFloating) {
        String msg = "";
        UserInfoBean uibean = UserInfoBean.getInstance();
        msg += uibean.getUid()+Split;
        msg += uibean.getNickname()+Split;
        msg += content+Split;
        msg += getIsFloating(isFloating)+Split;
        msg += uibean.getHeadimage()+Split;
        return msg;
    }

    private static String getIsFloating(boolean isFloating) {
        return isFloating?"1":"0";
    }

    /**
     * Returns "" for an index past the end instead of throwing. Short messages, and String.split
     * dropping trailing empty fields, both leave dataArr shorter than the full layout.
     */
    private static String getField(String[] dataArr, int index) {
        return index < dataArr.length ? dataArr[index] : "";
    }

    /**
     * Returns null only when UTF-8 decoding throws. Any other input, even an empty array, yields a
     * bean whose type and basic fields are at worst empty strings. Fresh beans are created on each
     * call.
     */
    public static MessageBean getMessage(byte[] msgByte) {
        MessageBean messageBean = new MessageBean();
        UserInfoBean userInfoBean = new UserInfoBean();
        ProductBean productBean =new ProductBean();
        RedPacketBean redPacketBean = new RedPacketBean();
        String msg = "";
        try {
            msg = new String(msgByte, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // With the separator written as <1>, splitting "104<1>7<1>Ann<1><1>0<1>a.png<1>" gives six
        // entries: 104, 7, Ann, an empty content, 0 and a.png. The trailing empty entry is
        // removed.
        String[] dataArr = msg.split(Split);
        String type = getField(dataArr, 0);
        messageBean.setType(type);
        userInfoBean.setUid(getField(dataArr, 1));
        userInfoBean.setNickname(getField(dataArr, 2));
        messageBean.setTextContent(getField(dataArr, 3));
        messageBean.setIsFloatingScreen(getField(dataArr, 4));
        if(dataArr.length > 5) {
            userInfoBean.setHeadimage(dataArr[5]);
        }
        messageBean.setUserInfoBean(userInfoBean);
        // Cases that set no text keep the content sent at index 3. A type not listed, including an
        // empty type, falls to default and returns only the basic fields.
        switch (type) {
            case SPChatMsgTypeText:
                // 发消息不需要处理

                break;
            // The fixed text replaces whatever content was sent, including the nickname
            // getFollowMsg writes.
            case SPChatMsgTypeFollow:
                // 关注
                messageBean.setTextContent("关注了主播");
                break;
            // Only indexes 6 to 11 are read, into the product and a single SkuBean. The shown text
            // is built from the received name, since builders leave content empty.
            case SPChatMsgTypeAddProduct:
                // 商家上新
                productBean.setId(getField(dataArr, 6));
                productBean.setName(getField(dataArr, 7));
                productBean.setImage(getField(dataArr, 8));
                ArrayList<SkuBean> items = new ArrayList<>();
                SkuBean skuBean = new SkuBean();
                skuBean.setInventory_onhand(getField(dataArr, 9));
                skuBean.setPrice(getField(dataArr, 10));
                skuBean.setSku_id(getField(dataArr, 11));
                items.add(skuBean);
                productBean.setItems(items);
                messageBean.setTextContent("添加了新商品【"+productBean.getName()+"】");
                messageBean.setProductBean(productBean);

                break;
            case SPChatMsgTypeShareMsg:
                // 分享此直播
                messageBean.setTextContent("分享了此直播");
                break;
            case SPChatMsgTypeInRoom:
                messageBean.setTextContent("进入了房间");
                break;
            case SPChatMsgTypeOutRoom:
                messageBean.setTextContent("离开了房间");
                break;
            case SPChatMsgTypeOwnerLeave:
                messageBean.setTextContent("主播暂时离开了房间");
                break;
            case SPChatMsgTypeOwnerBack:
                messageBean.setTextContent("主播回来了");
                break;
            case SPChatMsgTypeWarn:

                break;
            // Only the quantity at index 9 is read. With quantity "2" and name "Tea", the text
            // becomes 购买了2件【Tea】.
            case SPChatMsgTypeBuyProduct:
                productBean.setId(getField(dataArr, 6));
                productBean.setName(getField(dataArr, 7));
                productBean.setImage(getField(dataArr, 8));
                ArrayList<SkuBean> itemsBuy = new ArrayList<>();
                SkuBean skuBeanBuy = new SkuBean();
                skuBeanBuy.setInventory_ordered(getField(dataArr, 9));
                itemsBuy.add(skuBeanBuy);
                productBean.setItems(itemsBuy);
                messageBean.setTextContent("购买了"+skuBeanBuy.getInventory_ordered()+"件【"+productBean.getName()+"】");
                messageBean.setProductBean(productBean);

                break;
            case SPChatMsgTypeOffProduct:
                productBean.setId(getField(dataArr, 6));
                productBean.setName(getField(dataArr, 7));
                productBean.setImage(getField(dataArr, 8));
                ArrayList<SkuBean> itemsOff = new ArrayList<>();
                SkuBean skuBeanOff = new SkuBean();
                skuBeanOff.setInventory_onhand(getField(dataArr, 9));
                skuBeanOff.setPrice(getField(dataArr, 10));
                skuBeanOff.setSku_id(getField(dataArr, 11));
                itemsOff.add(skuBeanOff);
                productBean.setItems(itemsOff);
                messageBean.setTextContent("下架了商品【"+productBean.getName()+"】");
                messageBean.setProductBean(productBean);

                break;
            case SPChatMsgTypeChangeProduct:
                productBean.setId(getField(dataArr, 6));
                productBean.setName(getField(dataArr, 7));
                productBean.setImage(getField(dataArr, 8));
                ArrayList<SkuBean> itemsModify = new ArrayList<>();
                SkuBean skuBeanModify = new SkuBean();
                skuBeanModify.setInventory_onhand(getField(dataArr, 9));
                skuBeanModify.setPrice(getField(dataArr, 10));
                skuBeanModify.setSku_id(getField(dataArr, 11));
                itemsModify.add(skuBeanModify);
                productBean.setItems(itemsModify);
                messageBean.setTextContent("修改了商品【"+productBean.getName()+"】");
                messageBean.setProductBean(productBean);

                break;
            case SPChatMsgTypeCreateOrder:
                productBean.setId(getField(dataArr, 6));
                productBean.setName(getField(dataArr, 7));
                productBean.setImage(getField(dataArr, 8));

                break;
            case SPChatMsgTypeCancelOrder:

                break;
            case SPChatMsgTypeFinishedPay:
                productBean.setId(getField(dataArr, 6));
                productBean.setName(getField(dataArr, 7));
                productBean.setImage(getField(dataArr, 8));

                break;
            // This is the only case that sets a red packet bean on the message.
            case SPChatMsgTypeRedPacket:
                redPacketBean.setRedPacketId(getField(dataArr, 6));
                redPacketBean.setRedPacketType(getField(dataArr, 7));
                messageBean.setRedPacketBean(redPacketBean);
                break;
            default:
                break;
        }

        return messageBean;
    }
}
