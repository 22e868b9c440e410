package com.caltezo.widget.TimePickerDialog.data;

/**
 * Which wheels a time picker shows.
 */
public enum Type {
    YEAR_MONTH_DAY
}
