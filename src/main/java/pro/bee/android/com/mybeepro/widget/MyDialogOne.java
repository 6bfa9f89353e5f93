/*
 * Builds a title-less dialog from its own layout and lets callers set its message and its one
 * button's label and action.
 */
package pro.bee.android.com.mybeepro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import pro.bee.android.com.mybeepro.R;

/**
 * A dialog with a message and one button.
 */
public class MyDialogOne extends Dialog {
    private TextView titleText;
    private Button positiveButton;

    public MyDialogOne(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one);
        titleText = (TextView) findViewById(R.id.dialog_title);
        positiveButton = (Button) findViewById(R.id.dialog_button);
    }

    /**
     * Takes a String, so it overloads Dialog's setTitle and writes into the layout's text view
     * instead.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        // The dialog closes on a tap only if the listener dismisses it.
        positiveButton.setOnClickListener(listener);
    }
}
