/*
 * Returns 1 − e^(−t/amplitude)·cos(frequency·t), which gives 0 at t = 0 and settles toward 1 while
 * oscillating around it.
 */
package app.animation

import android.view.animation.Interpolator

class OscillatingInterpolator(private val amplitude: Double, private val frequency: Double) : Interpolator {
    override fun getInterpolation(time: Float): Float {
        return (-1 * Math.pow(
            Math.E,
            -time / amplitude
        ) * Math.cos(frequency * time) + 1).toFloat()
    }
}
