package sa.fj

import com.silarc.android.R

/**
 * The pages of the call members dialog, in page order. Each title takes the member count.
 */
enum class CallTab(val titleRes: Int) {
    PRESENT(R.string.call_members_present),
    ALL_MEMBERS(R.string.sip_group_call_toolbar_all_members)
}
