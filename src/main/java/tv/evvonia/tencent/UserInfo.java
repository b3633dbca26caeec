package tv.evvonia.tencent;

/**
 * The own IM profile; only its type is named (XpaiApplication.mSelfUserInfo).
 */
public class UserInfo {
}
