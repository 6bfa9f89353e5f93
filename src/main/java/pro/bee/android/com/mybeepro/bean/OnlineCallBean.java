/*
 * One online booking: phone number, booking time as a long, area description and user name, each
 * with a getter and setter. It extends ResultBean, so it also carries the status fields.
 */
package pro.bee.android.com.mybeepro.bean;

// 在线预订

public class OnlineCallBean extends ResultBean {
    String tel;
    long booking_time;
    String areacodedesc;
    String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAreacodedesc() {
        return areacodedesc;
    }

    public void setAreacodedesc(String areacodedesc) {
        this.areacodedesc = areacodedesc;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public long getBooking_time() {
        return booking_time;
    }

    public void setBooking_time(long booking_time) {
        this.booking_time = booking_time;
    }

}
