/*
 * Shows two account states: whether the phone number is verified, and the status of the identity
 * application. Each label, when tappable, opens a WebViewActivity form with request code 0. The
 * view first reflects the locally held user info, then requests the application status and fresh
 * user info through UserControl; both replies arrive in onEvent and update the labels. When a form
 * returns, onActivityResult requests both again, so changes made in the web page appear on screen.
 */
package tv.evvonia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tv.evvonia.R;
import tv.evvonia.activity.WebViewActivity;
import tv.evvonia.bean.RealInfoBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.UserControl;
import tv.evvonia.response.UserApplyDataResponse;
import tv.evvonia.response.UserDataResponse;

@ContentView(R.layout.fragment_open_shop)
public class OpenShopPagerFragment extends BaseFragment {


	/**
	 * The server sends application status as these strings. onEvent maps them to the ints 0 to 4
	 * before choosing a label.
	 */
	private static final String STATUS_NEW = "0";
	private static final String STATUS_AMEND = "1";
	private static final String STATUS_PENDING = "2";
	private static final String STATUS_CONFIRMED = "3";
	private static final String STATUS_REJECTED = "4";

	@ViewInject(R.id.mobile_apply_status)
	private TextView mobileApplyStatus;
	@ViewInject(R.id.authentication_apply_status)
	private TextView authenticationApplyStatus;

	private static final String TAG = "OpenShopPagerFragment";
	private UserControl userControl;


	public OpenShopPagerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 由父类加载布局并注入视图
		View fv = super.onCreateView(inflater, container, savedInstanceState);
		// 先按本地用户信息设置默认状态
		if("true".equals(myUserInfoBean.getMobile_verified())){
			// When the number is already verified, only the label is set and no listener is
			// attached here.
			mobileApplyStatus.setText(R.string.already_certified);
		}else {
			// An unverified number gets a tap that opens the phone binding form; the
			// "user_get_user_info" reply may later replace this listener.
			mobileApplyStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(mActivity, WebViewActivity.class)
							.putExtra("web_view_url", "https://api.videoapp.example/v1/user/bind/phone/form"), 0);
				}
			});
		}
		// The application label always gets a listener at this point. Replies then turn clicking
		// off for pending or confirmed applications.
		authenticationApplyStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(mActivity, WebViewActivity.class)
						.putExtra("web_view_url", "https://api.videoapp.example/v1/user/apply/form"), 0);
			}
		});

		// This order is required: getUserApply creates userControl, so calling getUserInfo before
		// it would dereference a null field.
		getUserApply();
		userControl.getUserInfo(mActivity);
		return fv;
	}

	@Override
	public void onEvent(ResponseEvent event) {
		if (!event.getTarget().getClass().getSimpleName().equals(TAG)){
			return;
		}
        // -1 marks "no known status". An unknown status string leaves it at -1, which matches no
        // case below, so the label keeps its previous text.
        int status = -1;
		switch (event.getType()) {
			case "user_apply":
				UserApplyDataResponse response = (UserApplyDataResponse) event.getContent();
				RealInfoBean realInfoBean = response.getData();
				if (realInfoBean != null) {
					if(!TextUtils.isEmpty(realInfoBean.getStatus())) {
						switch (realInfoBean.getStatus()) {
							case STATUS_NEW:
                                status = 0;
                                break;
							case STATUS_AMEND:
                                status = 1;
                                break;
							case STATUS_PENDING:
                                status = 2;
                                break;
							case STATUS_CONFIRMED:
                                status = 3;
                                break;
							case STATUS_REJECTED:
                                status = 4;
                                break;
						}
                        // For example, status "4" maps to 4, which shows the rejected label and
                        // keeps the label clickable, so tapping reopens the application form.
                        switch (status) {
                            // Statuses 1 and 2 fall through to the pending label and turn clicks off.
                            case 0:
                                //新注册没有申请
                                authenticationApplyStatus.setText(R.string.apply_no);
                                authenticationApplyStatus.setClickable(true);
                                break;
                            case 1:
                                //修改申请信息
                            case 2:
                                //等待审核
                                authenticationApplyStatus.setText(R.string.apply_pending);
                                authenticationApplyStatus.setClickable(false);
                                break;
                            case 3:
                                //审核成功
                                authenticationApplyStatus.setText(R.string.apply_confirmed);
                                authenticationApplyStatus.setClickable(false);
                                break;
                            case 4:
                                //审核失败
                                authenticationApplyStatus.setText(R.string.apply_rejected);
                                authenticationApplyStatus.setClickable(true);
                                break;
                        }

                    }else {
						// A null or empty status is handled like a new account with no application
						// yet.
						authenticationApplyStatus.setText(R.string.apply_no);
						authenticationApplyStatus.setClickable(true);
					}
				}
				break;
			case "user_get_user_info": {
				UserDataResponse userDataResponse = (UserDataResponse) event.getContent();
				// The fresh data is saved into the shared UserInfoBean before being read back, so
				// later screens see the same verification state.
				UserInfoBean.setMySelfUserinfo(userDataResponse.getData());
				if("true".equals(UserInfoBean.getInstance().getMobile_verified())){
					mobileApplyStatus.setText(R.string.already_certified);
					mobileApplyStatus.setClickable(false);
				}else {
					// A new listener is set on each unverified reply, replacing any earlier one;
					// clickable is restored in case a previous reply turned it off.
					mobileApplyStatus.setClickable(true);
					mobileApplyStatus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivityForResult(new Intent(mActivity, WebViewActivity.class)
									.putExtra("web_view_url", "https://api.videoapp.example/v1/user/bind/phone/form"), 0);
						}
					});
				}
				break;
			}
			default:
				break;
		}
	}

	private void getUserApply() {
		// A new UserControl is created on every call, including each return from a form, and it
		// replaces the previous instance.
		userControl = new UserControl(mActivity, this);
		userControl.getUserApply(mActivity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both statuses are refetched whenever any started form returns, whatever the request and
		// result codes are.
		getUserApply();
        // H5页面可能更新了个人信息，重新获取
		userControl.getUserInfo();
	}
}
