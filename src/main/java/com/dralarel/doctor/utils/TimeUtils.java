/*
 * Converts epoch timestamp strings into formatted dates with SimpleDateFormat in the default time
 * zone, and date text back into milliseconds. It also splits a millisecond duration into days,
 * hours, minutes and seconds, either as Chinese-labelled text or as clock-style text set on a
 * TextView. Numbers are parsed with Long.valueOf, so non-numeric input throws
 * NumberFormatException. getWeek goes through getStrTimeFormat, so it needs a 10- or 13-digit
 * timestamp.
 */
package com.dralarel.doctor.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static String getStrTime(String cc_time, String formatType) {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // cc_time is read as milliseconds since the epoch.
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));

        return re_StrTime;
    }

    public static String getStrTimeYMD(String cc_time) {
        String re_StrTime = null;

        // The fixed pattern adds hour and minute after the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));

        return re_StrTime;
    }

    public static String getStrTimeFormat(String cc_time, String formatType) {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // 例如：cc_time=1291778220
        if (cc_time.length() == 10) {
            // Ten digits are seconds, so 1291778220 becomes 1291778220000 ms; thirteen digits are
            // already milliseconds, and any other length returns null.
            long lcc_time = Long.valueOf(cc_time) * 1000;
            re_StrTime = sdf.format(new Date(lcc_time));
        } else if (cc_time.length() == 13) {
            long lcc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time));
        }


        return re_StrTime;
    }

    public static long getTimeStamp(String timeStr, String formatType) {
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        long timeStamp = 0;
        try {
            // parse yields milliseconds; on a ParseException the trace is printed and 0 is
            // returned.
            timeStamp = format.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    //    获取天数
    public static String getStrDiffNoTv(String cc_time) {
        String re_StrTime = null;

        long lcc_time = Long.valueOf(cc_time);

        // A day is 86400000 ms and integer division drops the remainder, e.g. 172800000 gives 2.
        long day = lcc_time / (24 * 60 * 60 * 1000);

        if (day >= 0) {
            re_StrTime = day + "天";
        } else {
            // Durations of minus one day or less land here; shorter negative ones already divide
            // to 0.
            re_StrTime = 0 + "天";
        }

        return re_StrTime;
    }

    //    获取天数
    public static void getStrDiff(String cc_time, TextView tv) {

        long lcc_time = Long.valueOf(cc_time);

        long day = lcc_time / (24 * 60 * 60 * 1000);

        // A negative day count leaves the TextView unchanged.
        if (day >= 0) {
            tv.setText(day + "天");
        }

    }

    //    获取时间
    public static String getStrDiff(String cc_time) {
        String re_StrTime = null;
        long day;
        long hour;
        long min;
        long s;
        long lcc_time = Long.valueOf(cc_time);

        day = lcc_time / (24 * 60 * 60 * 1000);
        // Each unit is its total minus what larger units already cover, e.g. 3723000 ms gives 0
        // days, 1 hour, 2 minutes and 3 seconds.
        hour = (lcc_time / (60 * 60 * 1000) - day * 24);
        min = ((lcc_time / (60 * 1000)) - day * 24 * 60 - hour * 60);
        s = (lcc_time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // Days are not printed, so 90000000 ms (1 day 1 hour) shows as 1小时0分0秒, and leading zero
        // units are omitted.
        if (hour > 0) {
            re_StrTime = hour + "小时" + min + "分" + s + "秒";
        } else if (min > 0) {
            re_StrTime = min + "分" + s + "秒";
        } else {
            re_StrTime = s + "秒";
        }

        return re_StrTime;
    }

    //    获取时间
    public static void start_time(String cc_time, TextView tv) {
        long day;
        long hour;
        long min;
        long s;
        long lcc_time = Long.valueOf(cc_time);

        day = lcc_time / (24 * 60 * 60 * 1000);
        hour = (lcc_time / (60 * 60 * 1000) - day * 24);
        min = ((lcc_time / (60 * 1000)) - day * 24 * 60 - hour * 60);
        s = (lcc_time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        if (hour > 0) {
            // Units below 10 get a leading zero, giving HH:MM:SS with hours and MM:SS otherwise,
            // e.g. 65000 ms shows 01:05.
            String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);

            if (min < 10) {
                if (s < 10) {
                    tv.setText(hourStr + ":" + "0" + min + ":" + "0" + s);
                } else {
                    tv.setText(hourStr + ":" + "0" + min + ":" + s);
                }

            } else {
                if (s < 10) {
                    tv.setText(hourStr + ":" + min + ":" + "0" + s);
                } else {
                    tv.setText(hourStr + ":" + min + ":" + s);
                }

            }
        } else if (min > 0) {
            if (min < 10) {
                if (s < 10) {
                    tv.setText("0" + min + ":" + "0" + s);
                } else {
                    tv.setText("0" + min + ":" + s);
                }

            } else {
                if (s < 10) {
                    tv.setText(min + ":" + "0" + s);
                } else {
                    tv.setText(min + ":" + s);
                }

            }
        } else if (s > 0) {

            // Under a minute, minutes show as 00; under one second, or negative, no text is set at
            // all.
            if (s < 10) {
                tv.setText("00:" + "0" + s);
            } else {
                tv.setText("00:" + s);
            }
        }

    }

    //    获取周
    public static String getWeek(String pTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = TimeUtils.getStrTimeFormat(pTime, "yyyy-MM-dd");
        // Fixed offsets pick year, month and day from the yyyy-MM-dd text; a null result from an
        // unsupported timestamp length throws here.
        int year = Integer.parseInt(strDate.substring(0, 4));
        int month = Integer.parseInt(strDate.substring(5, 7));
        int day = Integer.parseInt(strDate.substring(8, 10));
        String Week = "";
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Calendar months start at 0, hence month - 1; the time of day stays current and does not
        // affect the weekday.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, day);
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // Sunday-first name array.
        int intWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        Week = weekDaysName[intWeek];
        return Week;
    }
}
