package tv.evvonia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.activity.FollowingActivity;
import tv.evvonia.activity.MyBalanceActivity;
import tv.evvonia.activity.MyListActivity;
import tv.evvonia.activity.OptimisedActivity;
import tv.evvonia.activity.ReleaseLiveActivity;
import tv.evvonia.activity.UserInfoActivity;
import tv.evvonia.activity.WebViewActivity;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ChangeHeadEvent;
import tv.evvonia.busevent.LoginIMEvent;
import tv.evvonia.busevent.LogoutEvent;
import tv.evvonia.busevent.UnReadEvent;
import tv.evvonia.im.activity.RecentListActivity;
import tv.evvonia.im.widgets.CircleImageView;

@ContentView(R.layout.activity_personal_center)
public class PersonalCenterFragment extends BaseFragment {
    @ViewInject(R.id.header_img)
    private CircleImageView headerImgView;
    @ViewInject(R.id.nikceName)
    private TextView nickNameView;
    @ViewInject(R.id.my_shop)
    private TextView myShop;
    @ViewInject(R.id.unread_flag)
    private ImageView unReadFlag;
    @ViewInject(R.id.playback_rel)
    private RelativeLayout playbackLayout;
    @ViewInject(R.id.release_rel)
    private RelativeLayout releaseLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (headimage() != null) {
            Picasso.with(XpaiApplication.getInstance()).invalidate(UserInfoBean.getInstance().getHeadimage());
        }
        Picasso.with(XpaiApplication.getInstance()).load(headimage())
                .placeholder(R.drawable.header_def_img)
                .networkPolicy(NetworkPolicy.NO_CACHE)  //不缓存
                .error(R.drawable.header_def_img)
                .into(headerImgView);

        nickNameView.setText(UserInfoBean.getInstance().getNickname());
        return view;
    }

    /** Picasso refuses an empty or null path: without an avatar (or a user) the default one is shown. */
    private static String headimage() {
        String headimage = UserInfoBean.getInstance().getHeadimage();
        return TextUtils.isEmpty(headimage) ? null : headimage;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (XpaiApplication.unreadCount > 0) {
            unReadFlag.setVisibility(View.VISIBLE);
        } else {
            unReadFlag.setVisibility(View.GONE);
        }
    }

    /** Back from the login or profile screens: the user, its nickname or its shop may have changed. */
    @Override
    public void onResume() {
        super.onResume();
        nickNameView.setText(UserInfoBean.getInstance().getNickname());
        if (UserInfoBean.getInstance().getLive_enabled().equalsIgnoreCase("true")) {
            myShop.setText(R.string.my_shop);
            playbackLayout.setVisibility(View.VISIBLE);
            releaseLayout.setVisibility(View.VISIBLE);
        } else {
            myShop.setText(R.string.open_shop);
            playbackLayout.setVisibility(View.GONE);
            releaseLayout.setVisibility(View.GONE);
        }
    }

    public void onEvent(UnReadEvent event) {
        if (event.getCount() > 0) {
            unReadFlag.setVisibility(View.VISIBLE);
        } else {
            unReadFlag.setVisibility(View.GONE);
        }
    }

    public void onEvent(LogoutEvent event) {
        Picasso.with(XpaiApplication.getInstance()).load(R.drawable.header_def_img).into(headerImgView);
        nickNameView.setText("");
    }

    public void onEvent(LoginIMEvent event) {
        Picasso.with(XpaiApplication.getInstance()).load(headimage())
                .placeholder(R.drawable.header_def_img)
                .networkPolicy(NetworkPolicy.NO_CACHE)  //不缓存
                .error(R.drawable.header_def_img)
                .into(headerImgView);
        nickNameView.setText(UserInfoBean.getInstance().getNickname());
    }

    public void onEvent(ChangeHeadEvent event) {
        if (headimage() != null) {
            Picasso.with(XpaiApplication.getInstance()).invalidate(UserInfoBean.getInstance().getHeadimage());
        }
        Picasso.with(XpaiApplication.getInstance()).load(headimage())
                .placeholder(R.drawable.header_def_img)
                .networkPolicy(NetworkPolicy.NO_CACHE)  // 不缓存
                .error(R.drawable.header_def_img)
                .into(headerImgView);
    }

    @Event({R.id.header_img, R.id.order_rel, R.id.balance_rel, R.id.playback_rel, R.id.release_rel, R.id.shop_rel, R.id.message_rel, R.id.follow_rel, R.id.fans_rel, R.id.optimised_rel})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_img:
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            case R.id.order_rel:
                startActivity(new Intent(mActivity, WebViewActivity.class)
                        .putExtra("web_view_url", "https://api.video-shop.example/v1/order/list_h5"));
                break;
            case R.id.balance_rel:
                startActivity(new Intent(mActivity, MyBalanceActivity.class));
                break;
            case R.id.playback_rel:
                startActivity(new Intent(mActivity, MyListActivity.class)
                        .putExtra("homepage_label", "history"));
                break;
            case R.id.release_rel:
                startActivity(new Intent(mActivity, ReleaseLiveActivity.class));
                break;
            case R.id.shop_rel:
                if (UserInfoBean.getInstance().getLive_enabled().equals("true")) {
                    startActivity(new Intent(mActivity, WebViewActivity.class)
                            .putExtra("web_view_url", "https://api.video-shop.example/v1/user/myshop_h5"));
                } else {
                    startActivity(new Intent(mActivity, MyListActivity.class)
                            .putExtra("homepage_label", "open_shop"));
                }
                break;
            case R.id.message_rel:
                startActivity(new Intent(mActivity, RecentListActivity.class));
                break;
            case R.id.follow_rel:
                startActivity(new Intent(mActivity, FollowingActivity.class));
                break;
            case R.id.fans_rel:
                startActivity(new Intent(mActivity, FollowingActivity.class).putExtra("isFans", true));
                break;
            case R.id.optimised_rel:
                startActivity(new Intent(mActivity, OptimisedActivity.class));
                break;
        }
    }
}
