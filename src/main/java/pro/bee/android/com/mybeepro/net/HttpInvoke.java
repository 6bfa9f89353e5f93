/*
 * Request helpers layered on BaseHttpInvoke that take paths relative to HttpAPI.HOME_URL and
 * prefix them before sending. They offer GET with optional query parameters, a JSON POST built
 * from a map, and multipart uploads of one or several image files. Each path leads to a freshly
 * built client and routes success and failure into the shared httpInvoke adapters, so callers
 * receive a single HttpCallback response.
 */
package pro.bee.android.com.mybeepro.net;

import android.content.Context;
import android.util.Log;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpInvoke extends BaseHttpInvoke {

  /**
   * get 请求
   *
   * @param url
   * @param params
   * @param callback
   */
  public static void get(String url, RequestParams params, final HttpCallback callback) {
    initHttpClient();
    // The relative path becomes absolute here, so callers must not prefix it themselves.
    url = HttpAPI.HOME_URL + url;
    AsyncHttpResponseHandler httpResponseHandler = new AsyncHttpResponseHandler() {

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        httpInvoke(statusCode, responseBody, callback);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        httpInvoke(statusCode, error, callback);
      }
    };
    client.get(url, params, httpResponseHandler);
    // Logged after dispatch; null params, as passed by the two-argument get, log an empty query.
    LogUtil.w("网络请求get地址", url + "?" + (params != null ? params.toString() : ""));
  }

  /**
   * get 请求
   *
   * @param url url地址,方法名
   * @param callback
   */
  public static void get(String url, final HttpCallback callback) {
    get(url, null, callback);
  }

  /**
   * 发送参数
   *
   * @param context
   * @param url
   * @param params
   * @param callback
   */
  public static void post(Context context, String url, Map<String, Object> params, final HttpCallback callback) {
    // A null map sends an empty body rather than "{}".
    String json = "";
    url = HttpAPI.HOME_URL + url;
    if (params != null) {
      json = new JSONObject(params).toString();
    }
    // Resolves to the inherited JSON post, which does not prefix the url again.
    post(context, url, json, callback);
  }

  /**
   * 上传文件 单张图片
   *
   * @param context
   * @param url
   * @param file
   * @param callback
   */
  public static void postFile(final Context context, String url, File file, final HttpCallback callback) {
    initHttpClient();
    url = HttpAPI.HOME_URL + url;
    RequestParams params = new RequestParams();
    // If the file cannot be opened, the exception is only printed and the request is still sent
    // without the img part.
    try {
      params.put("img", file, "multipart/form-data", "picture.jpg");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    Log.e("网络请求地址", url + params.toString());
    client.post(context, url, params, new AsyncHttpResponseHandler() {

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
   * 上传文件 多张图片
   *
   * @param context
   * @param url
   * @param pathList
   * @param callback
   */
  public static void postFiles(final Context context, String url, List<String> pathList, final HttpCallback callback) {
    initHttpClient();
    url = HttpAPI.HOME_URL + url;
    // One File per path, in list order; an empty list yields an empty array.
    File[] file = new File[pathList.size()];
    for (int i = 0; i < pathList.size(); i++) {
      file[i] = new File(pathList.get(i));
    }
    RequestParams params = new RequestParams();
    try {
      // All files share the img field and the same file name picture.jpg.
      params.put("img", file, "multipart/form-data", "picture.jpg");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    Log.e("网络请求地址", url + params.toString());
    client.post(context, url, params, new AsyncHttpResponseHandler() {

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
   * http post 发送xml
   */
  public void httpPostXml(String url, byte[] xml, HttpCallback callback) {
    // Instance method, unlike the others; the bytes go as a stream under field "0", and the url is
    // sent unprefixed through the inherited form post.
    RequestParams params = new RequestParams();
    params.put("0", new ByteArrayInputStream(xml));
    post(url, params, callback);
  }
}
