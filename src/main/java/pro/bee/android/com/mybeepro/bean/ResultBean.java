/*
 * Base response carrying a status type, a message and a page total. isSuccess checks the type
 * against two fixed spellings. getResourceId finds a string resource by building a field name from
 * "code_" plus a value.
 */
package pro.bee.android.com.mybeepro.bean;

import java.lang.reflect.Field;

import pro.bee.android.com.mybeepro.R;

public class ResultBean {
    private int pageTotal;

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public ResultBean(String type) {
    }

    public ResultBean() {
    }

    private String type;

    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String type) {
        this.message = type;
    }

    /**
     * Uses reflection on R.string: for example, "101" reads field code_101. It throws
     * NoSuchFieldException when no such resource exists, so callers must catch it. The static
     * field's value is read regardless of the instance passed.
     */
    public int getResourceId(String idsValue) throws Exception{
        Field field = R.string.class.getField("code_" + idsValue);
        int resId = field.getInt(new R.string());
        return resId;
    }

    /**
     * Exact, case-sensitive comparison; a null type gives false.
     */
    public boolean isSuccess() {
        return "SUCESSS".equals(type) || "SUCCESS".equals(type);
    }

	@Override
	public String toString() {
		return "ResultBean [type=" + type + "]";
	}
}
