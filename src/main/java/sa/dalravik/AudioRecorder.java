/*
 * Records audio to a file through MediaUtils and reports elapsed time and loudness to a weakly
 * held listener. start creates a MediaRecorder, keeps the file path that MediaUtils returns, and
 * posts AmplitudeTicker. The ticker re-posts itself every 100 ms until the recorder or the
 * listener is gone. stopRecording returns the last measured elapsed time and clears the timers.
 */
package sa.dalravik;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import sa.garranor.MediaUtils;
import sa.miratra.ExecutorKt;

public class AudioRecorder {
  public MediaRecorder recorder;
  public String filePath;
  public long startTime = 0L;
  public long elapsed = 0;
  public long accumulated = 0;
  public long totalMs = 0;

  /**
   * Held weakly so the recorder does not keep the listener alive; once it is collected the ticker
   * stops.
   */
  public WeakReference<RecorderListener> listenerRef;
  public AmplitudeTicker ticker;

  public RecorderState state = RecorderState.STOPPED;

  public String getFilePath() {
    return filePath;
  }

  public RecorderListener getListener() {
    return listenerRef == null ? null : listenerRef.get();
  }

  public RecorderState getState() {
    return state;
  }

  public boolean isRecording() {
    return state == RecorderState.STARTED;
  }

  public void resetTimers() {
    startTime = 0L;
    elapsed = 0;
    accumulated = 0;
    totalMs = 0;
  }

  public void setFilePath(String value) {
    filePath = value;
  }

  public void startTimer() {
    startTime = SystemClock.uptimeMillis();
    elapsed = 0L;
    accumulated = 0;
    totalMs = 0;
    ticker = new AmplitudeTicker();
    ExecutorKt.postToMainThreadDelayed(ticker, 100);
  }

  public void start(RecorderListener listener) {
    listenerRef = new WeakReference<>(listener);
    recorder = new MediaRecorder();
    filePath = MediaUtils.startRecording(recorder);
    startTimer();
    state = RecorderState.STARTED;
  }

  public void stopTicker() {
    if (ticker != null) {ExecutorKt.removeFromMainThread(ticker);}
    ticker = null;
    resetTimers();
  }

  public long stopRecording() {
    // Captured before stopTicker resets it to 0; it is the value from the last tick, so it can lag
    // the stop by up to 100 ms.
    long result = elapsed;
    state = RecorderState.STOPPED;
    MediaUtils.stopRecording(recorder);
    recorder = null;
    stopTicker();
    return result;
  }

  public class AmplitudeTicker implements Runnable {
    @Override
    public void run() {
      MediaRecorder mediaRecorder = recorder;
      // stopRecording nulls the recorder, so a tick already queued ends here without rescheduling.
      if (mediaRecorder == null) {
        resetTimers();
        return;
      }

      RecorderListener listener = getListener();
      if (listener == null) {
        resetTimers();
        return;
      }

      long now = SystemClock.uptimeMillis();
      elapsed = (now - startTime);
      totalMs = accumulated + elapsed;

      int amplitude = mediaRecorder.getMaxAmplitude();
      double db;
      // log10 of 0 is negative infinity, so silence is mapped to 0 dB instead.
      if (amplitude == 0) {
        db = 0;
      } else {
        // For example, amplitude 10000 gives 80 dB and triggers onLoud, while 5000 gives about 74
        // dB and does not.
        db = 20 * Math.log10(amplitude);
      }
      if (db >= 75) { listener.onLoud(); }
      long seconds = totalMs / 1000;
      // Centiseconds: totalMs 75430 gives seconds 75 and cs 43, formatted as 01:15:43.
      int cs = (int) ((totalMs / 10) % 100);

      String s = String.format("%02d:%02d:%02d", (seconds / 60), (seconds % 60), cs);
      listener.onTimeUpdated(s);

      ExecutorKt.postToMainThreadDelayed(this, 100);
    }
  }

  public enum RecorderState {
    STARTED, STOPPED
  }

  public interface RecorderListener {
    void onLoud();

    void onTimeUpdated(String timeString);
  }
}
