package com.velvilin.jxbfield.widget.calenderview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/**
 * The month page the attendance and visit-plan calendars mark by date: six Sunday-first weeks,
 * framed by the neighbouring months' days.
 */
public class CalendarFactoryTest {

    @Test
    public void monthPageFramesTheMonthWithItsNeighbours() {
        // March 2024 starts on a Friday and follows a leap February.
        List<CalendarBean> page = CalendarFactory.getMonthOfDayList(2024, 3);

        assertEquals(42, page.size());
        assertEquals("2024-02-25", page.get(0).getDate());
        assertEquals(-1, page.get(0).mothFlag);
        assertEquals("2024-02-29", page.get(4).getDate());
        assertEquals("2024-03-01", page.get(5).getDate());
        assertEquals(0, page.get(5).mothFlag);
        assertEquals("2024-03-31", page.get(35).getDate());
        assertEquals("2024-04-01", page.get(36).getDate());
        assertEquals(1, page.get(41).mothFlag);

        // December rolls over into January of the next year.
        List<CalendarBean> december = CalendarFactory.getMonthOfDayList(2023, 12);
        assertEquals("2023-11-26", december.get(0).getDate());
        assertEquals("2024-01-06", december.get(41).getDate());
    }
}
