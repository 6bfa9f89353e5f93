/*
 * Turns JSON strings into beans, logging each input at warn level first. The two Gson-based
 * methods differ only on a syntax error: fromJson returns ResultBean("false") while fromJsonObject
 * returns null. The two fastjson-based methods, for one object or an array, catch any exception
 * and return null.
 */
package pro.bee.android.com.mybeepro.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import pro.bee.android.com.mybeepro.bean.ResultBean;

public class ParseJson {
    /**
     * 用Gson解析json对象，解析失败时返回失败结果
     *
     * @param json
     * @param cls
     * @return
     */
    public static ResultBean fromJson(String json, Class<? extends ResultBean> cls) {
        Gson gson = new Gson();
        Log.w("返回的数据", json);
        ResultBean result;
        try {
            // Only JsonSyntaxException is caught here; any other Gson exception reaches the
            // caller.
            result = gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = new ResultBean("false");
        }
        return result;
    }

    /**
     * 用Gson解析json对象，解析失败时返回null
     *
     * @param json
     * @param cls
     * @return
     */
    public static <T> T fromJsonObject(String json, Class<T> cls) {
        Gson gson = new Gson();
        Log.w("返回的数据", json);
        T result;
        try {
            result = gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 解析json对象
     *
     * @param json
     * @param cls
     * @return
     */
    public static <T extends ResultBean> T json2Beans(String json, Class<T> cls) {
        Log.w("返回的json", json);
        T jsonBean = null;
        try {
            // A failed parse leaves jsonBean null, so callers need a null check before use.
            jsonBean = JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBean;
    }

    /**
     * 解析json数组
     *
     * @param json
     * @param cls
     * @return
     */
    public static <T> List<T> json2BeansList(String json, Class<T> cls) {
        Log.w("返回的json", json);
        List<T> jsonBeans = null;
        try {
            // A failed parse yields null, not an empty list.
            jsonBeans = JSON.parseArray(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBeans;
    }
}
