package tv.evvonia.busevent;

/*
更换头像或昵称时发出的广播
 */
@SuppressWarnings("ALL")
public class ChangeHeadEvent extends BaseEvent {
}
