/*
 * Implements an incoming-call control where the user drags the answer button right, or the decline
 * button left, along its own slider track, and a short tap still counts as a click. Each touch
 * handler hides the other button and the arrow hints while dragging, then restores them or fires
 * the listener on release and springs the button back. A self-reposting runnable swaps the arrow
 * images every 300 ms until its field is cleared or the view is detached. resetState and
 * showDeclineCenterOnly switch to a single center decline button, and restoreIdleState brings back
 * the two-button layout at the Y positions captured on first layout.
 */
package com.t1.android.view.widget.call

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.silarc.android.R
import sa.teldano.CallSession
import app.animation.OscillatingInterpolator
import sa.beldelix.BuildVersion
import sa.miratra.createLazy
import sa.miratra.getAppDrawable
import sa.miratra.postToMainThreadDelayed
import sa.xk.ActionsInflater
import sa.xk.ArrowLeft1Lookup
import sa.xk.ArrowLeft2Lookup
import sa.xk.ArrowRight1Lookup
import sa.xk.ArrowRight2Lookup
import sa.xk.ConfirmButtonLookup
import sa.xk.DeclineButtonLookup
import sa.xk.DeclineCenterButtonLookup
import sa.xk.LeftArrowsContainerLookup
import sa.xk.RightArrowsContainerLookup
import sa.xk.SlideConfirmLookup
import sa.xk.SlideDeclineLookup

class CallAnswerActionsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnCallAnswerActionsListener {
        fun onAnswer()
        fun onDecline()
    }

    /**
     * Refilled on every onLayout and handed to the system as the gesture exclusion areas.
     */
    private val gestureExclusionRects = mutableListOf<Rect>()

    /**
     * Each array holds two frames, the plain arrow and its alpha variant. An arrow's index parity
     * picks its frame.
     */
    private var rightArrowDrawables: Array<Drawable>? = null
    private var leftArrowDrawables: Array<Drawable>? = null

    private val mainView: View by lazy(ActionsInflater(this))

    private val fabDecline: ImageButton by createLazy(DeclineButtonLookup(this))
    private val fabConfirm: ImageButton by createLazy(ConfirmButtonLookup(this))

    private val vLeftArrowContainer: View by createLazy(LeftArrowsContainerLookup(this))
    private val vRightArrowContainer: View by createLazy(RightArrowsContainerLookup(this))

    private val ivLeftArrow1: ImageView by createLazy(ArrowLeft1Lookup(this))
    private val ivLeftArrow2: ImageView by createLazy(ArrowLeft2Lookup(this))

    private val ivRightArrow1: ImageView by createLazy(ArrowRight1Lookup(this))
    private val ivRightArrow2: ImageView by createLazy(ArrowRight2Lookup(this))

    private val ivSlideConfirm: ImageView by createLazy(SlideConfirmLookup(this))
    private val ivSlideDecline: ImageView by createLazy(SlideDeclineLookup(this))

    private val fabDeclineCenter: ImageButton by createLazy(DeclineCenterButtonLookup(this))

    /**
     * -10000f marks a Y that has not been captured yet. The save methods store only the first real
     * value, and restoreIdleState skips a Y that still holds the marker.
     */
    private var savedDeclineY = -10000f
    private var savedConfirmY = -10000f

    /**
     * Gap between the button's x and the finger's rawX, set on ACTION_DOWN, so the button moves
     * with the finger without jumping to put its edge under it.
     */
    private var declineDragOffset = 0f
    private var confirmDragOffset = 0f

    /**
     * Grows by one per arrow tick, and its parity alternates which frame each arrow shows.
     */
    private var arrowCounter = 0
    /**
     * Acts as a token: a posted ArrowRunnable keeps running only while it is the one stored here,
     * so a new start or a stop ends any older chain.
     */
    var mArrowRunnable: Runnable? = null

    private var listener: OnCallAnswerActionsListener? = null

    /**
     * Loads the arrow frames and then wires the listeners, which resolves the lazy child views.
     */
    init {
        initViews()
    }

    fun initViews() {
        loadArrowDrawables()
        setupListeners()
    }

    fun loadArrowDrawables() {
        // The null checks make repeated calls load nothing twice. The !! throws if a drawable
        // cannot be resolved.
        if (rightArrowDrawables == null)
            rightArrowDrawables = arrayOf(
                getAppDrawable(R.drawable.ic_arrow_right)!!,
                getAppDrawable(R.drawable.ic_arrow_right_alpha)!!
            )
        if (leftArrowDrawables == null)
            leftArrowDrawables = arrayOf(
                getAppDrawable(R.drawable.ic_arrow_left)!!,
                getAppDrawable(R.drawable.ic_arrow_left_alpha)!!
            )
    }

    /**
     * The call only selects the answer button's background, a video icon when isVideo is set.
     */
    fun setCall(call: CallSession) {
        fabConfirm.setBackgroundResource(
            if (call.isVideo) R.drawable.ic_video_call_answer
            else R.drawable.ic_custom_button_phone_answer_060
        )
    }

    fun setOnCallAnswerActionsListener(listener: OnCallAnswerActionsListener) {
        this.listener = listener
    }

    fun setupListeners() {

        // скрываем стрелки
        ivSlideConfirm.visibility = View.INVISIBLE
        ivSlideDecline.visibility = View.INVISIBLE

        // обработчики перетаскивания из корешков в кружки
        fabConfirm.setOnTouchListener btn@{ v, evt ->
            return@btn onConfirmSlideTouch(v, evt)
        }

        fabDecline.setOnTouchListener btn@{ v, evt ->
            return@btn onDeclineSlideTouch(v, evt)
        }

        fabConfirm.setOnClickListener {
            listener?.onAnswer()
        }

        fabDecline.setOnClickListener {
            listener?.onDecline()
        }

        // Fires on every layout change, but the marker check keeps only the first Y.
        fabConfirm.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            saveConfirmY()
        }

        fabDecline.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            saveDeclineY()
        }

        fabDeclineCenter.setOnClickListener {
            listener?.onDecline()
        }
    }

    fun saveDeclineY() {
        if (savedDeclineY == -10000f) {
            savedDeclineY = fabDecline.y
        }
    }

    fun saveConfirmY() {
        if (savedConfirmY == -10000f) {
            savedConfirmY = fabConfirm.y
        }
    }

    /**
     * Drags the decline button inside its slider track. Example: slider left 100, slider width
     * 400, button width 120 give a range of 100..380 and a midpoint of 240. Returns false once the
     * decline fires.
     */
    fun onDeclineSlideTouch(v: View, event: MotionEvent): Boolean {
        val leftX = event.rawX
        val minRange = ivSlideDecline.left
        val maxRange = ivSlideDecline.left + (ivSlideDecline.width - v.width)

        // Uses the offset from the previous gesture, but ACTION_DOWN only replaces that offset and
        // never reads newX.
        val newX = leftX + declineDragOffset

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {

                // ведем со смещением
                // чтобы тащить кружок не за центр а где нажалось изначально
                declineDragOffset = v.x - leftX

                // скрываем кружок нажети на который нет
                ivSlideDecline.visibility = View.VISIBLE
                fabConfirm.visibility = View.INVISIBLE

                // скрываем стрелки
                vLeftArrowContainer.visibility = View.INVISIBLE
                vRightArrowContainer.visibility = View.INVISIBLE
            }

            MotionEvent.ACTION_MOVE -> {
                // Positions outside the range are dropped, not clamped, so a fast move can leave
                // the button short of the track's end.
                if (newX.toInt() in minRange..maxRange)
                    v.x = newX
            }

            MotionEvent.ACTION_UP -> {
                animateSlideBack(v)

                ivSlideDecline.visibility = View.INVISIBLE
                fabConfirm.visibility = View.VISIBLE

                // Integer division. Range 100..380 gives 100 + 140 = 240.
                val midX = minRange + (maxRange - minRange) / 2

                // провели влево меньше чем на половину пути
                if (newX > midX) {

                    vLeftArrowContainer.visibility = View.VISIBLE
                    vRightArrowContainer.visibility = View.VISIBLE

                    declineDragOffset = 0f
                    // animate() starts on a later frame, so translationX still holds the drag
                    // distance here. A drag shorter than the touch slop counts as a tap.
                    if (Math.abs(v.translationX) < ViewConfiguration.get(context).scaledTouchSlop)
                        v.performClick()
                } else {
                    // сигал в колл чтобы скинул
                    listener?.onDecline()
                    // After a decline, the view shows only the center decline button.
                    resetState()
                    return false
                }
            }

            // Undoes the drag as ACTION_UP does, but never fires the listener.
            MotionEvent.ACTION_CANCEL -> {
                animateSlideBack(v)
                ivSlideDecline.visibility = View.INVISIBLE
                fabConfirm.visibility = View.VISIBLE
                vLeftArrowContainer.visibility = View.VISIBLE
                vRightArrowContainer.visibility = View.VISIBLE
                declineDragOffset = 0f
            }

            else -> return false
        }

        return true
    }

    /**
     * Mirrors onDeclineSlideTouch on the answer track, except that release at or past the midpoint
     * answers. Example: range 100..380 answers when newX is 240 or more.
     */
    fun onConfirmSlideTouch(v: View, event: MotionEvent): Boolean {
        val leftX = event.rawX
        val minRange = ivSlideConfirm.left
        val maxRange = ivSlideConfirm.left + (ivSlideConfirm.width - v.width)

        val newX = leftX + confirmDragOffset

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // ведем со смещением
                // чтобы тащить кружок не за центр а где нажалось изначально
                confirmDragOffset = v.x - leftX

                ivSlideConfirm.visibility = View.VISIBLE
                fabDecline.visibility = View.INVISIBLE

                // скрываем стрелки
                vLeftArrowContainer.visibility = View.INVISIBLE
                vRightArrowContainer.visibility = View.INVISIBLE
            }

            MotionEvent.ACTION_MOVE -> {
                if (newX.toInt() in minRange..maxRange)
                    v.x = newX
            }

            MotionEvent.ACTION_UP -> {
                animateSlideBack(v)

                ivSlideConfirm.visibility = View.INVISIBLE
                fabDecline.visibility = View.VISIBLE

                val midX = minRange + (maxRange - minRange) / 2

                // провели вправо на половину пути или больше
                if (newX >= midX) {
                    listener?.onAnswer()
                    resetState()
                    // The false result after answering matches the decline path.
                    return false
                } else {
                    // если сигнал не сработал - вернуть стрелки на место
                    vLeftArrowContainer.visibility = View.VISIBLE
                    vRightArrowContainer.visibility = View.VISIBLE

                    confirmDragOffset = 0f
                    if (Math.abs(v.translationX) < ViewConfiguration.get(context).scaledTouchSlop)
                        v.performClick()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                animateSlideBack(v)
                ivSlideConfirm.visibility = View.INVISIBLE
                fabDecline.visibility = View.VISIBLE
                vLeftArrowContainer.visibility = View.VISIBLE
                vRightArrowContainer.visibility = View.VISIBLE
                confirmDragOffset = 0f
            }

            else -> return false
        }

        return true
    }

    // только центральный кружок, без слайдеров и стрелок
    fun showDeclineCenterOnly() {
        // Leaves the same visible end state as resetState.
        stopArrowAnimation()
        ivSlideDecline.visibility = INVISIBLE
        ivSlideConfirm.visibility = INVISIBLE

        vLeftArrowContainer.visibility = INVISIBLE
        vRightArrowContainer.visibility = INVISIBLE

        fabDecline.visibility = INVISIBLE
        fabConfirm.visibility = INVISIBLE

        fabDeclineCenter.visibility = VISIBLE
    }

    fun startArrowAnimation() {
        // Replacing the token stops any chain still posted. The first tick comes 300 ms later.
        mArrowRunnable = ArrowRunnable()
        postToMainThreadDelayed(mArrowRunnable as Runnable, 300L)
    }

    inner class ArrowRunnable : Runnable {
        override fun run() {
            // Ends the chain without reposting once it is stale or the view is detached.
            if (mArrowRunnable != this || !this@CallAnswerActionsView.isAttachedToWindow)
                return

            updateArrows()
            postToMainThreadDelayed(this, 300L)
        }
    }

    fun updateArrows() {
        // count and count + 1 differ in parity, so the two arrows on each side always show
        // different frames and swap on every tick. The right side takes them in reverse order.
        // Example: count 4 gives left arrows frames 0 and 1, right arrows frames 1 and 0.
        val count = getArrowCounter()

        ivLeftArrow1.setImageDrawable(getLeftArrowDrawable(count))
        ivLeftArrow2.setImageDrawable(getLeftArrowDrawable(count + 1))

        ivRightArrow1.setImageDrawable(getRightArrowDrawable(count + 1))
        ivRightArrow2.setImageDrawable(getRightArrowDrawable(count))
    }

    /**
     * Returns the value before the increment. It wraps to 0 when the counter reaches Int.MAX_VALUE
     * - 1, so count + 1 never overflows. The previous value, Int.MAX_VALUE - 2, is odd, so the
     * parity still alternates across the wrap.
     */
    private fun getArrowCounter() = arrowCounter++.also {
        if (arrowCounter == Int.MAX_VALUE - 1)
            arrowCounter = 0
    }

    fun stopArrowAnimation() {
        mArrowRunnable = null
    }

    fun getLeftArrowDrawable(index: Int): Drawable? {
        // The index modulo the array size picks the frame. With two frames, even indices give
        // frame 0.
        val position = index % leftArrowDrawables!!.size
        return leftArrowDrawables?.get(position)
    }

    fun getRightArrowDrawable(index: Int): Drawable? {
        val position = index % rightArrowDrawables!!.size
        return rightArrowDrawables?.get(position)
    }

    fun resetState() {
        // Stops the arrows and shows only the center decline button. Both slide handlers call it
        // after firing.
        stopArrowAnimation()
        ivSlideDecline.visibility = INVISIBLE
        ivSlideConfirm.visibility = INVISIBLE

        vLeftArrowContainer.visibility = INVISIBLE
        vRightArrowContainer.visibility = INVISIBLE

        fabDecline.visibility = INVISIBLE
        fabConfirm.visibility = INVISIBLE

        fabDeclineCenter.visibility = VISIBLE
    }

    fun restoreIdleState() {
        // Restarts the arrow ticks and shows both buttons again. The Y restore puts back the
        // layout positions captured before any drag.
        startArrowAnimation()

        fabDecline.visibility = VISIBLE
        fabConfirm.visibility = VISIBLE

        if (savedDeclineY != -10000f)
            fabDecline.y = savedDeclineY

        if (savedConfirmY != -10000f)
            fabConfirm.y = savedConfirmY

        ivSlideConfirm.visibility = INVISIBLE
        ivSlideDecline.visibility = INVISIBLE

        vLeftArrowContainer.visibility = VISIBLE
        vRightArrowContainer.visibility = VISIBLE

        fabDeclineCenter.visibility = INVISIBLE
    }

    @SuppressLint("DrawAllocation")
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // On Android Q and later, full-height strips as wide as the answer button (left edge) and
        // the decline button (right edge) are kept from system edge gestures, so drags that start
        // there reach the buttons. The rects use this view's own coordinates.
        if (BuildVersion.isAtLeastQ()) {
            gestureExclusionRects.clear()
            gestureExclusionRects.add(Rect(0, 0, fabConfirm.width, height))
            gestureExclusionRects.add(Rect(width - fabDecline.width, 0, width, height))
            systemGestureExclusionRects = gestureExclusionRects
        }
    }

    companion object {
        /**
         * The inflated content view, for the view lookups outside the class.
         */
        fun mainViewOf(view: CallAnswerActionsView): View = view.mainView

        /**
         * Springs the view back to translation 0 and full alpha over 300 ms, using the oscillating
         * interpolator. The view is cleared when the animation ends.
         */
        fun animateSlideBack(v: View) {
            v.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(OscillatingInterpolator(0.15, 15.0))
                .withEndAction {
                    v.clearAnimation()
                }
        }
    }
}
