/*
 * Holds what a share shows: a title, body text, a link and an image, all strings set and read
 * through plain accessors.
 */
package tv.evvonia.bean;

/**
 * 分享内容
 */
public class ShareBean {
    private String title;
    private String body;
    private String link;    // 分享链接
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
