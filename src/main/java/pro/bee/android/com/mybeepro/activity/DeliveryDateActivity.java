/*
 * Lets the user pick the date range for past-data queries, either as a preset (yesterday, three
 * days, seven days) or as custom start and end dates chosen in an AlertView picker. onCreate runs
 * initData before initView because the start and end labels are formatted from the stored default
 * dates. onClick keeps the chosen mode in selectedType, and result() validates each picked custom
 * date into startDate or endDate. The confirm button then writes the range into the shared login
 * bean, saves it through MyApplication, sets the static pageType to the week page and closes with
 * back().
 */
package pro.bee.android.com.mybeepro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.PageType;
import pro.bee.android.com.mybeepro.utils.MessageUtil;

/**
 * 往期数据日期设置页面
 */
public class DeliveryDateActivity extends BaseActivity implements View.OnClickListener, OnConfirmeListener {

    /**
     * 当前被选择的日期类型
     */
    private SelectedType selectedType;
    /**
     * 存放日期按钮的 map 集合
     */
    private Map<Integer, View> dateViews = new HashMap<>();

    /**
     * The preset buttons are registered in dateViews the first time they are clicked, so their
     * selected state is driven from there.
     */
    private TextView yesterday_tv;
    private TextView in_three_days_tv;
    private TextView in_seven_days_tv;
    private TextView start_tv;
    private TextView end_tv;
    private TextView txt_title;
    private TextView txt_right;

    /**
     * Custom range as yyyy-MM-dd strings. It starts as the stored default range and changes only
     * when result() accepts a picked date.
     */
    private String startDate;
    private String endDate;

    /**
     * Static, so the value set on confirm outlives this activity instance.
     */
    public static PageType pageType;
    //查询请求基础参数
    private LoginResult.LoginBean queryBean;

    /**
     * 操作自定义开始时间事件或自定义结束时间事件控件的id
     */
    private int selectedId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a window with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_delivery_date);
        initData();
        initView();
        initListener();
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        txt_right.setOnClickListener(this);
        yesterday_tv.setOnClickListener(this);
        in_three_days_tv.setOnClickListener(this);
        in_seven_days_tv.setOnClickListener(this);
        start_tv.setOnClickListener(this);
        end_tv.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The default begin and end dates read here also bound what result() accepts for custom
        // dates.
        queryBean = MyApplication.getInstance().readerShareLogin();
        startDate = queryBean.getDefBeginDate();
        endDate = queryBean.getDefEndDate();
    }

    /**
     * 设置视图
     */
    private void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_right = (TextView) findViewById(R.id.txt_right);
        // The right-hand title button is hidden by default in the layout and is this page's
        // confirm action.
        txt_right.setVisibility(View.VISIBLE);
        yesterday_tv = (TextView) findViewById(R.id.delivery_yesterday_tv);
        in_three_days_tv = (TextView) findViewById(R.id.delivery_in_three_days_tv);
        in_seven_days_tv = (TextView) findViewById(R.id.delivery_in_seven_days_tv);
        start_tv = (TextView) findViewById(R.id.delivery_start_tv);
        end_tv = (TextView) findViewById(R.id.delivery_end_tv);

        txt_title.setText(getResources().getString(R.string.total_detail_data));
        // The start_date and end_date strings are format patterns. The current date string fills
        // their single %s.
        start_tv.setText(String.format(getResources().getString(R.string.start_date), startDate));
        end_tv.setText(String.format(getResources().getString(R.string.end_date), endDate));
    }

    @Override
    public void back(View view) {
        super.back(view);
        // Plays the push-down exit animation. The confirm button also goes through here, so it
        // gets the same animation.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    public void onClick(View v) {
        // A fresh Calendar and formatter are made on every click, so each preset is measured back
        // from the moment of the click.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        switch(v.getId()) {
            // 昨天数据
            case R.id.delivery_yesterday_tv:
                selectedType = SelectedType.yesterday;
                // The button is added to the map before setButtonSelected runs, so it is found and
                // marked selected even on its first click.
                dateViews.put(v.getId(), v);
                setButtonSelected(v.getId());
                // 获取当前日期
                Date curEndDate = calendar.getTime();
                // End is now and start is one day back, so the labels show the previous day
                // through today.
                calendar.add(Calendar.DATE, -1);
                Date curStartDate = calendar.getTime();
                start_tv.setText(String.format(getResources().getString(R.string.start_date), format.format(curStartDate)));
                end_tv.setText(String.format(getResources().getString(R.string.end_date), format.format(curEndDate)));
                break;

            // 三天内的数据
            case R.id.delivery_in_three_days_tv:
                selectedType = SelectedType.threeDays;
                dateViews.put(v.getId(), v);
                setButtonSelected(v.getId());
                // 获取当前日期
                curEndDate = calendar.getTime();
                // With today as the end, the start is three days back, so the range covers four
                // calendar dates including both ends.
                calendar.add(Calendar.DATE, -3);
                curStartDate = calendar.getTime();
                start_tv.setText(String.format(getResources().getString(R.string.start_date), format.format(curStartDate)));
                end_tv.setText(String.format(getResources().getString(R.string.end_date), format.format(curEndDate)));
                break;

            // 七天内的数据
            case R.id.delivery_in_seven_days_tv:
                selectedType = SelectedType.sevenDays;
                dateViews.put(v.getId(), v);
                setButtonSelected(v.getId());
                // 获取当前日期
                curEndDate = calendar.getTime();
                // Same as the three-day case but seven days back, which gives eight calendar dates
                // inclusive.
                calendar.add(Calendar.DATE, -7);
                curStartDate = calendar.getTime();
                start_tv.setText(String.format(getResources().getString(R.string.start_date), format.format(curStartDate)));
                end_tv.setText(String.format(getResources().getString(R.string.end_date), format.format(curEndDate)));
                break;

            // 自定义日期的开始时间
            case R.id.delivery_start_tv:
            // 自定义日期的结束时间
            case R.id.delivery_end_tv:
                // Both custom labels share this branch. selectedId records which label was tapped
                // so result() knows whether to update the start or the end.
                selectedType = SelectedType.customDate;
                // No key is -1, because buttons are stored under their resource ids, so this only
                // clears the preset buttons.
                setButtonSelected(-1);
                selectedId = v.getId();
                // The picker offers years 1991 to 2100 and passes this activity as the listener
                // whose result() gets the chosen date.
                AlertView datePicker = new AlertView("请选择日期", this, 1991, 2100, this);
                // Wheel positions are zero-based, so 1991 is position 0 and 1992 is position 1.
                // The picker opens on today.
                datePicker.getYearView().setInitPosition(calendar.get(Calendar.YEAR) - 1991);
                // Calendar.MONTH is already zero-based, with January as 0, so it serves as the
                // position directly.
                datePicker.getMonthView().setInitPosition(calendar.get(Calendar.MONTH));
                // Day of month starts at 1, so day 1 maps to position 0.
                datePicker.getDayView().setInitPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                datePicker.show();
                break;

            // 设置日期，返回周数据页面
            case R.id.txt_right:
                // Preset ranges are worked out again from the confirm time rather than read back
                // from the labels. If no mode was chosen, selectedType is null, no branch runs,
                // and the bean keeps its existing begin and end dates.
                if (SelectedType.yesterday == selectedType) {
                    curEndDate = calendar.getTime();
                    calendar.add(Calendar.DATE, -1);
                    curStartDate = calendar.getTime();
                    queryBean.setBeginDate(format.format(curStartDate));
                    queryBean.setEndDate(format.format(curEndDate));
                } else if (SelectedType.threeDays == selectedType) {
                    curEndDate = calendar.getTime();
                    calendar.add(Calendar.DATE, -3);
                    curStartDate = calendar.getTime();
                    queryBean.setBeginDate(format.format(curStartDate));
                    queryBean.setEndDate(format.format(curEndDate));
                } else if (SelectedType.sevenDays == selectedType) {
                    curEndDate = calendar.getTime();
                    calendar.add(Calendar.DATE, -7);
                    curStartDate = calendar.getTime();
                    queryBean.setBeginDate(format.format(curStartDate));
                    queryBean.setEndDate(format.format(curEndDate));
                } else if (SelectedType.customDate == selectedType) {
                    // Custom mode uses startDate and endDate, which hold only values result()
                    // accepted, or the defaults.
                    queryBean.setBeginDate(startDate);
                    queryBean.setEndDate(endDate);
                }
                // The bean is saved whatever the mode, so leaving without a choice writes back the
                // loaded values.
                MyApplication.getInstance().saveShareLogin(queryBean);
                pageType = PageType.weekPage;
                back(v);
                break;
        }
    }

    /**
     * 选中需要选中的按钮id，取消其他selected ==》 false。
     */
    public void setButtonSelected(int buttonId) {
        // Clears the selection on every registered button first, so at most one stays selected.
        Iterator<Integer> iter = dateViews.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            dateViews.get(key).setSelected(false);
        }
        // Ids not yet in the map, such as -1 or a button never clicked, leave every button
        // unselected.
        if (dateViews.containsKey(buttonId)) {
            dateViews.get(buttonId).setSelected(true);
        }
    }

    /**
     * 获取当前日期文本，格式为 yyyy年MM月dd日
     */
    private String getFormatDate() {
        // Builds the text from Calendar fields with no zero-padding, so month 3 appears as 3, not
        // 03.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    @Override
    public void result(String s) {
        // The picker returns yyyy年MM月dd日 text. format2 parses it, and format1 matches the
        // yyyy-MM-dd strings stored in the bean and in the fields.
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
        // The start label is checked against endDate. Any other selectedId takes the end-date
        // branch.
        if(selectedId == R.id.delivery_start_tv) {
            // 日期范围
            Date minTime, maxTime;
            try {
                // 对比返回的日期是否在日期返回范围之内
                Date pickTime = format2.parse(s);
                // 开始时间返回
                minTime = format1.parse(queryBean.getDefBeginDate());
                // 结束时间返回
                maxTime = format1.parse(queryBean.getDefEndDate());
                // A pick is accepted only if it is not after endDate and lies within the default
                // range, endpoints included. A failed check resets the label to the default begin
                // date and shows a toast. If endDate is null, nothing happens.
                if(endDate != null) {
                    Date end = format1.parse(endDate);
                    if(pickTime.after(end)) {
                        start_tv.setText(String.format(getResources().getString(R.string.start_date), queryBean.getDefBeginDate()));
                        MessageUtil.toastPrintShort(this, "开始时间不能大于结束时间");
                    } else if(!pickTime.before(minTime) && !pickTime.after(maxTime)) {
                        startDate = format1.format(pickTime);
                        start_tv.setText(String.format(getResources().getString(R.string.start_date), startDate));
                    } else {
                        start_tv.setText(String.format(getResources().getString(R.string.start_date), queryBean.getDefBeginDate()));
                        MessageUtil.toastPrintShort(this, "选择时间已经超出范围");
                    }
                }
            } catch (ParseException e) {
                // A parse failure on any of the strings leaves the fields and labels unchanged.
                e.printStackTrace();
            }
        } else {
            try {
                // 对比返回的日期是否在日期返回范围之内
                Date pickTime = format2.parse(s);
                // 开始时间返回
                Date minTime = format1.parse(queryBean.getDefBeginDate());
                // 结束时间返回
                Date maxTime = format1.parse(queryBean.getDefEndDate());
                // Mirrors the start case: the pick must not come before startDate and must lie
                // inclusively within the default range, or the label falls back to the default end
                // date.
                if(startDate != null) {
                    Date start = format1.parse(startDate);
                    if(pickTime.before(start)) {
                        end_tv.setText(String.format(getResources().getString(R.string.end_date), queryBean.getDefEndDate()));
                        MessageUtil.toastPrintShort(this, "选择时间不能低于开始时间");
                    } else if(!pickTime.before(minTime) && !pickTime.after(maxTime)) {
                        endDate = format1.format(pickTime);
                        end_tv.setText(String.format(getResources().getString(R.string.end_date), endDate));
                    } else {
                        end_tv.setText(String.format(getResources().getString(R.string.end_date), queryBean.getDefEndDate()));
                        MessageUtil.toastPrintShort(this, "选择时间已经超出范围");
                    }
                }
            } catch (ParseException e) {
                // A parse failure here likewise changes nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * 选中的日期类型
     *
     * yesterday:昨天的数据
     * threeDays:三天内数据
     * sevenDays:七天内数据
     * customDate:自定义日期内数据
     */
    public enum SelectedType {
        /**
         * Order and names are used only in identity comparisons in onClick.
         */
        yesterday, threeDays, sevenDays, customDate
    }
}
