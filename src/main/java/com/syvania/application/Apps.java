/*
 * The Application object keeps the app instance and static fields holding the logged-in member and
 * their profile sections, which every screen reads and writes. onCreate sets app and initialises
 * the shared ImageLoader, which must happen before any display call.
 */
package com.syvania.application;

import android.app.Application;

import com.alibaba.mobileim.YWIMKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvania.bean.AuthRecord;
import com.syvania.bean.FamilyInfo;
import com.syvania.bean.LifestyleInfo;
import com.syvania.bean.SpouseRequirement;
import com.syvania.bean.UserCard;
import com.syvania.bean.UserProfile;

import java.util.List;

/**
 * 全局状态：登录用户及其各项资料
 */
public class Apps extends Application {
	private static Apps app;
	public static UserCard user;
	public static UserProfile basicInfoBean = new UserProfile();
	public static SpouseRequirement spouseRrequireBean;
	public static LifestyleInfo personWorkBean;
	public static FamilyInfo familyBean;
	public static List<AuthRecord> renzhengObjects;
	/** 登录后的聊天服务，打开聊天页用 */
	public static YWIMKit imKit;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static boolean hasLogin() {
		return user != null;
	}

	/** 登录聊天服务，聊天账号即手机号 */
	public static void UmengLogin(String phone, String pwd) {
		// Uses the app instance set in onCreate, so this works only after the Application has been
		// created.
		imKit = YWIMKit.login(app, phone, pwd);
	}
}
