/*
 * Plays the stories of one TrainingCase as images, paced by a MultiProgressBar with one step per
 * story. Both the bar's step callbacks and the fragment's own taps and flings change storyIndex,
 * and updateStoryImage decodes and shows the asset at that index. Touches on the back area and the
 * main area each feed their own GestureDetectorCompat through StoryTouchListener. A long press
 * pauses the bar, and a release the detector does not handle restarts it. The bar finishing runs
 * onFinish and closes the activity; the exit button or a large vertical scroll also closes it.
 */
package sa.lannenix

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.silarc.android.R
import com.t1.android.logic.entity.training.TrainingCase
import com.t1.android.logic.entity.training.TrainingCases
import com.t1.android.view.widget.multiprogressbar.MultiProgressBar
import androidx.core.view.GestureDetectorCompat as GestureHelper
import sa.cytetor.HelpContent
import sa.selviro.BitmapDecoder

class StoryFragment : Fragment(), MultiProgressBar.StepListener, MultiProgressBar.FinishListener {

    companion object {
        /**
         * Only the case id goes into the arguments; the callback is set straight on the new
         * instance.
         */
        fun newInstance(trainingCase: TrainingCase, onFinish: (() -> Unit)) = StoryFragment().apply {
            arguments = Bundle().apply { putInt("STORY_ID", trainingCase.id) }
            this.onFinish = onFinish
        }
    }

    // The case is found again by its id, its place in TrainingCases, so a fragment the system
    // recreates has it too. onFinish is not kept: a recreated fragment runs none.
    private val trainingCase: TrainingCase by lazy { TrainingCases.getStories()[requireArguments().getInt("STORY_ID")] }
    /**
     * Defaults to a no-op, so onFinished can call it even when no callback was set.
     */
    private var onFinish: (() -> Unit) = {}

    private var progressBar: MultiProgressBar? = null
    private var storyImage: ImageView? = null
    private var storyBackground: ImageView? = null
    private var backView: FrameLayout? = null
    private var mainView: FrameLayout? = null
    private var mainGesture: GestureHelper? = null
    private var backGesture: GestureHelper? = null

    /**
     * Used directly as an index into trainingCase.stories, so it must stay within 0 until
     * stories.size.
     */
    private var storyIndex = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_story, container, false)

        // The two detectors differ only in isBackView, which sets the direction of a confirmed
        // tap.
        mainGesture = GestureHelper(requireContext(), StoryGestureListener(false))
        backGesture = GestureHelper(requireContext(), StoryGestureListener(true))

        backView = view.findViewById<FrameLayout>(R.id.backView)
        mainView = view.findViewById<FrameLayout>(R.id.mainView)
        storyBackground = view.findViewById<ImageView>(R.id.storyBackground)
        storyImage = view.findViewById<ImageView>(R.id.storyImage)
        progressBar = view.findViewById<MultiProgressBar>(R.id.progressBar)

        progressBar?.let {
            it.setListener(this)
            it.setFinishListener(this)
            // One step per story, so the bar's step numbers line up with storyIndex.
            it.setProgressStepsCount(trainingCase.stories.size)
            it.setColors(R.color.colorGrey, 30, R.color.colorWhite, 90)
            it.start()
        }

        view.findViewById<ImageView>(R.id.exit).setOnClickListener {
            activity?.finish()
        }

        // The !! holds because both detectors were created above in this method.
        backView?.setOnTouchListener(createTouchListener(backGesture!!))
        mainView?.setOnTouchListener(createTouchListener(mainGesture!!))
        // Shows story 0 at once instead of waiting for a step callback.
        updateStoryImage()

        return view
    }

    override fun onPause() {
        super.onPause()
        // The bar is paused while the fragment is paused and started again in onResume.
        progressBar?.pause()
    }

    override fun onResume() {
        super.onResume()
        progressBar?.start()
    }

    override fun onFinished() {
        onFinish()
        requireActivity().finish()
    }

    override fun onStepChanged(newStep: Int) {
        // The bar advancing on its own moves the index and redraws the image.
        storyIndex = newStep
        updateStoryImage()
    }

    private fun createTouchListener(gesture: GestureHelper): View.OnTouchListener {
        return StoryTouchListener(gesture, this)
    }

    private fun showNextStory() {
        // With 3 stories, indexes 0 and 1 advance; at index 2 the bar is reset to step 2 and the
        // same image is drawn again.
        if (storyIndex < trainingCase.stories.size - 1) {
            storyIndex++
            progressBar?.next()
        } else {
            resetProgress()
        }
        updateStoryImage()
    }

    private fun showPreviousStory() {
        if (storyIndex > 0) {
            storyIndex--
            progressBar?.previous()
            updateStoryImage()
        } else {
            // At the first story nothing moves: the bar is reset to step 0 and the image is left
            // as it is.
            resetProgress()
        }
    }

    private fun handleScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // distanceY is the change since the previous scroll event, so one fast vertical move of
        // more than 100 px closes the activity; the scroll is never reported as handled.
        if (Math.abs(distanceY) > 100) {
            requireActivity().finish()
            return false
        }

        return false
    }

    private fun handleFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null || e2 == null) return false

        // Deltas run from the gesture's down event to its last event.
        val deltaX = e2.x - e1!!.x
        val deltaY = e2.y - e1!!.y

        // The larger axis decides. For example, deltaX -150 and deltaY 40 at velocityX -800 is
        // horizontal, passes both thresholds of 100, and moves to the next story because it is
        // leftward.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            if (Math.abs(deltaX) > 100 && Math.abs(velocityX) > 100) {
                if (deltaX > 0) showPreviousStory()
                else showNextStory()
                return true
            }
        } else {
            if (Math.abs(deltaY) > 100 && Math.abs(velocityY) > 100) {
                // Downward flings go back a story and upward flings go forward.
                if (deltaY > 0) showPreviousStory()
                else showNextStory()
                return true
            }
        }

        return false
    }

    private fun updateStoryImage() {
        // The asset named by the current story entry is opened and decoded again on every call.
        storyImage?.setImageBitmap(
            BitmapDecoder.decode(
                HelpContent.openAsset(
                    trainingCase.stories[storyIndex]
                )
            )
        )
    }

    private fun resetProgress() {
        // Used at either end of the list instead of moving: the bar is paused, cleared and set
        // back to the current step.
        progressBar?.pause()
        progressBar?.clear()
        progressBar?.setStep(storyIndex)
    }

    /**
     * Passes down, move and up events to the detector; any other action returns false without
     * reaching it.
     */
    class StoryTouchListener(private val gesture: GestureHelper, private val fragment: StoryFragment) :
        View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> return gesture.onTouchEvent(event)
                MotionEvent.ACTION_UP -> {
                    val handled = gesture.onTouchEvent(event)
                    // Resume the progress when the release was not taken as a gesture
                    if (!handled) {
                        fragment.progressBar?.start()
                    }
                    return handled
                }
                MotionEvent.ACTION_MOVE -> return gesture.onTouchEvent(event)
            }
            return false
        }
    }

    inner class StoryGestureListener(private val isBackView: Boolean) : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true here lets the detector go on to report taps, flings and scrolls for
            // this touch.
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Direction depends only on which area was tapped, not on where in it.
            if (isBackView) {
                showPreviousStory()
            } else {
                showNextStory()
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            // The bar stays paused until a release the detector does not handle restarts it in
            // StoryTouchListener.
            progressBar?.pause()
            super.onLongPress(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return handleFling(e1, e2, velocityX, velocityY)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return handleScroll(e1, e2, distanceX, distanceY)
        }
    }
}
