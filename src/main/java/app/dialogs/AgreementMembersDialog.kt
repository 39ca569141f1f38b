/*
 * Shows which hub members answered an agreement message with yes or no, and which did not answer
 * at all. The factory stores only the message's local id in the arguments. The message, the
 * recipient cache and the answer list are resolved lazily from the app's data hub on first use.
 * onViewCreated calls bindAgreementGroup once per answer type, and each call asks getRecipients
 * for the matching people. A section with nobody in it is hidden; otherwise its group view and
 * count label are filled. The answers are sorted newest first once, so the yes and no groups list
 * recipients in that order.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.core.generated.Answer
import com.app.core.generated.AnswerType
import com.app.core.generated.Message
import com.app.core.generated.Recipient
import com.app.core.generated.VectorAnswers
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.widget.AppTextView
import com.t1.android.view.widget.RecipientView
import sa.lanbetec.MessageItem
import sa.belvitro.RecipientCache
import sa.qc.Profile
import app.fragment.BaseDialogFragment

/**
 * Argument key under which the factory stores the message's local id and the message property
 * reads it back.
 */
private const val LOCAL_ID = "LOCAL_ID"

class AgreementMembersDialog : BaseDialogFragment() {

    // Newest answers first
    class TimeComparator : Comparator<Answer> {
        /**
         * The arguments are passed swapped, so a later time sorts first: compare(time 5, time 9)
         * returns compareValues(9, 5), which is positive, placing the time-9 answer ahead.
         */
        override fun compare(o1: Answer?, o2: Answer?): Int {
            return compareValues(o2!!.get_time(), o1!!.get_time())
        }
    }

    companion object Factory {
        /**
         * Only the integer id goes into the bundle; the message itself is looked up from the
         * session when the message property is first read.
         */
        fun create(chatMessage: MessageItem): AgreementMembersDialog {
            val args = Bundle()
            args.putInt(LOCAL_ID, chatMessage.msgLocalId)
            val fragment = AgreementMembersDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private val session: Profile by lazy {
        App.getDataHub()
    }

    /**
     * Null when the fragment has no arguments; otherwise whatever the session returns for that id.
     */
    private val message: Message? by lazy {
        arguments?.run {
            session.getMessage(getInt(LOCAL_ID))
        }
    }

    private val contacts: RecipientCache by lazy {
        session.recipients
    }

    /**
     * Sorted in place on first access; a list of zero or one answer is left as it is.
     */
    private val answers: VectorAnswers by lazy {
        val answers = App.getConfig().answerManager.getAnswers(message)!!
        if (answers.size > 1) {
            answers.sortWith(TimeComparator())
        }
        answers
    }

    override fun getLayoutId(): Int = R.layout.dialog_agreement_members

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAgreementGroup(view, AnswerType.Yes)
        bindAgreementGroup(view, AnswerType.No)
        bindAgreementGroup(view, AnswerType.Nothing)

        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Looks up the answer's author id in the recipient cache; a null result makes getRecipients
     * drop that answer.
     */
    fun findRecipient(answer: Answer): Recipient? =
        contacts.getByAddress(answer.get_author().get_id())?.recipient

    /**
     * Yes and No keep the newest-first answer order. Nothing starts from the hub's recipients and
     * keeps those whose local id matches no answer's author, whatever that answer's type. For
     * example, hub A, B, C with A voting yes and C voting no gives [B]. A null message, hub or
     * recipient list gives an empty list.
     */
    fun getRecipients(answerType: AnswerType): List<Recipient> {
        return when (answerType) {
            AnswerType.Yes -> {
                answers.filter { it.get_type() == AnswerType.Yes }.mapNotNull { findRecipient(it) }
            }
            AnswerType.No -> {
                answers.filter { it.get_type() == AnswerType.No }.mapNotNull { findRecipient(it) }
            }
            AnswerType.Nothing -> {
                message?.get_hub()?.get_recipients()?.filter { recipient ->
                    !answers.any {
                        // Every hub recipient scans all answers with one cache lookup each, so the
                        // work grows with recipients times answers.
                        findRecipient(it)?.get_local_id() == recipient.get_local_id()
                    }
                } ?: listOf()
            }
        }
    }

    /**
     * An empty group hides its whole section and returns early, so the group view and count label
     * are touched only when there is at least one recipient.
     */
    fun bindAgreementGroup(view: View, answerType: AnswerType) {
        val recipients = getRecipients(answerType)
        if (recipients.isEmpty()) {
            when (answerType) {
                AnswerType.Yes -> {
                    view.findViewById<LinearLayout>(R.id.agreement_yes_layout).visibility = View.GONE
                }
                AnswerType.No -> {
                    view.findViewById<LinearLayout>(R.id.agreement_no_layout).visibility = View.GONE
                }
                AnswerType.Nothing -> {
                    view.findViewById<LinearLayout>(R.id.agreement_neutral_layout).visibility = View.GONE
                }
            }
            return
        }

        val recipientView = when (answerType) {
            AnswerType.Yes -> view.findViewById<RecipientView>(R.id.group_yes)
            AnswerType.No -> view.findViewById<RecipientView>(R.id.group_no)
            AnswerType.Nothing -> view.findViewById<RecipientView>(R.id.group_neutral)
        }
        recipientView.addRecipients(recipients)

        // Each type picks its own count view and format string; three yes recipients put the
        // supported string, formatted with 3, into agreement_yes_count.
        val (countId, stringId) = when (answerType) {
            AnswerType.Yes -> R.id.agreement_yes_count to R.string.supported
            AnswerType.No -> R.id.agreement_no_count to R.string.against
            AnswerType.Nothing -> R.id.agreement_neutral_count to R.string.abstain
        }
        view.findViewById<AppTextView>(countId).text = getString(stringId, recipients.size)
    }
}
