package com.t1.android.view.activity.workspacechanged

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.silarc.android.R
import app.text.highlightAll
import app.activity.BaseActivity
import app.activity.BasePresenter
import sa.miratra.createLazy

class WorkspaceChangedActivity : BaseActivity<BasePresenter>() {

    private val icon by createLazy { findViewById<ImageView>(R.id.imgIcon) }
    private val titleView by createLazy { findViewById<TextView>(R.id.tvTitle) }
    private val messageView by createLazy { findViewById<TextView>(R.id.tvMessage) }
    private val confirmButton by createLazy { findViewById<AppCompatButton>(R.id.btnConfirm) }

    /**
     * A null or wrongly typed extra makes these casts throw on first access, inside
     * onRestoreState.
     */
    private val workspaceName by lazy { getIntentExtra<String>("WORKSPACE_NAME") as String }
    private val isEnter by lazy { getIntentExtra<Boolean>("WORKSPACE_ENTER") as Boolean }

    /**
     * Icon, title, message and button all follow isEnter: true shows the workspace as available,
     * false as not available.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        val iconId = if (isEnter) R.drawable.ic_workspace_enter else R.drawable.ic_workspace_leave
        icon.setImageResource(iconId)
        val titleId = if (isEnter) R.string.workspace_available_title else R.string.workspace_not_available_title
        titleView.text = getString(titleId)
        val messageId = if (isEnter) R.string.workspace_available_message else R.string.workspace_not_available_message
        // The name is put into the message and then highlighted wherever it occurs.
        messageView.text = getString(messageId, workspaceName).highlightAll(workspaceName)
        val buttonLabelId = if (isEnter) R.string.workspace_available_button else R.string.workspace_not_available_button
        confirmButton.text = getString(buttonLabelId)
        confirmButton.setOnClickListener(this::onConfirmClicked)
    }

    private fun onConfirmClicked(view: View) {
        finish()
    }

    override val layoutId: Int
        get() = R.layout.activity_workspace_changed
}
