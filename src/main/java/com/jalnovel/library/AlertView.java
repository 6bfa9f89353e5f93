/*
 * Puts a date sheet over the hosting Activity's content view and keeps the day wheel's range
 * matched to the chosen year and month. The constructor builds the sheet detached, show attaches
 * it, and either button detaches it, with Submit first reporting the date. Year and month changes,
 * whether scrolled or set through setInitPosition, reach onValueChange.
 */
package com.jalnovel.library;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date picker sheet at the bottom of the screen: year, month and day wheels with Cancel and
 * Submit. Submit hands the chosen date to the listener as "yyyy年MM月dd日".
 */
public class AlertView implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private final ViewGroup screen;
    private final ViewGroup rootView;
    private final View contentContainer;
    private final OnConfirmeListener listener;
    private final WheelView yearView;
    private final WheelView monthView;
    private final WheelView dayView;

    public AlertView(String title, Context context, int startYear, int endYear, OnConfirmeListener listener) {
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The context is cast to Activity, so it must be one; the sheet is added to and removed
        // from that Activity's content view.
        screen = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        // With attachToRoot false the sheet stays detached until show adds it.
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_alertview, screen, false);
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.content_container);
        // With attachToRoot true, inflate returns container itself, so the title, buttons and
        // timepicker are looked up beneath the container.
        contentContainer = inflater.inflate(R.layout.alertview_data, container, true);
        ((TextView) contentContainer.findViewById(R.id.tvTitle)).setText(title);
        contentContainer.findViewById(R.id.btnCancel).setOnClickListener(this);
        contentContainer.findViewById(R.id.btnSubmit).setOnClickListener(this);

        yearView = new WheelView(context, startYear, endYear);
        monthView = new WheelView(context, 1, 12);
        // Starts at 31 days and narrows only after the year or month wheel reports a change.
        dayView = new WheelView(context, 1, 31);
        yearView.setOnValueChangedListener(this);
        monthView.setOnValueChangedListener(this);
        LinearLayout timepicker = (LinearLayout) contentContainer.findViewById(R.id.timepicker);
        for (WheelView wheel : new WheelView[]{yearView, monthView, dayView}) {
            timepicker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public WheelView getYearView() {
        return yearView;
    }

    public WheelView getMonthView() {
        return monthView;
    }

    public WheelView getDayView() {
        return dayView;
    }

    public void show() {
        // A second show while the sheet is attached does nothing; without this check addView would
        // reject a view that already has a parent.
        if (rootView.getParent() == null) {
            screen.addView(rootView);
            contentContainer.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_in_bottom));
        }
    }

    private void dismiss() {
        screen.removeView(rootView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // Month 4 and day 9 are padded to 04 and 09.
            listener.result(String.format("%04d年%02d月%02d日", yearView.getValue(), monthView.getValue(), dayView.getValue()));
        }
        // Runs for both buttons, after any Submit report; once detached, the sheet can be shown
        // again.
        dismiss();
    }

    /**
     * The day wheel holds the days of the chosen month and year.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // GregorianCalendar counts months from 0, so month 2 becomes index 1, February.
        Calendar month = new GregorianCalendar(yearView.getValue(), monthView.getValue() - 1, 1);
        // getActualMaximum counts leap years and gives 28 to 31; a maximum below the current day
        // moves the wheel down to it.
        dayView.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * A wheel of whole numbers from min to max; a position is an index from min.
     */
    public static class WheelView extends NumberPicker {
        private OnValueChangeListener onValueChangeListener;

        public WheelView(Context context, int min, int max) {
            super(context);
            setMinValue(min);
            setMaxValue(max);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }

        @Override
        public void setOnValueChangedListener(OnValueChangeListener listener) {
            onValueChangeListener = listener;
            super.setOnValueChangedListener(listener);
        }

        public void setInitPosition(int position) {
            int old = getValue();
            // On the month wheel, whose minimum is 1, position 3 sets month 4.
            setValue(getMinValue() + position);
            // NumberPicker's setValue does not notify the listener, so the change is reported here
            // and the day wheel follows.
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChange(this, old, getValue());
            }
        }
    }
}
