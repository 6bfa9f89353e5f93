/*
 * Shared HTTP plumbing on the loopj async client: each request first builds a fresh client with
 * 8-second timeouts, then sends a JSON or form POST and funnels both outcomes into one
 * HttpCallback. Successful responses reach the callback as decoded body text, and failures as the
 * error's message, each alongside the status code. Subclasses reuse the static client field and
 * the two httpInvoke adapters for their own request kinds.
 */
package pro.bee.android.com.mybeepro.net;

import android.content.Context;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class BaseHttpInvoke {
    private static final String CHARSET_UTF_8 = "UTF-8";
    private static final String HEADER_CONTENT_TYPE = "application/json";
    /**
     * HTTP 请求超时
     */
    private static final int HTTP_TIME_OUT = 8000;
    /**
     * HTTP 连接超时
     */
    private static final int HTTP_CONNECT_TIME_OUT = 8000;
    /**
     * HTTP 获取响应超时
     */
    private static final int HTTP_RESPONSE_TIME_OUT = 8000;
    /**
     * Shared by every static request method and subclass; it is replaced on each request, so it
     * refers to the most recently built client.
     */
    protected static AsyncHttpClient client;

    /**
     * 初始化 http client
     */
    protected static void initHttpClient() {
        // A new client is built per call, so these timeout and URL-encoding settings are set
        // afresh before every request.
        client = new AsyncHttpClient();
        client.setTimeout(HTTP_TIME_OUT);
        client.setConnectTimeout(HTTP_CONNECT_TIME_OUT);
        client.setResponseTimeout(HTTP_RESPONSE_TIME_OUT);
        client.setURLEncodingEnabled(true);
    }

    /**
     * Success adapter: the callback is skipped when either it or the body is null; otherwise the
     * bytes are decoded with the platform default charset.
     */
    protected static void httpInvoke(int statusCode, byte[] responseBody, final HttpCallback callback) {
        if (callback != null && responseBody != null) {
            callback.onResponse(statusCode, new String(responseBody));
        }
    }

    /**
     * Failure adapter: logs the error and passes its message, which may be null, as the content;
     * nothing happens without both a callback and an error.
     */
    protected static void httpInvoke(int statusCode, Throwable error, final HttpCallback callback) {
        if (callback != null && error != null) {
            pro.bee.android.com.mybeepro.utils.LogUtil.w("网络请求失败", error.toString());
            callback.onResponse(statusCode, error.getMessage());
        }
    }

    /**
     * post 请求
     *
     * @param context
     * @param url
     * @param json
     * @param callback
     */
    public static void post(Context context, String url, String json, final HttpCallback callback) {
        initHttpClient();
        pro.bee.android.com.mybeepro.utils.LogUtil.w("网络请求post地址", url + "   " + json);
        // The JSON body is encoded as UTF-8; the url is used as given, so callers must pass a full
        // address.
        StringEntity jsonParams = new StringEntity(json, CHARSET_UTF_8);
        jsonParams.setContentType(new BasicHeader("Content-Type", HEADER_CONTENT_TYPE));
        client.post(context, url, jsonParams, HEADER_CONTENT_TYPE, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                httpInvoke(statusCode, responseBody, callback);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                httpInvoke(statusCode, error, callback);
            }
        });
    }

    /**
     * post 请求
     *
     * @param url
     * @param params
     * @param callback
     */
    public static void post(String url, RequestParams params, final HttpCallback callback) {
        initHttpClient();
        pro.bee.android.com.mybeepro.utils.LogUtil.w("网络请求post地址", url + "   " + params.toString());
        // Form-encoded POST; like the JSON variant, the url is not prefixed with the server base
        // address.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                httpInvoke(statusCode, responseBody, callback);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                httpInvoke(statusCode, error, callback);
            }
        });
    }
}
