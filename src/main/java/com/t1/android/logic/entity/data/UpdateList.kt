/*
 * Keeps the known updates sorted newest build first and derives update state from the head of the
 * list. setUpdates replaces the contents, sorts them, then calls refresh, which caches the head's
 * build number and critical and dangerous flags. The has* properties combine that cache with the
 * installed version and a push check. hasChanged reports whether the cached latest build moved
 * since its previous call.
 */
package com.t1.android.logic.entity.data

import com.t1.android.App
import sa.md.PushEnabledChecker
import sa.beldelix.AppConfig
import java.util.Comparator

class UpdateList {
    val updates: MutableList<Update> = ArrayList()
    val size: Int
        get() = updates.size

    fun getAt(position: Int): Update {
        return updates[position]
    }

    fun findByBuildNumber(buildNumber: Int): Update? {
        return updates.firstOrNull { update -> update.buildNumber == buildNumber }
    }

    val all: List<Update>
        get() = if (size > 0) {
            // Returns the live list when non-empty, otherwise a one-item list holding the current
            // build.
            updates
        } else listOf(current)

    val current: Update
        get() = findByBuildNumber(AppConfig.versionCode) ?: Update.createCurrent()

    val latest: Update
        get() = if (size > 0) getAt(0) else current

    var latestBuildNumber = -1
    var criticalState = false
    var dangerousState = false
    var previousBuildNumber = -1

    val hasCriticalUpdate: Boolean
        get() = hasNewVersions && criticalState

    val hasDangerousUpdate: Boolean
        get() = hasNewVersions && dangerousState

    val hasNewVersions: Boolean
        get() = latestBuildNumber != -1 && latestBuildNumber > AppConfig.versionCode && !PushEnabledChecker.isPushEnabled(App.getInstance())

    fun hasChanged(): Boolean {
        // Stores the value it compared, so after a refresh to 120 the first call returns true and
        // later calls return false until the build changes.
        val changed = previousBuildNumber != latestBuildNumber
        previousBuildNumber = latestBuildNumber
        return changed
    }

    /**
     * refresh update info
     */
    fun refresh() {
        latestBuildNumber = -1
        criticalState = false
        dangerousState = false
        // With an empty list the resets above stand: -1 and no critical or dangerous state.
        if (size > 0) {
            val latest = getAt(0)
            latestBuildNumber = latest.buildNumber
            criticalState = latest.isCritical
            dangerousState = latest.isDangerous
        }
    }

    fun setUpdates(updates: List<Update>) {
        this.updates.clear()
        this.updates.addAll(updates)
        this.updates.sortWith(buildNumberComparator)
        refresh()
    }

    internal class BuildNumberComparator : Comparator<Update> {
        override fun compare(updateOne: Update?, updateTwo: Update?): Int {
            // Comparing two against one gives descending build numbers, for example 120 before
            // 118, which puts the newest update at index 0; a null on either side returns -1.
            return if (updateOne == null || updateTwo == null) -1 else updateTwo.buildNumber.compareTo(updateOne.buildNumber)
        }
    }

    companion object {
        private val buildNumberComparator = BuildNumberComparator()
    }
}
