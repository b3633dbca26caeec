/*
 * Stand-in for the Tencent IM SDK (TIM): group management. A working replacement that keeps the
 * service's groups in this process: owner, name, type and members with their mute times. Callbacks are
 * answered on the main thread.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TIMGroupManager {
    // Error codes of this stand-in.
    static final int ERR_NO_PERMISSION = 10004;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_SILENCED = 10017;

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Group> groups = new HashMap<>();
    private int nextId = 1;

    private static class Group {
        final String type;
        final String name;
        final String owner;
        /** member → end of the member's mute, in ms (0: may speak) */
        final Map<String, Long> members = new LinkedHashMap<>();

        Group(String type, String name, String owner) {
            this.type = type;
            this.name = name;
            this.owner = owner;
            members.put(owner, 0L);
        }
    }

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Creates a group owned by the logged-in user with the given members; the callback gets the new group id. */
    public void createGroup(String type, ArrayList<String> members, String name, final TIMValueCallBack<String> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final String groupId;
        Group group = new Group(type, name, user);
        if (members != null) {
            for (String member : members) {
                if (member != null && !member.isEmpty()) {
                    group.members.put(member, 0L);
                    TIMManager.getInstance().addKnownAccount(member);
                }
            }
        }
        synchronized (this) {
            groupId = "im_group_" + nextId++;
            groups.put(groupId, group);
        }
        TIMManager.post(() -> cb.onSuccess(groupId));
    }

    /** The logged-in user joins the group. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        int code;
        synchronized (this) {
            Group group = groups.get(groupId);
            code = user.isEmpty() ? TIMManager.ERR_NOT_LOGGED_IN : group == null ? ERR_GROUP_NOT_FOUND : 0;
            if (code == 0 && !group.members.containsKey(user)) {
                group.members.put(user, 0L);
            }
        }
        answer(cb, code, "apply to join " + groupId);
    }

    /** The owner dissolves the group. */
    public void deleteGroup(String groupId, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        int code;
        synchronized (this) {
            Group group = groups.get(groupId);
            code = user.isEmpty() ? TIMManager.ERR_NOT_LOGGED_IN : group == null ? ERR_GROUP_NOT_FOUND
                    : !group.owner.equals(user) ? ERR_NO_PERMISSION : 0;
            if (code == 0) {
                groups.remove(groupId);
            }
        }
        answer(cb, code, "delete " + groupId);
    }

    /** The logged-in user leaves the group. */
    public void quitGroup(String groupId, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        int code;
        synchronized (this) {
            Group group = groups.get(groupId);
            code = user.isEmpty() ? TIMManager.ERR_NOT_LOGGED_IN : group == null ? ERR_GROUP_NOT_FOUND
                    : !group.members.containsKey(user) ? ERR_NOT_MEMBER : 0;
            if (code == 0) {
                group.members.remove(user);
            }
        }
        answer(cb, code, "quit " + groupId);
    }

    /** The owner mutes a member for timeSecs seconds (0 lets the member speak again). */
    public void modifyGroupMemberInfoSetSilence(String groupId, String identifier, long timeSecs, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        int code;
        synchronized (this) {
            Group group = groups.get(groupId);
            code = user.isEmpty() ? TIMManager.ERR_NOT_LOGGED_IN : group == null ? ERR_GROUP_NOT_FOUND
                    : !group.owner.equals(user) ? ERR_NO_PERMISSION
                    : !group.members.containsKey(identifier) ? ERR_NOT_MEMBER : 0;
            if (code == 0) {
                group.members.put(identifier, timeSecs > 0 ? System.currentTimeMillis() + timeSecs * 1000 : 0L);
            }
        }
        answer(cb, code, "silence " + identifier + " in " + groupId);
    }

    /**
     * Test entry: a group that exists on the IM service, made by another client (owner), e.g. the chat
     * group of a live room opened elsewhere.
     */
    public void addServiceGroup(String groupId, String type, String name, String owner) {
        synchronized (this) {
            groups.put(groupId, new Group(type, name, owner));
        }
        TIMManager.getInstance().addKnownAccount(owner);
    }

    /** 0 when user may send to the group now, else the error code. */
    synchronized int checkSend(String groupId, String user) {
        Group group = groups.get(groupId);
        if (group == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        Long mutedUntil = group.members.get(user);
        if (mutedUntil == null) {
            return ERR_NOT_MEMBER;
        }
        return mutedUntil > System.currentTimeMillis() ? ERR_SILENCED : 0;
    }

    /**
     * Whether the service hands a message of sender in the group to user: only in an existing group
     * that user is a member of. The service took the message, so the sender counts as a member.
     */
    synchronized boolean acceptFromService(String groupId, String sender, String user) {
        Group group = groups.get(groupId);
        if (group == null || !group.members.containsKey(user)) {
            return false;
        }
        if (!group.members.containsKey(sender)) {
            group.members.put(sender, 0L);
        }
        return true;
    }

    private static void answer(final TIMCallBack cb, final int code, final String what) {
        if (code == 0) {
            TIMManager.post(cb::onSuccess);
        } else {
            TIMManager.post(() -> cb.onError(code, what + " failed"));
        }
    }
}
