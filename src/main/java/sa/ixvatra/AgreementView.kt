/*
 * Shows the yes and no agreement counts under a chat message, with avatars of the people who
 * answered, and passes taps on them to an attached listener. One layout is inflated lazily and its
 * child views are looked up lazily from it. Every bind clears this container, refills that same
 * layout from the message and adds it back. The current user's own answer is found in the answer
 * list and its count is tinted. Taps do nothing until setAgreementListener is called, because each
 * handler calls the listener only when one is set.
 */
package sa.ixvatra

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.core.generated.Answer
import com.app.core.generated.AnswerType
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.widget.AppTextView
import com.t1.android.view.widget.message.AvatarViewGroup
import sa.lanbetec.MessageItem
import androidx.core.view.ViewCompat
import sa.miratra.createLazy
import sa.miratra.getAppColor

class AgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated once with attachToRoot false, so the same view object is removed and added again on
     * each bind rather than inflated anew.
     */
    private val view by createLazy {
        LayoutInflater.from(context).inflate(
            R.layout.view_agreement, this, false
        )
    }
    private val agreementYes by createLazy { view.findViewById<ImageView>(R.id.agreement_yes) }
    private val agreementYesCount by createLazy { view.findViewById<AppTextView>(R.id.agreement_yes_count) }
    /**
     * First read during the first bind, before any tint is applied, so it keeps the layout's own
     * count colors for the reset on later binds.
     */
    private val defaultYesCountColors by createLazy { agreementYesCount.textColors }
    private val agreementYesLayout by createLazy { view.findViewById<LinearLayout>(R.id.agreement_yes_layout) }
    private val agreementYesAvatarGroup by
        createLazy { view.findViewById<AvatarViewGroup>(R.id.agreement_yes_avatar_group) }
    private val agreementNo by createLazy { view.findViewById<ImageView>(R.id.agreement_no) }
    private val agreementNoCount by createLazy { view.findViewById<AppTextView>(R.id.agreement_no_count) }
    private val defaultNoCountColors by createLazy { agreementNoCount.textColors }
    private val agreementNoLayout by createLazy { view.findViewById<LinearLayout>(R.id.agreement_no_layout) }
    private val agreementNoAvatarGroup by createLazy { view.findViewById<AvatarViewGroup>(R.id.agreement_no_avatar_group) }

    private var listener: AgreementListener? = null

    init {
        id = ViewCompat.generateViewId()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    /**
     * A deleted message leaves the container empty, because the views are removed before the
     * check.
     */
    fun bindChatMessage(chatMessage: MessageItem) {
        // remove all subviews before binding a new message
        removeAllViews()
        if (chatMessage.isDeleted) {
            return
        }
        // Sorts newest first by comparing the second answer's time to the first's;
        // findUserAnswerType relies on this order so that the user's latest answer wins.
        val answerList = chatMessage.answerList.sortedWith { answer1, answer2 -> compareValues(answer2.get_time(), answer1.get_time()) }
        val answerType = findUserAnswerType(answerList)

        val yesAnswers = answerList.filter { it.get_type() == AnswerType.Yes }
        agreementYes.setContentDescription("Yes")
        // The count text comes from the message's counter, but visibility below comes from the
        // filtered answer list, so the row is hidden whenever the list holds no Yes answers,
        // whatever the counter says.
        agreementYesCount.text = chatMessage.agreeCount.toString()
        // Reset before tinting because the views are reused across messages; without it, a
        // highlight from an earlier message would stay.
        agreementYesCount.setTextColor(defaultYesCountColors)
        if (answerType == AnswerType.Yes) {
            agreementYesCount.setTextColor(getAppColor(R.color.colorHavelockBlue))
        }
        agreementYesLayout.setOnClickListener { onYesClick(chatMessage, it) }
        agreementYesLayout.setOnLongClickListener { onYesLongClick(chatMessage, it) }
        agreementYesLayout.visibility = if (yesAnswers.isEmpty()) GONE else VISIBLE
        agreementYesAvatarGroup.setAvatars(yesAnswers.map { it.get_author().get_id() })
        agreementYesAvatarGroup.setOnClickListener { onYesAvatarClick(chatMessage, it) }

        val noAnswers = answerList.filter { it.get_type() == AnswerType.No }
        agreementNo.setContentDescription("No")
        agreementNoCount.text = chatMessage.disagreeCount.toString()
        agreementNoCount.setTextColor(defaultNoCountColors)
        if (answerType == AnswerType.No) {
            agreementNoCount.setTextColor(getAppColor(R.color.colorHavelockBlue))
        }
        agreementNoLayout.setOnClickListener { onNoClick(chatMessage, it) }
        agreementNoLayout.setOnLongClickListener { onNoLongClick(chatMessage, it) }
        agreementNoLayout.visibility = if (noAnswers.isEmpty()) GONE else VISIBLE
        agreementNoAvatarGroup.setAvatars(noAnswers.map { it.get_author().get_id() })
        agreementNoAvatarGroup.setOnClickListener { onNoAvatarClick(chatMessage, it) }
        addView(view)
    }

    private fun onYesClick(chatMessage: MessageItem?, view: View) {
        listener?.onAgreementChanged(chatMessage, true)
    }

    /**
     * Returning true marks the long press as consumed.
     */
    private fun onYesLongClick(chatMessage: MessageItem?, view: View): Boolean {
        listener?.onAgreementLongClick(chatMessage)
        return true
    }

    private fun onYesAvatarClick(chatMessage: MessageItem?, view: View) {
        listener?.onAvatarClick(chatMessage)
    }

    private fun onNoClick(chatMessage: MessageItem?, view: View) {
        listener?.onAgreementChanged(chatMessage, false)
    }

    private fun onNoLongClick(chatMessage: MessageItem?, view: View): Boolean {
        listener?.onAgreementLongClick(chatMessage)
        return true
    }

    private fun onNoAvatarClick(chatMessage: MessageItem?, view: View) {
        listener?.onAvatarClick(chatMessage)
    }

    /**
     * Returns the type of the first answer by the current user in list order. With the
     * newest-first list, a Yes at time 5 and a No at time 9 give No. Nothing is returned when the
     * user has no answer or the list is empty.
     */
    private fun findUserAnswerType(answers: List<Answer>): AnswerType {
        answers.forEach { answer ->
            // take first user's answer if any
            if (answer.get_author().get_id() == App.getDataHub().getSelfRemoteId()) {
                return answer.get_type()
            }
        }
        return AnswerType.Nothing
    }

    fun setAgreementListener(listener: AgreementListener) {
        this.listener = listener
    }

    interface AgreementListener {
        fun onAgreementChanged(chatMessage: MessageItem?, agreement: Boolean)
        fun onAvatarClick(chatMessage: MessageItem?)
        fun onAgreementLongClick(chatMessage: MessageItem?)
    }
}
