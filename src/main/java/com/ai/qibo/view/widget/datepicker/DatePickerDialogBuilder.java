/*
 * Builds a dialog with three number pickers for year, month and day, bounded from 1 January 1970
 * to 31 December of the year eighteen before the current one. selectedCalendar holds the chosen
 * date, minCalendar and maxCalendar bound it, and tempCalendar is a scratch calendar shared by the
 * bound setters and the three change listeners. Callers construct it, call create(), then may add
 * buttons and call show(), which lays the buttons out. Each picker change computes the new date in
 * tempCalendar, clamps it through setSelectedDate, re-ranges every picker in updatePickers and
 * then notifies the listener.
 */
package com.ai.qibo.view.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.view.widget.QNumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialogBuilder {

    private OnDateTimeChangedListener dateTimeListener;
    private Locale locale;
    /**
     * tempCalendar is overwritten by several methods, so its contents are only meaningful within a
     * single call.
     */
    private Calendar selectedCalendar, minCalendar, maxCalendar, tempCalendar;
    private Dialog dialog;
    private Display display;
    private QNumberPicker yearPicker;
    private QNumberPicker monthPicker;
    private QNumberPicker dayPicker;
    private LinearLayout bgLayout;
    private TextView titleView;
    private Button posButton;
    private Button negButton;

    /**
     * Filled by initLocale and indexed from 0 like Calendar.MONTH; updatePickers slices it into
     * the month picker's labels.
     */
    private String[] monthNames;
    private int monthCount;

    private Context context;
    private boolean isCancelable = false;
    private boolean titleVisible = false;
    /**
     * Set by setPositiveButton and setNegativeButton and read only when show() calls updateButtons
     * to choose which buttons appear and how they look.
     */
    private boolean hasPositiveButton = false;
    private boolean hasNegativeButton = false;

    private int maxYear = 0;

    public DatePickerDialogBuilder(Context context, long timeMillis) {
        this.context = context;
        selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(timeMillis);
        // Besides setting the locale, this creates tempCalendar, minCalendar and maxCalendar and
        // rebuilds selectedCalendar at the same instant, so it must run before create() touches
        // them.
        initLocale(Locale.getDefault());
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must be called before setPositiveButton, setNegativeButton or show, because it inflates the
     * buttons, the pickers and the dialog those methods use.
     */
    public DatePickerDialogBuilder create() {
        String currentYear = new SimpleDateFormat("yyyy")
                .format(new Date(System.currentTimeMillis()));
        // 可选的最大年份为当前年份减18
        maxYear = Integer.valueOf(currentYear) - 18;
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_date_alertdialog, null);
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);

        yearPicker = (QNumberPicker) view
                .findViewById(R.id.np_year);
        yearPicker.setDescendantFocusability(QNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setMinValue(1970);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(selectedCalendar.get(Calendar.YEAR));
        yearPicker.setOnValueChangedListener(yearChangeListener);


        monthPicker = (QNumberPicker) view
                .findViewById(R.id.np_month);
        monthPicker.setDescendantFocusability(QNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setValue(selectedCalendar.get(Calendar.MONTH));
        monthPicker.setOnValueChangedListener(monthChangeListener);

        dayPicker = (QNumberPicker) view
                .findViewById(R.id.np_day);
        dayPicker.setDescendantFocusability(QNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setMaxValue(31);
        dayPicker.setMinValue(0);
        dayPicker.setValue(selectedCalendar.get(Calendar.DATE));
        dayPicker.setOnValueChangedListener(dayChangeListener);

        // The bounds are set only after all three pickers exist, because setMinDate and setMaxDate
        // call updatePickers, which touches each picker. clear() zeroes the time fields, so each
        // bound falls at midnight.
        tempCalendar.clear();
        // Calendar months start at 0, so month 0 is January and month 11 on the next bound is
        // December.
        tempCalendar.set(1970, 0, 1);
        setMinDate(tempCalendar.getTimeInMillis());
        tempCalendar.clear();
        tempCalendar.set(maxYear, 11, 31);
        setMaxDate(tempCalendar.getTimeInMillis());

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The dialog card is 85 percent of the display width, for example 918 px on a 1080 px wide
        // screen.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Returns early when the new bound falls on the same year and day of year as the current one.
     * Otherwise it stores the bound, pulls the selected date up to it if earlier, and re-ranges
     * the pickers. minCalendar starts at the moment of construction, so the first call normally
     * goes through.
     */
    public void setMinDate(long minDate) {
        tempCalendar.setTimeInMillis(minDate);
        if (tempCalendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)
                && tempCalendar.get(Calendar.DAY_OF_YEAR) == minCalendar
                .get(Calendar.DAY_OF_YEAR)) {
            return;
        }
        minCalendar.setTimeInMillis(minDate);
        if (selectedCalendar.before(minCalendar)) {
            selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        }
        updatePickers();
    }

    public void setMaxDate(long maxDate) {
        tempCalendar.setTimeInMillis(maxDate);
        if (tempCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR)
                && tempCalendar.get(Calendar.DAY_OF_YEAR) == maxCalendar
                .get(Calendar.DAY_OF_YEAR)) {
            return;
        }
        maxCalendar.setTimeInMillis(maxDate);
        if (selectedCalendar.after(maxCalendar)) {
            selectedCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
        updatePickers();
    }

    /**
     * Calendar.equals compares exact instants and settings, so the two edge branches only match
     * after clamping has copied a bound's milliseconds into selectedCalendar. At the minimum, days
     * run from the selected day to the month's end and months from the selected month on, without
     * wrapping. At the maximum, days run up to the selected day and months up to the selected
     * month. Any other date gets full wrapping ranges.
     */
    private void updatePickers() {

        if (selectedCalendar.equals(minCalendar)) {
            dayPicker.setMinValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
            dayPicker
                    .setMaxValue(selectedCalendar
                            .getActualMaximum(Calendar.DAY_OF_MONTH));
            dayPicker.setWrapSelectorWheel(false);

            // The labels are cleared before min and max change so the old label array is never
            // applied to a range of a different size.
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(selectedCalendar.get(Calendar.MONTH));
            monthPicker
                    .setMaxValue(selectedCalendar
                            .getActualMaximum(Calendar.MONTH));
            monthPicker.setWrapSelectorWheel(false);
        } else if (selectedCalendar.equals(maxCalendar)) {
            dayPicker.setMinValue(selectedCalendar
                    .getActualMinimum(Calendar.DAY_OF_MONTH));
            dayPicker.setMaxValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
            dayPicker.setWrapSelectorWheel(false);

            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(selectedCalendar
                    .getActualMinimum(Calendar.MONTH));
            monthPicker.setMaxValue(selectedCalendar.get(Calendar.MONTH));
            monthPicker.setWrapSelectorWheel(false);
        } else {
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(selectedCalendar
                    .getActualMaximum(Calendar.DAY_OF_MONTH));
            dayPicker.setWrapSelectorWheel(true);

            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setWrapSelectorWheel(true);
        }

        // The labels are the slice of monthNames for the picker's current range. For example, min
        // 3 and max 11 copy indices 3 to 11, nine names.
        String[] displayedValues = ArrayUtils.copyRange(monthNames,
                monthPicker.getMinValue(), monthPicker.getMaxValue() + 1);

        monthPicker.setDisplayedValues(displayedValues);

        yearPicker.setMinValue(minCalendar.get(Calendar.YEAR));
        yearPicker.setMaxValue(maxCalendar.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);

        // The values are set only after every range is final, since NumberPicker clamps setValue
        // to the range in force at that moment.
        yearPicker.setValue(selectedCalendar.get(Calendar.YEAR));
        monthPicker.setValue(selectedCalendar.get(Calendar.MONTH));
        dayPicker.setValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Runs only when the locale actually changes. It rebuilds every calendar in the new locale at
     * the same instant and regenerates the month names, 12 for a Gregorian calendar.
     */
    private void initLocale(Locale locale) {
        if (!locale.equals(this.locale)) {
            this.locale = locale;
            tempCalendar = localizeCalendar(tempCalendar, locale);
            minCalendar = localizeCalendar(minCalendar, locale);
            maxCalendar = localizeCalendar(maxCalendar, locale);
            selectedCalendar = localizeCalendar(selectedCalendar, locale);
            monthCount = tempCalendar.getActualMaximum(Calendar.MONTH) + 1;
            monthNames = new String[monthCount];
            for (int i = 0; i < monthCount; i++) {
                monthNames[i] = DateUtils.getMonthString(Calendar.JANUARY + i,
                        DateUtils.LENGTH_MEDIUM);
            }
        }
    }

    /**
     * A null calendar becomes a fresh calendar at the current time. Otherwise only the instant
     * carries over into the new locale's calendar.
     */
    private Calendar localizeCalendar(Calendar oldCal, Locale locale) {
        Calendar newCal;
        if (oldCal == null) {
            newCal = Calendar.getInstance(locale);
        } else {
            long timeInMillis = oldCal.getTimeInMillis();
            newCal = Calendar.getInstance(locale);
            newCal.setTimeInMillis(timeInMillis);
        }

        return newCal;
    }

    /**
     * Receives the clamped selected instant after each picker change.
     */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long timeMillis);
    }

    /**
     * Needs create() to have run first, since posButton is assigned there. An empty label falls
     * back to a default. The click handler calls listener directly and then dismisses the dialog,
     * so listener must be non-null.
     */
    public DatePickerDialogBuilder setPositiveButton(String text,
                                                     final View.OnClickListener listener) {
        hasPositiveButton = true;
        if ("".equals(text)) {
            posButton.setText("确认");
        } else {
            posButton.setText(text);
        }

        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Mirrors setPositiveButton for the negative button: it needs create() first, and an empty
     * text falls back to the default label.
     */
    public DatePickerDialogBuilder setNegativeButton(String text,
                                                     final View.OnClickListener listener) {
        hasNegativeButton = true;
        if ("".equals(text)) {
            negButton.setText("取消");
        } else {
            negButton.setText(text);
        }
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }

    private void updateButtons() {
        if (titleVisible) {
            titleView.setVisibility(View.VISIBLE);
        }
        // With no buttons configured, the positive button is shown alone with a default label and
        // simply dismisses the dialog.
        if (!hasPositiveButton && !hasNegativeButton) {
            posButton.setText("确认");
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
        }

        // With both buttons, each gets a side-specific background, negative on the left and
        // positive on the right. With only one button, it gets the single-button background.
        if (hasPositiveButton && hasNegativeButton) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.btn_dialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.btn_dialog_left_selector);
        }

        if (hasPositiveButton && !hasNegativeButton) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!hasPositiveButton && hasNegativeButton) {
            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    private NumberPicker.OnValueChangeListener yearChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The year is applied to a copy of the selection. Calendar is lenient by default, so
            // 29 February moved to a non-leap year becomes 1 March.
            tempCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
            tempCalendar.set(Calendar.YEAR, newVal);
            setSelectedDate(tempCalendar.get(Calendar.YEAR),
                    tempCalendar.get(Calendar.MONTH),
                    tempCalendar.get(Calendar.DAY_OF_MONTH));
            updatePickers();
            notifyDateTimeChanged();
        }
    };

    private NumberPicker.OnValueChangeListener monthChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            tempCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
            // Picker values follow Calendar.MONTH, 0 to 11. A wheel wrap from December (11) to
            // January (0) means one month forward into the next year, not newVal minus oldVal,
            // which would be -11 months. add() pins the day, so 31 January plus one month gives
            // the last day of February.
            if (oldVal == Calendar.DECEMBER && newVal == Calendar.JANUARY) {
                tempCalendar.add(Calendar.MONTH, 1);
            } else if (oldVal == Calendar.JANUARY && newVal == Calendar.DECEMBER) {
                tempCalendar.add(Calendar.MONTH, -1);
            } else {
                tempCalendar.add(Calendar.MONTH, newVal - oldVal);
            }
            setSelectedDate(tempCalendar.get(Calendar.YEAR),
                    tempCalendar.get(Calendar.MONTH),
                    tempCalendar.get(Calendar.DAY_OF_MONTH));
            updatePickers();
            notifyDateTimeChanged();
        }
    };

    private NumberPicker.OnValueChangeListener dayChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            tempCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());

            int maxDayOfMonth = tempCalendar
                    .getActualMaximum(Calendar.DAY_OF_MONTH);
            // A wrap from the month's last day to 1 is treated as one day forward, crossing into
            // the next month. For example, in a 30-day month, 30 to 1 adds 1 rather than
            // subtracting 29. The reverse wrap steps back one day.
            if (oldVal == maxDayOfMonth && newVal == 1) {
                tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                tempCalendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            }
            setSelectedDate(tempCalendar.get(Calendar.YEAR),
                    tempCalendar.get(Calendar.MONTH),
                    tempCalendar.get(Calendar.DAY_OF_MONTH));
            updatePickers();
            notifyDateTimeChanged();
        }
    };

    /**
     * Only the date fields change, so the time of day carries over. Out-of-range dates are
     * replaced by the bound's exact instant, which is what lets updatePickers' equals checks
     * match.
     */
    private void setSelectedDate(int year, int month, int dayOfMonth) {
        selectedCalendar.set(year, month, dayOfMonth);
        if (selectedCalendar.before(minCalendar)) {
            selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        } else if (selectedCalendar.after(maxCalendar)) {
            selectedCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
        this.dateTimeListener = callback;
    }

    /**
     * Without a registered listener, changes are not reported.
     */
    private void notifyDateTimeChanged() {
        if (dateTimeListener != null) {
            dateTimeListener.onDateTimeChanged(selectedCalendar
                    .getTimeInMillis());
        }
    }

    public void show() {
        // Buttons are laid out at show time, so button setters called after create() still take
        // effect.
        updateButtons();
        dialog.show();
    }

}
