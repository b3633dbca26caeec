/*
 * Holds the signed-in user's profile as strings, keeps one shared instance in a static field, and
 * mirrors most fields to the "userInfo" SharedPreferences file. writeToCache stores sixteen
 * fields, and getCacheUserInfo reads the same sixteen back into a new bean, filling defaults such
 * as "false" or "0" for missing keys. The header, gender, location and idStatus fields are never
 * persisted. ProcessHeader derives a one-letter header from the nickname or uid. Every cache
 * method reaches SharedPreferences through XpaiApplication.getInstance(), so that application
 * object must exist before any of them run.
 */
package tv.evvonia.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import tv.application.XpaiApplication;
import tv.evvonia.tencent.utils.ChnToSpell;

/**
 * 用户信息
 *
 */
public class UserInfoBean implements Serializable{
	/**
	 * This is the shared current-user instance and starts as an empty bean. clearCache sets it to
	 * the emptied cache's defaults, so getInstance never returns null.
	 */
	private static UserInfoBean mySelfUserinfo=new UserInfoBean();
	private String uid;
	private String mobile;
	private String header;
	private String mobile_verified;
	private String live_enabled;
	private String live_count;
	private String followers;
	private String following;
	private String nickname;
	private String level;
	private String status;
	private String is_anonymous;
	private String headimage;
	private String is_authenticated;
	private String play_role;
	private String host_role;
	private String signature;
	/**
	 * Every new bean starts with "2", including those built by getCacheUserInfo, because gender is
	 * not read from or written to the cache.
	 */
	private String gender = "2";
	private String location;
	/**
	 * This starts at 0 in each new bean and is not cached, so a bean restored from the file always
	 * has 0 here.
	 */
	private int idStatus = 0;
	
	public static final String SPLiveSpeedExcellent = "up0excellent";
	public static final String SPLiveSpeedGood = "up0good";
	public static final String SPLiveSpeedBad = "up0bad";
	public static final String SPLiveSpeedTerrible = "up0terrible";
	

	/**
	 * This returns the shared object itself, not a copy, so setters called on the result change
	 * what every other caller sees.
	 */
	public static UserInfoBean getInstance() {
		return mySelfUserinfo;

	}
	
	/**
	 * The static reference is swapped here; code that kept the old reference goes on reading the
	 * old object.
	 */
	public static void setMySelfUserinfo(UserInfoBean mySelfUserinfo) {
		UserInfoBean.mySelfUserinfo = mySelfUserinfo;
	}

	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public String getIs_anonymous() {
		return is_anonymous;
	}
	public void setIs_anonymous(String is_anonymous) {
		this.is_anonymous = is_anonymous;
	}
	public String getIs_authenticated() {
		return is_authenticated;
	}
	public void setIs_authenticated(String is_authenticated) {
		this.is_authenticated = is_authenticated;
	}
	public String getLive_enabled() {
		return live_enabled;
	}
	public void setLive_enabled(String live_enabled) {
		this.live_enabled = live_enabled;
	}
	public String getFollowers() {
		return followers;
	}
	public void setFollowers(String followers) {
		this.followers = followers;
	}
	public String getFollowing() {
		return following;
	}
	public void setFollowing(String following) {
		this.following = following;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLive_count() {
		return live_count;
	}
	public void setLive_count(String live_count) {
		this.live_count = live_count;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getIdStatus() {
		return idStatus;
	}
	public void setIdStatus(int idStatus) {
		this.idStatus = idStatus;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMobile_verified() {
		return mobile_verified;
	}
	public void setMobile_verified(String mobile_verified) {
		this.mobile_verified = mobile_verified;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPlay_role() {
		return play_role;
	}
	public void setPlay_role(String play_role) {
		this.play_role = play_role;
	}
	public String getHost_role() {
		return host_role;
	}
	
	public void setHost_role(String host_role) {
		this.host_role = host_role;
	}

	/**
	 * The bean is built only from the file and ignores this instance's fields, so it can be called
	 * on any instance.
	 */
	public UserInfoBean getCacheUserInfo()
	{
		Context mcontext= XpaiApplication.getInstance().getApplicationContext();
		// writeToCache and clearCache use this same file name and mode, so all three methods work
		// on one store.
		SharedPreferences sharedata = mcontext.getSharedPreferences("userInfo", Context.MODE_APPEND);
		// A fresh bean is filled on each call, and the shared instance is left alone; clearCache
		// is where the result is assigned to it.
		UserInfoBean tmpUserInfo=new UserInfoBean();
		// Missing keys fall back to empty text for ids, names, status and roles, "false" for the
		// flag fields, and "0" for the counts and level. So after a clear, uid reads as "" rather
		// than null.
		tmpUserInfo.setUid(sharedata.getString("uid", ""));
		tmpUserInfo.setMobile(sharedata.getString("mobile", ""));
		tmpUserInfo.setMobile_verified(sharedata.getString("mobile_verified", "false"));
		tmpUserInfo.setLive_enabled(sharedata.getString("live_enabled", "false"));
		tmpUserInfo.setLive_count(sharedata.getString("live_count", "0"));
		tmpUserInfo.setFollowers(sharedata.getString("followers", "0"));
		tmpUserInfo.setFollowing(sharedata.getString("following", "0"));
		tmpUserInfo.setNickname(sharedata.getString("nickname", ""));
		tmpUserInfo.setLevel(sharedata.getString("level", "0"));
		tmpUserInfo.setStatus(sharedata.getString("status", ""));
		tmpUserInfo.setIs_anonymous(sharedata.getString("is_anonymous", "false"));
		tmpUserInfo.setIs_authenticated(sharedata.getString("is_authenticated", "false"));
		tmpUserInfo.setHeadimage(sharedata.getString("headimage", ""));
		tmpUserInfo.setPlay_role(sharedata.getString("play_role", ""));
		tmpUserInfo.setHost_role(sharedata.getString("host_role", ""));
		tmpUserInfo.setSignature(sharedata.getString("signature", ""));
		return tmpUserInfo;
	}
	

	/**
	 * The argument's fields are written, not this instance's, so the method works the same
	 * whichever instance it is called on.
	 */
	public void writeToCache(UserInfoBean userinfo)
	{
		Context mcontext= XpaiApplication.getInstance().getApplicationContext();
		SharedPreferences sharedata = mcontext.getSharedPreferences("userInfo", Context.MODE_APPEND);
		SharedPreferences.Editor editor=sharedata.edit();
		// On Android, putString with a null value removes the key, so a null field comes back as
		// getCacheUserInfo's default on the next read.
		editor.putString("uid",userinfo.getUid());
		editor.putString("mobile",userinfo.getMobile());
		editor.putString("mobile_verified",userinfo.getMobile_verified());
		editor.putString("live_enabled",userinfo.getLive_enabled());
		editor.putString("live_count",userinfo.getLive_count());
		editor.putString("followers",userinfo.followers);
		editor.putString("following",userinfo.following);
		editor.putString("nickname",userinfo.getNickname());
		editor.putString("level",userinfo.getLevel());
		editor.putString("headimage",userinfo.getHeadimage());
		editor.putString("is_anonymous",userinfo.getIs_anonymous());
		editor.putString("is_authenticated",userinfo.getIs_authenticated());
		editor.putString("signature",userinfo.getSignature());
		editor.putString("status", userinfo.getStatus());
		editor.putString("play_role", userinfo.getPlay_role());
		editor.putString("host_role", userinfo.getHost_role());
		// commit writes synchronously before returning, so a getCacheUserInfo call made right
		// after sees the new values.
		editor.commit();
	}
	
	/**
	 * This empties the whole "userInfo" file and resets the shared instance to the empty cache's
	 * defaults, whichever instance it is called on.
	 */
	public void clearCache()
	{
		Context mcontext= XpaiApplication.getInstance().getApplicationContext();
		SharedPreferences sharedata = mcontext.getSharedPreferences("userInfo", Context.MODE_APPEND);
		SharedPreferences.Editor editor=sharedata.edit();
		editor.clear();
		editor.commit();

   		// The clear is committed before this read, so getCacheUserInfo finds no keys and builds an
   		// all-default bean for the shared instance.
   		mySelfUserinfo=getCacheUserInfo();

	}

	/**
	 * This derives the index letter from nickname, or from uid when the nickname is empty. With
	 * both empty the letter is "#". A leading digit gives "#", as in "7up". Otherwise the letter
	 * is the first char of the spell code, uppercased: a code starting "zhang" gives "Z".
	 */
	public void ProcessHeader()
		{
			String destHeader;
			if(!TextUtils.isEmpty(nickname)) {
				destHeader = nickname;
			}
			else
			{
				destHeader=uid;
			}

			// The isEmpty test guards charAt(0). When both nickname and uid are empty or null,
			// control reaches substring in the else branch, which throws, and the catch below
			// turns that into "#".
			if(!TextUtils.isEmpty(destHeader) && Character.isDigit(destHeader.charAt(0))) {
				header="#";
			}
			else {

				try{
					// MakeSpellCode receives only the first char with mode 2, and only the first
					// char of its result is kept, uppercased.
					header = ChnToSpell.MakeSpellCode(destHeader.substring(0, 1), 2).substring(0, 1).toUpperCase();
					// The letter is lowercased so the range test covers both cases. A result
					// starting with a symbol or a non-Latin letter falls outside a to z and
					// becomes "#".
					char firstCharacter = header.toLowerCase().charAt(0);
					if(firstCharacter < 'a' || firstCharacter > 'z')
						header="#";
				}catch(Exception e){
					// The log line includes the source text, which is null when both nickname and
					// uid were null.
					Log.e("UserInfo",destHeader+":"+ e.getMessage());

					header="#";
				}

			}
		}

	/**
	 * Because it is a non-static inner class, creating one needs an enclosing UserInfoBean. It
	 * adds no members and is separate from the static getInstance method of the same name.
	 */
	public class getInstance extends UserInfoBean {}

}
