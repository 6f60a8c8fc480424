/*
 * Builds Dialogs that are not yet shown, each holding a title, one to three NumberPicker wheels
 * and cancel/confirm buttons. They serve a plain string list, linked levels of Area lists, or a
 * date. Each public builder fills and wires its wheels, then passes them with a confirm action to
 * initDialog, which lays them out and tags them. Wheel values are list indexes, because setValues
 * gives a wheel the range 0 to size - 1, so confirm reports positions rather than text.
 */
package hzy.app.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import hzy.app.networklibrary.basbean.Area;
import hzy.app.pickerview.wheelview.TimePickerView;

/**
 * Description :选择器对话框：标题、一到三列滚轮、取消/确定
 * 滚轮的 tag 为 "picker0".."picker2"，按钮的 tag 为 "cancel"、"confirm"
 */
public class PickerDialogUtil {

    public interface OnOptionsSelectListener {
        //三列的选中位置、打开时第一列的位置、点的确定按钮
        void onOptionsSelect(int options1, int options2, int options3, int lastSelectPosition, View v);
    }

    /**
     * Single-column picker. The wheel value is the chosen index, columns two and three are passed
     * as 0, and lastSelectPosition is the index the dialog opened with, not the final one.
     */
    public static Dialog initStringPickerView(Context ctx, int selected, List<String> list,
                                              OnOptionsSelectListener listener, String title, int titleColor) {
        NumberPicker picker = TimePickerView.newPicker(ctx);
        setValues(picker, list.toArray(new String[0]));
        picker.setValue(selected);
        return initDialog(ctx, title, titleColor, null,
                v -> listener.onOptionsSelect(picker.getValue(), 0, 0, selected, v), picker);
    }

    //isDialog：这里的选择器总是对话框
    public static Dialog initStringPickerView(Context ctx, int selected, List<String> list,
                                              OnOptionsSelectListener listener, String title, int titleColor, boolean isDialog) {
        return initStringPickerView(ctx, selected, list, listener, title, titleColor);
    }

    /**
     * 联动选择：list2 为 null 时只有一列，list3 为 null 时只有两列
     */
    public static Dialog initCityPickView(Context ctx, int option1, int option2, int option3,
                                          List<? extends Area> list1,
                                          List<? extends List<? extends Area>> list2,
                                          List<? extends List<? extends List<? extends Area>>> list3,
                                          OnOptionsSelectListener listener, String title, int titleColor) {
        // The third wheel needs both list2 and list3; list3 given without list2 still yields a
        // single column.
        NumberPicker p1 = TimePickerView.newPicker(ctx);
        NumberPicker p2 = list2 == null ? null : TimePickerView.newPicker(ctx);
        NumberPicker p3 = list2 == null || list3 == null ? null : TimePickerView.newPicker(ctx);
        setValues(p1, names(list1));
        p1.setValue(option1);
        if (p2 != null) {
            // Column two is filled from p1's value after setValue, so both read the same row.
            // setValue does not fire change listeners, which is why these initial loads are done
            // explicitly.
            setValues(p2, names(list2.get(p1.getValue())));
            p2.setValue(option2);
            // Scrolling column one reloads column two from list2[newVal] and column three from
            // list3[newVal][0], and resets both to 0. For example, moving column one to 2 shows
            // the names of list2.get(2) and list3.get(2).get(0).
            p1.setOnValueChangedListener((p, oldVal, newVal) -> {
                setValues(p2, names(list2.get(newVal)));
                p2.setValue(0);
                if (p3 != null) {
                    setValues(p3, names(list3.get(newVal).get(0)));
                    p3.setValue(0);
                }
            });
        }
        if (p3 != null) {
            setValues(p3, names(list3.get(p1.getValue()).get(p2.getValue())));
            p3.setValue(option3);
            // Registered only when a third column exists. It reads column one's current value, so
            // column three matches both outer choices.
            p2.setOnValueChangedListener((p, oldVal, newVal) -> {
                setValues(p3, names(list3.get(p1.getValue()).get(newVal)));
                p3.setValue(0);
            });
        }
        // The array order sets the left-to-right layout and the picker0..picker2 tags.
        NumberPicker[] pickers = p3 != null ? new NumberPicker[]{p1, p2, p3}
                : p2 != null ? new NumberPicker[]{p1, p2} : new NumberPicker[]{p1};
        // Absent columns are reported as 0, and lastSelectPosition is the column-one option the
        // dialog opened with.
        return initDialog(ctx, title, titleColor, null, v -> listener.onOptionsSelect(p1.getValue(),
                p2 == null ? 0 : p2.getValue(), p3 == null ? 0 : p3.getValue(), option1, v), pickers);
    }

    public static Dialog initCityPickView(Context ctx, int option1, int option2, int option3,
                                          List<? extends Area> list1,
                                          List<? extends List<? extends Area>> list2,
                                          List<? extends List<? extends List<? extends Area>>> list3,
                                          OnOptionsSelectListener listener, String title, int titleColor, boolean isDialog) {
        return initCityPickView(ctx, option1, option2, option3, list1, list2, list3, listener, title, titleColor);
    }

    //年月日
    public static Dialog initTimePickView(Context ctx, TimePickerView.OnTimeSelectListener listener,
                                          Calendar selected, Calendar start, Calendar end, String title) {
        return initTimeDialog(ctx, listener, selected, start, end, title, true);
    }

    //年月
    public static Dialog initTimePickViewOnlyYearMonth(Context ctx, TimePickerView.OnTimeSelectListener listener,
                                                       Calendar selected, Calendar start, Calendar end, String title) {
        return initTimeDialog(ctx, listener, selected, start, end, title, false);
    }

    private static Dialog initTimeDialog(Context ctx, TimePickerView.OnTimeSelectListener listener,
                                         Calendar selected, Calendar start, Calendar end, String title, boolean hasDay) {
        TextView currentText = new TextView(ctx);
        currentText.setGravity(Gravity.CENTER);
        currentText.setTag("current");
        // currentText is shared: TimePickerView writes the listener's caption into it on each
        // change, and initDialog places it under the title. Passing title color 0 keeps the
        // default color.
        TimePickerView time = new TimePickerView(ctx, listener, selected, start, end, hasDay, currentText);
        return initDialog(ctx, title, 0, currentText, v -> listener.onTimeSelect(time.getDate(), v), time.getPickers());
    }

    private static Dialog initDialog(Context ctx, String title, int titleColor, TextView currentText,
                                     View.OnClickListener confirm, NumberPicker... pickers) {
        Dialog dialog = new Dialog(ctx);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels; at density 2.0 this gives 32 px on each side.
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView titleText = new TextView(ctx);
        titleText.setText(title);
        titleText.setTextSize(16);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTag("title");
        // titleColor is a color resource id resolved through getColor; 0 leaves the default text
        // color.
        if (titleColor != 0) {
            titleText.setTextColor(ctx.getColor(titleColor));
        }
        root.addView(titleText);
        if (currentText != null) {
            root.addView(currentText);
        }

        LinearLayout wheels = new LinearLayout(ctx);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setTag("picker" + i);
            // Zero width with weight 1 gives each wheel an equal share of the row: thirds with
            // three wheels, halves with two.
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(ctx);
        cancel.setText("取消");
        cancel.setTag("cancel");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(ctx);
        ok.setText("确定");
        ok.setTag("confirm");
        // The confirm action runs before dismiss, so it reads the wheels while the dialog is still
        // open.
        ok.setOnClickListener(v -> {
            confirm.onClick(v);
            dialog.dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);

        dialog.setContentView(root);
        // Returned without show(); the caller decides when to display the dialog.
        return dialog;
    }

    /**
     * Names keep list order, so wheel index i is position i in the Area list.
     */
    private static String[] names(List<? extends Area> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    // 换显示内容前先清掉旧的，否则新的范围与旧数组长度不一致
    private static void setValues(NumberPicker p, String[] values) {
        // values needs at least one entry, since the max becomes values.length - 1. With min 0,
        // the picker value equals the array index. A smaller max also pulls the current value into
        // range, and callers then replace that value with setValue.
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(values.length - 1);
        p.setDisplayedValues(values);
    }
}
