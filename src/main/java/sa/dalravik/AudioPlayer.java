/*
 * Plays one audio attachment at a time through a single MediaPlayer and keeps that attachment's
 * message refreshed as playback starts, pauses and ends. play first asks canPlay whether an
 * unfinished call blocks playback. If not, startPlayback builds a new player when the item or
 * stream type changes, and startPlayer starts it, registers with the media controller and the
 * proximity sensor, and schedules ProgressTicker. Proximity changes rebuild the player at its
 * current position on either the voice-call or the music stream.
 */
package sa.dalravik;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.app.core.generated.CallStatus;
import com.t1.android.App;
import com.t1.android.utils.log.LLog;

import sa.dd.LockManager;
import sa.lanbetec.AttachmentItem;
import sa.lanbetec.MessageItem;
import sa.teldano.CallManager;
import app.text.ProximitySensorController;
import sa.lordadex.EventPoster;
import sa.miratra.ExecutorKt;
import shared.core.Toaster;

public class AudioPlayer implements ProximitySensorController.ProximityListener {
  public interface PlayerListener {
    void onStop();
    void onPlay();
  }

  public MediaPlayer player;
  public AttachmentItem currentItem;
  public final PlayerListener listener;
  public boolean externalControls = false;
  /**
   * Stream type of the current player; startPlayback compares the requested type against it to
   * decide whether the player must be rebuilt.
   */
  public int streamType = AudioManager.STREAM_MUSIC;

  public AudioPlayer(boolean externalControls) {
    listener = null;
    this.externalControls = externalControls;
  }

  public AudioPlayer(PlayerListener listener) {
    this.listener = listener;
  }

  @Override
  public void onProximityChanged(boolean near) {
    // Proximity events are ignored unless something is actually playing.
    if (isStopped()) {return;}
    try {
      if (near) {
        // Rewinds half a second when past the first second, otherwise restarts: 3200 ms resumes at
        // 2700, 800 ms at 0. The stream type differs, so startPlayback rebuilds the player.
        int newPos = player.getCurrentPosition() > 1000 ? player.getCurrentPosition() - 500 : 0;
        startPlayback(currentItem, newPos, AudioManager.STREAM_VOICE_CALL);
      } else {
        // Rebuilds the player on the music stream at the same position and then pauses it at once,
        // so moving away leaves playback paused rather than playing.
        startPlayback(currentItem, player.getCurrentPosition(), AudioManager.STREAM_MUSIC);
        pause();
      }
    } catch (Exception e) {
      LLog.e(e);
    }
  }

  /**
   * Does nothing when no player exists; the completion listener is cleared before reset and
   * release.
   */
  public final void releasePlayer() {
    if (player != null) {
      player.setOnCompletionListener(null);
      player.reset();
      player.release();
      player = null;
    }
  }

  public void release() {
    ProximitySensorController.getInstance().setEnabled(false, ProximitySensorController.Client.AUDIO);
    releasePlayer();

    // The view of the last item is refreshed before currentItem is cleared, while it can still be
    // reached.
    refreshItem();
    currentItem = null;
  }

  public int getPosition(AttachmentItem item) {
    return (player == null || item != currentItem) ? 0 : player.getCurrentPosition();
  }

  /**
   * Returns true when playback is blocked by a call that is not disconnected, and pauses in that
   * case; silent suppresses the toast, as ProgressTicker does.
   */
  public boolean canPlay(boolean silent) {
    CallManager callManager = App.getDataHub().getSip();
    // playback is blocked while there is a call that is not disconnected
    boolean anyActiveCalls = !callManager.isNoCallsExist() && !callManager.allCallsHaveStatus(CallStatus.Disconnected);
    if (anyActiveCalls) {
      if (!silent) {Toaster.showAudioPlaybackUnavailable();}
      pause();
      return true;
    }
    return false;
  }

  public boolean isStopped() {
    return (player == null) || !player.isPlaying();
  }

  public boolean isPlayingItem(AttachmentItem item) {
    // Compares items by identity, not equality.
    return (player != null && currentItem != null) && currentItem == item && player.isPlaying();
  }

  public final void onCompletion(MediaPlayer arg0) {
    ProximitySensorController.getInstance().setEnabled(false, ProximitySensorController.Client.AUDIO);
    notifyStopped();
  }

  public void pause() {
    if (player == null || currentItem == null) {return;}
    try {
      pausePlayer();
      refreshItem();
      if (listener != null) {listener.onStop();}
    } catch (Exception e) {
      LLog.e(e);
    }
  }

  /**
   * Assumes a non-null player; pause checks that before calling here.
   */
  public final void pausePlayer() {
    player.pause();
    ProximitySensorController.getInstance().setEnabled(false, ProximitySensorController.Client.AUDIO);
  }

  public void play(final AttachmentItem item, float lastSavedSeek) {
    if (canPlay(false)) {
      pause();
      return;
    }
    try {
      // The float seek is truncated to whole milliseconds.
      startPlayback(item, (int) lastSavedSeek, AudioManager.STREAM_MUSIC);
      refreshItem();
      if (listener != null) {listener.onPlay();}
    } catch (Exception e) {
      LLog.e(e);
    }
  }

  public final void notifyStopped() {
    if (listener != null) {listener.onStop();}
    refreshItem();
  }

  public final void startPlayback(AttachmentItem item, int seek, int streamType) throws Exception {
    boolean isDifferentActiveStream = this.streamType != streamType;
    // Same item already playing on the same stream returns early. The same item paused on the same
    // stream skips the rebuild and resumes where it paused, ignoring seek.
    if (isPlayingItem(item) && !isDifferentActiveStream) {return;}
    boolean isNewItem = currentItem != item;
    if (isNewItem || isDifferentActiveStream) {
      // Kept so the previous item's view can be refreshed after currentItem points to the new one.
      AttachmentItem lastItem = currentItem;

      this.streamType = streamType;
      releasePlayer();
      player = new MediaPlayer();
      player.setOnCompletionListener(this::onCompletion);
      currentItem = item;
      player.setDataSource(item.getDataSource());
      player.setAudioStreamType(streamType);
      // prepare blocks until the source is ready, which must happen before seekTo.
      player.prepare();
      player.seekTo(seek);
      applyItemMode(lastItem);
    }

    startPlayer();
    refreshItem();
  }

  public void refreshItem() {
    applyItemMode(currentItem);
  }

  public void applyItemMode(final AttachmentItem item) {
    if (item == null) {return;}
    final MessageItem messageItem = item.getHost();
    if (externalControls) {
      EventPoster.postMessageInserted(messageItem.getConversation(), messageItem.getMsgLocalId(), messageItem);
    } else {
      messageItem.openMessage();
    }
  }

  public void seekItem(AttachmentItem item, int seekTo) {
    // Seeks for any other item are ignored.
    if (currentItem == item) {
      player.seekTo(seekTo);
    }
  }

  public final void startPlayer() {
    player.start();
    App.getRootComponent().mediaController.setPlayer(this);
    // First progress tick runs 150 ms after start.
    ExecutorKt.postToMainThreadDelayed(new ProgressTicker(), 150);
    ProximitySensorController.getInstance().setEnabled(true, ProximitySensorController.Client.AUDIO);
    ProximitySensorController.getInstance().setListener(this);
  }

  /**
   * Runs on the main thread every 150 ms while playing. It refreshes the item view, silently
   * pauses if a call appears, and reports user activity to LockManager. It stops rescheduling once
   * the player is stopped or released.
   */
  public class ProgressTicker implements Runnable {
    @Override
    public void run() {
      refreshItem();
      if (canPlay(true)) {pause();}
      if (isStopped()) {return;}
      LockManager.getInstance().onUserAction(1);

      ExecutorKt.postToMainThreadDelayed(this, 150);
    }
  }
}
