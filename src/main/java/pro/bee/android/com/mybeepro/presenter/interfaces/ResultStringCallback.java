/*
 * Callback interface that hands a raw result string back to its caller.
 */
package pro.bee.android.com.mybeepro.presenter.interfaces;

public interface ResultStringCallback {
    void getResultString(String resultString);
}
