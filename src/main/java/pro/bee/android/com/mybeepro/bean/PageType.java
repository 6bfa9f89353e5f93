/*
 * The two date-picker modes: weekPage and other.
 */
package pro.bee.android.com.mybeepro.bean;

/**
 * 日期选择器类型
 */
public enum PageType {
    weekPage,
    other,
}
