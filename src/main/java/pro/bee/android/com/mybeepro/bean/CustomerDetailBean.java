/*
 * Customer detail response: a PageData block with three counts and a list of CallBean call
 * records, on top of ResultBean's status fields.
 */
package pro.bee.android.com.mybeepro.bean;

import java.util.List;

// 客户详情  bean类

public class CustomerDetailBean extends ResultBean {

    PageData pageData;
    List<CallBean> lists;

    public PageData getPageData() {
        return pageData;
    }

    public List<CallBean> getLists() {
        return lists;
    }

    /**
     * PageData is a non-static inner class, so each instance is tied to an enclosing
     * CustomerDetailBean.
     */
    public class PageData {
        int clientTelNum;
        int allClientNum;
        int onlineBookingNum;

        public int getClientTelNum() {
            return clientTelNum;
        }

        public int getAllClientNum() {
            return allClientNum;
        }

        public int getOnlineBookingNum() {
            return onlineBookingNum;
        }
    }
}
