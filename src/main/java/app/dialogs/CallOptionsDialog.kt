/*
 * Bottom sheet of options for the ongoing call that the HUB_ID argument identifies. The call
 * session is looked up lazily and first used in onCreateView. The streams switch is shown only for
 * video conferences and reports each click to the host activity. Camera switching and mute-all act
 * directly on the session, then close the sheet 200 ms later. The mute-all entry appears only when
 * the user started the call and the hub is ready.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.silarc.android.R
import com.t1.android.App
import sa.teldano.CallSession
import sa.miratra.postToMainThreadDelayed

class CallOptionsDialog : BottomSheetDialogFragment() {
    /**
     * Set only when the host activity implements CallOptionsListener; otherwise the switch clicks
     * go nowhere.
     */
    private var listener: CallOptionsListener? = null
    private val hubId by lazy { arguments?.getString("HUB_ID") }
    /**
     * Falls back to true only when there are no arguments at all; a Bundle without the key gives
     * false.
     */
    private val showStreams by lazy { arguments?.getBoolean("SHOW_STREAMS") ?: true }
    /**
     * A call must exist for hubId by the time the view is built, otherwise the !! throws.
     */
    private val callSession: CallSession by lazy {
        App.getDataHub().sip.findCall(hubId)!!
    }

    // Views
    private var streamsToggle: SwitchCompat? = null
    private var cameraSideText: TextView? = null
    private var disableMicText: TextView? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = requireActivity() as? CallOptionsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = View.inflate(context, R.layout.dialog_call_options, null)

        streamsToggle = view.findViewById(R.id.streams_toggle)
        cameraSideText = view.findViewById(R.id.camera_change_side)
        disableMicText = view.findViewById(R.id.disable_participants_mic)

        // The switch starts in the state the caller passed in.
        streamsToggle?.isChecked = showStreams
        streamsToggle?.setOnClickListener { onStreamsToggleClick(it) }
        streamsToggle?.visibility = if (callSession.isVideoConference()) View.VISIBLE else View.GONE

        cameraSideText?.setOnClickListener { onCameraSideClick(it) }
        // Visible only when both conditions hold; a call placed by someone else, or a hub that is
        // not ready, hides it.
        disableMicText?.visibility = if (callSession.isCallFromSelf && callSession.hubReady) {
            View.VISIBLE
        } else {
            View.GONE
        }
        disableMicText?.setOnClickListener { onDisableMicClick(it) }

        return view
    }

    override fun onDestroyView() {
        // Dropping the activity reference here means the sheet no longer calls into it once its
        // view is gone.
        listener = null
        super.onDestroyView()
    }

    /**
     * Handles user click on streams visibility switcher.
     */
    private fun onStreamsToggleClick(view: View) {
        // The listener is told only that a toggle happened, not the switch's new state.
        listener?.onStreamsToggled()
    }

    /**
     * Handles user click on change camera side
     */
    private fun onCameraSideClick(view: View) {
        callSession.switchCamera()
        // The camera is switched at once, and the sheet closes 200 ms later on the main thread.
        postToMainThreadDelayed(Runnable { dismissAfterCameraSide() }, 200)
    }

    private fun dismissAfterCameraSide() {
        dismiss()
    }

    /**
     * Disable all participants audio tracks.
     */
    private fun onDisableMicClick(view: View) {
        // The sheet closes 200 ms after the session call returns, through the same delayed-post
        // path as the camera switch.
        callSession.muteAll2()
        postToMainThreadDelayed(Runnable { dismissAfterMicDisable() }, 200)
    }

    private fun dismissAfterMicDisable() {
        dismiss()
    }

    interface CallOptionsListener {
        fun onStreamsToggled()
    }

    companion object {
        /**
         * A null hubId is stored as given; findCall then decides the outcome.
         */
        fun newInstance(hubId: String?, showStreams: Boolean): CallOptionsDialog {
            return CallOptionsDialog().apply {
                val args = Bundle()
                args.putString("HUB_ID", hubId)
                args.putBoolean("SHOW_STREAMS", showStreams)
                arguments = args
            }
        }
    }
}
