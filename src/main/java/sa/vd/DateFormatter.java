package sa.vd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A shared, thread-safe date formatter for one pattern and locale, in the zone that was the default
 * when it was made (DateUtils rebuilds its formatters after a zone change). getInstance throws
 * IllegalArgumentException for a bad pattern.
 */
public final class DateFormatter {
    private static final Map<String, DateFormatter> CACHE = new ConcurrentHashMap<>();

    private final SimpleDateFormat format;

    private DateFormatter(String pattern, Locale locale) {
        this.format = new SimpleDateFormat(pattern, locale);
    }

    public static DateFormatter getInstance(String pattern, Locale locale) {
        String key = pattern + '|' + locale + '|' + java.util.TimeZone.getDefault().getID();
        DateFormatter f = CACHE.get(key);
        if (f == null) {
            f = new DateFormatter(pattern, locale);
            CACHE.put(key, f);
        }
        return f;
    }

    public String format(Date date) {
        synchronized (format) {
            return format.format(date);
        }
    }
}
