package tv.evvonia.busevent;

/**
 * Base of every EventBus event: the object (or name) it is meant for, and what kind it is.
 */
public class BaseEvent {
    private Object target;
    private String type;

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
