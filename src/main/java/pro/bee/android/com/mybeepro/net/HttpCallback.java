/*
 * Receives an HTTP status code with the response text or error message.
 */
package pro.bee.android.com.mybeepro.net;

public interface HttpCallback {
	public void onResponse(int statusCode, String content);
}
