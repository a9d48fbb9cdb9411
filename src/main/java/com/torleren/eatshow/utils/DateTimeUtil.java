/*
 * Converts between date-time strings, epoch values and display labels, building a fresh
 * SimpleDateFormat inside each call under the device's default locale and time zone, so no
 * formatter is shared between calls or threads. Most parsing methods catch their own failures and
 * return an empty string, 0 or a device-clock fallback instead of throwing, but the epoch-seconds
 * string formatters, changeDateForm and getWeekByDateStr can throw. getInternetTime feeds
 * secondBetween: the remote time is formatted with defaultFormat and then parsed back by the
 * string overload, which is why both use that pattern.
 */
package com.torleren.eatshow.utils;

import android.text.TextUtils;

import java.net.URL;
import java.net.URLConnection;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    /**
     * Pattern used by secondBetween, getPostTime and getInternetTime; a string in any other layout
     * makes their parse throw, which those methods catch.
     */
    public static final String defaultFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * 10 × 60 seconds.
     */
    public static final int secondfor10minute = 600;
    /**
     * 24 × 3600 seconds.
     */
    public static final int secondfor1Day = 86400;


    /**
     * 将str 从 inputformat 转到 outputformat
     *
     * @param str
     * @param inputFormat
     * @param outputFormat
     * @return
     */
    public static String formatDate(String str, String inputFormat, String outputFormat) {
        String result = "";
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(inputFormat);
        result = "";
        // Null or empty input returns "" without parsing, and a ParseException also leaves "", so
        // callers cannot tell the two cases apart.
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        Date date;
        try {
            date = dateFormat2.parse(str);
            // Example: "2016-03-05" read with "yyyy-MM-dd" and written with "MM/dd" gives "03/05".
            dateFormat2 = new SimpleDateFormat(outputFormat);
            result = dateFormat2.format(date);
        } catch (ParseException e) {

        }
        return result;

    }


    public static String getCurrentTimeYYYYMMDD() {
        //取得当前日期,yyyy-MM-dd是日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    public static int getCurrentTimeSS() {
        // This is the seconds field of the current minute, 0 to 59, not seconds since the epoch.
        return Calendar.getInstance().get(Calendar.SECOND);
    }


    public static String getCurrentTime() {
        //取得当前日期时间,yyyy-MM-dd HH:mm:ss是日期时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String getCurrentTime(String timeFormat) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(new Date());
    }


    public static String getCurrentTime(long durationMillis) {
        //将毫秒时间转成yyyy-MM-dd HH:mm:ss格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The argument is used as an absolute epoch time in milliseconds, not as a length of time.
        Date date = new Date(durationMillis);
        return sdf.format(date);
    }

    public static String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        @SuppressWarnings("unused")
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        // time is epoch seconds as a decimal string; multiplying by 1000L widens to long first, so
        // the product cannot overflow int. Non-numeric text or a value beyond int range throws
        // NumberFormatException out of this method.
        return sdr.format(new Date(i * 1000L));

    }


    public static String getDateToString(String time) {
        // Same seconds-to-milliseconds conversion as times, rendered as month and day with Chinese
        // unit characters, for example "03月05日".
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        @SuppressWarnings("unused")
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));

    }

    public static String getMonth(String time) {
        // Same conversion again, keeping only year and month, for example "2016.03".
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM");
        @SuppressWarnings("unused")
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }

    public static String getTimeByMillis(long millis) {
        // Hour and minute of an epoch millisecond value on a 24-hour clock in the default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(millis));
    }

    public static String getLocalTimeZone() {
        // Pattern "Z" yields an offset such as "+0800" or "-0530"; only the sign and the two hour
        // digits are kept, so "-0530" becomes "-05" and then "-5", and the minutes are dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("Z");
        String format = dateFormat.format(new Date());
        // This fallback is returned only if the formatted offset is shorter than three characters.
        String zone = "8";
        if (format.length() >= 3) {
            String type = format.substring(0, 1);
            zone = format.substring(1, 3);
            // A "+" sign is not prepended, since parseInt of "08" already gives 8.
            if ("-".equals(type)) {
                zone = type + zone;
            }
        }
        return "" + Integer.parseInt(zone);
    }


    // 返回值：0 相等，1 大于，-1 小于
    public static int compareDate(String today, String toDay) {
        // A ParseException on either string leaves 0, the same result as two equal dates.
        int result = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date formerDate = sdf.parse(today);
            Date lateDate = sdf.parse(toDay);
            // Comparison is at day precision because of the yyyy-MM-dd pattern; "2016-03-02"
            // against "2016-03-01" gives 1.
            if (formerDate.getTime() > lateDate.getTime()) {
                result = 1;
            } else if (formerDate.getTime() < lateDate.getTime()) {
                result = -1;
            }
        } catch (ParseException e) {

        }
        return result;
    }


    // 返回当前日期（格式：dd）
    public static String getCurrentDay() {
        int day = Calendar.getInstance().get(Calendar.DATE);
        // Pads to two digits, so the 5th becomes "05", matching getCurrentDayByHttp.
        if (day < 10) {
            return "0" + day;
        } else {
            return day + "";
        }
    }

    // 返回远程时间的当前日期（格式：dd）
    public static String getCurrentDayByHttp(String httpTime) {
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // httpTime must start with yyyy-MM-dd; any exception is logged and the device clock's
            // day of month is returned instead.
            Date date = format.parse(httpTime);
            cal.setTime(date);
            int day = cal.get(Calendar.DATE);
            if (day < 10) {
                return "0" + day;
            } else {
                return day + "";
            }
        } catch (Exception e) {
            LogUtils.exception(e);
            return getCurrentDay();
        }
    }


    // 返回远程时间的当前月份和年份（格式：Mar.2016）
    public static String getCurrentMonthAndYearEnByHttp(String httpTime) {
        String result = "";
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(httpTime);
            cal.setTime(date);
            // Calendar.MONTH is zero-based, so +1 gives 1 to 12, the range getEnMonthSimpleStr
            // expects; "2016-03-05" gives "Mar." + "2016" = "Mar.2016".
            int month = cal.get(Calendar.MONTH) + 1;
            int year = cal.get(Calendar.YEAR);
            result = getEnMonthSimpleStr(month) + year + "";

            return result;
        } catch (Exception e) {
            LogUtils.exception(e);
            return getCurrentMonthAndYearEn();
        }
    }

    // 返回当前月份和年份（格式：Mar.2016）
    public static String getCurrentMonthAndYearEn() {
        // Same formatting as getCurrentMonthAndYearEnByHttp but from the device clock, and it also
        // serves as that method's fallback.
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return getEnMonthSimpleStr(month) + year + "";
    }

    // 将yyyy-MM类型字符串，转成数字类型月份数值
    public static int getSeatMonth(String dataMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date;
        int month = -1;
        try {
            date = sdf.parse(dataMonth);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int intMonth = c.get(Calendar.MONTH);
            month = intMonth;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For "2016-03" the zero-based month 2 becomes 3; on a ParseException month stays -1, so
        // the method returns 0.
        return month + 1;

    }

    // 将yyyy-MM类型字符串，转成需要语言下的月份缩写数值
    public static String getSeatMonth(String dataMonth, Locale loc) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date;
        String montStr = "";
        try {
            date = sdf.parse(dataMonth);
            // "MMM." appends a literal dot to the locale's short month name; with Locale.ENGLISH
            // "2016-03" gives "Mar.", and a parse failure returns "".
            sdf = new SimpleDateFormat("MMM.", loc);
            montStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return montStr;

    }

    // 返回当前日期类型字符串 如：yyyy-MM
    public static String getCurrentDateWittFormat(String format) {
        // format is any SimpleDateFormat pattern applied to the current moment, for example
        // "yyyy-MM".
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = new Date();
        return sdf.format(d);
    }

    // 返回日期数值转成语言下缩时英文月份缩写
    public static String getEnMonthSimpleStr(int month) {
        // Maps 1 to 12 onto fixed English abbreviations ending in a dot, some longer than three
        // letters such as "June." and "Sept."; any other number, including a zero-based month
        // value of 0, returns "".
        String mStr = "";
        if (1 == month) {
            mStr = "Jan.";
        } else if (2 == month) {
            mStr = "Feb.";
        } else if (3 == month) {
            mStr = "Mar.";
        } else if (4 == month) {
            mStr = "Apr.";
        } else if (5 == month) {
            mStr = "May.";
        } else if (6 == month) {
            mStr = "June.";
        } else if (7 == month) {
            mStr = "July.";
        } else if (8 == month) {
            mStr = "Aug.";
        } else if (9 == month) {
            mStr = "Sept.";
        } else if (10 == month) {
            mStr = "Oct.";
        } else if (11 == month) {
            mStr = "Nov.";
        } else if (12 == month) {
            mStr = "Dec.";
        }
        return mStr;
    }


    // 注意：beforeDate的时间格式必须是yyyy-MM-dd形式
    public static int daysBetween(String beforeDate, String afterDate) {
        int result = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(beforeDate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(afterDate));
            long time2 = cal.getTimeInMillis();
            // A day is 86,400,000 ms, and the gap is rounded to the nearest whole day. Example: "2016-03-01"
            // to "2016-03-03" gives 2, and the reversed order gives -2. Failure returns 0.
            long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
            // A day count outside int range makes parseInt throw; the catch below logs it and 0 is
            // returned.
            result = Integer.parseInt(String.valueOf(between_days));

        } catch (Exception e) {
            LogUtils.exception(e);
        }
        return result;
    }

    // 1=1秒
    public static int secondBetween(String beforeDate, String afterDate) {
        int result = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(defaultFormat);
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(beforeDate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(afterDate));
            long time2 = cal.getTimeInMillis();
            // Long division truncates toward zero, so 1.9 s counts as 1; "2016-03-05 10:00:00" to
            // "2016-03-05 10:01:30" gives 90 and the reverse order gives -90. Parse failure or a
            // gap beyond int range returns 0.
            long between_days = (time2 - time1) / (1000);
            result = Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
            LogUtils.exception(e);
        }
        return result;
    }

    public static int secondBetween(long time, String afterDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(defaultFormat);
        // time is epoch seconds; it is turned into milliseconds and formatted with defaultFormat
        // so the string overload can parse it back and do the arithmetic.
        String beforeDate = sdf.format(new Date(time * 1000));
        return secondBetween(beforeDate, afterDate);
    }


    public static String getPostTime(String createTime) {
        String time = "";
        try {
            if (TextUtils.isEmpty(createTime)) {
                return time;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(defaultFormat);
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(createTime));

            Calendar nowCal = Calendar.getInstance();
            // Compares year, month and day with the device clock: the same day shows "HH:mm",
            // another day in the same year "MM-dd", another year "yy-MM-dd". Created "2016-03-05
            // 14:30:00" and viewed on 2016-03-07 gives "03-05"; empty input or any exception
            // returns "".
            if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) && cal.get(Calendar.DATE) == nowCal.get(Calendar.DATE)) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                Date date = sdf.parse(createTime);
                time = sdf1.format(date);
            } else if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && ((cal.get(Calendar.MONTH) != nowCal.get(Calendar.MONTH) || cal.get(Calendar.DATE) != nowCal.get(Calendar.DATE)))) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
                Date date = sdf.parse(createTime);
                time = sdf1.format(date);
            } else if (cal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yy-MM-dd");
                Date date = sdf.parse(createTime);
                time = sdf1.format(date);
            }
        } catch (Exception e) {
        }
        return time;
    }

    public interface OnInternetTimeCompleteListener {
        /**
         * second is the number of seconds from the remote time to CurrentTime, positive when
         * CurrentTime is later.
         */
        void onComplete(int second);
    }


    public static void getInternetTime(final String CurrentTime, final OnInternetTimeCompleteListener listener) {

        // Network I/O runs on a new background thread, and onComplete is called on that same
        // thread, so a listener touching views must post back to the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://www.bjtime.cn");
                    URLConnection uc = url.openConnection();// 生成连接对象
                    uc.connect(); // 发出连接
                    // getDate returns the response's Date header as epoch milliseconds, or 0 when
                    // the header is absent.
                    long ld = uc.getDate(); // 取得网站日期时间

                    Date date = new Date(ld); // 转换为标准时间对象
                    SimpleDateFormat sdf = new SimpleDateFormat(defaultFormat);
                    String now_time = sdf.format(date);
                    System.out.println(now_time);
                    // Formatting and reparsing truncate to whole seconds; if anything in this
                    // block throws, the error is logged and the listener is never called.
                    int second = secondBetween(now_time, CurrentTime);
                    if (listener != null) {
                        listener.onComplete(second);
                    }
                } catch (Exception e) {
                    LogUtils.exception(e);
                }

            }
        };
        thread.start();

    }


    public static long getLongTime(String timeStr) {
        long time = 0;
        // Returns epoch milliseconds for a string in this pattern in the default time zone, or 0
        // after a ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(timeStr);
            time = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;

    }

    public static String changeDateForm(String deadLine) {
        String time = null;
        // Reads fixed character positions and needs more than 16 characters: "2016-03-05 14:30:00"
        // gives "03月05日 14:30", while the 16-character "2016-03-05 14:30" returns null.
        if (deadLine.length() > 16) {
            String month = deadLine.substring(5, 7);
            String day = deadLine.substring(8, 10);
            String hms = deadLine.substring(11, 16);
            time = month + "月" + day + "日 " + hms;
        } else {
            time = null;
        }
        return time;
    }

    public static String getTimestamp(Timestamp tm) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Keeps only the date part of the Timestamp, for example "2016-03-05".
        return sdf.format(tm);
    }

    public static String timeParse(long duration) {
        // duration is in seconds: 3725 gives 1 hour and 2 minutes, shown as "1小时2分钟".
        long hour = duration / 3600;
        long minute = (duration % 3600) / 60;
        long second = duration % 60;
        String time = "";
        if (hour > 0) {
            time = hour + "小时" + minute + "分钟";
        } else {
            // Under an hour the floored minutes are raised to at least 1, so 30 seconds shows
            // "1分钟".
            if (minute < 1) minute = 1;
            time = minute + "分钟";
        }
        return time;
    }

    public static String getStandardDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timestamp);
        // timestamp is epoch seconds, scaled to milliseconds and subtracted from now; a
        // non-numeric string makes parseLong throw.
        long time = System.currentTimeMillis() - t * 1000;
        long mill = (long) Math.ceil(time / 1000);
        long minute = (long) Math.ceil(time / 60 / 1000.0f);
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);

        // Picks the largest unit whose rounded-up count exceeds 1: 90 s elapsed gives minute =
        // ceil(1.5) = 2 and "2分钟前", while 30 s gives minute 1 and falls through to "30秒前".
        if (day - 1 > 0) {
            sb.append(day + "天");
        } else if (hour - 1 > 0) {
            // Rounding up can make hour reach 24 while day is still 1, for example at 23.5 hours,
            // and that case is shown as one day.
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (minute - 1 > 0) {
            // Exactly 60 rounded-up minutes is shown as one hour.
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
        } else if (mill - 1 > 0) {
            if (mill == 60) {
                sb.append("1分钟");
            } else {
                sb.append(mill + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        // Every label except "刚刚" gets the "前" suffix.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }


    public static String getWeekByDateStr(String dateStr) {

        // Reads fixed positions, so dateStr needs at least 10 characters in yyyy-MM-dd layout; the
        // separators are not checked.
        int year = Integer.parseInt(dateStr.substring(0, 4));
        int month = Integer.parseInt(dateStr.substring(5, 7));
        int day = Integer.parseInt(dateStr.substring(8, 10));

        // Only the date fields are replaced, so the current time of day carries over and does not
        // affect the weekday.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; "2016-03-01" gives 3, shown as
        // "周二".
        int index = c.get(Calendar.DAY_OF_WEEK);

        switch (index) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;

            default:
                week = "";
                break;
        }
        return week;
    }


}
