package tv.evvonia.tencent.control;

/**
 * A member of a live room (the host in ChatMsgListAdapter and XpaiApplication); only created, never
 * read.
 */
public class MemberInfo {
}
