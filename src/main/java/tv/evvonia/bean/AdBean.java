package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 启动页广告: its image, and the link a tap on it follows (SchemeUtil.jump: xpaitv:, http, https).
 */
public class AdBean implements Serializable {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
