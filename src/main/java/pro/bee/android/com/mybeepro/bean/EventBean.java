/*
 * Plain holder with public fields for an image resource id, a date string and a description.
 */
package pro.bee.android.com.mybeepro.bean;

public class EventBean {
    public int imgResId;
    public String strDate;
    public String describe;
}
