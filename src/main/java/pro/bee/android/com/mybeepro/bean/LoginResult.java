/*
 * Login response: ResultBean's status plus a LoginBean that holds the token, a 400 phone number,
 * an activity id with its begin and end dates, a property id and default begin and end dates. Both
 * classes implement Serializable so the result can go through Java serialization. ResultBean does
 * not implement Serializable, so its type, message and pageTotal are not in the serialized form.
 * On deserialization those fields are reset through ResultBean's no-arg constructor.
 */
package pro.bee.android.com.mybeepro.bean;

import java.io.Serializable;

/**
 * Login result
 */
public class LoginResult extends ResultBean implements Serializable {
    private LoginBean res;

    public LoginBean getRes() {
        return res;
    }

    public void setRes(LoginBean res) {
        this.res = res;
    }

    /**
     * Static nested class, so it holds no reference to a LoginResult and can be serialized on its
     * own.
     */
    public static class LoginBean implements Serializable {
        /**
         * 400电话
         */
        private String number400;
        /**
         * 活动id
         */
        private String activeID;
        /**
         * 活动开始时间
         */
        private String beginDate;
        /**
         * 活动结束时间
         */
        private String endDate;
        private String propertiesID;
        /**
         * Token
         */
        private String token;
        /**
         * Kept apart from beginDate and endDate and stored as plain strings. Unlike
         * HouseActiveBean, no date formatting is applied on read.
         */
        private String defBeginDate;
        private String defEndDate;

        public String getDefEndDate() {
            return defEndDate;
        }

        public void setDefEndDate(String defEndDate) {
            this.defEndDate = defEndDate;
        }

        public String getDefBeginDate() {
            return defBeginDate;
        }

        public void setDefBeginDate(String defBeginDate) {
            this.defBeginDate = defBeginDate;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNumber400() {
            return number400;
        }

        public void setNumber400(String number400) {
            this.number400 = number400;
        }

        public String getActiveID() {
            return activeID;
        }

        public void setActiveID(String activeID) {
            this.activeID = activeID;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getPropertiesID() {
            return propertiesID;
        }

        public void setPropertiesID(String propertiesID) {
            this.propertiesID = propertiesID;
        }
    }
}
