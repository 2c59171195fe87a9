/*
 * Expects temperature and humidity readings ordered newest first and turns them into three
 * parallel chart series (Celsius, Fahrenheit, humidity) on a fixed time grid for a day, week,
 * month or year view. HourMin keeps readings spaced at least sildeTimeFlag apart and truncates
 * their times to the minute. createXLine then lays out empty slots stepping back from the end of
 * the period, labels some of them, and snaps each reading onto a slot within a tolerance. The
 * series are written into the caller's lineHashMap. For the day view an optional PreloadedData
 * callback receives the partly filled series early.
 */
package com.normevik.modulehygrothermograph.View;

import android.content.Context;

import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.modulehygrothermograph.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GrapLineSildeUtils {
    /**
     * Offsets added to the view type to form map keys: type + 200 holds Celsius, type + 100
     * Fahrenheit, and the bare type humidity; for example the week view (1) uses 201, 101 and 1.
     */
    public static final int type_C = 200;
    public static final int type_F = 100;
    /**
     * Shared with the caller and filled in place by createXLine, so results are read from this
     * map; the Create methods return nothing.
     */
    private HashMap<Integer, List<GraphLineSlideBean>> lineHashMap;
    private PreloadedData preloadedData;
    private String[] weeks;
    private String[] months;

    public GrapLineSildeUtils(Context context, HashMap<Integer, List<GraphLineSlideBean>> lineHashMap, PreloadedData preloadedData) {
        // getWeek indexes weeks (0 for Sunday to 6 for Saturday) and getMonth indexes months (0
        // for January), so the arrays need at least 7 and 12 entries.
        weeks = context.getResources().getStringArray(R.array.humiture_week);
        months = context.getResources().getStringArray(R.array.humiture_month);
        this.lineHashMap = lineHashMap;
        this.preloadedData = preloadedData;
    }

    /**
     * All four Create methods run the same pipeline; the type argument, not the method name,
     * selects the layout in createXLine.
     */
    public void CreateDay(List<TempHumidityNew> list, long sildeTimeFlag, int type) {
        HourMin(list, sildeTimeFlag, type);
    }

    public void CreateWeek(List<TempHumidityNew> list, long sildeTimeFlag, int type) {
        HourMin(list, sildeTimeFlag, type);
    }

    public void CreateMonth(List<TempHumidityNew> list, long sildeTimeFlag, int type) {
        HourMin(list, sildeTimeFlag, type);
    }

    public void CreateYear(List<TempHumidityNew> list, long sildeTimeFlag, int type) {
        HourMin(list, sildeTimeFlag, type);
    }

    private HashMap HourMin(List<TempHumidityNew> list, long sildeTimeFlag, int type) {
        // A null or empty list returns before lineHashMap is touched, so series stored earlier
        // under that type remain.
        if (list == null || list.size() == 0) {
            return null;
        }
        List<GraphLineSlideBean> graphLineSlideBeans = new ArrayList<>();
        // Comparisons use the raw creation time of the last kept reading, not its minute-truncated
        // time.
        long timeFlag = list.get(0).getCreateTime();
        addFirstRecord(list.get(0), graphLineSlideBeans);

        for (int n = 1; n < list.size(); n++) {
            GraphLineSlideBean bean = new GraphLineSlideBean();
            TempHumidityNew record = list.get(n);
            // With sildeTimeFlag 60000 and readings at 10:00:30, 10:00:10 and 9:59:20, the second
            // is dropped (20 s gap) and the third kept (70 s gap) as 9:59.
            if (timeFlag - record.getCreateTime() >= sildeTimeFlag) {
                timeFlag = record.getCreateTime();
                bean.setTime(getMinTime(record.getCreateTime()));
                bean.setValue(record.getTempC());
                bean.setValueF(record.getTempF());
                bean.setValueAssist(record.getHumidity());
                graphLineSlideBeans.add(bean);
            }
        }
        return createXLine(type, graphLineSlideBeans, sildeTimeFlag);
    }

    /**
     * The newest reading is always kept, and its time later fixes the period end in createXLine.
     */
    private void addFirstRecord(TempHumidityNew record, List<GraphLineSlideBean> graphLineSlideBeans) {
        GraphLineSlideBean bean = new GraphLineSlideBean();
        bean.setTime(getMinTime(record.getCreateTime()));
        bean.setValue(record.getTempC());
        bean.setValueAssist(record.getHumidity());
        bean.setValueF(record.getTempF());
        graphLineSlideBeans.add(bean);
    }

    private HashMap createXLine(int type, List<GraphLineSlideBean> beans, long sildeTimeFlag) {
        List<GraphLineSlideBean> listC = new ArrayList<>();

        long tomorrowTime, labelTime, span, maxSlots;
        int tolerance;
        // Because beans is newest first, firstTimeFlag is the newest reading and lastTimeFlag the
        // oldest.
        long firstTimeFlag = beans.get(0).getTime();
        long lastTimeFlag = beans.get(beans.size() - 1).getTime();
        //将开始时间转换为第二天零点
        long timeInterval;
        // Per type (0 day, 1 week, 2 month, 3 year): timeInterval is the label spacing, and
        // tolerance is the ± margin for snapping a reading onto a slot. span is always drawn back
        // from tomorrowTime, and maxSlots only caps the slot count.
        switch (type) {
            case 0:
                tomorrowTime = getTomorrowTime(firstTimeFlag);
                // 28800000 ms is eight hours; with 60000 ms slots the day view labels slots k =
                // 480, 960 and 1440, which read 16:00, 08:00 and 00:00.
                timeInterval = 28800000;
                tolerance = 60 * 1000;
                span = 24 * 60 * 60 * 1000;
                maxSlots = 24 * 60 * 60L;
                break;
            case 1:
                tomorrowTime = getTomorrowTime(firstTimeFlag);
                timeInterval = 24 * 60 * 60 * 1000;
                tolerance = 10 * 60 * 1000;
                span = 7 * 24 * 60 * 60 * 1000;
                maxSlots = 6 * 24 * 60 * 60L;
                break;
            case 2:
                tomorrowTime = getTomorrowTime(firstTimeFlag);
                timeInterval = 7 * 24 * 60 * 60 * 1000;
                tolerance = 60 * 60 * 1000;
                span = 30 * 24 * 60 * 60 * 1000L;
                maxSlots = 18 * 24 * 60 * 60L;
                break;
            case 3:
                // The year view ends at midnight on the first day of the month after the newest
                // reading.
                tomorrowTime = getTomorrowYearTime(firstTimeFlag);
                timeInterval = getMonthDay(tomorrowTime) * 24 * 60 * 60 * 1000L;
                tolerance = 12 * 60 * 60 * 1000;
                span = 365 * 24 * 60 * 60 * 1000L;
                maxSlots = 18 * 24 * 60 * 60L;
                break;
            default:
                tomorrowTime = 0;
                timeInterval = 0;
                tolerance = 0;
                span = 0;
                maxSlots = 0;
                break;
        }
        // time of the last axis label, moves back as labels are placed
        labelTime = tomorrowTime;
        int srcMonth = getMonth(firstTimeFlag);
        List<GraphLineSlideBean> listH = new ArrayList<>();
        List<GraphLineSlideBean> listF = new ArrayList<>();
        boolean beforeFirstMatch = true;
        for (int k = 0; k < maxSlots; k++) {
            GraphLineSlideBean srcBean = new GraphLineSlideBean();
            GraphLineSlideBean srcBeanF = new GraphLineSlideBean();
            GraphLineSlideBean srcBeanH = new GraphLineSlideBean();

            // Slot k lies k steps of sildeTimeFlag before the period end, so the lists run from
            // newest to oldest.
            long time = tomorrowTime - k * sildeTimeFlag;
            srcBean.setTime(time);
            // -100 stays in every slot that no reading is snapped onto.
            srcBean.setValue(-100);
            srcBeanF.setTime(time);
            srcBeanF.setValue(-100);
            srcBeanH.setTime(time);
            srcBeanH.setValue(-100);

            if (type == 3) {
                int slotMonth = getMonth(srcBean.getTime());
                if (slotMonth != srcMonth) {
                    // The slot before a month change is the earliest one still in srcMonth and
                    // gets that month's name; for k of 0 or 1 nothing is labelled and srcMonth is
                    // not advanced.
                    if (k - 1 > 0) {
                        String monthName = months[srcMonth];
                        // Index k - 1 matches slot k - 1 because exactly one slot is appended per
                        // pass until the loop breaks.
                        listC.get(k - 1).setShowTime(monthName);
                        listF.get(k - 1).setShowTime(monthName);
                        listH.get(k - 1).setShowTime(monthName);
                        srcMonth = slotMonth;
                    }
                }
            } else {
                // A label is placed once a slot is at least timeInterval older than the previous
                // label, starting from the period end.
                if (labelTime - srcBean.getTime() >= timeInterval) {
                    labelTime = srcBean.getTime();
                    String showTime = null;
                    switch (type) {
                        case 0:
                            showTime = getTimeString(srcBean.getTime());
                            break;
                        case 1:
                            showTime = weeks[getWeek(srcBean.getTime())];

                            break;
                        case 2:
                            showTime = getMonthDayString(srcBean.getTime());
                            break;
                    }
                    srcBean.setShowTime(showTime);
                    srcBeanF.setShowTime(showTime);
                    srcBeanH.setShowTime(showTime);
                }
            }

            // A slot is kept while it is no older than the oldest reading or still inside window
            // span. The first slot failing both ends the loop, so the axis reaches back to whichever
            // is further.
            if (srcBean.getTime() >= lastTimeFlag) {
                listC.add(srcBean);
                listF.add(srcBeanF);
                listH.add(srcBeanH);
            } else if (srcBean.getTime() >= tomorrowTime - span) {
                listC.add(srcBean);
                listF.add(srcBeanF);
                listH.add(srcBeanH);
            } else {
                break;
            }
        }
        // Walks slots newest to oldest alongside the readings; each reading fills at most one slot
        // in all three series.
        for (int n = 0; n < listC.size(); n++) {
            GraphLineSlideBean bean = listC.get(n);
            GraphLineSlideBean beanF = listF.get(n);
            GraphLineSlideBean beanH = listH.get(n);
            // A fresh iterator always yields the head of beans; removing each matched reading
            // moves the head to the next older one.
            if (beans.iterator().hasNext()) {
                GraphLineSlideBean next = beans.iterator().next();
                // With a 60000 ms tolerance a reading stamped 11:58 already matches the 11:59 slot
                // (a 60 s difference), and that slot takes the 11:58 time.
                if ((bean.getTime() + tolerance) >= next.getTime() &&
                        (bean.getTime() - tolerance) <= next.getTime()) {
                    bean.setTime(next.getTime());
                    beanH.setTime(next.getTime());
                    beanF.setTime(next.getTime());

                    bean.setValue(next.getValue());
                    beanH.setValue(next.getValueAssist());
                    beanF.setValue(next.getValueF());

                    beans.remove(next);
                    beforeFirstMatch = false;
                } else {
                    // Slots newer than the first matched reading are dropped from all three lists,
                    // so the series start at the newest data; later gaps keep their -100 slots.
                    if (beforeFirstMatch) {
                        listC.remove(bean);
                        listF.remove(beanF);
                        listH.remove(beanH);
                        // Removal shifts the next slot into index n, so n is stepped back to test
                        // it.
                        n--;
                    }
                }
            }
            // The callback receives the same list objects, which this loop keeps filling
            // afterwards.
            if (null != preloadedData && type == 0 && n == 720) {
                preloadedData.onPreLoadeSuccessTemp(listC, listH, listF);
            }
        }

        // Keys for types 0 to 3 never collide: humidity uses 0–3, Fahrenheit 100–103, Celsius
        // 200–203.
        lineHashMap.put(type + type_C, listC);
        lineHashMap.put(type + type_F, listF);
        lineHashMap.put(type, listH);
        return lineHashMap;
    }

    /**
     * Formatting to a date and parsing it back gives local midnight of that day, and one day is
     * added; on a parse failure the input is returned unchanged.
     */
    private long getTomorrowTime(long data) {
        Date date = new Date(data);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDateFormat.format(date.getTime());
        try {
            return simpleDateFormat.parse(dateString).getTime() + (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Round-tripping through a minute pattern drops the seconds and milliseconds, for example
     * 10:00:30.500 becomes 10:00:00.
     */
    private long getMinTime(long data) {
        Date date = new Date(data);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = simpleDateFormat.format(date.getTime());
        try {
            return simpleDateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Adds the days left in the month, plus one, to local midnight: for 20 March, 31 - 20 + 1 = 12
     * days gives midnight on 1 April.
     */
    private long getTomorrowYearTime(long data) {
        try {
            Date date = new Date(data);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String day_month = new SimpleDateFormat("dd").format(date.getTime());
            String dateString = simpleDateFormat.format(date.getTime());
            long day = getMonthDay(data) - Integer.parseInt(day_month) + 1;
            data = simpleDateFormat.parse(dateString).getTime() + (day * (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Day-view label, such as 16:00, in 24-hour form.
     */
    private static String getTimeString(long date) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Month-view label, such as 03/14, month first.
     */
    private static String getMonthDayString(long date) {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * 获取周
     *
     * @param date 时间戳，毫秒
     */
    private static int getWeek(long date) {
        // Converts Calendar's day-of-week to 0 for Sunday and 1–6 for Monday to Saturday, the
        // order weeks is read in.
        long i = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(date));
        int week = c.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.MONDAY:       //星期一
                i = 1;
                break;
            case Calendar.TUESDAY:      //星期二
                i = 2;
                break;
            case Calendar.WEDNESDAY:    //星期三
                i = 3;
                break;
            case Calendar.THURSDAY:     //星期四
                i = 4;
                break;
            case Calendar.FRIDAY:       //星期五
                i = 5;
                break;
            case Calendar.SATURDAY:     //星期六
                i = 6;
                break;
            case Calendar.SUNDAY:       //星期天
                i = 0;
                break;
        }
        return (int) i;
    }


    /**
     * 获取月
     *
     * @param date 时间戳，毫秒
     */
    private static int getMonth(long date) {
        // MM gives 1–12, and subtracting 1 makes January 0 for indexing months.
        DateFormat dateFormat = new SimpleDateFormat("MM", Locale.US);
        return Integer.parseInt(dateFormat.format(date)) - 1;
    }


    /**
     * Returns the length of the timestamp's month with the Gregorian leap rule: February has 29
     * days in 2024 and 2000 but 28 in 1900.
     */
    private static int getMonthDay(long data) {
        DateFormat dateFormat = new SimpleDateFormat("MM", Locale.US);
        int month = Integer.parseInt(dateFormat.format(data));
        dateFormat = new SimpleDateFormat("yyyy", Locale.US);
        int year = Integer.parseInt(dateFormat.format(data));
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                    return 29;
                }
                return 28;
        }
        return 30;
    }

    /**
     * Receives the day-view series early; the argument order is Celsius, humidity, Fahrenheit.
     */
    public interface PreloadedData {
        void onPreLoadeSuccessTemp(List<GraphLineSlideBean> listC, List<GraphLineSlideBean> listH, List<GraphLineSlideBean> listF);
    }
}
