/*
 * Carries one message as a type string plus optional payloads: a red packet, a product, a user
 * info bean, plain text and a floating-screen flag. The class does not link the type to which
 * payload is filled, so readers must null-check the payload they expect.
 */
package tv.evvonia.bean;

import java.io.Serializable;

/**
 *消息
 *
 */
public class MessageBean implements Serializable {
    /**
     * The type is free text; this class defines no allowed values.
     */
    private String type;
    private RedPacketBean redPacketBean;
    private ProductBean productBean;
    private UserInfoBean userInfoBean;
    private String textContent;
    /**
     * This flag is kept as a string, not a boolean, and is never parsed here.
     */
    private String isFloatingScreen;

    public RedPacketBean getRedPacketBean() {
        return redPacketBean;
    }

    public void setRedPacketBean(RedPacketBean redPacketBean) {
        this.redPacketBean = redPacketBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public String getIsFloatingScreen() {
        return isFloatingScreen;
    }

    public void setIsFloatingScreen(String isFloatingScreen) {
        this.isFloatingScreen = isFloatingScreen;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
