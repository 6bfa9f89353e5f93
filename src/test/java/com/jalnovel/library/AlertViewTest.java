/*
 * Checks AlertView on a Robolectric activity. setInitPosition on the year and month wheels resizes
 * the day wheel for leap, common and 30-day months. Cancel detaches the sheet without a result,
 * and Submit after a second show reports the zero-padded date.
 */
package com.jalnovel.library;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import pro.bee.android.com.mybeepro.AppTestBase;
import pro.bee.android.com.mybeepro.activity.AboutBeeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AlertViewTest extends AppTestBase {

    @Test
    public void dayWheelHoldsTheDaysOfTheChosenMonthAndCancelClosesSilently() {
        AboutBeeActivity activity = Robolectric.buildActivity(AboutBeeActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        AlertView picker = new AlertView("请选择日期", activity, 1991, 2100, results::add);
        // Positions count from the wheel's minimum, so subtracting 1991 turns a year into a
        // position.
        picker.getYearView().setInitPosition(2028 - 1991);
        // Position 1 is month 2.
        picker.getMonthView().setInitPosition(1);
        assertEquals(29, picker.getDayView().getMaxValue());
        picker.getYearView().setInitPosition(2027 - 1991);
        assertEquals(28, picker.getDayView().getMaxValue());
        picker.getMonthView().setInitPosition(3);
        assertEquals(30, picker.getDayView().getMaxValue());
        // Day position 8 is day 9, within April's 30.
        picker.getDayView().setInitPosition(8);
        picker.show();
        ViewGroup sheet = activity.findViewById(R.id.outmost_container);
        assertTrue(sheet.isShown());
        sheet.findViewById(R.id.btnCancel).performClick();
        assertNull(activity.findViewById(R.id.outmost_container));
        assertTrue(results.isEmpty());
        // Showing again works because Cancel left the sheet without a parent.
        picker.show();
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2027年04月09日", results.get(0));
    }
}
