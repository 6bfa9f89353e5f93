/*
 * Response listing the properties, where each HouseNameBean holds a property id, a name and a
 * phone number. The list is exposed through getResult and setResult.
 */
package pro.bee.android.com.mybeepro.bean;

import java.util.List;

// 所有楼盘 bean类
public class HouseNameResult extends ResultBean {
    private List<HouseNameBean> result;

    public List<HouseNameBean> getResult() {
        return result;
    }

    public void setResult(List<HouseNameBean> result) {
        this.result = result;
    }

    public static class HouseNameBean {

        private String propertiesID;
        private String propertiesName;
        private String phone;    // 楼盘电话

        public HouseNameBean() {
        }

        /**
         * Fills all three fields at once. The empty constructor stays available so instances can
         * also be created blank and filled through the setters.
         */
        public HouseNameBean(String propertiesID, String propertiesName, String phone) {
            this.propertiesID = propertiesID;
            this.propertiesName = propertiesName;
            this.phone = phone;
        }

        public String getPropertiesID() {
            return propertiesID;
        }

        public void setPropertiesID(String propertiesID) {
            this.propertiesID = propertiesID;
        }

        public String getPropertiesName() {
            return propertiesName;
        }

        public void setPropertiesName(String propertiesName) {
            this.propertiesName = propertiesName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
