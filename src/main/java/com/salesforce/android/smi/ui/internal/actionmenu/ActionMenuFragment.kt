/*
 * Shows the action menu as a bottom sheet dialog fragment. Its layout binding receives a default
 * ActionMenuConfig and the CommonViewModel shared with the host activity, so actions chosen here
 * act on activity-wide state. The sheet opens fully expanded each time it starts.
 */
package com.salesforce.android.smi.ui.internal.actionmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.salesforce.android.smi.ui.databinding.SmiActionMenuFragmentBinding
import com.salesforce.android.smi.ui.internal.common.CommonViewModel

internal class ActionMenuFragment : BottomSheetDialogFragment() {
    companion object {
        fun newInstance() = ActionMenuFragment()
    }

    private lateinit var viewDataBinding: SmiActionMenuFragmentBinding
    /**
     * Built with defaults for every instance and never changed here, so all four menu visibility
     * flags stay at their defaults.
     */
    private val actionMenuConfig: ActionMenuConfig = ActionMenuConfig()
    /**
     * Scoped to the host activity, so this fragment and the activity see the same CommonViewModel
     * instance.
     */
    private val viewModel by activityViewModels<CommonViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = SmiActionMenuFragmentBinding.inflate(inflater, container, false).apply {
            this.actionMenuConfig = this@ActionMenuFragment.actionMenuConfig
            this.commonViewModel = viewModel
        }
        // Ties binding observers to the view lifecycle so bound data updates stop when the view is
        // destroyed.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The fragment's root is placed inside the sheet's container view, which is what
        // BottomSheetBehavior.from expects; requireView works here because onCreateView has
        // already returned the root.
        val parentView = requireView().parent as View
        val behaviour = BottomSheetBehavior.from(parentView)
        // Forces full height instead of the collapsed peek state.
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
