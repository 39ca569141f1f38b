/*
 * Shows a video for editing through the inherited player and returns the user's choices to the
 * caller. onCreate reads the crop options from the launching intent and loads the video into the
 * texture view. It wires the buttons and sliders to player methods, then mirrors view-model flows
 * into button visibility, slider bounds and the time label. A text or crop tool shows a drag
 * overlay while it is active, and the colour-switch menu item appears only for text. The send
 * button, the done item or a valid delayed date opens the export dialog, whose callback packs a
 * CropVideoResult and finishes.
 */
package org.beldarex.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.delay.DelayPicker
import sa.miratra.createLazy as lazyInit
import app.text.DialogHelper
import app.editor.EditorDialogHelper
import sa.selbenor.*
import app.media.UriUtils
import sa.ao.VideoPlayerActivity
import sa.zn.ToolItem
import shared.core.Toaster
import sa.beldelix.BuildVersion
import sa.beldelix.DateUtils
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.silarc.android.R
import com.t1.android.view.activity.messaging.delayed.calendar.CustomCalendarActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.beldarex.VideoCrop
import org.beldarex.view.custom.DragRectView
import org.beldarex.view.custom.DragTextView
import java.util.Date
import kotlin.math.max

/**
 * Editor screen built on VideoPlayerActivity, whose viewModel and playback methods drive the state
 * collected below.
 */
@SuppressLint("UnsafeOptInUsageError")
class VideoEditorActivity : VideoPlayerActivity() {

    /**
     * Read on first use, which is loadVideo in onCreate; throws if the launching intent lacks the
     * options. On T and above the typed overload is used, below it the deprecated one.
     */
    private val cropOptions by lazy {
        if (BuildVersion.isAtLeastT()) {
            intent?.getParcelableExtra("EXTRA_OPTIONS", VideoCrop.Options::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<VideoCrop.Options>("EXTRA_OPTIONS")
        } ?: throw IllegalStateException("No value for key \"EXTRA_OPTIONS\" in intent")
    }

    private val toolbar by lazyInit { findViewById<Toolbar>(R.id.toolbar) }
    private val textureView by lazyInit { findViewById<TextureView>(R.id.textureView) }
    private val containerLayout by lazyInit { findViewById<ConstraintLayout>(R.id.clContainer) }
    private val dragTextView by lazyInit { findViewById<DragTextView>(R.id.dragTextView) }
    private val dragRectView by lazyInit { findViewById<DragRectView>(R.id.dragRectView) }
    private val replayButton by lazyInit { findViewById<ImageButton>(R.id.btnReplay) }
    private val pauseButton by lazyInit { findViewById<ImageButton>(R.id.btnPause) }
    private val forwardButton by lazyInit { findViewById<ImageButton>(R.id.btnForward) }
    private val rangeSlider by lazyInit { findViewById<RangeSlider>(R.id.sliderRange) }
    private val slider by lazyInit { findViewById<Slider>(R.id.slider) }
    private val durationText by lazyInit { findViewById<TextView>(R.id.tvDuration) }
    private val layersButton by lazyInit { findViewById<ImageButton>(R.id.btnLayers) }
    private val filtersButton by lazyInit { findViewById<ImageButton>(R.id.btnFilters) }
    private val acceptButton by lazyInit { findViewById<ImageButton>(R.id.btnAccept) }
    private val declineButton by lazyInit { findViewById<ImageButton>(R.id.btnDecline) }
    private val descriptionEdit by lazyInit { findViewById<EditText>(R.id.etDescription) }
    private val sendButton by lazyInit { findViewById<ImageButton>(R.id.btnSend) }
    private val dialogHelper by lazyInit { EditorDialogHelper(this) }

    /**
     * Registered as a field initializer so it exists before the activity starts, which the result
     * API requires; results arrive in onActivityResult.
     */
    private val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onActivityResult
    )

    /**
     * Stays null unless a future send time is picked; it is passed as is into the result.
     */
    private var selectedDate: Date? = null
    /**
     * Kept so showText can read whether text is currently set to the switched colour.
     */
    private var colorSwitchItem: MenuItem? = null
    /**
     * Read by onCreateOptionsMenu to show or hide the colour-switch item.
     */
    private var optionsVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_editor)

        val content = findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(content, ::applyInsets)

        setupAppBar()
        loadVideo(cropOptions.uri.toString(), textureView)

        replayButton.setOnClickListener(::onReplayClick)
        pauseButton.setOnClickListener(::onPauseClick)
        forwardButton.setOnClickListener(::onForwardClick)
        rangeSlider.addOnChangeListener(::onRangeChanged)
        slider.addOnChangeListener(::onSliderChanged)
        acceptButton.setOnClickListener(::onAcceptClick)
        declineButton.setOnClickListener(::onDeclineClick)
        // layersButton's handler opens the layers dialog and filtersButton's handler opens the
        // filters dialog.
        layersButton.setOnClickListener(::onFiltersClick)
        filtersButton.setOnClickListener(::onLayersClick)
        // The send button shows only in SEND mode, while the done menu item shows only in EDIT
        // mode.
        sendButton.visibility = if (cropOptions.mode == VideoCrop.Options.Mode.SEND) View.VISIBLE else View.GONE
        sendButton.setOnClickListener(::onSendClick)
        sendButton.setOnLongClickListener(::onSendLongClick)

        // Each collector runs as a child of lifecycleScope and stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            launch {
                // Several collectors below also set filtersButton, so whichever emits last decides
                // its visibility.
                viewModel.reversedState.collectLatest { filtersButton.visibility = if (it) View.VISIBLE else View.GONE }
            }
            launch {
                viewModel.rangeEnabledState.collectLatest { trim ->
                    rangeSlider.visibility = if (trim) View.VISIBLE else View.GONE
                    layersButton.visibility = if (!trim) View.VISIBLE else View.GONE
                    // Reads reversedState's current value, so filters show only outside trim mode
                    // and only for reversed video.
                    filtersButton.visibility = if (!trim && viewModel.reversedState.value) View.VISIBLE else View.GONE
                    acceptButton.visibility = if (trim) View.VISIBLE else View.GONE
                    declineButton.visibility = if (trim) View.VISIBLE else View.GONE
                }
            }
            launch {
                // Uses collect so every position reaches the slider; positions outside the
                // slider's current bounds, such as before the duration has raised valueTo, are
                // skipped.
                viewModel.positionState.collect {
                    val value = it.toFloat()
                    if (slider.valueFrom <= value && value <= slider.valueTo) {
                        slider.value = value
                    }
                }
            }
            launch {
                viewModel.durationState.collectLatest {
                    // A zero duration is ignored so the sliders keep a non-empty range; a duration
                    // of 12000 sets both valueTo to 12000f.
                    if (it != 0L) {
                        rangeSlider.valueTo = it.toFloat()
                        slider.valueTo = it.toFloat()
                    }
                }
            }
            launch {
                viewModel.rangeState.collectLatest {
                    // Only a range whose start is below its end is applied, so 0..0 leaves the
                    // thumbs where they are.
                    if (it.start < it.endInclusive) {
                        rangeSlider.values = listOf(it.start, it.endInclusive)
                    }
                }
            }
            launch {
                viewModel.iconState.collectLatest {
                    pauseButton.setImageResource(it)
                    // The content description follows the icon; any icon other than pause or
                    // replay reads as play.
                    pauseButton.contentDescription = getString(when (it) {
                        R.drawable.ic_pause -> R.string.pause
                        R.drawable.ic_replay -> R.string.replay
                        else -> R.string.play
                    })
                }
            }
            launch {
                viewModel.timeLabelState.collect { durationText.text = it }
            }
            launch {
                // Null means no tool is active; a Text or Crop job shows its overlay, and any
                // other job only switches the buttons.
                viewModel.jobState.collectLatest {
                    when (it) {
                        is ToolItem.Text -> showText(it)
                        is ToolItem.Crop -> showCrop(it)
                        else -> Unit
                    }

                    layersButton.visibility = if (it == null) View.VISIBLE else View.GONE
                    filtersButton.visibility = if (it == null && viewModel.reversedState.value) View.VISIBLE else View.GONE
                    acceptButton.visibility = if (it != null) View.VISIBLE else View.GONE
                    declineButton.visibility = if (it != null) View.VISIBLE else View.GONE

                    // Leaving a tool hides both overlays and the colour-switch menu item.
                    if (it == null) {
                        dragTextView.visibility = View.GONE
                        dragRectView.visibility = View.GONE
                        setMenuVisible(false)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.video_editor_menu, menu)

        // The item is stored for showText and starts hidden unless a text tool made optionsVisible
        // true.
        colorSwitchItem = menu?.findItem(R.id.action_color_switch)?.apply {
            isVisible = optionsVisible
        }

        menu?.findItem(R.id.action_done)?.let {
            it.isVisible = cropOptions.mode == VideoCrop.Options.Mode.EDIT
            // The icon is mutated before tinting so the tint does not spread to other users of the
            // same drawable.
            it.icon?.let { icon ->
                icon.mutate()
                icon.setColorFilter(cropOptions.tintColor, PorterDuff.Mode.SRC_ATOP)
                it.icon = icon
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_color_switch -> {
                // Checked means the white icon; the same flag is passed to the text overlay as its
                // colour choice.
                item.isChecked = !item.isChecked
                item.icon = ContextCompat.getDrawable(
                    this,
                    if (item.isChecked) R.drawable.ic_color_switch_white else R.drawable.ic_color_switch_black
                )
                dragTextView.setTextColor(item.isChecked)
            }

            // Home is the tinted close icon set in setupAppBar, handled as a back press.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.action_done -> {
                showConfirm()
            }

            else -> {
                // Only unhandled items go to super; the handled ones fall through to return true.
                return super.onOptionsItemSelected(item)
            }
        }

        return true
    }

    override fun onStop() {
        // Open dialogs are dismissed before the activity stops.
        dialogHelper.dismiss()
        super.onStop()
    }

    override fun showLoading(show: Boolean) {
        dialogHelper.setLoading(show)
    }

    /**
     * Fires for either thumb; only user drags are forwarded, so values set from rangeState do not
     * feed back into setTrimRange.
     */
    private fun onRangeChanged(slider: RangeSlider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            val s = slider.values.first()
            val e = slider.values.last()
            setTrimRange(s, e)
        }
    }

    /**
     * User drags seek within the range, while programmatic updates from positionState go to
     * restartIfPastEnd.
     */
    private fun onSliderChanged(s: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            seekWithinRange(value)
        } else {
            restartIfPastEnd(value)
        }
    }

    private fun onAcceptClick(view: View) {
        toggleSeek()
    }

    private fun onDeclineClick(view: View) {
        resetSeek()
    }

    fun setStatusBarColor(@ColorInt color: Int) {
        window?.apply {
            // The flag is needed for the window to draw the status bar colour set on the next
            // line.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }

    fun setupAppBar() {
        setStatusBarColor(cropOptions.statusBarColor)
        toolbar.setBackgroundColor(cropOptions.toolbarColor)
        toolbar.setTitleTextColor(cropOptions.tintColor)
        // The toolbar's own title TextView shows the name from UriUtils.getTitle, so the default
        // title is hidden below.
        toolbar.findViewById<TextView>(R.id.toolbarTitle).apply {
            setTextColor(cropOptions.tintColor)
            text = UriUtils.getTitle(cropOptions.uri)
        }
        // Throws if the close drawable is missing; the copy is mutated before tinting with the
        // options' tint colour.
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close)!!.mutate()
            .apply {
                setColorFilter(cropOptions.tintColor, PorterDuff.Mode.SRC_ATOP)
            }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val paddingInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        // apply the insets as padding to the view
        v.setPadding(paddingInsets.left, paddingInsets.top, paddingInsets.right, max(paddingInsets.bottom, bottomInsets.bottom))
        // Insets are returned unconsumed so child views still receive them.
        return insets
    }

    private fun onReplayClick(view: View) {
        stop()
    }

    private fun onPauseClick(view: View) {
        togglePlayback()
    }

    private fun onForwardClick(view: View) {
        prepare()
    }

    private fun onActivityResult(result: ActivityResult) {
        // A result without data is ignored; returned data without SELECTED_DATE throws.
        result.data?.let { intent ->
            val date = if (BuildVersion.isAtLeastT()) {
                intent.getSerializableExtra("SELECTED_DATE", Date::class.java)
            } else {
                @Suppress("DEPRECATION")
                (intent.getSerializableExtra("SELECTED_DATE") as? Date)
            } ?: throw IllegalStateException("No value for key \"SELECTED_DATE\" in intent")

            setSelectedDate(date)
        }
    }

    private fun onFiltersClick(view: View) {
        openLayersDialog(supportFragmentManager)
    }

    private fun onLayersClick(view: View) {
        openFiltersDialog(supportFragmentManager)
    }

    private fun onSendClick(view: View) {
        showConfirm()
    }

    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private fun onSendLongClick(view: View): Boolean {
        return showDelayPicker()
    }

    private fun showDelayPicker(): Boolean {
        // Anchored on the description field; HOUR means one hour from now, SEVERAL_HOURS asks for
        // a count of hours, and SET_DATE opens the calendar, whose date returns through
        // onActivityResult.
        DelayPicker().show(descriptionEdit) {
            when (it) {
                DelayPicker.Option.HOUR -> setSelectedDate(DateUtils.getNowWithHourOffset(1))
                DelayPicker.Option.SEVERAL_HOURS -> DialogHelper.showHourPicker(this) {
                    setSelectedDate(DateUtils.getNowWithHourOffset(it))
                }

                DelayPicker.Option.SET_DATE -> intentLauncher.launch(Intent(this, CustomCalendarActivity::class.java))
                else -> Unit
            }
        }
        return true
    }

    private fun setSelectedDate(date: Date) {
        // A past date only shows a toast and keeps the previous selection, while a future one is
        // stored and opens the export dialog at once.
        if (date.before(Date())) {
            Toaster.showToast(R.string.time_must_be_in_future)
        } else {
            selectedDate = date
            showConfirm()
        }
    }

    private fun showCrop(crop: ToolItem.Crop) {
        dragRectView.visibility = View.VISIBLE
        // The rectangle starts at the view model's crop origin and is sized against the container,
        // and each finger lift applies it to the crop job using the container's size.
        dragRectView.setupRect(viewModel.cropRect.left, viewModel.cropRect.top, containerLayout.width, containerLayout.height)
        dragRectView.setOnUpCallback {
            crop.applyCropRect(it, containerLayout.width, containerLayout.height)
        }
    }

    private fun showConfirm() {
        // The dialog gets the seek requests, crop settings and reversed flag; its completion
        // callback returns the result.
        openExportDialog(
            this,
            viewModel.seekRequests,
            cropOptions.cropSettings,
            viewModel.reversedState.value
        ) {
            submitResult()
        }
    }

    private fun showText(text: ToolItem.Text) {
        dragTextView.visibility = View.VISIBLE
        // Falls back to false when the menu has not been created yet.
        dragTextView.setTextColor(colorSwitchItem?.isChecked ?: false)
        setMenuVisible(true)
        dragTextView.setOnStyleChangeCallback {
            text.applyTextStyle(it, containerLayout.width, containerLayout.height)
        }
    }

    private fun submitResult() {
        // Packs the source uri, crop settings, reversed flag, description text, optional send time
        // and mode.
        val result = VideoCrop.CropVideoResult(
            cropOptions.uri,
            cropOptions.cropSettings,
            viewModel.reversedState.value,
            descriptionEdit.text.toString(),
            selectedDate,
            cropOptions.mode
        )
        val intent = Intent().apply {
            putExtra("EXTRA_RESULT_CROP_VIDEO", result)
        }
        // RESULT_OK is set before finish so the caller receives the extra.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun setMenuVisible(visible: Boolean) {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, which reads optionsVisible
        // for the colour-switch item.
        optionsVisible = visible
        invalidateOptionsMenu()
    }

}
