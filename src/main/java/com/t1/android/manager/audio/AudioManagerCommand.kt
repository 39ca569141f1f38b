package com.t1.android.manager.audio

/**
 * What the call audio is told to do.
 */
sealed class AudioManagerCommand {
    object Initialize : AudioManagerCommand()
    object Start : AudioManagerCommand()
    object Stop : AudioManagerCommand()
    object StartIncomingRinger : AudioManagerCommand()
    data class SetUserDevice(val device: SignalAudioManager.AudioDevice) : AudioManagerCommand()
}
