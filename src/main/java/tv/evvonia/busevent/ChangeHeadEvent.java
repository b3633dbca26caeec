package tv.evvonia.busevent;

/*
更换头像时发出的广播
 */
@SuppressWarnings("ALL")
public class ChangeHeadEvent extends BaseEvent {
}
