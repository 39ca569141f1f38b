/*
 * Singleton that pairs the proximity sensor with a PROXIMITY_SCREEN_OFF wake lock for either a
 * call client or an audio client. setEnabled registers or unregisters the sensor listener and
 * creates or drops the wake lock. onSensorChanged turns each reading into a near flag with isNear
 * and, only when that flag flips, reruns invalidateSensor and notifies the ProximityListener. No
 * method here synchronizes on the shared fields.
 */
package app.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.t1.android.App;
import com.t1.android.utils.log.LLog;

public class ProximitySensorController implements SensorEventListener {
    public ProximityListener listener;
    public boolean sensorEnabled;

    public PowerManager.WakeLock wakeLock;
    public boolean wakeLockHeld;
    public Client client;
    public boolean nearby = false;

    public static ProximitySensorController getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The branches run in order: near with the sensor on acquires; otherwise a lock this class
     * acquired is released; otherwise an unheld lock is acquired. For example, enabling while far
     * acquires through the last branch, and the next near reading then releases through the middle
     * branch.
     */
    public final void invalidateSensor() {
        if (this.wakeLock != null) {
            try {
                if (this.nearby && this.sensorEnabled && !this.wakeLockHeld) {
                    LLog.i("invalidateSensor: ProximityNear acquire");
                    this.wakeLock.acquire();
                    this.wakeLockHeld = true;
                } else if (this.wakeLockHeld) {
                    LLog.i("invalidateSensor: screenOff release");
                    // This release flag keeps the screen off until the object is no longer near.
                    this.wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
                    this.wakeLockHeld = false;
                } else if (!this.wakeLock.isHeld()) {                                               // 未固定在耳邊且電源沒鎖定時
                    LLog.i("invalidateSensor: isHeld acquire");
                    this.wakeLock.acquire();
                    this.wakeLockHeld = true;
                }
            } catch (Exception ex) {
                LLog.e("invalidateSensor: error =" + ex.getMessage());
            }
        }
    }

    public boolean isNear(final SensorEvent sensorEvent) {
        final float value = sensorEvent.values[0];
        // Near means a reading under 3 that is not the sensor's maximum range. With a maximum of
        // 5, a reading of 0 is near and 5 is far; with a maximum of 1, a reading of 1 is far.
        return value < (float) 3 && value != sensorEvent.sensor.getMaximumRange();
    }

    public void setEnabled(final boolean isEnabled, final Client c) {
        LLog.i("ProximitySensor - setEnabled = " + isEnabled + ", Client = " + c);

        // A CALL request takes over from an AUDIO client: it tells that client's listener the
        // state is far, then drops the listener. Disabling AUDIO while a call owns the sensor only
        // clears the listener and leaves the sensor running.
        switch (c) {
            case CALL:
                if (this.client == Client.AUDIO && this.listener != null) {
                    this.listener.onProximityChanged(false);
                    this.listener = null;
                    LLog.i("ProximitySensor - case CALL");
                }
                break;
            case AUDIO:
                if (!isEnabled) {
                    LLog.i("ProximitySensor - case AUDIO");
                    this.listener = null;
                    if (client == Client.CALL) {
                        return;
                    }
                }
                break;
        }

        // The client is recorded only on enable, so after a disable the previous owner is still
        // visible to the checks above.
        if (isEnabled)
        {
            this.client = c;
        }

        // Calls that repeat the current state skip this block, so this method does not register
        // the listener twice.
        if (this.sensorEnabled != isEnabled) {
            final SensorManager sensorManager = (SensorManager) App.getInstance().getSystemService(Context.SENSOR_SERVICE);
            final Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

            if (isEnabled) {
                try {
                    LLog.i("ProximitySensor - isEnabled, proximity = " + (proximitySensor != null));
                    if (proximitySensor != null) {
                        this.wakeLock = ((PowerManager) App.getInstance().getSystemService(Context.POWER_SERVICE))
                                .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "proximity:sip");
                        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                } catch (Exception e) {
                    LLog.e("ProximityWakeLock error: " + e.getMessage());
                }
            } else {
                LLog.i("ProximitySensor - disabled, proximity = " + (proximitySensor != null) + " mProximityWakeLock = " + (this.wakeLock != null));
                if (proximitySensor != null) {
                    sensorManager.unregisterListener(this);
                }
                if (this.wakeLock != null) {
                    if (this.wakeLock.isHeld()) {
                        this.wakeLock.release();
                    }
                    this.wakeLock = null;
                }
                this.wakeLockHeld = false;
                this.nearby = false;
            }
            this.sensorEnabled = isEnabled;
            // After a disable the wake lock is null, so this call does nothing. After an enable it
            // makes the first acquire-or-release decision.
            invalidateSensor();
        }
    }

    public void setListener(ProximityListener proximityListener) {
        listener = proximityListener;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int i) {
        LLog.i("ProximitySensor - onAccuracyChanged");
    }

    @Override
    @SuppressLint("NewApi")
    public void onSensorChanged(final SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            final boolean isNear = isNear(sensorEvent);
            if (isNear != this.nearby) {
                this.nearby = isNear;
                invalidateSensor();
                LLog.i("ProximitySensor - onSensorChanged, listener = " + (this.listener != null));
                if (this.listener != null) {
                    this.listener.onProximityChanged(isNear);
                }
            }
        }
    }

    public static class InstanceHolder {
        public static final ProximitySensorController INSTANCE = new ProximitySensorController();
    }

    public interface ProximityListener {
        void onProximityChanged(boolean isNear);
    }

    public enum Client {
        CALL,
        AUDIO
    }
}
