/*
 * Read-only statistics for one keyword: its name, view and click counts, click probability, and
 * its type with a count. Unlike most beans here it does not extend ResultBean, so it has no status
 * fields of its own.
 */
package pro.bee.android.com.mybeepro.bean;

public class KeywordBean {

    String keyName;
    int viewNum;
    int clickNumber;
    /**
     * Kept as a String, so the value is shown exactly as received, with no numeric parsing here.
     */
    String clickProbability;
    String keywordType;
    int keywordNum;

    public String getKeyName() {
        return keyName;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public String getClickProbability() {
        return clickProbability;
    }

    public String getKeywordType() {
        return keywordType;
    }

    public int getKeywordNum() {
        return keywordNum;
    }

    /**
     * Lists all six fields, quoting only the String ones.
     */
    @Override
    public String toString() {
        return "KeywordBean{" +
                "keyName='" + keyName + '\'' +
                ", viewNum=" + viewNum +
                ", clickNumber=" + clickNumber +
                ", clickProbability='" + clickProbability + '\'' +
                ", keywordType='" + keywordType + '\'' +
                ", keywordNum=" + keywordNum +
                '}';
    }
}
