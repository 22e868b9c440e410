// Stand-in for haibin CalendarView (com.haibin.calendarview), not served by the registry: one day
// of the calendar (month 1-12).
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }
}
