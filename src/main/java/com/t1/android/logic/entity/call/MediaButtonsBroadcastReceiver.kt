/*
 * Toggles media playback when a headset hook or a play, pause or play/pause key arrives as an
 * ACTION_MEDIA_BUTTON broadcast. Other intents, broadcasts without a KeyEvent and other key codes
 * are ignored.
 */
package com.t1.android.logic.entity.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.t1.android.App

class MediaButtonsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context,
                           intent: Intent) {

        if (Intent.ACTION_MEDIA_BUTTON == intent.action) {

            val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            if (event != null) {

                if (arrayOf(KeyEvent.KEYCODE_HEADSETHOOK,
                                KeyEvent.KEYCODE_MEDIA_PAUSE,
                                KeyEvent.KEYCODE_MEDIA_PLAY,
                                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                                .contains(event.keyCode)) {
                    // Acting only on ACTION_UP means one press, which sends a down and then an up
                    // event, toggles just once.
                    if (event.action == KeyEvent.ACTION_UP) {
                        App.getRootComponent().mediaController.togglePlayback()
                    }
                }
            }
        }
    }
}
