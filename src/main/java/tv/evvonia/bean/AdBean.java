package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 启动页广告. No present code reads a field of it.
 */
public class AdBean implements Serializable {
}
