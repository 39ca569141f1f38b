/*
 * Static date and time helpers: conversions between Date, epoch milliseconds, epoch seconds and
 * Intent extras, fixed-pattern and resource-backed relative formatting, calendar distances, and
 * repeat-schedule arithmetic. The SimpleDateFormat and DateFormatter fields are shared state.
 * initFormats builds them when the class loads, using the default Locale and TimeZone of that
 * moment. After a locale or zone change, output reflects it only once initFormats or applyTimeZone
 * runs again. Repeat dates all come from addRepeatStep: nextRepeatDate chains it from result to
 * result, while buildRepeatDates applies it to the initial date with a growing step.
 */
package sa.beldelix;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;

import com.silarc.android.R;
import com.t1.android.App;
import com.t1.android.utils.log.LLog;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.Weeks;

import sa.vd.DateFormatter;
import sa.miratra.ResourceUtilsKt;
import kotlin.Pair;

public class DateUtils {
    /**
     * Shared pattern formats, replaced as a set by initFormats; volatile makes each new instance
     * visible to other threads after a rebuild.
     */
    public static volatile SimpleDateFormat fullDateTimeFormat;
    public static volatile SimpleDateFormat shortDateTimeFormat;
    public static volatile SimpleDateFormat timeWithSecondsFormat;
    public static volatile SimpleDateFormat fileDateMinutesFormat;
    public static volatile SimpleDateFormat fileStampFormat;
    public static volatile SimpleDateFormat logTimestampFormat;
    public static volatile SimpleDateFormat longDateFormat;
    public static volatile SimpleDateFormat longDayFormat;
    public static volatile SimpleDateFormat shortTimeFormat;
    public static volatile SimpleDateFormat weekdayLongFormat;
    public static volatile SimpleDateFormat weekdayShortFormat;

    /**
     * Built through formmatter with the default Locale, and rebuilt whenever initFormatters runs,
     * which initFormats and applyTimeZone both trigger.
     */
    public static DateFormatter timeFormatter;
    public static DateFormatter weekdayFormatter;
    public static DateFormatter shortDayMonthFormatter;
    public static DateFormatter dayMonthFormatter;
    public static DateFormatter shortDateFormatter;

    static {
        // Builds every format when the class loads, so the static formatting methods need no
        // explicit setup.
        initFormats();
    }

    /**
     * Example: hours 2, minute 30 gives 1,800,000 + 7,200,000 = 9,000,000 ms; the 1000L factor
     * widens each product to long.
     */
    public static Long toDurationMillis(int hours, int minute) {
        // millis = hour*60min*60sec*1000ms + minutes*60sec*1000ms
        return minute * 60 * 1000L + hours * 3600 * 1000L;
    }

    /**
     * Now plus the given number of hours, e.g. for a message delayed by that many hours.
     */
    public static Date getNowWithHourOffset(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    /**
     * -1 is the no-date marker written by toMillisOrMinusOne, so it maps back to null; any other
     * value, including 0, becomes a real Date.
     */
    public static Date dateFromMillisOrNull(long value) {
        if (value == -1) {
            return null;
        }

        return new Date(value);
    }

    /**
     * Same -1 marker, but read as the current time instead of null.
     */
    public static Date dateFromMillisOrNow(long value) {
        if (value == -1) {
            return new Date();
        }

        return new Date(value);
    }

    /**
     * Input is epoch seconds, e.g. 1,000 becomes 1,000,000 ms; -1 yields the current time, as in
     * dateFromMillisOrNow.
     */
    public static Date dateFromSeconds(long value) {
        if (value == -1) {
            return new Date();
        }

        return new Date(value * 1000L);
    }

    /**
     * The same moment with seconds and milliseconds set to zero.
     */
    public static Date clearSeconds(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getDateExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }

        // A missing extra reads back as the default -1, which is also what putDateExtra stores for
        // a null date, so both cases return null.
        long value = intent.getLongExtra(name, -1);
        if (value == -1) {
            return null;
        }

        Date date = new Date();
        date.setTime(value);
        return date;
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * Null maps to 0 here, unlike toMillisOrMinusOne, and dateFromMillisOrNull would turn that 0
     * into the epoch rather than back into null.
     */
    public static long toMillisOrZero(Date date) {
        if (date == null) {
            return 0;
        }

        return date.getTime();
    }

    public static int toUnixSeconds(Date date) {
        // seconds since the epoch, narrowed to int
        return (int) (date.getTime() / 1000L);
    }

    /**
     * Inverse of dateFromMillisOrNull and getDateExtra: null becomes -1 so it survives a round
     * trip through a long.
     */
    public static long toMillisOrMinusOne(Date date) {
        if (date == null) {
            return -1;
        }

        return date.getTime();
    }

    public static void putDateExtra(Intent intent, String name, Date date) {
        if (intent == null) {
            return;
        }

        intent.putExtra(name, toMillisOrMinusOne(date));
    }

    /**
     * Synchronized so two rebuilds can't interleave their field assignments; each run picks up the
     * current default Locale. The file and log stamp formats keep the default zone in effect here,
     * because applyTimeZone doesn't touch them.
     */
    public static synchronized void initFormats() {
        fullDateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
        shortDateTimeFormat = new SimpleDateFormat("dd MMM HH:mm:ss", Locale.getDefault());
        timeWithSecondsFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        fileDateMinutesFormat = new SimpleDateFormat("yyyyMMdd_HH_mm", Locale.getDefault());
        fileStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        logTimestampFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
        longDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        longDayFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
        shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        weekdayLongFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault());
        weekdayShortFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
        initFormatters();
        applyTimeZone();
    }

    /**
     * Each call passes the same pattern as base and default, so formmatter's fallback retries the
     * identical pattern.
     */
    public static void initFormatters() {
        Locale l = Locale.getDefault();
        shortDayMonthFormatter = formmatter(l, "dd MMM", "dd MMM");
        dayMonthFormatter = formmatter(l, "d MMMM", "d MMMM");
        shortDateFormatter = formmatter(l, "dd.MM.yy", "dd.MM.yy");
        weekdayFormatter = formmatter(l, "EEE", "EEE");
        timeFormatter = formmatter(l, "HH:mm", "HH:mm");
    }

    /**
     * A null or empty base is replaced by defaultFormat; if getInstance throws for the base,
     * defaultFormat is tried once more, and an exception there reaches the caller.
     */
    public static DateFormatter formmatter(Locale l, String baseFormat, String defaultFormat) {
        baseFormat = baseFormat == null || baseFormat.length() == 0 ? defaultFormat : baseFormat;
        try {
            return DateFormatter.getInstance(baseFormat, l);
        } catch (Exception e) {
            return DateFormatter.getInstance(defaultFormat, l);
        }
    }

    /**
     * Reads TimeZone.getDefault() at call time and sets it on eight of the eleven SimpleDateFormat
     * fields, then rebuilds the DateFormatter fields too.
     */
    public static void applyTimeZone() {
        TimeZone tz = TimeZone.getDefault();

        fullDateTimeFormat.setTimeZone(tz);
        shortDateTimeFormat.setTimeZone(tz);
        timeWithSecondsFormat.setTimeZone(tz);
        longDateFormat.setTimeZone(tz);
        longDayFormat.setTimeZone(tz);
        shortTimeFormat.setTimeZone(tz);
        weekdayLongFormat.setTimeZone(tz);
        weekdayShortFormat.setTimeZone(tz);
        initFormatters();
    }

    /**
     * Describes the distance between date and now as day, hour and minute plural strings, each
     * followed by a space. The sign is dropped, so a past date gives the elapsed time; without an
     * App instance it returns the long date instead.
     */
    public static String formatTimeLeft(Date date) {
        long millis;
        App app = App.getInstance();
        if (app == null)
            return formatLongDate(date);

        millis = date.getTime() - System.currentTimeMillis();
        // With a floor of 60 seconds, at least one minute always counts, so the result is never
        // empty once App exists.
        long seconds = Math.max(60, Math.abs(TimeUnit.MILLISECONDS.toSeconds(millis)));
        long secondsInMinute = seconds % 60;
        long minutes = seconds / 60;
        // Rounds to the nearest minute, with exactly 30 rounding down. Example: 3,725 s leaves
        // remainder 5 and 62 minutes, so 1 hour 2 minutes; 90,000 s gives 1,500 minutes and 25
        // hours, so 1 day 1 hour with no minutes part.
        if (secondsInMinute > 30)
            minutes++;
        long minutesInHour = minutes % 60;
        long hours = minutes / 60;
        long hoursInDays = hours % 24;
        long days = hours / 24;

        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(ResourceUtilsKt.getAppQuantityString(R.plurals.days, (int) days, (int) days));
            sb.append(" ");
        }
        if (hoursInDays > 0) {
            sb.append(ResourceUtilsKt.getAppQuantityString(R.plurals.hours, (int) hoursInDays, (int) hoursInDays));
            sb.append(" ");
        }
        if (minutesInHour > 0) {
            sb.append(ResourceUtilsKt.getAppQuantityString(R.plurals.minutes, (int) minutesInHour, (int) minutesInHour));
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Both ends move to the start of their day in the default zone and the result is made
     * positive, so argument order doesn't matter; weeksBetween and daysBetween follow the same
     * rule.
     */
    public static int monthsBetween(Date start, Date end) {
        return Math.abs(Months.monthsBetween(new DateTime(start).withTimeAtStartOfDay(), new DateTime(end).withTimeAtStartOfDay()).getMonths());
    }

    public static int weeksBetween(Date start, Date end) {
        return Math.abs(Weeks.weeksBetween(new DateTime(start).withTimeAtStartOfDay(), new DateTime(end).withTimeAtStartOfDay()).getWeeks());
    }

    public static int daysBetween(Date start, Date end) {
        return Math.abs(Days.daysBetween(new DateTime(start).withTimeAtStartOfDay(), new DateTime(end).withTimeAtStartOfDay()).getDays());
    }

    public static String formatWeekdayLong(Date date) {
        return weekdayLongFormat.format(date);
    }

    public static String formatWeekdayShort(Date date) {
        return weekdayShortFormat.format(date);
    }

    /***
     * Format a date given in `date`. The result depends on the current
     * time. If the date refers to today, only the time is shown. If it
     * refers to yesterday, `<Yesterday>` is returned. If it refers to a
     * date older than yesterday, but less than one year ago in the past,
     * date with format `dd MMM` is returned. If it refers to a date
     * older than one year ago, date with format `dd.MM.yy` is returned.
     *
     * @param date Date to format
     * @return Formatted date
     */
    public static String formatRelativeDay(long date) {
        // One Calendar is read for now and then reset to date, so the day and year captured first
        // belong to the current time.
        try {
            Calendar now = Calendar.getInstance();
            int dayNow = now.get(Calendar.DAY_OF_YEAR);
            int yearNow = now.get(Calendar.YEAR);
            now.setTimeInMillis(date);
            int day = now.get(Calendar.DAY_OF_YEAR);
            int year = now.get(Calendar.YEAR);

            if (day == dayNow && yearNow == year) {
                return timeFormatter.format(new Date(date));
            } else if (day + 1 == dayNow && yearNow == year) {
                // Reached only when date's day of year is exactly one less than today's in the
                // same year, so on 1 January the previous 31 December falls to the day-month
                // branch.
                return ResourceUtilsKt.getAppString(R.string.yesterday);
            } else if (Math.abs(System.currentTimeMillis() - date) < 31536000000L) { // within the last 365 days
                // 31,536,000,000 ms is 365 × 86,400,000, and because of Math.abs, dates that far
                // ahead also get the day-month format.
                return shortDayMonthFormatter.format(new Date(date));
            } else { // older than a year
                return shortDateFormatter.format(new Date(date));
            }
        } catch (Exception e) {
            // Any exception is logged, and the method then returns the empty string below.
            LLog.e(e);
        }

        return "";
    }

    public static String formatShortTime(Date date) {
        return shortTimeFormat.format(date);
    }

    /**
     * Splits milliseconds into whole hours and the remaining whole minutes, dropping seconds; e.g.
     * 5,430,000 ms gives (1, 30). A null argument throws on unboxing.
     */
    public static Pair<Integer, Integer> durationOf(final Long timeInMs) {
        int hours = (int) (timeInMs / (60 * 60 * 1000));
        int minutes = (int) ((timeInMs / (60 * 1000)) % 60);
        return new Pair<>(hours, minutes);
    }

    public static String formatDurationLabel(final Long timeInMs) {
        Pair<Integer, Integer> result = durationOf(timeInMs);
        int hour = result.getFirst();
        int minutes = result.getSecond();

        // Hours are shown only when nonzero: 5,400,000 ms uses the hour-and-minute string with (1,
        // 30), while 2,700,000 ms uses the minutes-only string with 45.
        if (hour > 0) {
            return ResourceUtilsKt.getAppFormattedString(R.string.videoconference_date_time_duration_format_h, hour, minutes);
        } else {
            return ResourceUtilsKt.getAppFormattedString(R.string.videoconference_date_time_duration_format, minutes);
        }
    }

    public static String formatTimeAgo(final Date date) {
        Context ctx = App.getInstance();
        Date now = new Date();

        // Checks the coarsest unit first, and each distance is a positive calendar-day count: a
        // date 10 days away gives 0 months, then 1 week, so the weeks string is returned before
        // days are checked. Future dates get the same labels as past ones.
        int months = DateUtils.monthsBetween(date, now);
        if (months != 0)
            return ResourceUtilsKt.getAppQuantityString(R.plurals.month_ago, months, months);

        int weeks = DateUtils.weeksBetween(date, now);
        if (weeks != 0)
            return ResourceUtilsKt.getAppQuantityString(R.plurals.weeks_ago, weeks, weeks);

        int days = DateUtils.daysBetween(date, now);
        if (days != 0) {
            // A one-day distance uses the yesterday string rather than a plural; zero days falls
            // through to today below.
            if (days == 1)
                return ctx.getString(R.string.yesterday);

            return ResourceUtilsKt.getAppQuantityString(R.plurals.days_ago, days, days);
        }

        return ctx.getString(R.string.today);
    }

    /**
     * Same month, week and day ladder as formatTimeAgo, differing only in the lower-case yesterday
     * and today strings.
     */
    public static String formatTimeAgoLower(final Date date) {
        Context ctx = App.getInstance();
        Date now = new Date();

        int months = DateUtils.monthsBetween(date, now);
        if (months != 0)
            return ResourceUtilsKt.getAppQuantityString(R.plurals.month_ago, months, months);

        int weeks = DateUtils.weeksBetween(date, now);
        if (weeks != 0)
            return ResourceUtilsKt.getAppQuantityString(R.plurals.weeks_ago, weeks, weeks);

        int days = DateUtils.daysBetween(date, now);
        if (days != 0) {
            if (days == 1)
                return ctx.getString(R.string.yesterdayNoCapitals);

            return ResourceUtilsKt.getAppQuantityString(R.plurals.days_ago, days, days);
        }

        return ctx.getString(R.string.todayNoCapitals);
    }

    /**
     * Gives the same result as clearSeconds.
     */
    public static Date truncateSeconds(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getFileStamp() {
        Date date = new Date();
        return fileStampFormat.format(date);
    }

    public static String getLogTimestamp() {
        Date date = new Date();
        return logTimestampFormat.format(date);
    }

    public static String getFileNameTimestamp() {
        // Creates a new formatter on every call with the current default Locale and zone; the last
        // field is milliseconds (SSS), and no seconds field appears.
        return new SimpleDateFormat("yy-MM-dd_HH-mm-SSS", Locale.getDefault()).format(new Date());
    }

    public static boolean isSameDay(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }

        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);

        // Year and day of year are read in the default zone, so 00:01 and 23:59 of one local date
        // match.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDate(Date date) {
        return longDateFormat.format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatDateTime(Date dt) {
        return shortDateTimeFormat.format(dt);
    }

    /**
     * Nicely formats a date
     *
     * @param date Given date to format
     * @return Formatted date.
     */
    public static String formatSmartDate(Date date) {
        // Null in gives null out; otherwise getSmartDateFormat chooses the pattern.
        if (date == null)
            return null;

        SimpleDateFormat df = getSmartDateFormat(date);
        return df.format(date);
    }

    /**
     * A date in another calendar year gets the full date-time format, today gets time with
     * seconds, and any other day of this year gets day, month and time without the year. The
     * returned instance is the shared static field.
     */
    public static SimpleDateFormat getSmartDateFormat(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());

        Calendar today = Calendar.getInstance();
        int curYear = today.get(Calendar.YEAR);

        SimpleDateFormat df = fullDateTimeFormat;
        if (curYear != cal.get(Calendar.YEAR)) {
            // diff year
            return df;
        }

        int curDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        if (curDayOfYear == cal.get(Calendar.DAY_OF_YEAR)) {
            // today
            return timeWithSecondsFormat;
        }

        return shortDateTimeFormat;
    }

    public static String getFileDateTimestamp() {
        Date date = new Date();
        return fileDateMinutesFormat.format(date);
    }

    public static String formatLongDate(Date dt) {
        return longDateFormat.format(dt);
    }

    public static String formatLongDateWithYear(Date dt) {
        App app = App.getInstance();
        // Appends the year resource string after the long date, separated by one space.
        return formatLongDate(dt) + " " + app.getString(R.string.date_format_v5_year);
    }

    public static String formatLongDay(Date dt) {
        return longDayFormat.format(dt);
    }

    public static String formatSecondsAsTime(int seconds) {
        // LocalTime wraps at midnight, and its toString omits zero seconds: 125 gives 00:02:05,
        // 120 gives 00:02, and 90,000 wraps to 01:00.
        return LocalTime.MIN.plusSeconds(seconds).toString();
    }

    /**
     * Builds "elapsed | inCall/all", coloring only the in-call count; the all-participants part is
     * a string resource formatted with allParticipants.
     */
    public static SpannedString buildParticipantsSpan(int seconds, int participantsInCall, int allParticipants) {

        String elapsedTimeString = formatSecondsAsTime(seconds);


        Context ctx = App.getInstance();

        SpannableString participantInCall = new SpannableString(String.valueOf(participantsInCall));
        int color = ctx.getColor(R.color.colorVideoActiveParticipant);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        participantInCall.setSpan(colorSpan, 0, participantInCall.length(), 0);

        String allParticipantString = ctx.getString(R.string.sip_group_call_toolbar_all_members, allParticipants);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder()
                .append(elapsedTimeString)
                .append(" | ")
                .append(participantInCall)
                .append("/")
                .append(allParticipantString);

        return new SpannedString(stringBuilder);
    }

    public static String formatDelayed(Date date){
        App app = App.getInstance();
        String deliveryShortTime = formatShortTime(date);
        String deliveryDate = formatLongDate(date);
        String formattedDate = app.getString(R.string.delayed_date_format, deliveryDate, deliveryShortTime);

        return formattedDate;
    }

    /**
     * Measures from the same moment year years back up to now, so leap days count: year 1 gives
     * 365 or 366 days of milliseconds.
     */
    public static Long yearsAgoMillis(int year){

        Calendar now = Calendar.getInstance();
        Calendar pastDate = (Calendar) now.clone();
        pastDate.add(Calendar.YEAR,  -(year));

        return now.getTimeInMillis() - pastDate.getTimeInMillis();
    }

    public static Date addToNow(int calendarField, int threshold) {
        Calendar cal = Calendar.getInstance();
        cal.add(calendarField, threshold);
        return cal.getTime();
    }

    /**
     * Positive when d1 is later than d2.
     */
    public static long diffMillis(Date d1, Date d2){
        return d1.getTime() - d2.getTime();
    }

    /**
     * Always advances at least one step past initialTimeInMillis, then keeps stepping while the
     * result is before now. Example with HOUR_OF_DAY step 6, initial 00:00, now 13:00: 06:00, then
     * 12:00, then 18:00 is returned. step must move time forward or the loop never ends.
     */
    public static Date nextRepeatDate(Long initialTimeInMillis, int field, int step) {

        Date current = new Date(initialTimeInMillis);
        current = addRepeatStep(current, field, step);

        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        // Each pass starts from the previous result, and a result equal to now ends the loop.
        while (now > current.getTime()) {
            current = addRepeatStep(current, field, step);
        }
        LLog.d("Calculate next repeat day: " + current);
        return current;
    }

    public static List<Date> getRepeatDates(Date date, int field, int step) {
        // returns the repeat dates within one year from now
        return buildRepeatDates(date, field, step);
    }

    /**
     * Lists repeat dates strictly before one year from now, excluding initialDate itself, and is
     * empty when the first step already reaches that bound. Dates before now are included when
     * initialDate lies in the past.
     */
    public static List<Date> buildRepeatDates(Date initialDate, int field, int step) {

        List<Date> repeatDates = new ArrayList<>();

        Date oneYearAhead = addToNow(Calendar.YEAR, 1);
        Date nextRepeat = addRepeatStep(initialDate, field, step);
        int stepNumber = step;

        while (nextRepeat.compareTo(oneYearAhead) < 0) {
            repeatDates.add(nextRepeat);
            stepNumber += step;
            // Each date is computed from initialDate with a growing offset (step, 2×step, ...)
            // rather than chained, so for MONTH every entry keeps the initial weekday ordinal.
            // step must be positive for the loop to end.
            nextRepeat = addRepeatStep(initialDate, field, stepNumber);
        }

        return repeatDates;
    }

    /**
     * For fields other than MONTH this is a plain Calendar.add that keeps the time of day;
     * initialCal only supplies the original weekday and its ordinal for MONTH.
     */
    public static Date addRepeatStep(Date currentNotificationTime, int field, int step) {
        Calendar initialCal = Calendar.getInstance();
        initialCal.setTime(currentNotificationTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentNotificationTime);
        calendar.add(field, step);

        if (field == Calendar.MONTH) {
            // keep the same weekday and its ordinal within the month
            int monthExpected = calendar.get(Calendar.MONTH);
            calendar.set(Calendar.DAY_OF_WEEK, initialCal.get(Calendar.DAY_OF_WEEK));
            calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, initialCal.get(Calendar.DAY_OF_WEEK_IN_MONTH));
            // When the target month lacks the ordinal, e.g. a fifth Monday, the lenient calendar
            // spills into the next month; stepping back one week lands on the intended month's
            // last Monday.
            if (monthExpected != calendar.get(Calendar.MONTH)) {
                calendar.add(Calendar.WEEK_OF_MONTH, -1);
            }
        }
        return calendar.getTime();
    }


    public static Date addMilliseconds(int miliseconds) {
        return addToNow(Calendar.MILLISECOND, miliseconds);
    }

    public static Date addMinutes(int minutes) {
        return addToNow(Calendar.MINUTE, minutes);
    }

    public static Date addHours(int hours) {
        // Calendar.HOUR adds hours just as HOUR_OF_DAY does.
        return addToNow(Calendar.HOUR, hours);
    }

    public static Date addDays(int days) {
        // Adding to DAY_OF_WEEK moves the date by whole days and carries into later months, like
        // DAY_OF_MONTH.
        return addToNow(Calendar.DAY_OF_WEEK, days);
    }

    /**
     * Hours appear only when nonzero: 125 gives 2:05 and 3,725 gives 1:02:05; seconds always have
     * two digits, while minutes are padded only after an hour.
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        if (hours == 0) {
            return String.format(Locale.getDefault(), "%d:%02d", minutes, remainingSeconds);
        } else {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
    }
}
