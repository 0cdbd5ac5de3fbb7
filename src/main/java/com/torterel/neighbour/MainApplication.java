/*
 * Application object holding process-wide state: static version numbers filled by loadVersionInfo,
 * a shared push message handler, and the logged-in user. onCreate sets up push and preferences,
 * rebuilds the user from saved preferences, and publishes itself to CommonUtils.appContext.
 * loadVersionInfo makes a network request and is called from CheckUpdateTask's background thread.
 */
package com.torterel.neighbour;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.torterel.neighbour.api.PushConstants;
import com.torterel.neighbour.api2.AppApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.model2.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application {

	/**
	 * The installed versionCode is kept as a double so it compares directly with the remote
	 * version, which is parsed with getDouble.
	 */
	public static double appVersionCode = 0;
	public static double remoteVersion = 0;
	public static String remoteMessage = "";
	public static String appDirName = "torterel_neighbour/";
	public static List items = new ArrayList();

	private static PushMessageHandler messageHandler = new PushMessageHandler();

	private UserInfo currentUser;

	/**
	 * Wraps the text under key "msg". obtainMessage ties the message to the shared handler, so
	 * sendToTarget delivers it there.
	 */
	public static void sendMessage(String message) {
		Message msg = getMessageHandler().obtainMessage();
		Bundle b = new Bundle();
		b.putString("msg", message);
		msg.setData(b);
		msg.sendToTarget();
	}

	public void loadVersionInfo() {
		try {
			PackageInfo pi = this.getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// The remote lookup runs even if the local version lookup failed; in that case
		// appVersionCode keeps its previous value.
		JSONObject jsonObject = AppApi.getAppVersion();
		try {
			// remoteVersion is assigned before remoteMessage, so a reply without a msg field still
			// updates the version.
			remoteVersion = jsonObject.getDouble("version");
			remoteMessage = jsonObject.getString("msg");
		} catch (JSONException | NullPointerException e) {
			// A null reply (no answer from the server) leaves the remote version as it was.
			e.printStackTrace();
		}
	}

	public void setCurrentUser(UserInfo user) {
		this.currentUser = user;
	}

	public static PushMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public UserInfo getCurrentUser() {
		return currentUser;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		PushConstants.setDebugMode(false);
		//启用推送
		PushConstants.init(this);

		PreferenceUtils.init(this);
		// A stored id of 0, which is also the default when the key is absent, means no saved
		// login. The other fields are read only when a real id exists.
		if (PreferenceUtils.getInt("id", 0) != 0) {
			currentUser = new UserInfo();
			currentUser.setId(PreferenceUtils.getInt("id", 0));
			currentUser.setNick(PreferenceUtils.getString("nick", ""));
			currentUser.setHeadPicUrl(PreferenceUtils.getString("headPicUrl", ""));
			currentUser.setZoneId(PreferenceUtils.getInt("zoneId", 0));
			currentUser.setEmail(PreferenceUtils.getString("email", ""));
			currentUser.setZoneName(PreferenceUtils.getString("zoneName", ""));
			currentUser.setAge(PreferenceUtils.getString("age", ""));
			currentUser.setHobby(PreferenceUtils.getString("hobby", ""));
			currentUser.setSex(PreferenceUtils.getString("sex", ""));
			currentUser.setSignature(PreferenceUtils.getString("signature", ""));
			currentUser.setPhone(PreferenceUtils.getString("phone", ""));
			currentUser.setCityId(PreferenceUtils.getInt("cityId", 0));
			currentUser.setLoginToken(PreferenceUtils.getString("loginToken",
					""));
		} else {
			// Even with no login a UserInfo exists with id 0, so currentUser is non-null after
			// onCreate unless setCurrentUser is later given null.
			currentUser = new UserInfo();
			currentUser.setId(0);
		}
		CommonUtils.appContext = this;
	}
}
