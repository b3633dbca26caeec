/*
 * Base screen for a live room. The static launcher packs the room number, host flag, location,
 * cover image, title and entry type into the Intent, and onCreate reads them back before handing
 * work to subclasses. onCreate runs in a fixed order: it sets the role from the entry type, binds
 * views, lets the subclass set up its live engine, then enters the room. onDestroy asks the
 * subclass to leave the room. The role is kept in the shared UserInfoBean id status (1 for the
 * host, 0 otherwise), which subclasses read later.
 */
package tv.evvonia.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import tv.evvonia.R;
import tv.evvonia.activity.BaseActivity;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.LocationBean;
import tv.evvonia.bean.UserInfoBean;

public abstract class BaseLiveActivity extends BaseActivity {
    protected int mRoomNum;

    protected String mGroupId;
    protected String mLiveId;
    /**
     * 该直播来自三种途径:
     * 1、个人中心直播列表获取——点击列表获得房间号
     * 2、scheme跳转——URL中带有房间号
     * 3、主播腾讯云点击开播——后获得房间号
     */
    public static final int From_HOST = 1; //主播发起
    /**
     * Only From_HOST is matched in checkHost; an Intent with type From_LIST or From_SCHEME takes
     * the default branch and is treated as a viewer.
     */
    public static final int From_LIST = 2; //从列表进入
    public static final int From_SCHEME = 3; //从scheme进入


    private ViewPager mXpaiBussinessViewPager;

    protected String mLiveTitle;
    protected String mPicUri;
    protected View liveView;
    protected LocationBean mLocationBean;
    public static void navToHostLive(Context context, int roomnum,LocationBean bean,String imgUrl,String title,int type){
        Intent intent = new Intent(context,LiveActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("roomnum", roomnum);
        bundle.putBoolean("extra_host", true);
        bundle.putSerializable("location_bean",bean);
        bundle.putString("live_img",imgUrl);
        bundle.putString("livetitle",title);
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live2);
        // Must run before initLive and enterRoom, since subclasses check the id status it sets.
        checkHost();
        initView();
        initLive();
        enterRoom();

    }


    //主播开播时(navToHostLive)，读取Intent中的房间信息并设置身份状态
    private void checkHost(){
        switch (getIntent().getExtras().getInt("type")) {
            case From_HOST:
                mRoomNum = getIntent().getExtras().getInt("roomnum");
                mLiveTitle = getIntent().getExtras().getString("livetitle");
                // Read straight from the Intent rather than the Bundle; this works because
                // putExtras copied the Bundle's entries into the Intent extras.
                mLocationBean = (LocationBean) getIntent().getSerializableExtra("location_bean");
                mPicUri = getIntent().getExtras().getString("live_img");
                // Stores the room number as a string in the shared current-live bean, so 1234
                // becomes "1234".
                LiveBean.getNowLiveBean().setRoomnum("" + mRoomNum);
                UserInfoBean.getInstance().setIdStatus(1);
                break;
            default:
                UserInfoBean.getInstance().setIdStatus(0); // a viewer (a host's earlier live left it 1)
                break;
        }
    }
    private void initView() {
        liveView = findViewById(R.id.av_video_layer_ui);
        mXpaiBussinessViewPager = (ViewPager) findViewById(R.id.XpaiBussinessViewPager);
    }
    abstract void enterRoom();
    abstract void exitRoom();
    abstract void initLive();
    private void initHostFragment(){}
    private void initListFragement(){
    };
    private void initSchemeFragment(){};

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the subclass leaves the room as the screen is torn down.
        exitRoom();
    }

}
