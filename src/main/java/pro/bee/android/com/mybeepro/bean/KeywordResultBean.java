/*
 * Keyword response whose data holds two lists: per-keyword KeywordBean rows and per-type
 * KeywordTypeBean counts.
 */
package pro.bee.android.com.mybeepro.bean;

import java.util.ArrayList;

// 关键字

public class KeywordResultBean extends ResultBean {

    KeywordResult data;

    public KeywordResult getData() {
        return data;
    }

    /**
     * A non-static inner class, so instances belong to an enclosing KeywordResultBean.
     */
    public class KeywordResult {

        ArrayList<KeywordBean> list;
        ArrayList<KeywordTypeBean> typeNum;

        public ArrayList<KeywordBean> getList() {
            return list;
        }

        public ArrayList<KeywordTypeBean> getTypeNum() {
            return typeNum;
        }
    }
}
