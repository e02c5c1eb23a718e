/*
 * Sends the membership-card screens' requests to the server and builds their links. Almost every
 * method fills a HashMap with the fixed "client" and "ecid" fields plus its own arguments, turns
 * it into a JSON string with Gson, and posts it asynchronously through HttpManager. The caller's
 * callback receives the result, and the caller's tag groups the request so destroyAllTask can
 * cancel it later. The pay-password and offline-payment bodies are RSA-encrypted with PUBLIC_KEY
 * before posting, and one request carries an MD5 signature. The class keeps no mutable state; it
 * shares only its constants.
 */
package com.evdazo.f3.android.corea.personalcentre.mc;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.HttpManager;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.MD5Utils;
import com.evdazo.f3.android.util.RSAUtils;
import com.evdazo.f3.android.util.base.StringUtil;
import com.evdazo.f3.ec690590.android.R;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class McNetController {
	/**
	 * Base prefix for every app endpoint below; it ends with a slash, so the appended paths start
	 * without one.
	 */
	private final static String HOST_ADDRESS = "https://app.example/";

	/**
	 * Page size for every paged request. It is kept as a String because all request maps hold
	 * String values.
	 */
	private final static String PAGE_SIZE = "10";
	/**
	 * Base64 public key handed to RSAUtils by postWithRsa, savePayPwd and rsaEncodeByPubKeyBase64,
	 * so changing it affects every encrypted body at once.
	 */
	private final static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsiBdCx1KOXsYyVCnukPWb15QeqpmtMrF6POd8hd0NGS3igUjPzOlhpJMn+pwoL/pzx55//SYrqM229g2hwQUHCjsefG3toeCuNJCiIbMAxKDe31W+3nKvVBq0tEwIQd8TWw4bgN/avpVaZKY3afFR9OegtRfcVjiX3AnRsaw8cQIDAQAB";

	/**
	 * Cancels the pending requests posted under this tag. The screens pass themselves as the tag
	 * and call this from onDestroy, so requests they started end with them.
	 */
	public static void destroyAllTask(Object tag) {
		HttpManager.cancelTag(tag);
	}

	/**
	 * Encrypts the whole parameter string, as default-charset bytes, and posts the raw ciphertext
	 * bytes rather than JSON text. Any encryption exception reaches the caller before a request is
	 * sent.
	 */
	public static void postWithRsa(String url, String param, final HttpManager.ResultCallback cb, Object tag) throws Exception {
		byte[] result = RSAUtils.encryptByPublicKey(param.getBytes(), PUBLIC_KEY);
		HttpManager.postAsync(url, result, cb, tag);
	}

	/**
	 * Builds the link instead of posting it. For orderId "A1" the result ends
	 * "app/mc_recharge!alipayOrder?client=android&ecid=690590&orderId=A1"; orderId is appended
	 * verbatim.
	 */
	public static String createAliPayUrl(String orderId) {
		StringBuilder builder = new StringBuilder(HOST_ADDRESS);
		builder.append("app/mc_recharge!alipayOrder");
		builder.append("?client=").append("android");
		builder.append("&ecid=").append("690590");
		builder.append("&orderId=").append(orderId);
		return builder.toString();
	}

	/**
	 * Posts the user's id under the key "termuserId" along with the two common fields.
	 */
	public static void getInitData(String userId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("termuserId", userId);

		// A new Gson is created for each call. JSON keys follow HashMap iteration order, not
		// insertion order, and with default Gson settings an entry whose value is null is left out
		// of the JSON.
		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		LogManager.d("UI--->getInitData Params: " + strParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_card_set!initCardSet.action", strParams, cb, tag);
	}

	/**
	 * operType is sent as its decimal text, so 2 becomes "operType":"2".
	 */
	public static void getCaptcha(String phone, HttpManager.ResultCallback cb, Object tag, int operType) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("operType", String.valueOf(operType));
		mapParams.put("phone", phone);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/captcha!getCaptcha.action", strParams, cb, tag);
	}

	/**
	 * The same phone value is sent twice, as "phone" and as "membername". "operType" is always "4"
	 * here, whatever the caller passes elsewhere.
	 */
	public static void getCard(String cardId, String memberId, String phone, String verifyCode, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("cardSetId", cardId);
		mapParams.put("phone", phone);
		mapParams.put("captchaCode", verifyCode);
		mapParams.put("operType", "4");
		mapParams.put("membername", phone);
		mapParams.put("memberId", memberId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		LogManager.d("UI--->getCard Params: " + strParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_member!getCard.action", strParams, cb, tag);
	}

	/**
	 * The cardSetId argument is sent unchanged.
	 */
	public static void getManual(String cardSetId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("cardSetId", cardSetId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		LogManager.d("UI--->getManual Params: " + strParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_card_set!getExplain.action", strParams, cb, tag);
	}

	/**
	 * Always asks for page "1" with PAGE_SIZE "10"; the caller has no parameter to request later
	 * pages.
	 */
	public static void getShops(String memberId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("curPage", "1");
		mapParams.put("pageSize", PAGE_SIZE);
		mapParams.put("cardSetId", memberId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		LogManager.d("UI--->getShops Params: " + strParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_store!page.action", strParams, cb, tag);
	}

	/**
	 * Sends both identifiers, under "userId" and "memberId".
	 */
	public static void getProfile(String userId, String memberId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("userId", userId);
		mapParams.put("memberId", memberId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		LogManager.d("UI--->getProfile Params: " + strParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_member!getProfile", strParams, cb, tag);
	}

	/**
	 * The captcha code travels with the profile fields in the same body, so the caller must obtain
	 * it first, for example through getCaptcha.
	 */
	public static void submitProfile(String name, String description, String phone, String verifyCode, String memberId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("memberId", memberId);
		mapParams.put("memberName", name);
		mapParams.put("memberRemark", description);
		mapParams.put("memberMobile", phone);
		mapParams.put("captchaCode", verifyCode);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		LogManager.d("UI--->submitProfile Params: " + strParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_member!saveProfile", strParams, cb, tag);
	}

	/**
	 * Sends only the id and the new name.
	 */
	public static void saveUserName(String name, String memberId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("memberId", memberId);
		mapParams.put("memberName", name);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		LogManager.d("UI--->submitProfile Params: " + strParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_member!saveMemberName", strParams, cb, tag);
	}

	/**
	 * The member id is the only caller-supplied field.
	 */
	public static void getMineBalance(String memberId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("memberId", memberId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_member!getAccountBalance", strParams, cb, tag);
	}

	/**
	 * curPage is converted to text, so page 3 with PAGE_SIZE gives "curPage":"3","pageSize":"10";
	 * type is sent as passed.
	 */
	public static void getOrderHistory(int curPage, String memberId, String type, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("memberId", memberId);
		mapParams.put("type", type);
		mapParams.put("curPage", String.valueOf(curPage));
		mapParams.put("pageSize", PAGE_SIZE);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_recharge!listRechargeRecord", strParams, cb, tag);
	}

	/**
	 * Same paging fields as getOrderHistory, without a type.
	 */
	public static void getPointHistory(int curPage, String memberId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("memberId", memberId);
		mapParams.put("curPage", String.valueOf(curPage));
		mapParams.put("pageSize", PAGE_SIZE);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_point_log!listPointLog", strParams, cb, tag);
	}

	/**
	 * Same paging fields as getPointHistory, posted to the experience log endpoint.
	 */
	public static void getExperienceHistory(int curPage, String memberId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("memberId", memberId);
		mapParams.put("curPage", String.valueOf(curPage));
		mapParams.put("pageSize", PAGE_SIZE);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_experience_level!listExperience", strParams, cb, tag);
	}

	/**
	 * Carries only the two common fields.
	 */
	public static void getInitRechargeData(HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_recharge!getInitRechargeInfo", strParams, cb, tag);
	}

	/**
	 * "payMethod" is always "1"; only the recharge option and member vary.
	 */
	public static void submitRechargeOrder(String rechargePointSetId, String memberId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("rechargePointSetId", rechargePointSetId);
		mapParams.put("memberId", memberId);
		mapParams.put("payMethod", "1");

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_recharge!submitRechargeOrder", strParams, cb, tag);
	}

	/**
	 * The cardSetId argument is sent unchanged.
	 */
	public static void getExperienceLever(String cardSetId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("cardSetId", cardSetId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_experience_level!page.action", strParams, cb, tag);
	}

	/**
	 * The user id goes under "userId" here, while getInitData and getModuleRights send it as
	 * "termuserId".
	 */
	public static void getNoHanderOrder(String userId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("userId", userId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_recharge!getWaitForConsumeOrder", strParams, cb, tag);
	}

	/**
	 * Carries only the two common fields.
	 */
	public static void getGradeRights(HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_module_rights!getGradeRights", strParams, cb, tag);
	}

	/**
	 * Same JSON build as the other requests, but the body is encrypted before posting. The method
	 * declares Exception, so an encryption failure reaches the caller and nothing is posted.
	 */
	public static void savePayPwd(String userId, String payPwd, String confirmPayPwd, String verifyCode, HttpManager.ResultCallback cb, Object tag) throws Exception {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("userId", userId);
		mapParams.put("payPassword", payPwd);
		mapParams.put("confirmPayPassword", confirmPayPwd);
		mapParams.put("captchaCode", verifyCode);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);

		// Encrypts the serialized JSON inline, the same way postWithRsa does, and posts the
		// ciphertext bytes.
		byte[] result = RSAUtils.encryptByPublicKey(strParams.getBytes(), PUBLIC_KEY);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_member!savePayPassword", result, cb, tag);
	}

	/**
	 * type is sent as text under "orderType", so 1 becomes "1".
	 */
	public static void getPurchaseBalanceInfo(String userId, int type, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("termuserId", userId);
		mapParams.put("orderType", String.valueOf(type));

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_purchase_use!init.action", strParams, cb, tag);
	}

	/**
	 * Instead of the plain JSON body, adds a signature field computed from the other fields.
	 * NoSuchAlgorithmException from MD5Utils propagates to the caller.
	 */
	public static void getPurchaseBalanceInfoNew(String userId, String shouldPayMoney, int type, HttpManager.ResultCallback cb, Object tag) throws NoSuchAlgorithmException {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("userId", userId);
		mapParams.put("shouldPayMoney", shouldPayMoney);

		// The signature is computed before the "signature" key is added, so it covers exactly
		// client, ecid, userId and shouldPayMoney.
		String signature = MD5Utils.md5Signature(mapParams);
		// A null or empty result becomes "", so the "signature" key is always present in the JSON.
		signature = StringUtil.isNullOrEmpty(signature) ? "" : signature;
		mapParams.put("signature", signature);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_purchase_use!getPayConfig", strParams, cb, tag);
	}

	/**
	 * The user id goes under "termuserId".
	 */
	public static void getModuleRights(String userId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("termuserId", userId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_module_rights!getLevelRightsByMember.action", strParams, cb, tag);
	}

	/**
	 * The order id is sent under the key "id".
	 */
	public static void getBalanceOrderDetail(String memberId, String orderId, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("memberId", memberId);
		mapParams.put("id", orderId);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		HttpManager.postAsync(HOST_ADDRESS + "app/mc_recharge!getRechargeDetail", strParams, cb, tag);
	}

	/**
	 * Sends the pay password encrypted through postWithRsa. Unlike savePayPwd, it declares no
	 * exception and reports failures through the callback instead.
	 */
	public static void payOfflineConsumeOrder(String memberId, String orderId, String payPwd, String appName, String moduleType, HttpManager.ResultCallback cb, Object tag) {
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("client", "android");
		mapParams.put("ecid", "690590");
		mapParams.put("memberId", memberId);
		mapParams.put("id", orderId);
		mapParams.put("payPassword", payPwd);
		mapParams.put("moduleType", moduleType);
		mapParams.put("ecname", appName);

		Gson gson = new Gson();
		String strParams = gson.toJson(mapParams);
		try {
			postWithRsa(HOST_ADDRESS + "app/mc_recharge!payOfflineConsumeOrder", strParams, cb, tag);
		} catch (Exception e) {
			e.printStackTrace();
			if (cb != null) {
				cb.onError(null, e);
			}
		}
	}

	/**
	 * Opens a page rather than posting. The link uses its own host, and type is appended as its
	 * decimal text.
	 */
	public static void viewCardDetail(Context context, String cardSetId, int type) {
		StringBuilder builder = new StringBuilder("https://wap.example/");
		builder.append("wx/mc_weixin!memberExplain.action");
		builder.append("?cardSetId=").append(cardSetId);
		builder.append("&ecid=").append("690590");
		builder.append("&type=").append(type);
		// The page title comes from a string resource, so context must be able to resolve
		// resources.
		Engine.viewUrl(context, builder.toString(), context.getString(R.string.membership_card_explain));
	}

	/**
	 * Returns the encrypted parameter as Base64 text for callers that embed it themselves.
	 */
	public static String rsaEncodeByPubKeyBase64(String param) {
		String result = null;
		try {
			byte[] resultByte = RSAUtils.encryptByPublicKey(param.getBytes(), PUBLIC_KEY);
			// Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline, so the
			// returned text can hold line breaks.
			result = Base64.encodeToString(resultByte, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null when encryption or encoding threw, so callers must check for null.
		return result;
	}
}
