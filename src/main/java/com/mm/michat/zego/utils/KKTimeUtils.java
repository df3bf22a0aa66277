package com.mm.michat.zego.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, and the time between a date and now as the largest units that fit
 * ("3天5小时").
 */
public class KKTimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long[] UNIT_MS = {86400000L, 3600000L, 60000L, 1000L, 1L};
    private static final String[] UNIT_NAMES = {"天", "小时", "分钟", "秒", "毫秒"};

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /** In the pattern "yyyy-MM-dd HH:mm:ss". */
    public static String millis2String(long millis) {
        return millis2String(millis, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    /**
     * The time between time, in the pattern "yyyy-MM-dd HH:mm:ss", and now, in at most precision
     * units, the largest first and without those that are zero; "" when time doesn't parse.
     */
    public static String getFitTimeSpanByNow(String time, int precision) {
        long span;
        try {
            span = Math.abs(new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime()
                    - System.currentTimeMillis());
        } catch (ParseException e) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < UNIT_MS.length && precision > 0; i++) {
            long count = span / UNIT_MS[i];
            if (count > 0) {
                text.append(count).append(UNIT_NAMES[i]);
                span -= count * UNIT_MS[i];
                precision--;
            }
        }
        return text.length() == 0 ? "0" + UNIT_NAMES[UNIT_NAMES.length - 1] : text.toString();
    }
}
