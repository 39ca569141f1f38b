/*
 * A TabLayout whose tabs, made for a ViewPager2, each hold a title and a checkbox. Checkbox
 * changes go as (isChecked, tab index) to one replaceable callback that does nothing until set.
 * bindViewPager must run first: it attaches a TabLayoutMediator that inflates each tab's custom
 * view, and it tints the selected tab's title primary and the others comet. setTabChecked changes
 * a checkbox from code without firing the callback.
 */
package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.silarc.android.R
import androidx.core.content.ContextCompat

class CheckboxTabLayout @JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TabLayout(context, attrs, defStyle) {

    /**
     * Tab listeners read this field when they fire, so replacing it later also affects tabs
     * already created.
     */
    private var checkedChangeListener: ((Boolean, Int) -> Unit) = NoOpCheckedChangeListener

    private fun createTabView(parent: ViewGroup, @StringRes stringId: Int, index: Int): View {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.view_tab, parent, false).apply {
                    findViewById<TextView>(R.id.tvTitle).setText(stringId)
                    findViewById<CheckBox>(R.id.cbItem).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                        checkedChangeListener.invoke(isChecked, index)
                    }
                }
    }

    fun setTabChecked(isChecked: Boolean, index: Int) {
        // An index with no tab, or a tab without a custom view, is silently ignored.
        val tab = getTabAt(index)
        tab?.customView?.let { view ->
            val checkBox: CompoundButton? = view.findViewById<CheckBox>(R.id.cbItem)
            checkBox?.apply {
                // Detaching and reattaching the listener around the change keeps a change made
                // from code from reaching the callback.
                setOnCheckedChangeListener(null)
                this.isChecked = isChecked
                setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                    checkedChangeListener.invoke(isChecked, index)
                }
            }
        }
    }

    private fun tintTabSelection(tab: Tab, @ColorRes colorId: Int) {
        val view = tab.customView
        view?.let { v ->
            v.findViewById<TextView>(R.id.tvTitle)?.apply {
                setTextColor(ContextCompat.getColor(this@CheckboxTabLayout.context, colorId))
            }
        }
    }

    fun bindViewPager(viewPager2: ViewPager2, titleCallback: (index: Int) -> Int) {
        TabLayoutMediator(this, viewPager2) { tab, index ->
            tab.customView = createTabView(tab.view, titleCallback(index), index)
        }.attach()

        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: Tab?) {
                //NOOP
            }

            override fun onTabSelected(tab: Tab?) {
                tab?.let { tintTabSelection(it, R.color.colorPrimary) }
            }

            override fun onTabUnselected(tab: Tab?) {
                tab?.let { tintTabSelection(it, R.color.colorComet) }
            }
        })

        // The listener is added after attach has already selected a tab, so the first tab is
        // tinted here by hand.
        getTabAt(0)?.let {
            tintTabSelection(it, R.color.colorPrimary)
        }
    }

    fun setOnCheckedChangeListener(checkedChangeListener: ((Boolean, Int) -> Unit)) {
        this.checkedChangeListener = checkedChangeListener
    }
}
