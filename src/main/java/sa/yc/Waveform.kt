/*
 * Holds waveform bytes and a microsecond duration, returned converted (truncating) to any
 * TimeUnit.
 */
package sa.yc

import java.util.concurrent.TimeUnit

public class Waveform(private val durationUs: Long, val waveFormBytes: ByteArray) {
    public fun getDuration(timeUnit: TimeUnit): Long {
        return timeUnit.convert(durationUs, TimeUnit.MICROSECONDS);
    }
}
