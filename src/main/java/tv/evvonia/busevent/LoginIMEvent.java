package tv.evvonia.busevent;

/*
IM 登录成功时发出的广播
 */
public class LoginIMEvent<T> extends BaseEvent {
}
