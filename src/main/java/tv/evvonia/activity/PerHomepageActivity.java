/*
 * Shows a user's homepage: profile picture, follow counts, a follow toggle and the user's replays.
 * The profile is always fetched by nickname. The follow state and the replays need the uid, so
 * they start at once when the intent has one, and otherwise after a "user_sinfo" answer supplies
 * it. The related flag mirrors the server's follow state and decides both the button text and
 * which request a click sends.
 */
package tv.evvonia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.RelControl;
import tv.evvonia.control.UserControl;
import tv.evvonia.fragment.HistoryPlayFragment;
import tv.evvonia.response.RelatedDataResponse;
import tv.evvonia.response.UserDataResponse;

/**
 * 个人主页: a user (extras "uid" and "user_nickname"; looked up by nickname, which also gives the uid
 * when there is none), whether I follow them with a button to follow / unfollow, and their replays.
 */
public class PerHomepageActivity extends BaseActivity {
    private String uid;
    private String nickname;
    /**
     * False until "rel_related" arrives, so a click before then sends follow.
     */
    private boolean related;
    private RelControl relControl;
    private UserControl userControl;
    private ImageView headView;
    private TextView countView;
    private TextView followView;

    /** From a context that may be no activity's own (a list's base context). */
    public static void jumpPerHomePageActivity(Context context, String nickname) {
        // Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK. Only the
        // nickname is passed, so the uid comes from the profile answer.
        context.startActivity(new Intent(context, PerHomepageActivity.class)
                .putExtra("user_nickname", nickname)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_homepage);
        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("user_nickname");
        headView = (ImageView) findViewById(R.id.header_img);
        countView = (TextView) findViewById(R.id.follow_count);
        followView = (TextView) findViewById(R.id.btn_follow);
        ((TextView) findViewById(R.id.user_name)).setText(nickname);
        relControl = new RelControl(this, this);
        userControl = new UserControl(this, this);
        followView.setOnClickListener(v -> {
            if (related) {
                relControl.unfollow(uid);
            } else {
                relControl.follow(uid);
            }
        });
        userControl.getUserSInfo(nickname, null);
        // With a uid already known, the relation and the replays need not wait for the profile
        // lookup.
        if (uid != null) {
            showRelation();
        }
    }

    /** The follow state and the replays of uid. */
    private void showRelation() {
        relControl.related(uid);
        HistoryPlayFragment fragment = new HistoryPlayFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        // The replay list is a HistoryPlayFragment given the uid as its "uid" argument and added
        // into homepage_replay.
        getSupportFragmentManager().beginTransaction().add(R.id.homepage_replay, fragment).commit();
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() != this) {
            return;
        }
        switch (event.getType()) {
            case "user_sinfo":
                UserInfoBean user = ((UserDataResponse) event.getContent()).getData();
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setFailureDrawableId(R.drawable.header_def_img)
                        .setUseMemCache(true).setCircular(true)
                        .build();
                x.image().bind(headView, user.getHeadimage(), imageOptions);
                // Following and follower counts fill the homepage_counts string in that order.
                countView.setText(getString(R.string.homepage_counts, user.getFollowing(), user.getFollowers()));
                // Only an answer that finds uid still null fills it in; later answers, such as the
                // refresh after a follow, skip this once uid is set.
                if (uid == null) {
                    uid = user.getUid();
                    showRelation();
                }
                break;
            case "rel_related":
                related = "true".equals(((RelatedDataResponse) event.getContent()).getData());
                showFollow();
                break;
            case "rel_follow":
            case "rel_un_follow":
                // The new state comes from the answer's type alone: "rel_follow" sets related and
                // "rel_un_follow" clears it, without another "rel_related" request.
                related = "rel_follow".equals(event.getType());
                showFollow();
                // the fans count follows
                userControl.getUserSInfo(nickname, null);
                break;
        }
    }

    private void showFollow() {
        followView.setText(related ? R.string.homepage_unfollow : R.string.homepage_follow);
    }
}
