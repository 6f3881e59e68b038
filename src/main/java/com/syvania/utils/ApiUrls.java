/*
 * Holds the endpoint addresses the client posts to, each built once at class load by appending a
 * fixed path to a base string. Both base strings come from JVM system properties with built-in
 * defaults, so the server root can be swapped at launch without touching the paths. Every endpoint
 * field reads apiBaseUrl, while uploadBaseUrl stands alone. Callers such as MatchInfoManager read
 * these public static fields directly when issuing requests.
 */
package com.syvania.utils;

public class ApiUrls{
	
	/**
	 * Read from the upload.base.url property when the class loads; no endpoint below is derived
	 * from it, so changing it affects only code that reads this field itself.
	 */
	public static String uploadBaseUrl = System.getProperty("upload.base.url", "http://www.app-host.example/upload/");
	/**
	 * Read once from the api.base.url property during class initialization. The paths below carry
	 * no leading slash, so the base must end in one: a base ending in index.php/ makes loginUrl
	 * end in index.php/api/member/login, but without that slash the path would be glued straight
	 * onto index.php. Because these fields are not final and the concatenations run only once,
	 * assigning a new value here after load leaves every derived URL on the old base.
	 */
	public static String apiBaseUrl = System.getProperty("api.base.url", "http://app-host.example/index.php/");
	
	/**
	 * Static initializers run top to bottom, which is why every field from here on can read
	 * apiBaseUrl; moving any of them above that declaration turns the simple-name forward
	 * reference into a compile error.
	 */
	public static String verificationCodeUrl = apiBaseUrl + "api/member/get_yanzhengma";	//获取验证码
	public static String registerUrl = apiBaseUrl + "api/member/register";	//注册
	public static String loginUrl = apiBaseUrl + "api/member/login";	//登录
	public static String pwdSmsUrl = apiBaseUrl + "api/member/pwdsms";	//重置密码短信
	public static String updatePasswordUrl = apiBaseUrl + "api/member/update_password";	//修改密码
	public static String pwdUpdateUrl = apiBaseUrl + "api/member/pwd_update";	//重置密码
	public static String updateAvatarUrl = apiBaseUrl + "api/member/update_avatar";	//修改头像
	public static String adsUrl = apiBaseUrl + "api/option/get_ads";	//获取广告
	public static String likeOptionUrl = apiBaseUrl + "api/option/like";	//获取爱好选项
	public static String getLikeUrl = apiBaseUrl + "api/member/get_like";	//获取爱好设置
	public static String addLikeUrl = apiBaseUrl + "api/member/add_like";	//设置爱好
	public static String addImageUrl = apiBaseUrl + "api/member/add_image";	//上传图片
	public static String imageListUrl = apiBaseUrl + "api/member/img_list";	//图片列表
	public static String deleteImageUrl = apiBaseUrl + "api/member/del_image";	//删除图片
	public static String memberInfoUrl = apiBaseUrl + "api/member/member_info";	//个人信息
	public static String vipShowUrl = apiBaseUrl + "api/member/vip_show";	//VIP充值显示
	public static String likeUrl = apiBaseUrl + "api/member/like";	//我的收藏
	/**
	 * The five address lookups go from province down to village level, with one endpoint per
	 * level.
	 */
	public static String getProvinceUrl = apiBaseUrl + "api/option/get_provice";//省份获取，用于地址选择
	public static String getCityUrl = apiBaseUrl + "api/option/get_city";//市级获取，用于地址选择
	public static String getCountyUrl = apiBaseUrl + "api/option/get_county";//区县获取，用于地址选择
	public static String getTownUrl = apiBaseUrl + "api/option/get_town";//乡镇获取，用于地址选择
	public static String getVillageUrl = apiBaseUrl + "api/option/get_village";//村庄获取，用于地址选择
	public static String baseInfo1Url = apiBaseUrl + "api/option/base_info_1";//个人资料的选项
	
	/**
	 * Resolves to the same path as memberInfoUrl, so either field reaches the same endpoint.
	 */
	public static String memberInfoSecondUrl = apiBaseUrl + "api/member/member_info";	//个人信息
	public static String baseInfoUrl = apiBaseUrl + "api/member/base_info";	//个人信息提交
	
	
	/**
	 * Job data uses three endpoints, a pattern repeated for family data below: an option list that
	 * fills the choices, a submit endpoint, and a fetch of the user's saved values.
	 */
	public static String jobInfoOptionUrl = apiBaseUrl + "api/option/job_info";	//工作信息选项
	public static String jobInfoUrl = apiBaseUrl + "api/member/job_info";	//工作信息提交
	public static String getJobInfoUrl = apiBaseUrl + "api/member/get_joninfo";	//获取用户设置的工作信息
	
	/**
	 * MatchInfoManager uses this option list in loadOptions, the submit endpoint in saveFamilyInfo
	 * and the fetch endpoint in loadFamilyInfo.
	 */
	public static String familyInfoOptionUrl = apiBaseUrl + "api/option/family_info";	//家庭及爱情选项
	public static String familyInfoUrl = apiBaseUrl + "api/member/family_info";	//家庭及爱情信息提交
	public static String getFamilyInfoUrl = apiBaseUrl + "api/member/get_familyinfo";	//获取家庭及爱情信息
	/**
	 * Same path as familyInfoOptionUrl; MatchInfoManager reads the other field.
	 */
	public static String familyInfoOptionAltUrl = apiBaseUrl + "api/option/family_info";	//家庭及爱情选项
	
	public static String addMationUrl = apiBaseUrl + "api/member/add_mation";	//我的相亲信息
	public static String mationUrl = apiBaseUrl + "api/member/mation";	//我的相亲信息设置
	
	public static String searchOptionUrl = apiBaseUrl + "api/option/search_option";	//搜索用户选项资料
	public static String searchUrl = apiBaseUrl + "api/member/search";	//用户搜索
	public static String getSearchUrl = apiBaseUrl + "api/member/get_search";	//获取用户搜索资料
	
	public static String updateIdentityUrl = apiBaseUrl + "api/iden/update_inden";	//用户身份认证
	public static String getIdentityUrl = apiBaseUrl + "api/iden/get_inden";	//获取用户身份认证状态
	
	/**
	 * Message endpoints sit under api/message, apart from the four view and follow lists from
	 * seeMeUrl to meFollowUrl, which live under api/member.
	 */
	public static String unreadMessageUrl = apiBaseUrl + "api/message/noread_message";	//用户消息（未读、已读）
	public static String readMessageUrl = apiBaseUrl + "api/message/read_message";	//已读消息状态
	public static String changeMessageUrl = apiBaseUrl + "api/message/change";	//交换联系方式
	public static String agreeChangeUrl = apiBaseUrl + "api/message/agreen_change";	//同意交换联系方式
	public static String sendMessageUrl = apiBaseUrl + "api/message/send_message";	//发送信息
	public static String memberMessageUrl = apiBaseUrl + "api/message/member_message";	//用户消息
	public static String deleteMessageUrl = apiBaseUrl + "api/message/del_message";	//删除交流信息
	public static String managerMessageUrl = apiBaseUrl + "api/message/manger_message";	//红娘未读信息
	public static String noticeUrl = apiBaseUrl + "api/message/notice";	//红娘管家通知
	public static String seeMeUrl = apiBaseUrl + "api/member/see_me";	//谁看了我
	public static String meSeeUrl = apiBaseUrl + "api/member/me_see";	//我看了谁
	public static String followMeUrl = apiBaseUrl + "api/member/guanzhu_me";	//关注我的人
	public static String meFollowUrl = apiBaseUrl + "api/member/me_guanzhu";	//我关注的人
	public static String messageInfoUrl = apiBaseUrl + "api/message/message_info";	//用户信息详情
	public static String addMessageUrl = apiBaseUrl + "api/message/add_message";	//发送信息
	
	public static String addFollowUrl = apiBaseUrl + "api/member/add_guanzhu";	//添加关注
	public static String deleteFollowUrl = apiBaseUrl + "api/member/del_guanzhu";	//取消关注
	
	public static String changeStatusUrl = apiBaseUrl + "api/member/change_status";	//修改我的状态
	public static String changeMobileUrl = apiBaseUrl + "api/member/change_mobile";	//是否公开手机号
	public static String changeQqUrl = apiBaseUrl + "api/member/change_qq";	//是否公开qq和微信
	
	public static String addReportUrl = apiBaseUrl + "api/member/add_report";	//提交不良信息
	public static String infoShowUrl = apiBaseUrl + "api/member/info_show";	//个人详细信息
	/**
	 * Same path as getSearchUrl.
	 */
	public static String getSearchAltUrl = apiBaseUrl + "api/member/get_search";	//获取用户搜索
	
	public static String addFeedbackUrl = apiBaseUrl + "api/member/add_feedback";	//添加意见反馈
	public static String accountOptionUrl = apiBaseUrl + "api/member/accout_option";	//账户安全子项获取按钮
	public static String accountSetUrl = apiBaseUrl + "api/member/accout_set";	//账户安全按钮状态设置
	public static String addAccountUrl = apiBaseUrl + "api/member/add_account";	//账户安全按钮设置
	
	public static String shengjiIndexUrl = apiBaseUrl + "api/shengji/shengji_index";	//获取可以升级的项目
	/**
	 * Same path as shengjiIndexUrl.
	 */
	public static String shengjiIndexAltUrl = apiBaseUrl + "api/shengji/shengji_index";	//获取可以升级的项目
	public static String shengjiOpenUrl = apiBaseUrl + "api/shengji/shengji_open";	//升级提交
	public static String recordUrl = apiBaseUrl + "api/message/record";	//聊天记录的获取
	
	public static String makerOptionUrl = apiBaseUrl + "api/maker/option";	//填写信息页面按钮的获取
	public static String makerShitidianUrl = apiBaseUrl + "api/maker/shitidian";	//实体店的获取
	public static String makerInfoUrl = apiBaseUrl + "api/maker/maker_info";	//填写信息的提交
	public static String asMakerUrl = apiBaseUrl + "api/maker/as_maker";	//用户邀请红娘
	
	public static String addHappyPairUrl = apiBaseUrl + "api/member/add_happy_pair";	//添加幸福男女
	
	/**
	 * The manager account endpoints sit under api/admin, while the two that follow return to
	 * api/message.
	 */
	public static String adminLoginUrl = apiBaseUrl + "api/admin/admin_login";	//管家登录
	public static String adminRegUrl = apiBaseUrl + "api/admin/admin_reg";	//管家注册
	public static String getNewMessageUrl = apiBaseUrl + "api/message/get_newmessage";	//获取红娘新通知信息
	public static String managerInfoUrl = apiBaseUrl + "api/message/manger_info";	//获取管家信息
	
	public static String apkVersionUrl = apiBaseUrl + "api/option/get_apkversion";	//获取版本更新信息
}
