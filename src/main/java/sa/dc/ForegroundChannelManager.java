/*
 * Tracks whether the app is in the foreground and closes the session channel some time after it
 * leaves. onStart copies the data hub's channel state and registers receivers for phone state,
 * connectivity and time zone changes, and onStop unregisters them. setBackground drops the
 * foreground flag and posts a ShutdownTask 20 seconds later, whose run calls
 * checkForChannelShutdown to close the channel or wait again; onForeground raises the flag and
 * wakes the data hub. Connectivity broadcasts refresh the network and Wi-Fi flags. Only the
 * channel state accessors are synchronized; the other flags are plain fields.
 */
package sa.dc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.app.core.generated.ChannelState;
import com.app.core.generated.IApiSession;
import com.app.core.generated.IFuture;
import com.t1.android.App;
import com.t1.android.utils.log.LLog;
import com.t1.android.view.photoviewer.utils.AndroidUtilities;

import sa.dd.LockManager;
import sa.he.ApiClient;
import sa.ke.StartStopController;
import app.text.ShutdownReceiver;
import sa.qc.Profile;
import sa.lordadex.EventPoster;
import sa.miratra.ExecutorKt;
import sa.ae.PhoneStateReceiver;

public class ForegroundChannelManager extends StartStopController {
    public final PhoneStateReceiver mPhoneStateReceiver = new PhoneStateReceiver();
    public final NetworkChangeReceiver mConnectivityReceiver = new NetworkChangeReceiver();
    public final ShutdownReceiver mTimezoneReceiver = new ShutdownReceiver();

    /**
     * The delayed shutdown task currently posted, or null; scheduleShutdown replaces it and
     * ShutdownTask compares itself against it.
     */
    public ShutdownTask mShutdownTask;

    public boolean mForeground;
    /**
     * Set by setBackground and cleared by onForeground; isBackgroundPending needs it set together
     * with a cleared mForeground.
     */
    public boolean mBackground;
    public boolean mWifiConnected;
    /**
     * Last result of ApiClient.isNetworkAvailable, kept so refreshAudioRoute posts an event only
     * when it changes.
     */
    public boolean mAudioRouted;

    public ChannelState mChannelState;

    public final void registerReceivers() {
        Context context = App.getInstance();
        context.registerReceiver(mPhoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        context.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        context.registerReceiver(mTimezoneReceiver, new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this must only follow registerReceivers.
     */
    public final void unregisterReceivers() {
        App.getInstance().unregisterReceiver(mPhoneStateReceiver);
        App.getInstance().unregisterReceiver(mConnectivityReceiver);
        App.getInstance().unregisterReceiver(mTimezoneReceiver);
    }

    @Override
    public boolean onStart() {
        // Seeds mChannelState from the data hub before the receivers start delivering broadcasts.
        setChannelState(App.getDataHub().getChannelState());
        registerReceivers();
        return true;
    }

    @Override
    public boolean onStop() {
        unregisterReceivers();
        return true;
    }

    /**
     * Acts only when not foreground, no activity is started and keep-alive is off; in any other
     * case it does nothing.
     */
    public void checkForChannelShutdown() {
        LLog.d("checkForChannelShutdown: mForeground = " + mForeground);
        LLog.d("checkForChannelShutdown: isAppForeground = " + LockManager.getInstance().isAnyActivityStarted());
        if (!mForeground
                && !LockManager.getInstance().isAnyActivityStarted()
                && !App.getConfig().isKeepAlive()) {

            Profile dataHub = App.getDataHub();
            int pendingCalls = dataHub.getSip().getUnansweredCalls().size();
            boolean answerCall = dataHub.getSip().isNoCallsExist();
            // Unanswered calls or any existing call postpone the close: for example, one
            // unanswered call restarts the 20 second timer instead of closing the channel.
            if (pendingCalls != 0 || !answerCall) {
                LLog.d("checkForChannelShutdown: onBackground");
                scheduleShutdown(true);
            } else {
                IApiSession session = dataHub.getSession();
                if (session != null) {
                    // try_wait is called on the close future on whichever thread runs this check.
                    IFuture future = session.close_channel();
                    LLog.d("checkForChannelShutdown: close_channel");
                    future.try_wait();
                    LLog.d("checkForChannelShutdown: channel.close()");
                } else {
                    LLog.d("checkForChannelShutdown: session == null");
                }
            }
        }
    }

    public synchronized ChannelState getChannelState() {
        return mChannelState;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    /**
     * A foreground app counts as idle too when the screen is locked or the display is off.
     */
    public boolean isIdle() {
        return isBackground()
                || isScreenInactive();
    }

    public boolean isAudioRouted() {
        return mAudioRouted;
    }

    public boolean isForeground() {
        return mForeground;
    }

    /**
     * True only after setBackground has set mBackground and while onForeground has not run since.
     */
    public boolean isBackgroundPending() {
        return isBackground()
                && mBackground;
    }

    public final boolean isScreenInactive() {
        return AndroidUtilities.isScreenLocked() || !AndroidUtilities.isDisplayOn();
    }

    public boolean hasSeenTips() {
        // Reads IS_SHOW_TIPS from the TIPS_SHARE preferences, false until markTipsShown has stored
        // true.
        SharedPreferences perf = App.getInstance().getSharedPreferences("TIPS_SHARE", Context.MODE_PRIVATE);
        return perf.getBoolean("IS_SHOW_TIPS", false);
    }

    public boolean isWifiConnected() {
        return mWifiConnected;
    }

    /**
     * Posts a ShutdownTask with a 20000 ms delay, and only when not foreground. With a task
     * already pending, use true cancels it and restarts the delay, while use false keeps the
     * existing timer; for example, calling with true at 0 s and again at 15 s moves the check to
     * 35 s.
     */
    public void scheduleShutdown(boolean use) {
        if (!mForeground) {
            if (mShutdownTask != null) {
                if (!use) return;
                ExecutorKt.removeFromMainThread(mShutdownTask);
                mShutdownTask = null;
            }
            ExecutorKt.postToMainThreadDelayed(mShutdownTask = new ShutdownTask(),
                    20000L);
        }
    }

    /**
     * onForeground runs this on the caller's thread, initializeInBackground on a background
     * thread.
     */
    public final void enterForeground() {
        Profile dataHub = App.getDataHub();
        dataHub.wakeUp();
        dataHub.refreshUpdates();
    }

    public void refreshAudioRoute() {
        // Java reads the old mAudioRouted before assigning the new value, so syncAudioRoute runs
        // only on a change such as false to true; the channel state update below happens on every
        // call.
        if (mAudioRouted != (mAudioRouted = ApiClient.isNetworkAvailable())) {
            syncAudioRoute();
        }
        App.getDataHub().updateChannelState();
    }

    public void refreshWifiState() {
        mWifiConnected = ApiClient.isWifiConnected();
    }

    public final void syncAudioRoute() {
        EventPoster.postConnectivity(mAudioRouted);
    }

    /**
     * The flag is stored on every call, but only a foreground-to-background transition schedules
     * the shutdown, so repeated calls do not restart the timer.
     */
    public void setBackground(boolean background) {
        LLog.d("setBackground = " + background);
        mBackground = background;
        if (!mForeground) return;
        mForeground = false;
        scheduleShutdown(true);
    }

    public synchronized void setChannelState(ChannelState channelState) {
        mChannelState = channelState;
    }

    /**
     * Only the background-to-foreground transition wakes the data hub. A ShutdownTask still queued
     * is not removed, but it finds mForeground true and does nothing.
     */
    public void onForeground() {
        mBackground = false;
        if (mForeground) return;
        mForeground = true;
        enterForeground();
    }

    public void markTipsShown() {
        SharedPreferences perf = App.getInstance().getSharedPreferences("TIPS_SHARE", Context.MODE_PRIVATE);
        // apply writes asynchronously, but SharedPreferences updates its in-memory values at once,
        // so hasSeenTips sees true right away.
        perf.edit().putBoolean("IS_SHOW_TIPS", true).apply();
    }

    /**
     * Called once the tips tour is done: records it, then wakes the session off the main thread.
     */
    public void initializeInBackground() {
        markTipsShown();
        ExecutorKt.runOnBackground(this::enterForeground);
    }

    /**
     * Each connectivity broadcast refreshes both network flags, and refreshAudioRoute also asks
     * the data hub to update the channel state.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAudioRoute();
            refreshWifiState();
        }
    }

    /**
     * Posted by scheduleShutdown; clearing the field before the check means the check's own
     * scheduleShutdown call sees no pending task and posts a fresh one.
     */
    public class ShutdownTask implements Runnable {
        @Override
        public void run() {
            // Only the most recently scheduled task may trigger the check
            if (mShutdownTask == this) {
                mShutdownTask = null;
                checkForChannelShutdown();
            }
        }
    }
}
