/*
 * Online booking response; the list is in the public field Data and is also returned by getData.
 */
package pro.bee.android.com.mybeepro.bean;

import java.util.ArrayList;

// 在线预订   bean类

public class OnlineResultBean extends ResultBean {
    public ArrayList<OnlineCallBean> Data;

    public ArrayList<OnlineCallBean> getData() {
        return Data;
    }
}
