package tv.evvonia.adapter;

import android.content.Context;

/**
 * Made for the avatar header of the 关注 list (FriendsLivePagerFragment), which lays its avatars
 * out itself and does not use it further.
 */
public class FollowingHeaderAdapter {
    private Context context;

    public FollowingHeaderAdapter(Context context) {
        this.context = context;
    }
}
