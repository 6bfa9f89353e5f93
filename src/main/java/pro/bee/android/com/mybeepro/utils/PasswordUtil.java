/*
 * Switches one or more EditTexts between plain and masked text, then moves the caret to the end,
 * with the same logic as Initxutil.changePasswordVisible.
 */
package pro.bee.android.com.mybeepro.utils;

import android.text.InputType;
import android.widget.EditText;

public class PasswordUtil {

    public static void changePasswordVisible(boolean isVisible, EditText... passwords) {
        for (EditText e : passwords) {
            if (isVisible) {
                e.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                e.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            e.setSelection(e.getEditableText().length());
        }
    }
}
