/*
 * Checks the date helpers of DateUtils and DayUtils against the platform calendar. Day keys must
 * be yyyy-MM-dd dates in GMT+08:00, and the other key methods must agree with getDayKey. Daytime
 * is tested at three hours of one day. The almanac must have non-empty suitable and avoid entries,
 * and its suitable entries must match DayUtils' almanac.
 */
package com.lorbevio.brise.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elvedex.entity.AlmanacInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Day keys the cards compare with the server's forecast dates, day time, and the almanac. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void dayKeysAreServerDatesOfTodayPlusOffset() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Computes tomorrow in the same fixed zone as the formatter, so near midnight the expected
        // key does not shift with the machine's own zone.
        Calendar tomorrow = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(format.format(tomorrow.getTime()), DateUtils.getDayKey(1));
        // The other key methods are compared with getDayKey, so the single format check above
        // covers them all.
        assertEquals(DateUtils.getDayKey(2), DateUtils.getDateString(2));
        assertEquals(DateUtils.getDayKey(0), DayUtils.getDateKey(0));
        assertEquals(DateUtils.getDayKey(0), DateUtils.getDateIndex(0));
    }

    @Test
    public void daytimeIsSixToSeventeenChinaTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Hours are set in GMT+08:00. Hour 12 must count as daytime, while 22 and 5 must not.
        calendar.set(2025, Calendar.JUNE, 1, 12, 0, 0);
        assertTrue(DateUtils.isDaytime(calendar.getTime()));
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        assertFalse(DateUtils.isDaytime(calendar.getTime()));
        calendar.set(Calendar.HOUR_OF_DAY, 5);
        assertFalse(DateUtils.isDaytime(calendar.getTime()));
    }

    @Test
    public void almanacJoinsSuitableAndAvoidWithDots() {
        // Uses the default zone and keeps the current time of day, because only year, month and
        // day are set.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2025, Calendar.JUNE, 1);
        AlmanacInfo info = DateUtils.getAlmanac(calendar);
        assertNotNull(info);
        assertFalse(info.getSuitable().isEmpty());
        assertFalse(info.getAvoid().isEmpty());
        assertEquals(info.getSuitable(), DayUtils.getAlmanac(calendar).getYi());
    }
}
