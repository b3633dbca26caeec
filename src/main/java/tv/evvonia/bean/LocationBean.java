package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 开播时选择的位置. No present code reads a field of it.
 */
public class LocationBean implements Serializable {
}
