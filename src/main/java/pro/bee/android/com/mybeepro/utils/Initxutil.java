/*
 * Static helpers that format and check strings, download images, read device and package details,
 * show simple dialogs and toasts, and keep login, profile, brand and flag values in
 * SharedPreferences. The class holds no state of its own; persisted values live in separate files:
 * "LoginNP" for token, user id and profile, "Loginbaseinfo", "Login", "carBrand", "allRead",
 * "bind" and "isFirstRun". Writers open a file, change keys through an editor and commit, except
 * the brand clears, which apply. String getters default to "", so a missing key reads back as an
 * empty string rather than null.
 */
package pro.bee.android.com.mybeepro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.content.Context.MODE_PRIVATE;

public class Initxutil {

    public static final int EVENT_FLAG = 999;


    /**
     * Uses the device's default time zone and yields 0 to 23; for example, a Date at 3:45 pm local
     * time gives 15.
     */
    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * TYPE_CLASS_TEXT alone shows the characters, and adding TYPE_TEXT_VARIATION_PASSWORD masks
     * them; any number of fields, including none, may be passed.
     */
    public static void changePasswordVisible(boolean isVisible, EditText... passwords) {
        for (EditText e : passwords) {
            if (isVisible) {
                e.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                e.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Keeps the caret after the last character once the input type has changed, so further
            // typing continues at the end.
            e.setSelection(e.getEditableText().length());
        }
    }

    /**
     * Returns the part of str before its n-th "/". Example: getStr("a/b/c/d", 2) finds "/" at 1,
     * then at 3, and returns "a/b". With fewer than n slashes, str comes back unchanged; for n of
     * zero or less the loop never runs, s stays 0 and the result is "".
     */
    public static String getStr(String str, int n) {
        int i = 0;
        int s = 0;
        while (i++ < n) {
            // 只要够n指定第几个，第1个"/"，第2个"/"，第3个"/"，第4个等等，依次来循环
            if ((s = str.indexOf("/", s + 1)) == -1) {// 如果在str中，在指定的位置（从0开始）后，没有搜索到子串，返回-1
                return str;
            }
        }
        str = str.substring(0, s);// 否则返回第n个"/"之前的部分
        return str;
    }

    /**
     * Trailing zeros after the point go first, then a dangling point: "12.500" becomes "12.5", and
     * "12.000" becomes "12." and then "12". A string without a dot, such as "100", keeps its
     * zeros, and so does one whose dot is at index 0.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    /**
     * @param urlpath
     * @return Bitmap 根据图片url获取图片对象
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        // Downloads the whole image synchronously and returns null if the URL is malformed, the
        // connection or read fails, or the data cannot be decoded. For a network URL on the main
        // thread, Android throws NetworkOnMainThreadException, which is not caught here.
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }


    /**
     * Takes the same download path as getBitMBitmap but builds a Drawable; "background.jpg" is
     * only the source name passed to Drawable.createFromStream. The result is null on an
     * IOException or on data that cannot be decoded.
     */
    public static Drawable getDrawable(String urlpath) {

        Drawable d = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            d = Drawable.createFromStream(in, "background.jpg");
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * 获取本机IP
     *
     */
    public static String GetHostIp() {
        // Walks the network interfaces and returns the text form of the first address that is not
        // loopback, which may be IPv4 or IPv6 depending on enumeration order. Returns null when
        // none is found or when the lookup throws, since every exception is swallowed.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {

        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * 获取硬件信息
     */
    public static String getHandSetInfo() {
        // Joins the Android release string and the device model with "|", so the release comes
        // first and the model follows the bar.
        String handSetInfo =
                Build.VERSION.RELEASE + "|" + Build.MODEL;
        return handSetInfo;
    }

    /**
     * 返回版本名称
     */
    public static String getVersionName(Context ctx) {
        // Dereferences getPackageInfo directly, so if that lookup failed and returned null this
        // throws NullPointerException.
        return getPackageInfo(ctx).versionName;
    }

    /**
     * 返回版本号
     */
    public static int getVersionCode(Context ctx) {
        // Reads the integer code from the same lookup, and likewise throws if it returned null.
        return getPackageInfo(ctx).versionCode;
    }

    /**
     * 获得PackageInfo
     */
    private static PackageInfo getPackageInfo(Context ctx) {
        // Looks up this app's own package by its package name; any exception is printed and
        // swallowed, which leaves the result null.
        PackageInfo pi = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * @param edittext
     * @param context  判断EDITTEXT里面的小数点的位置是否正确
     */
    public static void check(final EditText edittext, Context context) {
        // Adds a watcher that keeps at most one decimal point in the field; each call on the same
        // EditText adds another watcher.
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A second dot after the first triggers removal. Example: with "1.5", typing "."
                // at the end gives s = "1.5.", start 3, count 1, and lastIndexOf(".", 3) is 3, so
                // that dot goes and "1.5" returns. setText re-enters this watcher, and each pass
                // removes one more dot until one remains, which ends the recursion.
                if (edittext.getText().toString().indexOf(".") >= 0
                        && edittext.getText()
                        .toString()
                        .indexOf(
                                ".",
                                edittext.getText().toString()
                                        .indexOf(".") + 1) > 0) {
                    // The last dot of the text just typed or pasted goes.
                    edittext.setText(new StringBuilder(s).deleteCharAt(s.toString().lastIndexOf(".", start + count - 1)));
                    // setText leaves the caret at the start, so it is moved back to the end of the
                    // text.
                    edittext.setSelection(edittext.getText().toString()
                            .length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*
    *检测用户是否是第一次进入程序
     */
    public static boolean getIsFirstRun(Context context) {
        // The file and the key are both named "isFirstRun". An absent key reads as true, so a
        // fresh install counts as a first run until setIsFirstRun stores false.
        SharedPreferences preferences = context.getSharedPreferences("isFirstRun", MODE_PRIVATE);
        return preferences.getBoolean("isFirstRun", true);
    }

    public static void setIsFirstRun(Context context, boolean test) {
        SharedPreferences preferences = context.getSharedPreferences("isFirstRun", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstRun", test);
        // commit writes synchronously, so the flag is on disk when this call returns.
        editor.commit();
    }

    /**
     * Overwrites the single "result" key in the "bind" file.
     */
    public static void saveUnPassTokenToSphtml(String str, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("bind", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("result", str);
        editor.commit();
    }

    /*
    * 总是返回真。
    */
    public static boolean compare(Double lower, Double upper, Double value) {
        if (value >= lower) {
        }
        return true;
    }

    /**
     * 存储用户名和token；密码不存，并清掉以前存下的
     */
    public static void saveproductNP(String tokenId, String userId, String password, Context context) {
        // Shares "LoginNP" with the profile keys written by savePersonnalInfo, saveName and
        // saveNickName; clearproductNP removes exactly the keys touched here.
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tokenId", tokenId);
        editor.putString("userId", userId);
        editor.remove("password");
        editor.commit();
    }

    /**
     * 存储用户的电话和头像
     */
    public static void savePersonnalInfo(String phone, String icon, Context context) {
        // Phone and icon sit next to the login token in "LoginNP"; clearPersonnalInfo removes them
        // together with name and nickName.
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", phone);
        editor.putString("icon", icon);
        editor.commit();
    }

    /**
     * 存储用户姓
     */
    public static void saveName(String name, Context context) {
        // Changes only the "name" key and leaves the other LoginNP entries as they are.
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", name);
        editor.commit();
    }

    /**
     * 存储用户昵称
     */
    public static void saveNickName(String nickName, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("nickName", nickName);
        editor.commit();
    }

    /**
     * 获取手机
     */
    public static String getProductPhone (Context context) {
        // Returns "" when nothing was saved or after clearPersonnalInfo; the other LoginNP getters
        // follow the same pattern.
        String phone;
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        phone = preferences.getString("phone", "");
        return phone;
    }

    /**
     * 获取姓
     */
    public static String getProductName (Context context) {
        String name;
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        name = preferences.getString("name", "");
        return name;
    }

    /**
     * 获取昵称
     */
    public static String getProductNickName (Context context) {
        String nickName;
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        nickName = preferences.getString("nickName", "");
        return nickName;
    }
    /**
     * 获取头像
     */
    public static String getProductIcon (Context context) {
        String icon;
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        icon = preferences.getString("icon", "");
        return icon;
    }


    /**
     * 存储用户当前品牌信息
     */
    public static void saveCarBrand(String brand, String brandId, Context context) {
        // Name and id are written in one commit, so getCarBrand and getCarBrandId read a matching
        // pair; clearbrandId removes both.
        SharedPreferences preferences = context.getSharedPreferences("carBrand", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("brand", brand);
        editor.putString("brandId", brandId);
        editor.commit();
    }

    /**
     * Kept in its own "allRead" file; getAllReadFlag reads false until this has been called.
     */
    public static void saveAllReadFlag(boolean allReadFlag, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("allRead", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ifAllReadedFlag", allReadFlag);
        editor.commit();
    }

    public static boolean getAllReadFlag(Context context) {
        boolean ifAllReadedFlag;
        SharedPreferences preferences = context.getSharedPreferences("allRead", MODE_PRIVATE);
        ifAllReadedFlag = preferences.getBoolean("ifAllReadedFlag", false);
        return ifAllReadedFlag;
    }
    /**
     * 获取用户当前品牌信息
     */
    public static String getCarBrand (Context context) {
        String brand;
        SharedPreferences preferences = context.getSharedPreferences("carBrand", MODE_PRIVATE);
        brand = preferences.getString("brand", "");
        return brand;
    }
    public static String getCarBrandId (Context context) {
        String brandId;
        SharedPreferences preferences = context.getSharedPreferences("carBrand", MODE_PRIVATE);
        brandId = preferences.getString("brandId", "");
        return brandId;
    }

    public static void clearbrandId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("carBrand", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove("brand");//移除这个键值
        editor.remove("brandId");
        // apply changes the in-memory values at once, so later reads in this process see the
        // removal, while the disk write happens in the background.
        editor.apply();
    }
    /**
     * Removes the same keys as clearbrandId and returns true whatever happens, since apply reports
     * no outcome.
     */
    public static boolean clearbrandId1(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("carBrand", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("brand");//移除这个键值
        editor.remove("brandId");
        editor.apply();
        return true;
    }

    /**
     * 清除用户个人信息
     */
    public static void clearPersonnalInfo(Context context) {
        // Only the profile keys go; the token and user id in the same file stay until
        // clearproductNP runs.
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("phone");//移除这个键值对
        editor.remove("name");
        editor.remove("nickName");
        editor.remove("icon");
        editor.commit();
    }

    /**
     * 获取Id
     */
    public static String  getProductUserId (Context context) {
        // Returns "" when saveproductNP has not run, or after clearproductNP.
        String id;
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        id = preferences.getString("userId", "");
        return id;
    }
    /**
     * 获取tokenId
     */
    public static String getProductTokenId (Context context) {
        String tokenId;
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        tokenId = preferences.getString("tokenId", "");
        return tokenId ;
    }
    /**
     * 获取密码；密码不再存储，故为空串
     */
    public static String getProductPassord (Context context) {
        String password;
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        password = preferences.getString("password", "");
        return password;
    }


    /**
     * 清除用户的token、Id和密码
     */
    public static void clearproductNP(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("LoginNP", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("tokenId");//移除这个键值对
        editor.remove("userId");
        editor.remove("password");
        editor.commit();
    }

    /**
     * Writes to "Loginbaseinfo", a different file from the one savePersonnalInfo uses despite the
     * near-identical name; clearpersonnalinfo removes these three keys.
     */
    public static void savepersonnalinfo(String remendamount, int payBound,
                                         int mailVerified, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Loginbaseinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("remendamount", remendamount);
        editor.putInt("payBound", payBound);
        editor.putInt("mailVerified", mailVerified);
        editor.commit();
    }

    public static void clearpersonnalinfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Loginbaseinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("remendamount");//移除这个键值对
        editor.remove("payBound");
        editor.remove("mailVerified");
        // Printed before the commit, so the message appears whether or not the removal reaches
        // disk.
        System.out.println("已删除");
        editor.commit();
    }

    /*
    *存储没有权限的sessionnid
     */
    public static void saveUnPassTokenToSp(String userID, String sessionID, Context context) {
        // Session values go to a third file, "Login", apart from LoginNP and Loginbaseinfo;
        // clearUnPassTokenToSp removes both keys.
        SharedPreferences preferences = context.getSharedPreferences("Login", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userID", userID);
        editor.putString("sessionID", sessionID);
        editor.commit();
    }

    /*
    * 清除没有权限的sessionid
    * */
    public static void clearUnPassTokenToSp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Login", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("userID");//移除这个键值对
        editor.remove("sessionID");
        editor.commit();
    }

    /*
    * 验证邮箱
    * */
    public static boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * A mismatch shows the dialog, and a match does nothing; the caller gets no result either way.
     * The comparison is exact and case-sensitive, and a null password throws NullPointerException.
     */
    public static void judgepassword(final String password, final String passwordsure, Context aty) {
        if (!password.equals(passwordsure)) {
            dialogShowOK(aty);

        }

    }

    /**
     * Uses the same exact comparison, returning true on a match or false after showing the dialog.
     */
    public static boolean judgepasswordboolean(final String password, final String passwordsure, Context aty) {
        if (password.equals(passwordsure)) {
            return true;
        } else {
            dialogShowOK(aty);
            return false;
        }
    }

    /**
     * Returns 11 on a match, or 10 after showing the mismatch dialog.
     */
    public static int judgepassword1(final String password, final String passwordsure, Context aty) {
        if (password.equals(passwordsure)) {
            return 11;
        } else {
            dialogShowOK(aty);
            return 10;
        }
    }

    /**
     * AlertDialog needs an Activity context for its window; the empty listener works because the
     * dialog closes itself when its button is clicked.
     */
    public static void dialogShowOK(Context aty) {
        new AlertDialog.Builder(aty).setMessage("密码不一致，请重新输入").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    /*
      * 验证手机号
      * */
    public static boolean isMobile(String phone) {
        // Needs exactly 11 digits: a 1, then 3, 4, 5 or 8, then nine more. "13800000000" matches,
        // while "17000000000", a 10-digit string or a "+86" prefix does not.
        Pattern pattern = Pattern.compile("^[1][3458][0-9]{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Same dialog as dialogShowOK, but with caller-supplied text.
     */
    public static void dialogShowzidingyicontent(Context aty, String content) {
        new AlertDialog.Builder(aty).setMessage(content).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }
    /*
    * 检测手机号
    * */

    public static boolean checkPhone(String userMobile, Context mContext) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches isMobile; each failing
        // case shows its own short toast and returns false.
        boolean isVail = false;
        if (TextUtils.isEmpty(userMobile)) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (!isMobile(userMobile)) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                isVail = true;
            }
        }
        return isVail;
    }

    /**
     * 判断字符是否是纯粹的int型数字
     */
    public static boolean isNumeric(String str)
    {
        // Matches zero or more ASCII digits, so "", "007" and digit strings beyond int range give
        // true, while "-1" or "1.5" give false; null throws NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches())
        {
            return false;
        }
        return true;
    }

    /*
    * 判断是否是单个字母
    * */
    public static boolean isAbc(String str){
        // Matches exactly one ASCII letter: "a" is true, while "ab", "" and "1" are false.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches())
        {
            return false;
        }
        return true;
    }

    /*
    * 判断每一个字符是否都是字母或数字
    * */
    public static boolean isAbcOrIsNum(StringBuffer str){
        // Tests one character at a time with isAbc or isNumeric, and once a character fails, st
        // stays false for the rest of the loop. An empty buffer gives true; "ab1" gives true and
        // "a_1" false.
        boolean st = true;
        for(int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            if(st ==true){
                if (!(isAbc(s) || isNumeric(s))){
                    st = false;
                }else{
                    st = true;
                }
            }
        }
        return st;
    }

    /**
     * 匹配字符串中只有字母和数字，且不是纯数字或单个字母
     * @param str
     * @return
     */
    public static boolean isAbcAndNum(StringBuffer str){
        // Rejects other characters first, then a single letter, then an all-digit or empty string.
        // Traces: "abc" and "a1" give true, while "a", "123" and "" give false, the last because
        // isNumeric accepts it.
        if(isAbcOrIsNum(str)) {
            if (!isAbc(str.toString())) {
                if (!isNumeric(str.toString())) {
                    return true;
                }
            }
        }
        return false;
    }



}
