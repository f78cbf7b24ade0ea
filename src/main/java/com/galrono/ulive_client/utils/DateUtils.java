/*
 * Converts between date strings, Date objects and epoch timestamps in seconds or milliseconds, and
 * answers calendar questions such as yesterday, tomorrow, days between two dates and days in a
 * month. Formatters are built per call in the default locale and time zone, except in
 * formatRelativeTime, which reuses Chinese-locale formatters kept per pattern in the shared
 * FORMAT_CACHE map. Most parse failures are caught and turned into a fallback value such as "", 0,
 * -free null or the current time; parseDateStrict is the one that rethrows, and daysBetween and
 * addDaysToDateString catch it. The getYear to getSecond helpers render a timestamp through
 * formatDateTime and cut fixed positions out of its text. addMonths and addMonthsAndDays split
 * "year-month-day" strings on "-" and return unpadded parts.
 */
package com.galrono.ulive_client.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.galrono.ulive_client.entity.BaseSelectInfo;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    public static void main(String[] args) {

    }

    /**
     * 标准日期格式化字符串
     */
    public static final String MONTH_PATTERN = "MM";
    public static final String HOUR_PATTERN = "HH";
    public static final String MINUTE_PATTERN = "mm";
    public static final String DAY_PATTERN = "dd";
    public static final String TIME_PATTERN = "HH:mm:ss";
    public static final String YEAR_PATTERN = "yyyy";
    public static final String YEAR_MONTH_PATTERN = "yyyy-MM";
    public static final String COMPACT_DATE_PATTERN = "yyyyMMdd";
    public static final String MONTH_DAY_PATTERN = "MM-dd";
    public static final String COMPACT_MINUTE_PATTERN = "yyyyMMddHHmm";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_HOUR_PATTERN = "yyyy-MM-dd HH";
    public static final String DATE_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String MONTH_DAY_MINUTE_PATTERN = "MM-dd HH:mm";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.S";
    /**
     * Order matters for parseDateAuto, which stops at the first pattern that parses:
     * SimpleDateFormat.parse(String) accepts a matching prefix, so trying yyyy-MM first would
     * accept "2020-05-06 12:30:45" and drop everything after the month, while longer patterns fail
     * on shorter input.
     */
    public static final String[] DATE_PATTERNS = new String[]{
            DATE_TIME_PATTERN,
            DATE_MINUTE_PATTERN,
            DATE_HOUR_PATTERN,
            DATE_PATTERN,
            YEAR_MONTH_PATTERN
    };

    /**
     * 按格式缓存的日期格式化工具
     */
    public static HashMap<String, SimpleDateFormat> FORMAT_CACHE = new HashMap<String, SimpleDateFormat>();

    /**
     * 创建日期格式化工具类。
     */
    private static SimpleDateFormat createFormat(String format) {
        // Uses the default locale, unlike getCachedFormat, which fixes the Chinese locale.
        return new SimpleDateFormat(format);
    }

    /**
     * 将日期字符串转为10位时间戳（秒）
     *
     * @param date    日期字符串
     * @param pattern 日期格式
     * @return 解析失败时返回0
     */
    public static Long toTimestamp(String date, String pattern) {
        // Parses in the default time zone, so the same text gives different seconds on devices in
        // different zones.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long seconds = 0L;
        try {
            // Dividing by 1000 truncates the milliseconds, giving the 10-digit seconds form for
            // present-day dates; on a ParseException seconds stays 0.
            seconds = format.parse(date).getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * 格式化时间
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        // A null date gives "" instead of reaching the formatter.
        return date == null ? "" : createFormat(pattern).format(date);
    }

    /**
     * 解析格式化后的时间(自定义)
     *
     * @param source  10位数的时间戳
     * @param pattern 时间戳格式化格式
     * @return
     */
    public static String formatTimestamp(String source, String pattern) {
        String string = "";
        // Both an empty source and the literal "0" are treated as "no time" and give "".
        if (TextUtils.isEmpty(source) || TextUtils.equals(source, "0")) {
            string = "";
        } else {
            // The date is created with the current time only to be overwritten by setTime; the
            // source is read as seconds, so "1600000000" becomes 1600000000000 ms.
            Date date = new Date();
            try {

                // 注意秒和毫秒的计算
                date.setTime(Long.parseLong(source) * 1000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Non-numeric input such as "abc" prints the stack trace and gives "" rather than
                // throwing.
                return "";
            }
            SimpleDateFormat sdf =new SimpleDateFormat(pattern);
            string = sdf.format(date);
        }

        return string;
    }

    /**
     * 解析格式化后的时间(自定义)
     *
     * @param source  13位数的时间戳
     * @param pattern 时间戳格式化格式
     * @return
     */
    public static String formatMillis(String source, String pattern) {
        String string = "";
        // Unlike formatTimestamp, "0" is not special here and formats as the epoch start in the
        // local zone.
        if (TextUtils.isEmpty(source)) {
            string = "";
        } else {
            // The source is used as milliseconds directly, with no factor of 1000.
            Date date = new Date();
            try {

                // 注意秒和毫秒的计算
                date.setTime(Long.parseLong(source));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "";
            }
            SimpleDateFormat sdf =new SimpleDateFormat(pattern);
            string = sdf.format(date);
        }

        return string;
    }

    /**
     * 解析格式化后的时间(自定义)
     *
     * @param source
     * @param pattern
     * @return
     */
    public static Date parseDate(String source, String pattern) {
        Date date = null;
        // Null or empty input skips parsing and returns null.
        if (!TextUtils.isEmpty(source)) {
            try {
                date = createFormat(pattern).parse(source);
            } catch (ParseException e) {
                // A parse failure is only logged, so callers see null for both empty and malformed
                // input.
                LogUtils.e("DEBUG", "format:" + e.getLocalizedMessage());
            }
        }
        return date;
    }

    /**
     * 格式化时间为yyyy-MM-dd HH:mm:ss
     * 传入值为10位数时按秒处理，否则按毫秒处理
     */
    public static String formatDateTime(long time) {
        // The unit is chosen by counting decimal digits: 1600000000 has 10 digits and is
        // multiplied to 1600000000000 ms, while 1600000000000 has 13 and is used as is. Any other
        // length is taken as milliseconds.
        if (("" + time).trim().length() == 10) {
            time = time * 1000;
        }
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(
                DATE_TIME_PATTERN);
        return sdf.format(d);
    }


    /**
     * 根据格式化时间获取年
     */
    public static int getYear(long time) {
        // formatDateTime always yields "yyyy-MM-dd HH:mm:ss", so each field has a fixed slot: 0-4
        // year, 5-7 month, 8-10 day, 11-13 hour, 14-16 minute, 17-19 second. For "2020-09-13
        // 20:26:40", substring(0, 4) gives "2020".
        String temp = formatDateTime(time);
        temp = temp.substring(0, 4);
        return Integer.parseInt(temp);
    }

    /**
     * 根据格式化时间获取月
     */
    public static int getMonth(long time) {
        String temp = formatDateTime(time);
        // Returns 1 to 12, since the text is the formatted month; "09" parses to 9.
        temp = temp.substring(5, 7);
        return Integer.parseInt(temp);
    }

    /**
     * 根据格式化时间获取日
     */
    public static int getDay(long time) {
        String temp = formatDateTime(time);
        // The day of month in the default time zone, e.g. "13" from "2020-09-13 20:26:40".
        temp = temp.substring(8, 10);
        return Integer.parseInt(temp);
    }

    /**
     * 根据格式化时间获取小时
     */
    public static int getHour(long time) {
        String temp = formatDateTime(time);
        // HH in the pattern makes this 0 to 23.
        temp = temp.substring(11, 13);
        return Integer.parseInt(temp);
    }

    /**
     * 根据格式化时间获取分钟
     */
    public static int getMinute(long time) {
        String temp = formatDateTime(time);
        // Minute from slot 14-16, e.g. "26" gives 26.
        temp = temp.substring(14, 16);
        return Integer.parseInt(temp);
    }

    /**
     * 根据格式化时间获取秒数
     */
    public static int getSecond(long time) {
        String temp = formatDateTime(time);
        // Second from slot 17-19, e.g. "40" gives 40.
        temp = temp.substring(17, 19);
        return Integer.parseInt(temp);
    }

    /**
     * 将时间戳转为yyyy-MM-dd HH:mm:ss格式时间并转为{@link Calendar}
     *
     * @param timeStr 时间戳
     * @return
     */
    public static Calendar parseCalendar(String timeStr) {
        // The calendar starts at the current instant and set() replaces only year, month, day,
        // hour and minute, so its seconds and milliseconds are those of the moment of the call.
        // The month is reduced by 1 because getMonth is 1-based and Calendar.MONTH is 0-based.
        // timeStr is parsed again for each field and follows formatDateTime's 10-digit seconds
        // rule.
        Calendar calendar = Calendar.getInstance();
        calendar.set(getYear(Long.valueOf(timeStr)),
                getMonth(Long.valueOf(timeStr)) - 1,
                getDay(Long.valueOf(timeStr)),
                getHour(Long.valueOf(timeStr)),
                getMinute(Long.valueOf(timeStr)));
        return calendar;
    }

    /**
     * 将字符串转为日期。
     *
     * @return java.util.Date
     */
    public static java.util.Date parseDateStrict(String strDate, String pattern) throws ParseException {
        // Parsing is lenient and prefix-based; for a strict whole-string check use matchesPattern.
        try {
            // A null strDate is not turned into a ParseException.
            return createFormat(pattern).parse(strDate);
        } catch (ParseException e) {
            // The new exception carries the input and pattern in its message and keeps the
            // original error offset, but not the original exception as its cause.
            throw new ParseException("解析日期String异常，strDate = " + strDate
                    + ", pattern = " + pattern, e.getErrorOffset());
        }
    }

    /**
     * 获取当前时间
     */
    public static Date now() {
        // Gives the same instant as new Date(), taken through the default calendar.
        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }

    /**
     * 获取当前时间
     */
    public static String formatNow(String pattern) {
        // Formats the current moment in the default time zone.
        return formatDate(new Date(), pattern);
    }

    /**
     * 获取当年。
     */
    public static String currentYear() {
        // Four-digit year text, e.g. "2024".
        return formatDate(now(), YEAR_PATTERN);
    }

    /**
     * 获取当月。
     */
    public static String currentMonth() {
        // MM is zero-padded, so March gives "03"; currentMonthNumber gives "3" instead.
        return formatDate(now(), MONTH_PATTERN);
    }

    /**
     * 获取当日。
     */
    public static String currentDay() {
        // dd is zero-padded, e.g. "05"; currentDayOfMonth gives "5".
        return formatDate(now(), DAY_PATTERN);
    }

    /**
     * Non-lenient parse of the whole text: out-of-range fields such as month 13 and trailing text
     * after a match are rejected (parseDateStrict is lenient).
     */
    private static boolean matchesPattern(String text, String pattern) {
        SimpleDateFormat format = createFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // Both conditions are needed: parse returns a Date once a prefix matches, so
        // "2020-01-05abc" against yyyy-MM-dd parses but stops at index 10 of 13 and is rejected,
        // while "2020-02-30" returns null because leniency is off.
        return format.parse(text, position) != null && position.getIndex() == text.length();
    }

    /**
     * 检查给定字符串是否符合指定的日期格式。
     *
     * @param strDate 待检查的字符串
     * @return 是日期格式返回true，否则返回false
     */
    public static boolean isValidDateWithPattern(String strDate, String pattern) {
        // Gives the same result as isValidDateWithPatternAlt for the same arguments.
        return matchesPattern(strDate, pattern);
    }

    /**
     * 检查给定字符串是否是yyyy-MM-dd日期格式。
     *
     * @param strDate 待检查的字符串
     * @return 是日期格式返回true，否则返回false
     */
    public static boolean isValidDate(String strDate) {
        // For example "2020-02-29" passes, while "2021-02-29" and "2020-02-29 10:00" fail.
        return matchesPattern(strDate, DATE_PATTERN);
    }

    /**
     * 检查给定字符串是否符合指定的日期格式。
     *
     * @param strDate 待检查的字符串
     * @return 是日期格式返回true，否则返回false
     */
    public static boolean isValidDateWithPatternAlt(String strDate, String pattern) {
        // Delegates to the same strict whole-string check as isValidDateWithPattern.
        return matchesPattern(strDate, pattern);
    }

    /**
     * 检查给定字符串是否是HH:mm:ss时间格式。
     *
     * @param strTime 待检查的字符串
     * @return 是时间格式返回true，否则返回false
     */
    public static boolean isValidTime(String strTime) {
        // "23:59:59" passes; "24:00:00" fails because HH only allows 0 to 23 when leniency is off.
        return matchesPattern(strTime, TIME_PATTERN);
    }

    /**
     * @param strDate
     * @param day
     * @return String (yyyy-MM-dd)
     */
    public static String addDaysToDateString(String strDate, int day) {
        String endDate = "";
        try {
            // Any failure, including a date that will not parse as yyyy-MM-dd, is swallowed and
            // gives "". For example "2020-01-30" with 3 gives "2020-02-02".
            endDate = formatAddedDays(parseDateStrict(strDate, DATE_PATTERN),
                    day);
        } catch (Exception e) {
        }
        return endDate;
    }

    /**
     * @param strDate
     * @param day
     * @return String (yyyy-MM-dd)
     */
    public static String formatAddedDays(Date strDate, int day) {
        String endDate = "";
        try {
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(strDate);
            // Calendar is lenient, so a day past the month's end rolls forward: 30 January plus 3
            // is resolved to 2 February, and a negative day moves backward. Any exception leaves
            // "".
            startDate.set(Calendar.DATE, startDate.get(Calendar.DATE) + day);
            endDate = formatDate(startDate.getTime(),
                    DATE_PATTERN);
        } catch (Exception e) {
        }
        return endDate;
    }

    /**
     * 日期减去指定天数
     *
     * @param date
     * @param days
     * @return Date
     */
    public static Date subtractDays(Date date, int days) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);
        // Overflowing below day 1 rolls into the previous month, e.g. 1 March minus 1 is the last
        // day of February; the time of day is kept. Exceptions are not caught here.
        startDate.set(Calendar.DATE, startDate.get(Calendar.DATE) - days);
        return startDate.getTime();
    }

    /**
     * 日期加上指定天数
     *
     * @param date
     * @param days
     * @return
     */
    public static Date addDays(Date date, int days) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);
        // Same lenient roll-over as subtractDays in the forward direction, keeping the time of
        // day.
        startDate.set(Calendar.DATE, startDate.get(Calendar.DATE) + days);
        return startDate.getTime();
    }

    /**
     * 判断一个日期是否是昨天
     *
     * @param day
     * @return
     */
    public static boolean isYesterday(Date day) {

        // Moves the current moment back one calendar day; on 1 March this lands on the last day of
        // February.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
        Date yesterDay = cal.getTime();
        SimpleDateFormat sdf = createFormat(DATE_PATTERN);
        String yesterDayTime = sdf.format(yesterDay);
        String comparedDayTime = sdf.format(day);
        // Comparing yyyy-MM-dd strings ignores the time of day, so any moment on yesterday's date
        // matches.
        return yesterDayTime.equals(comparedDayTime);
    }

    /**
     * 判断一个日期是否为当天之前
     *
     * @param day
     */
    public static boolean isBeforeToday(Date day) {
        boolean isBefore = false;
        Calendar cal = Calendar.getInstance();
        // The instant check excludes future moments; the string check then excludes moments
        // earlier today. So 08:00 today gives false and 23:59 yesterday gives true.
        if (day.getTime() < cal.getTimeInMillis()) {
            SimpleDateFormat sdf = createFormat(DATE_PATTERN);
            if (!sdf.format(cal.getTime()).equals(sdf.format(day))) {
                isBefore = true;
            }
        }
        return isBefore;
    }

    /**
     * 判断一个日期是否是另一个日期的下一天
     *
     * @param comparedDay
     * @param day
     * @return
     */
    public static boolean isNextDay(Date comparedDay, Date day) {
        // Adds one calendar day to day; the result is true when comparedDay falls on that date,
        // whatever its time of day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        Date yesterDay = cal.getTime();
        SimpleDateFormat sdf = createFormat(DATE_PATTERN);
        String yesterDayTime = sdf.format(yesterDay);
        String comparedDayTime = sdf.format(comparedDay);
        return yesterDayTime.equals(comparedDayTime);
    }

    /**
     * 判断一个日期是否是明天
     *
     * @param day
     * @return
     */
    public static boolean isTomorrow(Date day) {
        // Mirrors isYesterday with +1: any moment on tomorrow's date matches, e.g. on 31 December
        // this checks 1 January.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        Date tommorowDay = cal.getTime();
        SimpleDateFormat sdf = createFormat(DATE_PATTERN);
        String tommorowDayTime = sdf.format(tommorowDay);
        String comparedDayTime = sdf.format(day);
        return tommorowDayTime.equals(comparedDayTime);
    }

    /**
     * @param day
     * @param nextDay
     * @return
     */
    public static boolean isDayAfter(Date day, Date nextDay) {
        // Advances nextDay by one and compares with day, so it is true when day falls on the date
        // after nextDay; isNextDay(a, b) and isDayAfter(a, b) give the same answer.
        Calendar cal = Calendar.getInstance();
        cal.setTime(nextDay);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        Date tommorowDay = cal.getTime();
        SimpleDateFormat sdf = createFormat(DATE_PATTERN);
        String tommorowDayTime = sdf.format(tommorowDay);
        String comparedDayTime = sdf.format(day);
        return tommorowDayTime.equals(comparedDayTime);
    }

    /**
     * 计算两个日期之间间隔的天数,day2-day1
     *
     * @param day1 (yyyy-MM-dd)
     * @param day2 (yyyy-MM-dd)
     * @return long
     */
    public static long daysBetween(String day1, String day2) {
        // A parse failure gives 0, the same as two equal dates. "2020-01-01" to "2020-01-10" gives
        // 9, and reversed gives -9.
        long between_days = 0;
        try {
            Date myDate1 = parseDateStrict(day1, DATE_PATTERN);
            Date myDate2 = parseDateStrict(day2, DATE_PATTERN);
            between_days = daysBetweenDates(myDate1, myDate2);
        } catch (Exception e) {
        }
        return between_days;
    }

    public static long daysBetweenDates(Date myDate1, Date myDate2) {
        long between_days = 0;
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(myDate1);
            cal2.setTime(myDate2);
            long time1 = cal1.getTimeInMillis();
            long time2 = cal2.getTimeInMillis();
            // 1000 * 3600 * 24 is 86,400,000 and fits in int; the difference is divided as long
            // and truncates toward zero, so 36 hours gives 1 and -36 hours gives -1. Any exception
            // leaves 0.
            between_days = (time2 - time1) / (1000 * 3600 * 24);
        } catch (Exception e) {
        }
        return between_days;
    }


    /**
     * 计算now离当前时间过了几天
     *
     * @param now
     * @param pattern
     * @return
     */
    public static long daysSince(String now, String pattern) {
        // Positive when the parsed date lies in the past; whole days only, truncated toward zero,
        // so 47 hours ago gives 1.
        long days = 0;
        try {
            Date current = new Date();
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date nowDate = format.parse(now);
            // 1000 * 60 * 60 * 24 is 86,400,000; any parse or other exception leaves days at 0.
            days = (current.getTime() - nowDate.getTime()) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
        }
        return days;
    }

    /**
     * 自动解析日期，已知的格式 <br>
     * <ul>
     * <li><code>yyyy-MM</code></li>
     * <br>
     * <li><code>yyyy-MM-dd</code></li>
     * <br>
     * <li><code>yyyy-MM-dd HH</code></li>
     * <br>
     * <li><code>yyyy-MM-dd HH:mm</code></li>
     * <br>
     * <li><code>yyyy-MM-dd HH:mm:ss</code></li>
     * <br>
     * </ul>
     *
     * @param s
     * @return
     */
    public static Date parseDateAuto(String s) {
        // The null check returns before any formatter sees the input.
        if (s == null) {
            return null;
        }
        Date date = null;
        // Tries DATE_PATTERNS in order and keeps the first success, e.g. "2020-05" fails the four
        // longer patterns and is parsed by yyyy-MM.
        for (String format : DATE_PATTERNS) {
            date = parseDateOrNull(s, format);
            if (date != null) {
                break;
            }
        }
        return date;
    }

    /**
     * @param s
     * @param fmt
     * @return
     */
    public static Date parseDateOrNull(String s, String fmt) {
        // Lenient and prefix-based like parseDateStrict, but a ParseException gives null instead
        // of being rethrown.
        SimpleDateFormat df = new SimpleDateFormat(fmt);
        Date date = null;
        try {
            date = df.parse(s);
        } catch (ParseException e) {
        }
        return date;
    }


    /**
     * 将日期转为yyyyMMddHHmmss格式
     *
     * @param calendar
     * @return
     */
    public static String formatCompactDateTime(Date calendar) {
        // Builds yyyyMMddHHmmss by hand from a Gregorian calendar in the default zone; values
        // below 10 get a leading "0", and MONTH gets +1 because it is 0-based. 5 March 2020
        // 09:07:03 gives "20200305090703".
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(calendar);
        StringBuffer sbDate = new StringBuffer();
        sbDate.append(gc.get(Calendar.YEAR)).append("");
        sbDate.append((gc.get(Calendar.MONTH) + 1) > 9 ? "" : "0").append(
                (gc.get(Calendar.MONTH) + 1)).append("");
        sbDate.append(gc.get(Calendar.DAY_OF_MONTH) > 9 ? "" : "0").append(
                gc.get(Calendar.DAY_OF_MONTH)).append("");
        sbDate.append(gc.get(Calendar.HOUR_OF_DAY) > 9 ? "" : "0").append(
                gc.get(Calendar.HOUR_OF_DAY)).append("");
        sbDate.append(gc.get(Calendar.MINUTE) > 9 ? "" : "0").append(gc.get(Calendar.MINUTE))
                .append("");
        sbDate.append(gc.get(Calendar.SECOND) > 9 ? "" : "0").append(gc.get(Calendar.SECOND));
        return sbDate.toString();
    }


    /**
     * 易读方式表示时间：
     * <p>
     * <ol>
     * <li>当天的时间只显示时分（按系统12/24小时制）；</li>
     * <li>其他时间使用“MM-dd HH:mm”</li>
     * <ol/>
     *
     * @param context Context
     * @param time    待转换的时间
     * @return time 转换时间
     */
    public static String formatRelativeTime(Context context, long time) {
        // android.text.format.Time is used only to compare the year, 0-based month and day of time
        // with those of now; all three must match for the "today" branch.
        Date d = new Date(time);
        Time t = new Time();
        t.set(time);
        int _year = t.year;
        int _month = t.month;
        int _day = t.monthDay;
        t.set(System.currentTimeMillis());
        int nowYear = t.year;
        int nowMonth = t.month;
        int nowDay = t.monthDay;
        if ((_year == nowYear) && (_month == nowMonth) && (_day == nowDay)) {
            boolean is24 = DateFormat.is24HourFormat(context);
            // Locale toString, e.g. "zh_CN"; only the 12-hour branch checks it for a "zh" prefix.
            String language = Locale.getDefault() + "";
            if (is24) {
                try {
                    // 24-hour setting: an am/pm marker followed by HH:mm; if formatting throws,
                    // the MM-dd HH:mm form is used instead.
                    return getCachedFormat("a HH:mm").format(d);
                } catch (Exception e) {
                    return getCachedFormat(MONTH_DAY_MINUTE_PATTERN).format(d);
                }
            } else {
                try {
                    // 12-hour setting: Chinese-language devices put the marker first ("a hh:mm"),
                    // others put it last ("hh:mm a"). The marker text comes from the Chinese
                    // locale that getCachedFormat fixes.
                    if (language.startsWith("zh")) {
                        return getCachedFormat("a hh:mm").format(d);
                    } else {
                        return getCachedFormat("hh:mm a").format(d);
                    }
                } catch (Exception e) {
                    return getCachedFormat(MONTH_DAY_MINUTE_PATTERN).format(d);
                }
            }
        } else {
            try {
                // Any other day gives "MM-dd HH:mm", e.g. "03-05 09:07"; the year is not shown.
                return getCachedFormat(MONTH_DAY_MINUTE_PATTERN).format(d);
            } catch (Exception e) {
                return null;
            }
        }

    }

    /**
     * Returns the same SimpleDateFormat for every later call with the same pattern string, so
     * callers share its state through FORMAT_CACHE.
     */
    public static SimpleDateFormat getCachedFormat(String pattern) {
        SimpleDateFormat format = FORMAT_CACHE.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.CHINESE);
            FORMAT_CACHE.put(pattern, format);
        }
        return format;
    }


    /**
     * 获取当前日（几号）
     *
     * @return
     */
    public static String currentDayOfMonth() {
        // Not zero-padded, e.g. "5".
        return Calendar.getInstance().get(Calendar.DATE) + "";
    }

    /**
     * 获取当前月份的数字（几月）
     *
     * @return
     */
    public static String currentMonthNumber() {
        // Calendar.MONTH is 0-based, so +1 turns March from 2 into "3".
        return (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
    }

    /**
     * 获取当前的星期几的汉字，一二三四五六日
     *
     * @return
     */
    public static String currentWeekdayChinese() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the number is turned into a string
        // and matched, and Sunday gives "星期天".
        String currentWeekday = String
                .valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        if ("1".equals(currentWeekday)) {
            currentWeekday = "天";
        } else if ("2".equals(currentWeekday)) {
            currentWeekday = "一";
        } else if ("3".equals(currentWeekday)) {
            currentWeekday = "二";
        } else if ("4".equals(currentWeekday)) {
            currentWeekday = "三";
        } else if ("5".equals(currentWeekday)) {
            currentWeekday = "四";
        } else if ("6".equals(currentWeekday)) {
            currentWeekday = "五";
        } else if ("7".equals(currentWeekday)) {
            currentWeekday = "六";
        }
        return "星期" + currentWeekday;
    }


    /**
     * 获取周几
     *
     * @param time 时间戳(单位秒)
     * @return
     */
    public static String getWeekdayChinese(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        // time is in seconds; formatting then reparsing yyyy-MM-dd gives local midnight of that
        // day. If formatTimestamp returns "" (empty, "0" or non-numeric input), the parse fails,
        // the calendar keeps the current time, and today's weekday is returned.
        String dateChooseTime = formatTimestamp(time, DATE_PATTERN);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateChooseTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dayNames = null;
        // Same 1 = Sunday to 7 = Saturday mapping as currentWeekdayChinese, but with the "周"
        // prefix; Sunday gives "周日".
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 2) {
            dayNames = "周一";
        } else if (dayOfWeek == 3) {
            dayNames = "周二";
        } else if (dayOfWeek == 4) {
            dayNames = "周三";
        } else if (dayOfWeek == 5) {
            dayNames = "周四";
        } else if (dayOfWeek == 6) {
            dayNames = "周五";
        } else if (dayOfWeek == 7) {
            dayNames = "周六";
        } else if (dayOfWeek == 1) {
            dayNames = "周日";
        }
        return dayNames;
    }


    /**
     * 获取月份天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysInMonth(int year, int month) {
        // month is 1-based and converted to Calendar's 0-based value.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        // Day 1 is set before any field is computed, so today's day (e.g. 31) cannot spill a short
        // month into the next one.
        c.set(Calendar.DATE, 1);
        // roll changes only DATE and wraps within the month, so day 1 minus 1 becomes the last day
        // without changing the month: year 2024, month 2 gives 29.
        c.roll(Calendar.DATE, -1);
        return c.get(Calendar.DATE);
    }

    /**
     * 日期(yyyy-MM-dd)根据天数(后延)换算出新的日期
     *
     * @param time
     * @param days
     */
    public static String addDaysToString(String time, long days) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // days is a long, so the product is computed in long. time must parse as yyyy-MM-dd;
        // otherwise an empty string is returned above.
        long value = d.getTime() + 24 * days * 60 * 60 * 1000;
        // Adds whole 24-hour blocks and formats the result, e.g. "2020-01-30" with 3 gives
        // "2020-02-02".
        Date newD = new Date(value);
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        String newTimeStr = format.format(newD);

        return newTimeStr;
    }


    /**
     * 获取起止日期(yyyy-MM-dd)之间的每一天，包含起止日期
     *
     * @param start
     * @param end
     */
    public static List<BaseSelectInfo> dateRange(String start, String end) {
        // Start and end are both included; an end before the start gives an empty list, and a
        // parse failure returns what was collected so far, which is empty.
        List<BaseSelectInfo> dates = new ArrayList<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
            Date date1 = format.parse(start);
            Date date2 = format.parse(end);
            long time1 = date1.getTime();
            long time2 = date2.getTime();
            // 86,400,000 ms per step; the loop starts at the start date's midnight, so
            // "2020-01-30" to "2020-02-02" gives four entries.
            long day = 3600 * 24 * 1000;
            for (long i = time1; i <= time2; i += day) {
                Date d = new Date(i);
                String key = format.format(d);
                dates.add(new BaseSelectInfo(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }


    /**
     * 日期相加几个月
     *
     * @param date
     * @param months
     * @return
     */
    public static String addMonths(String date, int months) {
        // Expects "year-month-day" with three numeric parts split on "-"; empty or null input
        // gives "".
        if (TextUtils.isEmpty(date)) return "";
        String[] strings = date.split("-");
        int year = Integer.valueOf(strings[0]);
        int month = Integer.valueOf(strings[1]);
        int day = Integer.valueOf(strings[2]);

        // Only overflow past 12 is carried into the year, so month 11 plus 3 gives month 2 of the
        // next year. The day is capped at the target month's length and no part is zero-padded.
        month += months;
        while (month > 12) {
            month -= 12;
            year++;
        }
        // For example "2020-01-31" plus 1 month gives month 2, and 31 is capped to 29, giving
        // "2020-2-29".
        day = Math.min(day, getDaysInMonth(year, month));

        return year + "-" + month + "-" + day;
    }


    /**
     * 日期相加几个月后再往前推agoDays天
     *
     * @param date
     * @param months
     * @param agoDays
     * @return
     */
    public static String addMonthsAndDays(String date, int months, int agoDays) {
        // Same carry of months past 12 as addMonths; afterwards agoDays is subtracted from the
        // day.
        if (TextUtils.isEmpty(date)) return "";
        String[] strings = date.split("-");
        int year = Integer.valueOf(strings[0]);
        int month = Integer.valueOf(strings[1]);
        int day = Integer.valueOf(strings[2]);

        month += months;
        while (month > 12) {
            month -= 12;
            year++;
        }

        // 获取月份天数
        int newMonth = 0;
        int newDay = 0;
        // Landing on day 0 or below counts back from the last day of the previous month. getDaysInMonth with
        // month 0 is read by the lenient calendar as December of the previous year.
        if (day - agoDays <= 0) {
            // "2020-03-02" with 0 months and 5 days: 2 - 5 = -3, so February's 29 days give 29 + 2
            // - 5 = 26 and the result is "2020-2-26".
            newDay = getDaysInMonth(year, month - 1) + day - agoDays;
            newMonth = month - 1;
            if (newMonth == 0) {//在1月份往前退到上月时，应回到上一年的12月
                newMonth = 12;
                year--;
            }
        } else {
            newMonth = month;
            newDay = getDaysInMonth(year, month);
            // When the day stays positive it is also capped at the target month's length:
            // "2020-01-31" with 1 month and 0 days gives month 2, and 31 is not below 29, so the
            // day is 29.
            if (day - agoDays < newDay) {
                newDay = day - agoDays;
            }
        }

        return year + "-" + newMonth + "-" + newDay;
    }


    /**
     * 计算2个日期的天数，strDateBegin - strDateEnd
     * @param strDateBegin
     * @param strDateEnd
     * @return
     */
    public static long dayDifference(String strDateBegin, String strDateEnd) {
        long days = 0;
        // A null or empty date on either side gives 0 without parsing.
        if (strDateBegin == null || strDateBegin.equals("") || strDateEnd == null || strDateEnd.equals("")) {
            days = 0;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN);
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = simpleDateFormat.parse(strDateBegin);
                d2 = simpleDateFormat.parse(strDateEnd);
            } catch (Exception e) {
            }
            // The sign is begin minus end, the reverse of daysBetween. A parse failure is
            // swallowed and leaves the result at 0.
            if (d1 != null && d2 != null) {
                // "2020-01-10" minus "2020-01-01" gives 9; partial days are truncated by the
                // 86,400,000 ms divisor.
                days = (d1.getTime() - d2.getTime()) / (1000 * 3600 * 24);
            }
        }
        return days;
    }

}
