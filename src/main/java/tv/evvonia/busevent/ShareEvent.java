package tv.evvonia.busevent;

/*
分享结束时发出的广播，type 为 success、error 或 cancel
 */
public class ShareEvent extends BaseEvent {
}
