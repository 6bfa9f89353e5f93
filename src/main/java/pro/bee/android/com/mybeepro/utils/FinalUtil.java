/*
 * Integer mode codes 1 to 6, separating show, click and rotating-click actions for PC or mobile
 * clients.
 */
package pro.bee.android.com.mybeepro.utils;

public interface FinalUtil {

    //定义模式
    int SHOW_PC_CLIENT = 1;
    int SHOW_MOBILE_CLIENT = 2;
    int CLICK_PC_CLIENT = 3;
    int CLICK_MOBILE_CLIENT = 4;
    int CLICK_ROTATE_PC_CLIENT = 5;
    int CLICK_ROTATE_MOBILE_CLIENT = 6;

}
