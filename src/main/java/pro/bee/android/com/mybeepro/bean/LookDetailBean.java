/*
 * Exposure detail response. Its data list holds LookBean rows, each with a log date, an id, view,
 * mobile view and click counts, and two click-through ratios, all stored as strings. toString on
 * the outer class prints the list, which calls each row's own toString.
 */
package pro.bee.android.com.mybeepro.bean;

import java.util.ArrayList;

// 曝光量详情

public class LookDetailBean extends ResultBean {

    ArrayList<LookBean> data;

    public ArrayList<LookBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LookDetailBean{" +
                "data=" + data +
                '}';
    }

    /**
     * A non-static inner class with getters only, so instances belong to an enclosing
     * LookDetailBean.
     */
    public class LookBean {
        String logDate;
        String dspID;
        String viewNumber;
        String mobileViewNumber;
        String clickNumber;
        /**
         * Both ratios are strings, so any arithmetic on them needs parsing by the caller.
         */
        String mobileCTR;
        String ctr;

        public String getCtr() {
            return ctr;
        }

        public String getLogDate() {
            return logDate;
        }

        public String getDspID() {
            return dspID;
        }

        public String getViewNumber() {
            return viewNumber;
        }

        public String getMobileViewNumber() {
            return mobileViewNumber;
        }

        public String getClickNumber() {
            return clickNumber;
        }

        public String getMobileCTR() {
            return mobileCTR;
        }

        @Override
        public String toString() {
            return "LookBean{" +
                    "logDate='" + logDate + '\'' +
                    ", dspID='" + dspID + '\'' +
                    ", viewNumber='" + viewNumber + '\'' +
                    ", mobileViewNumber='" + mobileViewNumber + '\'' +
                    ", clickNumber='" + clickNumber + '\'' +
                    ", mobileCTR='" + mobileCTR + '\'' +
                    ", ctr='" + ctr + '\'' +
                    '}';
        }
    }
}
