/*
 * Holds app-wide constants and mutable static settings: broadcast action strings, UDP command
 * codes, message and setting status codes, storage folders under external storage, and server
 * endpoint URLs. Most path and URL strings are built once, during class initialization, by joining
 * a base such as the external storage directory, domainUrl (ClientConfig.ModuleServer plus "/") or
 * a folder prefix, so changing a base later leaves strings already built unchanged. Other statics
 * are filled at runtime: InitValue loads credentials, device id and UDP settings from
 * PreferencesManager and then primes the module server. The two server getters resolve and cache
 * an address on first call, while hasUpdate and setUpdateStats share one list of activity/module
 * keys.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.base.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static fields initialize in the order they appear, so any field built from another (for example
 * anything built from domainUrl or TT_ROOT) must stay below it; moving it above would read null
 * and bake "null" into the string.
 */
public class Constants {
	public static final String CSA_GET_LEAVE_MESSAGE = "getmessage";
	public static final String CSA_SEND_MESSAGE = "sendmessage";
	public static final String CSA_GET_CUSTOM_SERVICE = "getcustomerservice";
	public static final String CSA_NOTIFY_TRANS = "NotifyTrans";
	public static final String CSA_PUSH_MESSAGE = "pushmessage";
	public static final String CSA_UPLOAD_File = "uploadfile";
	/**
	 * Values that tell a list screen whether to draw rows or an icon grid.
	 */
	public static final int LIST_VIEW_TYPE_LIST = 0;
	public static final int LIST_VIEW_TYPE_ICON = 1;

	public static final int TEST_CODE_SEND_DISTANCE = 180;

	public static final int IPPUSH_FLAG_CLOSE = 0;
	public static final int IPPUSH_FLAG_OPEN = 1;

	/**
	 * Action strings for broadcasts about UDP bind, bind response, active response and received
	 * messages; senders and receivers must use the same string, so renaming one side alone breaks
	 * delivery.
	 */
	public static final String UDP_BROADCAST_ACTION_BIND = "com.evdazo.tt.ec690590.udp_braodcast_action_bind";
	public static final String UDP_BROADCAST_ACTION_BIND_RESP = "com.evdazo.tt.ec690590.udp_braodcast_action_bind_resp";
	public static final String UDP_BROADCAST_ACTION_ACTIVE_ESP = "com.evdazo.tt.ec690590.udp_braodcast_action_active_resp";
	public static final String UDP_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec690590.udp_braodcast_action_receivenms";

	/**
	 * Broadcast actions signalling the outcome of sending a message and the arrival of one.
	 */
	public static final String TT_BROADCAST_ACTION_SEND_MSG_FAIL = "com.evdazo.tt.ec690590.android.braodcast_action_send_msg_fail";
	public static final String TT_BROADCAST_ACTION_SEND_MSG_DONE = "com.evdazo.tt.ec690590.android.braodcast_action_send_msg_done";
	public static final String TT_BROADCAST_ACTION_RECEIVENMS = "com.evdazo.tt.ec690590.android.braodcast_action_receive_msg";

	public static final String COMMAND_UPLOAD_ERROR_LOG = "CMD_UPLOAD_SYSTEM_LOG";
	/**
	 * UDP command codes; each response code is its request code with the top bit set, for example
	 * 0x01 | 0x80000000 gives 0x80000001.
	 */
	public static final int TT_UDPCOMMAND_BIND = 0x01;
	/**
	 * As a Java int 0x80000001 is negative (-2147483647), so compare codes with == rather than
	 * checking sign or range.
	 */
	public static final int TT_UDPCOMMAND_BIND_RESP = 0x80000001;

	public static final int TT_UDPCOMMAND_UNBIND = 0x02;
	public static final int TT_UDPCOMMAND_UNBIND_RESP = 0x80000002;

	public static final int TT_UDPCOMMAND_RECEIVE_MSG = 0x03;
	public static final int TT_UDPCOMMAND_RECEIVE_MSG_RESP = 0x80000003;

	public static final int TT_UDPCOMMAND_ACTIVE = 0x05;
	public static final int TT_UDPCOMMAND_ACTIVE_RESP = 0x80000005;

	/**
	 * Timing values for the UDP detect, login and delay steps; only the notification interval
	 * below states its unit (minutes).
	 */
	public static final int TT_UDP_DETECT_INNERVAL = 30;
	public static final int TT_UDP_LOGIN_INTERVAL = 20;
	public static final int TT_UDP_DELAYTIME = 10;

	public static final int TT_CHECK_RECEIVE_MESSAGE_INTERVAL = 150;

	public static final int TT_GET_MESSAGE_NOTIFY_INTERVAL = 60; // 公众应用通知推送间隔，单位分钟

	public static final int TT_GET_MESSAGE_NOTIFY_DAYSPAN = 3; // 公众应用通知推送消息提前天数

	/**
	 * Format codes for pushed UDP messages: 2 marks a received-message prompt, 3 an IP push plugin
	 * prompt.
	 */
	public static final int TT_UDPMSG_FORMAT_MESGRES = 2; // 接收消息提示推送消息格式
	public static final int TT_UDPMSG_FORMAT_IPPUSH = 3; // IP推送插件提示推送消息格式
	public static final String TEMPPIC = "temp.jpg";

	/**
	 * Broadcast actions shared across screens and services; most share one package-style prefix,
	 * but a few differ (one has no separator before "broadcast", one has no prefix, one uses
	 * another prefix), so a receiver must match each string exactly.
	 */
	public final static String BROADCAST_CREATED_ACTIVITY = "com.evdazo.tt.ec690590.BROADCAST_CREATED_ACTIVITY";

	public final static String BROADCAST_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec690590.android.braodcast_action_received_new_message";
	public final static String BROADCAST_REFRESH_INBOX_LIST = "com.evdazo.tt.ec690590.REFRESH_INBOX_LIST";
	public final static String BROADCAST_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec690590.REFRESH_INBOX_PROGRESS";
	public final static String BROADCAST_OPEN_CLIENT = "com.evdazo.tt.ec690590.android.braodcast_action_open_client";
	// 打开PushB应用(此应用用于接受消息推送)
	public final static String BROADCAST_OPEN_PUSHB = "com.evdazo.tt.ec690590.android.braodcast_action_open_pushb";
	public final static String BROADCAST_REFRESH_NOFIGY = "com.evdazo.tt.ec690590.broadcast_refresh_nofigy";
	public final static String BROADCAST_REFRESH_OUTBOX_LIST = "com.evdazo.tt.ec690590.REFRESH_OUTBOX_LIST";
	public static final String BROADCAST_REFRESH_COMPANYAPP_LIST = "com.evdazo.tt.ec690590.REFRESH_COMPANYAPP_LIST";
	public static final String BROADCAST_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec690590broadcast_get_msgtype_success";
	public static final String BROADCAST_ASYNC_USER_SUCCESS = "com.evdazo.tt.ec690590.ASYNC_USER_SUCCESS";
	public static final String BROADCAST_SETTING_CHANGED= "com.evdazo.tt.ec690590.BROADCAST_SETTING_CHANGED";
	public static final String BROADCAST_CHAT_ADD_SUCCESS= "BROADCAST_CHAT_ADD_SUCCESS";
	public static final String BROADCAST_TAB_CHANGE= "com.ddo.pet.BROADCAST_TAB_CHANGE";
	public final static String BROADCAST_REFRESH_SETTING_LIST = "com.evdazo.tt.ec690590.REFRESH_SETTING_LIST";

	public final static String BROADCAST_APPWIDGET_UPWARD = "com.evdazo.tt.ec690590.android.service.UpwardService";
	public final static String BROADCAST_APPWIDGET_DOWNWARD = "com.evdazo.tt.ec690590.android.service.DownwardService";
	public final static String BROADCAST_ASYNC_SERVERINFO_SUCCESS = "com.evdazo.tt.ec690590.broadcast_async_serverinfo_success";
	// 刷新PushB信息列表
	public final static String BROADCAST_PUSHB_REFRESH_INBOX_LIST = "com.evdazo.tt.ec690590.pushb.refresh_inbox_list";
	// 刷新PushB信息列表(By User)
	public final static String BROADCAST_PUSHB_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec690590.pushb.refresh_inbox_list_byuser";
	// 刷新PushB信息列表刷新进度
	public final static String BROADCAST_PUSHB_REFRESH_INBOX_PROGRESS = "com.evdazo.tt.ec690590.pushb.refresh_inbox_progress";
	// PushB刷新Icon
	public final static String BROADCAST_PUSHB_REFRESH_ICON = "com.evdazo.tt.ec690590.pushb.broadcast_refresh_icon";
	// PushB刷新Notify
	public final static String BROADCAST_PUSHB_REFRESH_NOFIGY = "com.evdazo.tt.ec690590.pushb.broadcast_refresh_nofigy";
	// PushBRefresh获取LastMsgId
	public final static String BROADCAST_PUSHB_GET_MSGTYPE_SUCCESS = "com.evdazo.tt.ec690590.pushb.broadcast_get_msgtype_success";
	// PushB 接收消息
	public final static String BROADCAST_PUSHB_ACTION_RECEIVENMS = "com.evdazo.tt.ec690590.android.braodcast_pushb_action_receive_msg";
	// PushB 收到新消息
	public final static String BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE = "com.evdazo.tt.ec690590.android.braodcast_pushb_action_received_new_message";

	/**
	 * Read once when the class loads; assigning a new value later does not move TT_ROOT or the
	 * other folders built from it.
	 */
	public static String SDCARD = Environment.getExternalStorageDirectory().toString();
	/**
	 * Every folder constant ends with File.separator, so a file name can be appended directly,
	 * e.g. TT_TEMP + TEMPPIC gives ".../temp/temp.jpg".
	 */
	public final static String TT_ROOT = SDCARD + File.separator + "F3" + File.separator + "ec690590v25" + File.separator;
	public final static String TT_STORE = TT_ROOT + "store" + File.separator;
	public final static String TT_CRASH = TT_ROOT + "crash" + File.separator;
	public final static String TT_TEMP = TT_ROOT + "temp" + File.separator;
	public final static String TT_VOICE = TT_ROOT + "audio" + File.separator;
	public final static String TT_APK = TT_ROOT + "apk" + File.separator;
	/**
	 * The download root sits beside the app root rather than inside it; VIDEOC_MP3_FILE, YY_FILE
	 * and YY_PICTURE are built under this same folder.
	 */
	public final static String TT_DOWNLOAD_ROOT = SDCARD + File.separator + "F3Download" + File.separator;
	public final static String TT_COMPANY_APP_FOLDER = TT_ROOT + "com_app" + File.separator;
	public final static String TT_HELP_FOLDER = TT_ROOT + "help" + File.separator;
	public final static String VIDEOC_MP3_FILE = TT_DOWNLOAD_ROOT + "mp3File" + File.separator;

	/**
	 * Image cache folder sits under the app root, whereas TT_LOCAL_CACHE sits one level deeper
	 * under the store folder.
	 */
	public static final String TT_IMG_CACHE_FOLDE = TT_ROOT + "Cache" + File.separator;
	public static final String TT_CACHE_FOLDE_RNAME = "LocalCache";
	/**
	 * Built as TT_STORE + "LocalCache" + separator, so renaming TT_CACHE_FOLDE_RNAME moves the
	 * local cache folder.
	 */
	public static final String TT_LOCAL_CACHE = TT_STORE + TT_CACHE_FOLDE_RNAME + File.separator;
	public static final String NEW_VIDEO = TT_ROOT + "new_video" + File.separator;
	public static final String NEW_VOICE = TT_ROOT + "new_voice" + File.separator;
	public static final String NEW_PIC = TT_ROOT + "new_pic" + File.separator;
	public static final String TT_MUSIC = TT_ROOT + "music" + File.separator;

	/**
	 * Status of a message type: open, blocked or deleted.
	 */
	public final static int MSGTYPE_STATUS_OPEN = 0; // 开启
	public final static int MSGTYPE_STATUS_BLOCK = 1; // 停用
	public final static int MSGTYPE_STATUS_DELETE = 2; // 删除

	public final static int COMPANYTYPE_ALL = 0; // 全部
	public final static int COMPANYTYPE_COMPANY = 1; // 企业
	public final static int COMPANYTYPE_PERSONAL = 2; // 个人

	/**
	 * The constant PackageType.WithPicture
	 */
	public final static int PACKAGETYPE_WITH_PICTURE = 2;

	// Voice + Text + WithoutPicture pushmessage
	public final static int PACKAGETYPE_WITHOUT_PICTURE = 5;
	/**
	 * Method names sent to the server; they must match the server's spelling exactly, including
	 * case.
	 */
	public static final String METHOD_SENDMESSAGE = "SendMessage";
	public static final String METHOD_GETUSERBYID = "GetUserByUID";
	public static final String METHOD_GETCIRCLES = "GetCirclesList";
	public static final String METHOD_GETCONTACTS = "GetUsersByCID";
	public static final String METHOD_USERREGCLIENT = "UserRegClient";
	// 消息广播
	public final static String BROADCAST_REFRESH_INBOX_LIST_BYUSER = "com.evdazo.tt.ec690590.refresh_inbox_list_byuser";

	public static final String METHOD_SENDVERIFYCODE = "SendVerifyCode";

	public static final String METHOD_GETCMTSBYMID = "GetCmtsByMID";
	public static final String METHOD_AUDIT_GETCONTACTS = "AuditUserList";

	public static final String METHOD_UPDATEUSERBYUID = "UpdateUserByUID";
	public static final String METHOD_GETMESSAGES = "GetMessages";

	public static final String JOIN_CIRCLE = "JoinCircles";
	public static final String QUIT_CIRCLE = "QuitCircle";

	/**
	 * Registration type and status values; a successful registration is 9, not the next value
	 * after virtual.
	 */
	public static final int REGISTER_TYPE_FORCE = 1;
	public static final int REGISTER_TYPE_ADVICE = 2;
	public static final int REGISTER_TYPE_VIRTUAL = 3;

	public static final int REGISTER_STATUS_INVALID = 0;
	public static final int REGISTER_STATUS_VIRTUAL = 1;
	public static final int REGISTER_STATUS_SUCCESS = 9;

	/**
	 * Holds the current login mode; it starts at 0, which matches none of the three mode constants
	 * below until something assigns it.
	 */
	public static int loginType;
	public static final int ForceLoginType = 1; // 强登录
	public static final int AdviceLoginType = 2;// 建议登录
	public static final int WithoutLoginType = 3;// 不登录

	public static final String NativeTypeWeibo = "1";

	/**
	 * Keys of the form "<canonical activity class name>_<module type>" recorded by setUpdateStats
	 * and checked by hasUpdate.
	 */
	public static List<String> hasUpdateModleList = new ArrayList<String>();

	public static final int MADE_NEW_EDIT = 1;

	/**
	 * 通用模块
	 */
	public static final int COMMON_MEG_EDIT = 0;

	public static final int platform = 5;

	/**
	 * Phone type codes; 0 (AllPhone, below) means all types and 10 marks an inner phone.
	 */
	public static final int MobilePhone = 1;

	public static final int UnicomPhone = 2;

	public static final int telecomPhone = 3;

	public static final int InnerPhone = 10;

	/**
	 * Setting item ids spaced by 10.
	 */
	public static final int SETTING_ITEM_RECOMMEND = 10;
	public static final int SETTING_ITEM_SUGGEST = 20;
	public static final int SETTING_ITEM_UPDATE = 30;
	public static final int SETTING_ITEM_HELP = 40;
	public static final int SETTING_ITEM_ABOUT = 50;

	/** 删除信息方式,按日期 */
	public static final int DELETE_MSG_HOW_DATE = 15;

	/** 删除信息方式,按数量 */
	public static final int DELETE_MSG_HOW_RECORDS = 100;

	/** 删除信息分类,删除所有已读信息 */
	public static final int MSG_STATUS_READED = 90;

	/** 发件箱 状态分类 */
	/** 正在书写邮件 */
	public static final int MSG_STATUS_WRITING = 10;

	/** 准备发送 */
	public static final int MSG_STATUS_SENDING = 20;

	/** 发送完成，对方已经收到* */
	public static final int MSG_STATUS_SEND_ARRIVED = 35;

	/** 发送完成，对方已经读取* */
	public static final int MSG_STATUS_SEND_READED = 45;
	/** 发送完成，等待对方操作 */
	public static final int MSG_STATUS_SEND_DONE = 30;

	/** 发送失败 */
	public static final int MSG_STATUS_SEND_FAIL = 40;

	/** 收件箱 状态分类 */
	public static final int MSG_STATUS_DOWNLOADING = 50;

	/**
	 * Inbox statuses run 50 to 80 and outbox statuses 10 to 45, so the two groups never share a
	 * value; 90 marks read messages chosen for deletion.
	 */
	public static final int MSG_STATUS_DOWNLOAD_FAIL = 60;

	public static final int MSG_STATUS_DOWNLOAD_DONE_ERROR = 70;

	public static final int MSG_STATUS_DOWNLOAD_DONE = 80;

	/** edit 不同类型 */

	// 新添加
	public static final int MSG_EDIT_TYPE_NEW = 0;
	// 草稿箱
	public static final int MSG_EDIT_TYPE_DRAFT = 1;
	// 回复
	public static final int MSG_EDIT_TYPE_REPLY = 2;
	// 浏览
	public static final int MSG_EDIT_TYPE_VIEW = 3;

	// 转发
	public static final int MSG_EDIT_TYPE_FORWARD = 4;
	/**
	 * 书写邮件文件类型 1:图片 2：语音 3：视频 4：附件
	 */
	/** 图片 */
	public static final int NEW_EDIT_FILE_TYPE_PIC = 1;

	/** 语音 */
	public static final int NEW_EDIT_FILE_TYPE_VOICE = 2;

	/** 视频 */
	public static final int NEW_EDIT_FILE_TYPE_VIDEO = 3;

	/** 附件 */
	public static final int NEW_EDIT_FILE_TYPE_ATTA = 4;

	/** msisdn 设置 */
	public static int msisdnType;
	/** 当前所有app类型 */
	public static final int AllPhone = 0;

	/** 公共应用状态为 已获取* */
	public static final int COMPANY_APP_STATUS_GOT = 10;
	/** 公共应用状态为 未获取* */
	public static final int COMPANY_APP_STATUS_NO_GET = 0;

	/**
	 * Ports kept as strings so they can be concatenated straight into a URL.
	 */
	public final static String SNSB_SERVER_PORT = "80";
	public final static String SNSC_SERVER_PORT = "80";

	/** 发送Bind消息服务器地址 */
	public static String TT_UDP_SERVER = "";
	/** 发送Bind消息服务器端口 */
	public static int TT_UDP_PORT = 8080;

	/**
	 * Default registration SMS numbers; InitValue may replace each with a value from preferences.
	 */
	public static String REGIST_SEND_MESSAGE_PHONENUM_CMCC = "106500000000000000";
	public static String REGIST_SEND_MESSAGE_PHONENUM_UNICOM = "106900000000";
	public static String REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = "106900000000";

	/** 协议地址* */
	public static final String PROTOCOL_ADDRESS = "http://bo.vendor.example/Mod/BackOffice/web/SNSA/Agreement.html";

	/**
	 * Ends with "?" so query parameters are appended directly.
	 */
	public static final String GET_SHORT_LINK = "http://t.vendor.example/shorturl/create?";

	/**
	 * The SendA, PushA, PushB and Covera folders begin and end with "/".
	 */
	static final String SENDA_INTERFACE_FOLDER = "/SendA/";
	static final String PUSHA_INTERFACE_FOLDER = "/PushA/";
	static final String PUSHB_INTERFACE_FOLDER = "/PushB/";
	static final String COVERA_INTERFACE_FOLDER = "/Covera/";
	/**
	 * These three have no leading slash because they are appended to domainUrl, which already ends
	 * with "/".
	 */
	static final String CSA_INTERFACE_FOLDER = "Csa/";
	static final String SHELLB_INTERFACE_FOLDER = "shellb/";
	static final String SHELLD_INTERFACE_FOLDER = "shelld/";
	/**
	 * Common Urls
	 */
	public static String domainUrl = ClientConfig.ModuleServer + "/";
	public static String userId = "";
	public static String password = "";
	public static String imei = "";

	/**
	 * Both servers start empty and are filled lazily by their getters below.
	 */
	public static String MODULE_INTERFACE_SERVER = "";
	public static String MAIN_INTERFACE_SERVER = "";

	/**
	 * Returns the cached central server, resolving it only while the cache is empty, so later
	 * preference changes are not seen once a value is cached.
	 */
	public static String getCentralInterfaceServer(Context cxt) {
		// The cache is refilled only while it is empty; after any non-empty value is stored, the
		// preferences are not read again.
		if (StringUtil.isNullOrEmpty(MAIN_INTERFACE_SERVER)) {
			PreferencesManager pre = new PreferencesManager(cxt);
			// A stored value counts only when it is non-empty; an empty string falls through to
			// the built-in domain.
			if (!pre.getCentralServer().equalsIgnoreCase("")) {
				MAIN_INTERFACE_SERVER = pre.getCentralServer();
				if (!MAIN_INTERFACE_SERVER.contains("http"))
					MAIN_INTERFACE_SERVER = "http://" + MAIN_INTERFACE_SERVER;
			} else {
				MAIN_INTERFACE_SERVER = ClientConfig.Global_ServerDomain;
			}
		}
		return MAIN_INTERFACE_SERVER;
	}

	/**
	 * Joins domainUrl, "Csa/", the method name and "?ModuleType=" with the first argument; e.g.
	 * GetCsaUrl(CSA_SEND_MESSAGE, 7) gives domainUrl + "Csa/sendmessage?ModuleType=7". Calling it
	 * with no extra argument throws ArrayIndexOutOfBoundsException.
	 */
	public static String GetCsaUrl(String url, Object... params) {
		return domainUrl + CSA_INTERFACE_FOLDER + url + "?ModuleType=" + params[0];
	}

	/**
	 * Same lazy lookup as getCentralInterfaceServer, but it reads the HTTP main server preference
	 * and falls back to ClientConfig.ModuleServer.
	 */
	public static String getModuleInterfaceServer(Context cxt) {
		if (StringUtil.isNullOrEmpty(MODULE_INTERFACE_SERVER)) {
			PreferencesManager pre = new PreferencesManager(cxt);
			if (!pre.getHttpMainServer().equalsIgnoreCase("")) {
				MODULE_INTERFACE_SERVER = pre.getHttpMainServer();
				if (!MODULE_INTERFACE_SERVER.contains("http"))
					MODULE_INTERFACE_SERVER = "http://" + MODULE_INTERFACE_SERVER;
			} else {
				MODULE_INTERFACE_SERVER = ClientConfig.ModuleServer;
			}
		}
		return MODULE_INTERFACE_SERVER;
	}

	/**
	 * Turns the int into its decimal string so that module type 3 and "3" map to the same key.
	 */
	public static boolean hasUpdate(Activity context, int moduleType) {
		return hasUpdate(context, "" + moduleType);
	}

	// Keyed by the activity's class name and the module type
	public static boolean hasUpdate(Activity context, String moduleType) {
		// For an anonymous activity class getCanonicalName() returns null, so the key becomes
		// "null_<type>", and every anonymous activity shares that key.
		return hasUpdateModleList.contains(context.getClass().getCanonicalName() + "_" + moduleType);
	}

	/**
	 * Loads session values from preferences; it must run before code reads userId, password, imei
	 * or the UDP server, because these otherwise keep their empty or default values.
	 */
	public static void InitValue(Context context) {
		PreferencesManager pre = new PreferencesManager(context);
		userId = pre.getUserId("");
		password = pre.getUserPassword("");
		// The device id is read through Engine each time InitValue runs.
		imei = Engine.getIMEI(context);
		// The UDP server is replaced only by a non-empty stored value, so an empty preference
		// keeps the previous value ("" at start).
		if (!pre.getUDPMainServer().equalsIgnoreCase(""))
			TT_UDP_SERVER = pre.getUDPMainServer();
		// Port 0 or a negative stored port keeps the current port, 8080 by default.
		if (pre.getUDPMainServerPort() > 0)
			TT_UDP_PORT = pre.getUDPMainServerPort();
		if (!pre.getUDPMainServer().equalsIgnoreCase(""))
			REGIST_SEND_MESSAGE_PHONENUM_CMCC = pre.getRegToicpCMCC();
		if (!pre.getUDPMainServer().equalsIgnoreCase(""))
			REGIST_SEND_MESSAGE_PHONENUM_UNICOM = pre.getRegToicpUNICOM();
		if (!pre.getUDPMainServer().equalsIgnoreCase(""))
			REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = pre.getRegToicpTELECOM();
		// Resolves and caches the module server now; if it is already cached this call leaves it
		// unchanged.
		getModuleInterfaceServer(context);
	}

	public static void setUpdateStats(Activity context, int moduleType) {
		setUpdateStats(context, "" + moduleType);
	}

	/**
	 * Records a key only once, so calling it twice for the same activity and module leaves one
	 * entry.
	 */
	public static void setUpdateStats(Activity context, String moduleType) {
		// The list is a plain ArrayList and nothing in this class removes entries, so a marked
		// pair stays marked for the life of the process.
		if (!hasUpdateModleList.contains(context.getClass().getCanonicalName() + "_" + moduleType))
			hasUpdateModleList.add(context.getClass().getCanonicalName() + "_" + moduleType);
	}

	/**
	 * Folder is not final, but the strings built from it below are fixed at class load, so
	 * reassigning it later changes none of them.
	 */
	public static String MAIN_INTERFACE_FOLDER = "/FrameworkA";
	public static String PUSH_BAIDU_BINGING = MAIN_INTERFACE_FOLDER + "/UpdateBaiduPushParams";
	public static String GET_THIRD_PART_CONFIG = MAIN_INTERFACE_FOLDER + "/GetThirdPartConfig";
	public static String INTERFACE_GET_CLIENTPARAM = MAIN_INTERFACE_FOLDER + "/GetAppConfig";
	public static String USER_CENTRE_NEW_INTERFACE_FOR_ECPARAMS = MAIN_INTERFACE_FOLDER + "/GetECClientParams";
	/**
	 * Unlike the relative FrameworkA paths around it, this one and the two below already include
	 * the module server.
	 */
	public static String USER_LOGIN_AUTHORIZE = ClientConfig.ModuleServer + MAIN_INTERFACE_FOLDER + "/LoginAuthorize";
	public static String INTERFACE_ASYNC_USER = MAIN_INTERFACE_FOLDER + "/RegistMobileClient";
	public static String INTERFACE_GET_REG_VERIFICATIONCODE = MAIN_INTERFACE_FOLDER + "/GetRegVerificationCode";// 注册短信验证码
	/**
	 * These two spell the folder out directly instead of using MAIN_INTERFACE_FOLDER, so changing
	 * that folder does not affect them.
	 */
	public static final String UPDATEECCLIENTVISITINFO = ClientConfig.ModuleServer + "/FrameworkA/UpdateECClientVisitInfo";
	public static final String GET_AUTHORITY = ClientConfig.ModuleServer + "/frameworka/getecinfo?";

	public static String INTERFACE_SSUBMITADVICETOECECC = MAIN_INTERFACE_FOLDER + "/SubmitAdviceToECECC";// 意见反馈
	public static String INTERFACE_CHECKVERSION = MAIN_INTERFACE_FOLDER + "/CheckClientVersion";// 检测版本
	public static String INTERFACE_SUBMITSYSTEMLOG = MAIN_INTERFACE_FOLDER + "/SubmitSystemLog";
	public static String INTERFACE_SUBMITERRORLOG = MAIN_INTERFACE_FOLDER + "/AppLog";// 提交错误日志

	/**
	 * PushA Urls
	 */

	public static String INTERFACE_RECEIVENMS = "/PushA/ReceiveNMSContent";

	/**
	 * PushA paths are relative and begin with "/", so the base they are joined to should not end
	 * with "/".
	 */
	public static String INTERFACE_ReceiveNMS_XMLINFO = "/PushA/ReceiveNMS";

	public static String INTERFACE_GETFILE = "/PushA/File?fileid=";

	public static String INTERFACE_UPLOADUSERLOG = "/PushA/SubmitUserLog";
	public static String INTERFACE_GETMSGNOTIFY = "/PushA/SearchNMSPushs";

	public static String INTERFACE_ASYNC_MSGTYPE = "/PushA/SyncMsgType";
	public static String INTERFACE_ASYNC_COMAPP = "/PushA/SyncCompanyApp";

	public static String INTERFACE_GET_MSGTYPE = "/PushA/GetMsgTypeInfo";
	public static String INTERFACE_SET_MSGTYPE = "/PushA/MsgTypeSet";
	/*
	 * SendA Urls
	 */
	public static String INTERFACE_GET_UPLOADFILE_INFO = "/SendA/GetUploadFileInfo";
	/**
	 * SendA upload endpoints, relative like the PushA paths.
	 */
	public static String INTERFACE_UPLOADFILE_BREAKPOINT = "/SendA/UploadFileBreakPoint";
	public static String INTERFACE_SENDF3 = "/SendA/SendF3";// 发送消息
	/*
	 * CoverA Urls
	 */
	public static String COVERA_INTERFACE_GETCOVERMESSAGE = "/Covera/GetCoverMessage"; // 获取session下 新通知

	/*
	 * PushB Urls
	 */
	public static String PUSHB_INTERFACE_RECEIVENMS = "/PushB/ReceiveNMSContent";

	/**
	 * PushB mirrors the PushA set under its own folder and adds two sync endpoints.
	 */
	public static String PUSHB_INTERFACE_ReceiveNMS_XMLINFO = "/PushB/ReceiveNMS";

	public static String PUSHB_INTERFACE_GETFILE = "/PushB/File?fileid=";

	public static String PUSHB_INTERFACE_UPLOADUSERLOG = "/PushB/SubmitUserLog";
	public static String PUSHB_INTERFACE_GETMSGNOTIFY = "/PushB/SearchNMSPushs";

	public static String PUSHB_INTERFACE_ASYNC_MSGTYPE = "/PushB/SyncMsgType";
	public static String PUSHB_INTERFACE_ASYNC_COMAPP = "/PushB/SyncCompanyApp";

	public static String PUSHB_INTERFACE_GET_MSGTYPE = "/PushB/GetMsgTypeInfo";
	public static String PUSHB_INTERFACE_SET_MSGTYPE = "/PushB/MsgTypeSet";

	public static String PUSHB_INTERFACE_SyncPushNotification = "/PushB/SyncPushNotification";
	public static String PUSHB_INTERFACE_GetECParams = "/PushB/GetECParams";

	/**
	 * Thread name used to tag the message download thread.
	 */
	public static final String TT_DOWNLOADTHREADNAME = "download_ttmessage_thread";

	/**
	 * Built from domainUrl when the class loads; the folder has no leading slash, so the result is
	 * ModuleServer + "/shellb/getshellad".
	 */
	public static final String SHELLB_GET_GETSHELLD = domainUrl + SHELLB_INTERFACE_FOLDER + "getshellad";

	public static final String SHELLD_GET_GETSHELLD = domainUrl + SHELLD_INTERFACE_FOLDER + "getshellad";

	/**
	 * Fields in an interface are implicitly static and final; base and WEWAP_HOST_URL hold the
	 * same address.
	 */
	public interface Usercentre {
		public static final String base = "http://wxwap.vendor.example/";
		public static final String WEWAP_HOST_URL = "http://wxwap.vendor.example/";
		public static final String WECHAT_HOST_URL = "http://wechat.vendor.example/";
		public static final String CG5_HOST_URL = "http://b5.vendor.example/";

		/**
		 * Built from base, so changing base also changes the captcha address.
		 */
		public static final String getCaptcha = Usercentre.base + "getCaptcha.action";
	}

	/**
	 * Video endpoints built from an absolute root rather than from domainUrl.
	 */
	public interface Videoc {

		public static final String MODULE_VIDEOC_ROOT = "http://wxwap.vendor.example/";

		public static final String HOME = MODULE_VIDEOC_ROOT + "video/video!listLayOut.action";

		public static final String MODULE_VIDEOC_CATEGORY = MODULE_VIDEOC_ROOT + "video/category!list.action?";
		public static final String MODULE_VIDEOC_DETAIL = MODULE_VIDEOC_ROOT + "video!getVideoDetail.action";

	}

	/**
	 * News endpoints share this prefix, which ends with "/", so the method names are appended
	 * without a slash.
	 */
	public static final String MODULE_NEWS_INTERFACE_SERVER = domainUrl + "newsa/";

	public static final String GET_NEWS_CATAGORY_PATH = MODULE_NEWS_INTERFACE_SERVER + "GetCatagory";
	public static final String GET_NEWS_LIST_PATH = MODULE_NEWS_INTERFACE_SERVER + "GetNewsList";
	public static final String GET_NEWS_GetNewsContent_PATH = MODULE_NEWS_INTERFACE_SERVER + "GetNewsContent";
	public static final String GET_NEWS_GetFile_PATH = MODULE_NEWS_INTERFACE_SERVER + "GetFile";

	/**
	 * Same folder as TT_DOWNLOAD_ROOT, built separately from SDCARD.
	 */
	public static final String YY_ROOT = SDCARD + File.separator + "F3Download" + File.separator;

	public static final String YY_FILE = YY_ROOT + "file" + File.separator;

	public static final String YY_PICTURE = YY_ROOT + "picture" + File.separator;

	/**
	 * The SNS domains end with "/api/" and carry a fixed ECID query on their upload endpoints.
	 */
	public final static String SNSB_SERVER_DOMAIN = domainUrl + "SNSa/api/";

	/**
	 * The enterprise id is fixed in the query string rather than read at runtime.
	 */
	public final static String SNSB_INTERFACE_UPLOAD = SNSB_SERVER_DOMAIN + "/UploadFile?ECID=690590";
	public final static String SNSB_INTERFACE_UPLOADFILE = SNSB_SERVER_DOMAIN + "/UploadVideo?ECID=690590";
	public static String GET_SNSC_ALL_AT_LIST = "/snsc/api/GetUserRelations";

	/**
	 * Like SNSB, this domain is built from domainUrl once when the class loads.
	 */
	public final static String SNSC_SERVER_DOMAIN = domainUrl + "SNSC/api/";

	public final static String SNSC_INTERFACE_UPLOAD = SNSC_SERVER_DOMAIN + "/UploadFile?ECID=690590";
	public final static String SNSC_INTERFACE_UPLOADFILE = SNSC_SERVER_DOMAIN + "/UploadVideo?ECID=690590";

	/**
	 * VIDEOB_FIRST_PATH is not final, but the two endpoints below were built from it at load, so
	 * reassigning it does not change them.
	 */
	public static String VIDEOB_FIRST_PATH = domainUrl + "VideoB/";

	public static String INTERFACE_VIDEOB_GET_LIVE_LIST = VIDEOB_FIRST_PATH + "GetVideoList";

	public static String INTERFACE_VIDEOB_ADD_PLAYNUM = VIDEOB_FIRST_PATH + "SetVideoAction";

	/**
	 * E-commerce endpoints; several end with "=" so the module type or order id is appended right
	 * after.
	 */
	public static final String ECA_INTERFACE_PATH = domainUrl + "ecomA/";

	public static final String GET_ECA_CATAGORY_PATH = ECA_INTERFACE_PATH + "GetCategory";
	public static final String GET_ECA_Carousel_PATH = ECA_INTERFACE_PATH + "GetCarousel";

	public static final String GET_ECA_LIST_PATH = ECA_INTERFACE_PATH + "GetProductList";
	public static final String GET_ECA_DETAIL_PATH = ECA_INTERFACE_PATH + "GetProductDetail";
	public static final String GET_ECA_FILE_PATH = ECA_INTERFACE_PATH + "GetFile";
	/**
	 * Ends at "ModuleType=", so the module type must be appended to form a valid request.
	 */
	public static final String GET_ECA_COLLECT_PATH = ECA_INTERFACE_PATH + "ManageFavorites?ModuleType=";// 新增收藏
	public static final String GET_ECA_COLLECT_PRODUCT_PATH = ECA_INTERFACE_PATH + "GetFavorites";// 收藏列表

	public static final String GET_ECA_ORDER_LIST_PATH = ECA_INTERFACE_PATH + "GetOrderList";
	public static final String REPORT_FALSE_PRODUCT_PATH = ECA_INTERFACE_PATH + "AddComplaints?ModuleType=";
	public static final String GET_ECA_ORDER_NO_PATH = ECA_INTERFACE_PATH + "AddOrder?ModuleType=";
	/**
	 * Ends with "orderid=" so the order id is appended directly.
	 */
	public static final String SUBMIT_ORDER_PATH = ECA_INTERFACE_PATH + "alipay/Trade?orderid=";
	public static final String GET_ORDER_DETAIL_PATH = ECA_INTERFACE_PATH + "GetOrderDetail";

	public static final String ARTICLEC_GET_MESSAGE_LIST = domainUrl + "ArticleC/GetMessageList";

	public static String WEIBOA_INTERFACE_GET_WEIBOLIST = domainUrl + "WeiboA/Home/GetWeiboList"; // 获取news动态

	public static final String ARTICLED_GET_CONTENT = domainUrl + "ArticleD/GetSingleMessage";

	public static final String SHELLC_GET_CONTENT = domainUrl + "ShellC/GetShellAD";

	public static final String LBSA_INTERFACE_GETMAP = domainUrl + "lbsawap/list.htm?ecid=";

	public static final String SHAKEA_GET_CONTENT = domainUrl + "ShakeA/GetMessageContent";

	public static final String SHAKEA_GET_MESSAGE = domainUrl + "ShakeA/GetShakeMessage";

	public static final String TDCODEA_GET_MESSAGE = domainUrl + "TDCodeA/GetSingleMessage?msgid=";

	/**
	 * A nested static class initializes on first use of one of its fields, so its
	 * ModuleServer-based strings are built at that moment, not when Constants loads.
	 */
	public static class getEcb {
		public static String SHAREROOT = ClientConfig.ModuleServer + "/EComB/detail.html?";
		
		/**
		 * Mutable module type for this module, 0 until assigned.
		 */
		public static int ecb_moduleType=0;
		/**
		 * Most endpoints below append a handler name to this base; the cancel-order URL and the
		 * order page are written out in full instead.
		 */
		public static final String MODULE_ECB_BASE_URL = ClientConfig.ModuleServer + "/EComB/ashx/";

		public static final String MODULE_ECB_TRACK = ClientConfig.ModuleServer + "/EComB/WuLiu.html?";

		public static final String MODULE_ECB_GET_COUNSLINGLIST = MODULE_ECB_BASE_URL + "Consultation.ashx";

		public static final String MODULE_ECB_UPDATE_ADDRESS = MODULE_ECB_BASE_URL + "AddAddress.ashx";

		public static final String MODULE_ECB_GET_HOME_SHOPLIST = MODULE_ECB_BASE_URL + "GetProductList.ashx";

		public static final String MODULE_ECB_GET_HOME_BANNERLIST = MODULE_ECB_BASE_URL + "GetBannerList.ashx";

		/**
		 * Shares one handler with MODULE_ECB_GET_HOME_BANNERLIST; likewise the two product-by-id
		 * entries and the two OrderSubmit entries resolve to the same URL.
		 */
		public static final String MODULE_ECB_SHOW_BANNERLIST = MODULE_ECB_BASE_URL + "GetBannerList.ashx";

		public static final String MODULE_ECB_SHOW_SHOPDETAIL = MODULE_ECB_BASE_URL + "GetProductByID.ashx";

		public static final String MODULE_ECB_CARD_DELETE = MODULE_ECB_BASE_URL + "ShoppingCarDelete.ashx";

		/**
		 * Same handler as MODULE_ECB_SHOW_SHOPDETAIL.
		 */
		public static final String MODULE_ECB_CATEGORY_SHOPLIST = MODULE_ECB_BASE_URL + "GetProductByID.ashx";

		public static final String MODULE_ECB_SEARCH_SHOPDLIST = MODULE_ECB_BASE_URL + "Search.ashx";

		public static final String MODULE_ECB_SHOW_WAPDETAIL = MODULE_ECB_BASE_URL + "GetProductinfoByID.ashx";

		public static final String MODULE_ECB_CATEGORY_LIST = MODULE_ECB_BASE_URL + "GetSortList.ashx";

		public static final String MODULE_ECB_CARD_ADD = MODULE_ECB_BASE_URL + "AddProToCar.ashx";

		public static final String MODULE_ECB_CARD_GETCARDLIST = MODULE_ECB_BASE_URL + "GetShoppingCar.ashx";

		public static final String MODULE_ECB_SELECT_SHOP = MODULE_ECB_BASE_URL + "GetAttribute.ashx";

		public static final String MODULE_ECB_ORDER_GETORDERLIST = MODULE_ECB_BASE_URL + "GetMyOrder.ashx";

		public static final String MODULE_ECB_ORDER_GETDETAILLIST = MODULE_ECB_BASE_URL + "GetOrderProductList.ashx";

		public static final String MODULE_ECB_LOGISTICS_PRICE = MODULE_ECB_BASE_URL + "GetFreightTemplate.ashx";

		public static final String MODULE_ECB_ORDER_GETDETAILJIFEN = MODULE_ECB_BASE_URL + "JiFenPay.ashx";

		public static final String MODULE_ECB_ORDER_JIFENPAYALL = MODULE_ECB_BASE_URL + "OrderSubmit.ashx";
		
		public static final String MODULE_ECB_ORDER_VIP_PAY = MODULE_ECB_BASE_URL + "OrderSubmitAndVIP.ashx";

		public static final String MODULE_ECB_CARD_SUBMIT = MODULE_ECB_BASE_URL + "ShoppingCarSubmit.ashx";
		
		public static final String MODULE_ECB_ORDER_GETAMOUNT = MODULE_ECB_BASE_URL + "GetOrder.ashx";
		
		public static final String MODULE_ECB_GETGOODSANDMONEY = MODULE_ECB_BASE_URL + "OrderSubmit.ashx";
		
		public static final String MODULE_ECB_PAY_ON_DELIVERY = MODULE_ECB_BASE_URL + "OrderPayOnDelivery.ashx";
		
		public static final String MODULE_ECB_ALIPY = MODULE_ECB_BASE_URL + "AlipayTrade.ashx";
		
		/**
		 * The order page uses folder case "EcomB" while the others use "EComB"; the strings
		 * differ, so matching them as text needs care.
		 */
		public static final String MODUEL_ECB_YLZF = ClientConfig.ModuleServer + "/EcomB/Order.html";
		
		public static final String MODUEL_ECB_QUIT_ORDER = ClientConfig.ModuleServer + "/EComB/ashx/CancelMyOrders.ashx";
		
	}

	/**
	 * Initialized on first use of its fields, so it reads domainUrl as it stands at that moment; a
	 * domainUrl changed before first use is picked up here, unlike the top-level URLs.
	 */
	public static class getPicA {

		/**
		 * Prefix ends with "/" so the method names below are appended directly.
		 */
		public static final String module_pica_INTERFACE_SERVER = domainUrl + "pica/";

		public static final String GET_PICA_CATAGORY_PATH = module_pica_INTERFACE_SERVER + "GetCategory";
		public static final String GET_PICA_LIST_PATH = module_pica_INTERFACE_SERVER + "GetList";
		public static final String GET_PICA_DETAIL_PATH = module_pica_INTERFACE_SERVER + "GetDetailList";
		public static final String GET_PICA_ADDCOUNT_PATH = module_pica_INTERFACE_SERVER + "AddCount";
	}

	/**
	 * Same first-use initialization as getPicA, so this prefix reflects domainUrl at first access.
	 */
	public static class getNewsB {

		/**
		 * Prefix ends with "/" so the method names below are appended directly.
		 */
		public static final String module_newsb_INTERFACE_SERVER = domainUrl + "newsb/";

		public static final String GET_NEWSB_CATAGORY_PATH = module_newsb_INTERFACE_SERVER + "GetCatagory";
		public static final String GET_NEWSB_CAROUSEL_PATH = module_newsb_INTERFACE_SERVER + "GetCarousel";
		public static final String GET_NEWSB_LIST_PATH = module_newsb_INTERFACE_SERVER + "GetNewsListByPage";
		public static final String GET_NEWSB_CONTENT_PATH = module_newsb_INTERFACE_SERVER + "GetNewsContent";
		
	}

}
