/*
 * Drives year, month and optional day NumberPickers so the chosen date stays between start and
 * end. Every wheel change calls updateRange. updateRange narrows the month and day ranges for the
 * current year and month, then asks the listener for a caption and shows it in the shared text
 * view. getDate reads the wheels back into a Date.
 */
package hzy.app.pickerview.wheelview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Description :年月(日)滚轮，范围限定在 start 到 end 之间
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        //点确定时回调选中的日期
        void onTimeSelect(Date date, View v);

        //滚动时回调当前日期，返回的文字显示在标题下
        String onCurrentTimeSelect(Date date);
    }

    public final NumberPicker year;
    public final NumberPicker month;
    public final NumberPicker day;//只选年月时为 null
    private final Calendar start;
    private final Calendar end;
    private final OnTimeSelectListener listener;
    private final TextView currentText;

    /**
     * Values are set from year inward with updateRange between steps, so each inner wheel already
     * has its proper range before its value is applied. The listener is called during
     * construction, so it must be ready before this runs.
     */
    public TimePickerView(Context ctx, OnTimeSelectListener listener, Calendar selected, Calendar start, Calendar end,
                          boolean hasDay, TextView currentText) {
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.currentText = currentText;
        year = newPicker(ctx);
        month = newPicker(ctx);
        day = hasDay ? newPicker(ctx) : null;
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(selected.get(Calendar.YEAR));
        updateRange();
        // Calendar months run 0 to 11, while the wheel shows 1 to 12.
        month.setValue(selected.get(Calendar.MONTH) + 1);
        if (day != null) {
            updateRange();
            day.setValue(selected.get(Calendar.DAY_OF_MONTH));
        }
        updateRange();
        NumberPicker.OnValueChangeListener change = (p, oldVal, newVal) -> updateRange();
        year.setOnValueChangedListener(change);
        month.setOnValueChangedListener(change);
        if (day != null) {
            day.setOnValueChangedListener(change);
        }
    }

    public NumberPicker[] getPickers() {
        return day == null ? new NumberPicker[]{year, month} : new NumberPicker[]{year, month, day};
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() zeroes the time fields, so the result falls at midnight; without a day column
        // the first of the month is used.
        c.set(year.getValue(), month.getValue() - 1, day == null ? 1 : day.getValue());
        return c.getTime();
    }

    // 起止年份里月、日不能越界
    private void updateRange() {
        int y = year.getValue();
        // For example, if start falls in month 5 of its year, choosing that year limits months to
        // 5..12. setRange clamps the current month, and the day range below uses that clamped
        // value.
        setRange(month, y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1,
                y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        if (day != null) {
            int m = month.getValue();
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(y, m - 1, 1);
            boolean isStart = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
            boolean isEnd = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
            // Outside the start and end months, days run from 1 to the month's real length, such
            // as 29 for month 2 in a leap year.
            setRange(day, isStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                    isEnd ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        String text = listener.onCurrentTimeSelect(getDate());
        currentText.setText(text);
        currentText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static void setRange(NumberPicker p, int min, int max) {
        // Keeps min <= max at each step. For example, changing from 1..3 to 5..12 sets min 3, then
        // max 12, then min 5; setting min 5 first would briefly put min above max.
        p.setMinValue(Math.min(min, p.getMaxValue()));
        p.setMaxValue(max);
        p.setMinValue(min);
    }

    public static NumberPicker newPicker(Context ctx) {
        NumberPicker p = new NumberPicker(ctx);
        // Stops the wheel's inner text field from taking focus, so no keyboard opens. Turning off
        // wrapping makes scrolling stop at both ends.
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setWrapSelectorWheel(false);
        return p;
    }
}
