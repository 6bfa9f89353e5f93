/*
 * Exposes @JavascriptInterface methods for a WebView page to call, with the host activity held so
 * it can start screens and change views. jumpPage parses a JSON object of strings and picks a
 * destination from "jumpType". Some types start a native activity and return. The others set a
 * URL, title, click script, background and isTop flag, and a dispatch step then opens a new
 * UrlDetailActivity or runs the script inside the current one. The static type field records which
 * visitors-analysis tab was chosen last. setTitle and copyText let the page change the header text
 * and copy to the clipboard.
 */
package pro.bee.android.com.mybeepro.javascript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.activity.CustomerDetailActivity;
import pro.bee.android.com.mybeepro.activity.DeliveryDateActivity;
import pro.bee.android.com.mybeepro.activity.KeywordActivity;
import pro.bee.android.com.mybeepro.activity.LookDetailActivity;
import pro.bee.android.com.mybeepro.activity.UrlDetailActivity;
import pro.bee.android.com.mybeepro.bean.PageType;
import pro.bee.android.com.mybeepro.utils.FinalUtil;

public class JavaScriptObject {
    private Activity activity;
    /**
     * Static, so one value is shared by all instances and visible to other classes. jumpPage sets
     * it to 0 for the period view and 1 for the area view; every other jump leaves it as it was.
     */
    public static int type = 0;

    public JavaScriptObject(Activity activity) {
        this.activity = activity;
    }

    /*点击返回到首页*/
    @JavascriptInterface
    public void backHome() {
        activity.finish();
    }

    /*跳转到哪个页面，实现在这个页面*/
    @JavascriptInterface
    public void jumpPage(String json) {
        // The page base for jumps, separate from the left menu's base URL resource.
        String baseUrl = activity.getResources().getString(R.string.h5_base_url);


        Gson gson = new Gson();
        // Parses into a flat String-to-String map, so the JSON must be an object whose values are
        // strings.
        Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        // Defaults: an empty click adds no "click" extra, bg 0 adds no background, and isTop stays
        // false unless a case sets it.
        String url = "";
        String title = "";
        String click = "";
        int bg = 0;
        boolean isTop = false;
        // Reset on every call before the switch, including calls that end up opening a web page.
        DeliveryDateActivity.pageType = PageType.other;
        // The JSON must contain "jumpType", because a switch on a null String throws
        // NullPointerException. An unknown value matches no case, so url and title stay empty and
        // the dispatch below still runs.
        switch (map.get("jumpType")) {
            case "MainKVToDataHome":
                //进入数据走势页面
                Intent intent = new Intent(activity, DeliveryDateActivity.class);
                // This and every other native-activity case returns, skipping the dispatch and
                // never reading jumpPage.
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            //广告管家详细报告
            case "AmountVisitors":
                url = baseUrl + "index-sub.html";
                title = "详细报告";
                // A javascript: URL that the dispatch either passes as the "click" extra or runs
                // in the current page.
                click = "javascript:triggerPage(1,1);";
                // Holds a resource id; 0 means none, which the dispatch checks before adding the
                // extra.
                bg = R.mipmap.bg_2;
                break;
            //广告管家详细报告
            case "DetailedReport":
                url = baseUrl + "index-sub.html";
                // This case needs "jumpPage" in the JSON, since equals is called on it. "1"
                // opens the visitor-count tab; any other value opens the report-date tab.
                if (map.get("jumpPage").equals("1")) {
                    title = "来客总数";
                    click = "javascript:triggerPage(1,1);";
                } else {
                    title = "报告日期";
                    click = "javascript:triggerPage(5,1);";
                }
                bg = R.mipmap.bg_2;
                break;
            // Gives the same URL, title, script and background as AmountVisitors.
            case "DataHomeToTotalVisitors":
                url = baseUrl + "index-sub.html";
                title = "来客总数";
                click = "javascript:triggerPage(1,1);";
                bg = R.mipmap.bg_2;
                break;
            case "TotalVisitorsToVisitorsDetails":
                url = baseUrl + "visitors-details.html";
                title = "来客明细";
                Intent customerDetailIntent = new Intent(activity, CustomerDetailActivity.class);
                customerDetailIntent.putExtra("title", title);
                activity.startActivity(customerDetailIntent);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            case "TotalVisitorsToVisitorsPeriod":
                url = baseUrl + "visitors-analysis.html";
                title = "来客时段";
                // 0 and 1 tell apart the period and area views, which share
                // visitors-analysis.html.
                type = 0;
                bg = R.mipmap.bg_2;
                break;
            case "TotalVisitorsToVisitorsArea":
                url = baseUrl + "visitors-analysis.html";
                title = "来客区域";
                // The area view opens the same page, then runs a script that clicks its last top
                // tab.
                click = "javascript:$('.content-top li').last().click();";
                type = 1;
                bg = R.mipmap.bg_2;
                break;
            case "TotalDisplay":
            case "DataHomeToTotalImpressions":
                url = baseUrl + "index-sub.html";
                title = "展示总量";
                click = "javascript:triggerPage(2,1);";
                bg = R.mipmap.bg_2;
                break;
            case "TotalImpressionsToDeviceData":
                url = baseUrl + "show-data-dev.html";
                title = "展示总数";
                bg = R.mipmap.bg_2;
                // Forcing jumpPage to "1" makes the dispatch always open a new UrlDetailActivity,
                // whatever the page sent.
                map.put("jumpPage", "1");
                break;
            case "DeviceDataToPCDisplayAmount":
                url = baseUrl + "pc-displayQuantity-details.html";
                title = "PC端展示量";
                Intent intentPCDisplayAmount = new Intent(activity, LookDetailActivity.class);
                intentPCDisplayAmount.putExtra("title", title);
                // The FinalUtil constant in "type" tells LookDetailActivity which data set to
                // show; the four device cases differ only in title and this constant.
                intentPCDisplayAmount.putExtra("type", FinalUtil.SHOW_PC_CLIENT);
                activity.startActivity(intentPCDisplayAmount);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            case "DeviceDataToMobileDisplayAmount":
                url = baseUrl + "mobile-displayQuantity-details.html";
                title = "移动端展示量";
                Intent intentPCDisplayMobileAmount = new Intent(activity, LookDetailActivity.class);
                intentPCDisplayMobileAmount.putExtra("title", title);
                intentPCDisplayMobileAmount.putExtra("type", FinalUtil.SHOW_MOBILE_CLIENT);
                activity.startActivity(intentPCDisplayMobileAmount);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            case "TotalImpressionsToIndustries":
                url = baseUrl + "cover-trade.html";
                title = "覆盖行业";
                bg = R.mipmap.bg_2;
                map.put("jumpPage", "1");
                break;
            case "ClickVolume":
            case "DataHomeToTotalClicks":
                url = baseUrl + "index-sub.html";
                title = "点击总数";
                click = "javascript:triggerPage(3,1);";
                bg = R.mipmap.bg_2;
                break;
            case "TotalClicksToClicksDeviceData":
                url = baseUrl + "click-volume.html";
                title = "点击量";
                bg = R.mipmap.bg_2;
                map.put("jumpPage", "1");
                break;
            case "ClicksDeviceDataToPCClicksAmount":
                url = baseUrl + "pc-clickVolume-details.html";
                title = "PC端点击量";
                Intent intentPCClicksAmount = new Intent(activity, LookDetailActivity.class);
                intentPCClicksAmount.putExtra("title", title);
                intentPCClicksAmount.putExtra("type", FinalUtil.CLICK_PC_CLIENT);
                activity.startActivity(intentPCClicksAmount);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            case "ClicksDeviceDataToMobileClicksAmount":
                url = baseUrl + "mobile-clickVolume-details.html";
                title = "移动端点击量";
                Intent intentPCClicksMobileAmount = new Intent(activity, LookDetailActivity.class);
                intentPCClicksMobileAmount.putExtra("title", title);
                intentPCClicksMobileAmount.putExtra("type", FinalUtil.CLICK_MOBILE_CLIENT);
                activity.startActivity(intentPCClicksMobileAmount);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            case "ClickRateDeviceDataToPCClicksAmount":
                url = baseUrl + "pc-clickRate-details.html";
                title = "PC端点击率";
                Intent intentPCClicksCTR = new Intent(activity, LookDetailActivity.class);
                intentPCClicksCTR.putExtra("title", title);
                intentPCClicksCTR.putExtra("type", FinalUtil.CLICK_ROTATE_PC_CLIENT);
                activity.startActivity(intentPCClicksCTR);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            case "ClickRateDeviceDataToMobileClicksAmount":
                url = baseUrl + "mobile-clickRate-details.html";
                title = "移动端点击率";
                Intent intentMobileClicksCTR = new Intent(activity, LookDetailActivity.class);
                intentMobileClicksCTR.putExtra("title", title);
                intentMobileClicksCTR.putExtra("type", FinalUtil.CLICK_ROTATE_MOBILE_CLIENT);
                activity.startActivity(intentMobileClicksCTR);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            case "TotalClicksToKeyWord":
                url = baseUrl + "keyword-details.html";
                title = "关键字";
                map.put("jumpPage", "1");
                Intent intentKeyword = new Intent(activity, KeywordActivity.class);
                intentKeyword.putExtra("title", title);
                activity.startActivity(intentKeyword);
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                return;
            case "NumberOfDays":
            case "DataHomeToServedDays":
                url = baseUrl + "delivery-days.html";
                title = "投放天数";
                bg = R.mipmap.bg_2;
                break;
            case "OfflineActivity":
                url = baseUrl + "view-activity.html";
                title = "线下活动";
                // The activity cases set isTop and no background, so only "isTop" and the URL and
                // title reach the new screen.
                isTop = true;
                break;
            case "DataHomeToViewActivity":
                url = baseUrl + "view-activity.html";
                title = "查看活动";
                isTop = true;
                break;
            case "ViewActivityToActivityDetails":
                url = baseUrl + "view-activity-details.html";
                title = "活动详细";
                isTop = true;
                break;
            case "ConversionRate":
            case "DataHomeToConversionRate":
                url = baseUrl + "index-sub.html";
                title = "转化率";
                click = "javascript:triggerPage(4,1);";
                // The conversion-rate page alone uses bg_3; the other background cases use bg_2.
                bg = R.mipmap.bg_3;
                break;
            case "putShot":
                url = baseUrl + "new_img.html";
                title = "投放截图";
                map.put("jumpPage", "1");
                isTop = true;
                break;
        }


        // A "1" or missing jumpPage opens a new screen. For example, {"jumpType":"ClickVolume"}
        // opens UrlDetailActivity with base + "index-sub.html", the click-total title, bg_2 and
        // "javascript:triggerPage(3,1);". Adding "jumpPage":"2" while hosted in UrlDetailActivity
        // instead runs that script in the current page.
        if ("1".equals(map.get("jumpPage")) || map.get("jumpPage") == null) {
            Intent intentTemp = new Intent();
            intentTemp.setClass(activity, UrlDetailActivity.class);
            intentTemp.putExtra("url", url);
            intentTemp.putExtra("title", title);
            intentTemp.putExtra("isTop", isTop);
            // Optional extras are added only when set, so the receiving activity can tell they are
            // absent.
            if (bg != 0) {
                intentTemp.putExtra("background", bg);
            }
            if (!TextUtils.isEmpty(click)) {
                intentTemp.putExtra("click", click);
            }
            if (activity instanceof UrlDetailActivity) {
                // Matches only when "index.html" occurs after position 0 of the current page's
                // tagUrl; "index-sub.html" does not contain that string, so sub-pages never add
                // isUpSilde.
                if (((UrlDetailActivity) activity).tagUrl.lastIndexOf("index.html") > 0) {
                    intentTemp.putExtra("isUpSilde", true);
                }
            }
            activity.startActivity(intentTemp);
        } else if (activity instanceof UrlDetailActivity) {
            final UrlDetailActivity urlDetailActivity = (UrlDetailActivity) activity;
            final String finalClick = click;
            final String finalTitle = title;
            //页面内部跳转和加载
            urlDetailActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    urlDetailActivity.load(finalClick);
                    // Calls this bridge's own setTitle, which posts another runnable and skips an
                    // empty title.
                    setTitle(finalTitle);
                }
            });
        }

    }

    @JavascriptInterface
    public void copyText(String str) {
        // Places the string on the clipboard as a plain-text clip with a fixed label, then shows a
        // long "copied" toast.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String label = "复制内容";
        ClipData textCd = ClipData.newPlainText(label, str);
        clipboard.setPrimaryClip(textCd);
        Toast.makeText(activity, "复制成功", Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void setTitle(final String str) {
        // A null or empty title is ignored and the current text stays. The host layout must
        // contain txt_title. Pages call this on the bridge's thread, so the view is set on the
        // main thread.
        if (!TextUtils.isEmpty(str)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView titleTv = (TextView) activity.findViewById(R.id.txt_title);
                    titleTv.setText(str);
                }
            });
        }
    }

}
