/*
 * Callback interface that hands a parsed ResultBean back to its caller.
 */
package pro.bee.android.com.mybeepro.presenter.interfaces;

import pro.bee.android.com.mybeepro.bean.ResultBean;

public interface ResultBeanCallBack {
    void getResult(ResultBean resultBean);
}
