/*
 * Declares the presenter operations for adding and removing a chat filter.
 */
package sa.midatec

import com.t1.android.logic.entity.data.CustomFilter
import app.activity.BasePresenter

interface ChatFilterContract : BasePresenter {
    fun addFilter(filter: CustomFilter)
    fun removeFilter(filter: CustomFilter)
}
