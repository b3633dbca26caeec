package tv.evvonia.busevent;

/*
退出登录时发送的广播
 */
public class LogoutEvent extends BaseEvent {
}
