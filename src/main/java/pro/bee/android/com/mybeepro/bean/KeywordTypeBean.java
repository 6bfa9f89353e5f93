/*
 * Count of keywords for one keyword type, readable only through getters. It repeats the type and
 * count pair found in KeywordBean, without the per-keyword statistics.
 */
package pro.bee.android.com.mybeepro.bean;

public class KeywordTypeBean {

    String keywordType;
    int keywordNum;

    public String getKeywordType() {
        return keywordType;
    }

    public int getKeywordNum() {
        return keywordNum;
    }

    @Override
    public String toString() {
        return "KeywordTypeBean{" +
                "keywordType='" + keywordType + '\'' +
                ", keywordNum=" + keywordNum +
                '}';
    }
}
