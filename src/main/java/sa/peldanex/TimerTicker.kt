/*
 * Counts a value upward by one on a background timer and hands each new value to the listener on
 * the main thread.
 */
package sa.peldanex

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

class TimerTicker(fromValue: Float, toValue: Float, durationInMillis: Long) : Ticker(fromValue, toValue, durationInMillis) {
    private val timer: Timer = Timer()
    /**
     * Milliseconds per unit step; e.g. 0 to 10 over 1000 ms gives 100 ms ticks, so ten steps span
     * the duration.
     */
    private val interval: Float = durationInMillis / (toValue - fromValue)
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var value = fromValue

    override fun stop() {
        timer.cancel()
    }

    @SuppressLint("DiscouragedApi")
    override fun start() {
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                value = value + 1
                Runnable {
                    listener?.onValueChanged(value)
                }.let {
                    // Timer threads are not the main looper, so values normally go through the
                    // main-thread handler.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        it.run()
                    } else {
                        handler.post(it)
                    }
                }
            }
        }, 0, interval.toLong())
    }
}
