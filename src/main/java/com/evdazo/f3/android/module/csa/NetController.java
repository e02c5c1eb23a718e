/*
 * Builds the JSON request bodies for the customer-service chat calls and posts them through one
 * shared AsyncHttpClient. sendMsgToServer, getOffLineMessageFromServer and
 * getCustomerServiceFromServer each fill a JsonRequestParams with the fixed "690590" value,
 * Constants.imei and the user's msisdn, pick a URL from Constants.GetCsaUrl, then hand off to
 * post. post adds the fields every request shares. Replies arrive later on the supplied handler,
 * since the client sends asynchronously and post returns at once.
 */
package com.evdazo.f3.android.module.csa;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdazo.f3.android.util.async_http.JsonRequestParams;
import com.loopj.android.http.RequestParams;

public class NetController
{
    /**
     * One static client serves every request, so the 10000 ms timeout set below applies to all of
     * them.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(); // 实例话对象

    static
    {
        client.setTimeout(10000);
    }

    public static void sendMsgToServer(String userId, String mCurrentCSId,
            String message, String Guid, String appId,
            AsyncHttpResponseHandler responseHandler)
    {
        JsonRequestParams params = new JsonRequestParams();
        params.put("ECID", "690590");
        params.put("Msisdn", userId);
        params.put("CSID", mCurrentCSId);
        params.put("IMEI", Constants.imei);
        // ConID and MsgType are always sent as "0".
        params.put("ConID", "0");
        params.put("Message", message);
        params.put("MsgType", "0");
        params.put("guid", Guid);
        params.put("Description", "");

        String url = Constants.GetCsaUrl(Constants.CSA_SEND_MESSAGE, appId);

        post(url, params, responseHandler);
    }

    /** 获取离线消息 */
    public static void getOffLineMessageFromServer(String mCurrentCSId,
            String userId, String lastGuid, String appId,
            AsyncHttpResponseHandler responseHandler)
    {
        JsonRequestParams params = new JsonRequestParams();
        params.put("ECID", "690590");
        params.put("IMEI", Constants.imei);
        params.put("Msisdn", userId);
        // Here the key is lowercase "csid", unlike "CSID" in sendMsgToServer.
        params.put("csid", mCurrentCSId);
        params.put("SinceID", lastGuid);

        LogManager.d("GG", "请求离线数据：" + params.toString());

        String url = Constants.GetCsaUrl(Constants.CSA_GET_LEAVE_MESSAGE, appId);

        post(url, params, responseHandler);
    }

    public static void getCustomerServiceFromServer(String userId, String appId,
            AsyncHttpResponseHandler responseHandler)
    {
        JsonRequestParams params = new JsonRequestParams();
        params.put("ECID", "690590");
        params.put("IMEI", Constants.imei);
        params.put("Msisdn", userId);

        LogManager.d("GG", "请求离线数据：" + params.toString());
        String url = Constants.GetCsaUrl(Constants.CSA_GET_CUSTOM_SERVICE, appId);

        post(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params,
            AsyncHttpResponseHandler responseHandler)
    {
        // These fields are added to the caller's params object itself, so each request from the
        // methods above carries both "ECID" and "ecid".
        params.put("client", "android");
        params.put("ecid", "690590");

        LogManager.d(NetController.class, "post:" + url);
        LogManager.d(NetController.class, "" + params);

        LogManager.d(url + "&" + params);
        client.post(url, params, responseHandler);
    }
}
