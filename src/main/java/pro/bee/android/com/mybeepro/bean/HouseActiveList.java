/*
 * Response wrapping a list of HouseActiveBean activities, together with the status fields
 * inherited from ResultBean. Each HouseActiveBean stores its values as raw strings and implements
 * Parcelable so it can be written to and rebuilt from a Parcel. The date getters format on every
 * read, while the parcel methods use the raw fields. As a result, a round trip through a Parcel
 * keeps the unformatted dates, and formatting still happens only when getBeginDate or getEndDate
 * is called.
 */
package pro.bee.android.com.mybeepro.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import pro.bee.android.com.mybeepro.utils.Utils;

public class HouseActiveList extends ResultBean {
    private List<HouseActiveBean> result;

    public List<HouseActiveBean> getResult() {
        return result;
    }

    public void setResult(List<HouseActiveBean> result) {
        this.result = result;
    }

    public static class HouseActiveBean implements Parcelable {

        private String activeID;
        private String activeName;
        private String beginDate;
        private String endDate;
        private String activeAbstract;
        private String activeFileID;
        private String activeFilePath;
        /**
         * name has no getter or setter; it is only carried through the Parcel constructor and
         * writeToParcel.
         */
        private String name;

        public String getActiveFilePath() {
            return activeFilePath;
        }

        public void setActiveFilePath(String activeFilePath) {
            this.activeFilePath = activeFilePath;
        }

        public String getActiveID() {
            return activeID;
        }

        public void setActiveID(String activeID) {
            this.activeID = activeID;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getActiveFileID() {
            return activeFileID;
        }

        public void setActiveFileID(String activeFileID) {
            this.activeFileID = activeFileID;
        }

        /**
         * A null or empty beginDate returns "" without calling Utils.formatDate. Any other value
         * is reformatted to the yyyy-MM-dd pattern on each read, while the setter stores it
         * unchanged.
         */
        public String getBeginDate() {
            return TextUtils.isEmpty(beginDate) ? "" : Utils.formatDate(beginDate, "yyyy-MM-dd");
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        /**
         * Same null/empty rule and yyyy-MM-dd formatting as getBeginDate, applied to endDate.
         */
        public String getEndDate() {
            return TextUtils.isEmpty(endDate) ? "" : Utils.formatDate(endDate, "yyyy-MM-dd");
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getActiveAbstract() {
            return activeAbstract;
        }

        public void setActiveAbstract(String activeAbstract) {
            this.activeAbstract = activeAbstract;
        }

        public HouseActiveBean() {
        }

        /**
         * Reads the eight strings in exactly the order writeToParcel writes them. Changing the
         * order on one side only would shift values into the wrong fields.
         */
        protected HouseActiveBean(Parcel in) {
            activeID = in.readString();
            activeName = in.readString();
            beginDate = in.readString();
            endDate = in.readString();
            activeAbstract = in.readString();
            activeFileID = in.readString();
            activeFilePath = in.readString();
            name = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Raw values, in the order the Parcel constructor reads them.
            dest.writeString(activeID);
            dest.writeString(activeName);
            dest.writeString(beginDate);
            dest.writeString(endDate);
            dest.writeString(activeAbstract);
            dest.writeString(activeFileID);
            dest.writeString(activeFilePath);
            dest.writeString(name);
        }

        /**
         * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances;
         * newArray lets it allocate typed arrays.
         */
        public static final Creator<HouseActiveBean> CREATOR = new Creator<HouseActiveBean>() {
            @Override
            public HouseActiveBean createFromParcel(Parcel in) {
                return new HouseActiveBean(in);
            }

            @Override
            public HouseActiveBean[] newArray(int size) {
                return new HouseActiveBean[size];
            }
        };
    }
}
