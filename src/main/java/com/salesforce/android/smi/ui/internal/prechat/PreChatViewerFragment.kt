/*
 * Shows a full-screen dialog that lists pre-chat fields, validates them on submit and passes the
 * result to the shared conversation state. onCreate reads the navigation arguments and builds two
 * view models from one CoreClient. The form view model is scoped to this fragment, while the
 * common one is scoped to the activity and shared with other screens. The layout binds to the form
 * view model, a list adapter draws its fields, and the button validates each field before asking
 * the form view model to submit. When its submit event emits a list, the fields are split into
 * hidden and user-entered groups, handed to the common view model, and the dialog closes.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.databinding.SmiPrechatViewerFragmentBinding
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.conversation.PreChatViewModelFactory
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory

/**
 * Viewer fragment for the Pre chat flow.
 */
class PreChatViewerFragment : DialogFragment() {

    /**
     * Activity-scoped, so its state outlives this dialog and is shared with other fragments of the
     * same activity.
     */
    private lateinit var commonViewModel: CommonViewModel

    /**
     * Represents the Conversation Configuration for the Conversation.
     */
    internal lateinit var configuration: UIConfiguration

    /**
     * Represents the pre fields that act as inputs to the viewer
     */
    internal lateinit var preChatData: Array<PreChatField>

    private lateinit var preChatViewModel: PreChatViewModel

    private lateinit var preChatFragmentState: PreChatFragmentState

    private var toolbar: Toolbar? = null
    private lateinit var binding: SmiPrechatViewerFragmentBinding
    private lateinit var adapter: PreChatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.smi_full_screen_dialog_default)
        val navArgs: PreChatViewerFragmentArgs by navArgs()
        configuration = navArgs.configuration
        preChatData = navArgs.preChatFields
        // The state arrives as an integer argument and is converted here, then used below to set
        // the view model's preview mode.
        preChatFragmentState = PreChatFragmentState.fromInt(navArgs.state)

        // One client backs both view models
        val coreClient = CoreClient.factory.create(requireContext(), configuration)

        // The factory lambda runs only if no view model exists yet for this fragment; on
        // recreation the existing instance and its field list are reused.
        val preChatViewModelDelegate: PreChatViewModel by viewModels {
            PreChatViewModelFactory.getViewModelFactory(
                coreClient,
                configuration.conversationId,
                preChatData.toList()
            )
        }
        preChatViewModel = preChatViewModelDelegate
        preChatViewModel.setPreviewMode(preChatFragmentState)

        val commonViewModelDelegate: CommonViewModel by activityViewModels {
            ViewModelFactory.getViewModelFactory(coreClient, configuration.conversationId)
        }
        commonViewModel = commonViewModelDelegate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SmiPrechatViewerFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = preChatViewModel
        }
        // Lets binding expressions observe LiveData only while the fragment's view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupListAdapter()

        setupListeners()
    }

    private fun setupListAdapter() {
        adapter = PreChatAdapter(preChatViewModel)
        binding.preChatViewerEntries.adapter = adapter
    }

    private fun setupListeners() {
        binding.preChatButton.setOnClickListener {
            adapter.currentList.forEach { field ->
                field.errorType = field.validate()
                // The row redrawn is the one at the field's order value, so this relies on order
                // matching the field's position in the adapter list.
                adapter.notifyItemChanged(field.order)
            }

            preChatViewModel.submitPreChat(adapter.currentList)
        }

        preChatViewModel.submitPreChatEvent.observe(viewLifecycleOwner) { fields ->
            fields?.let {
                // partition puts fields with isHidden true in the first list, so the order of the
                // destructured names decides which group is treated as hidden.
                val (hiddenPrefields, userPrefields) = it.partition { preChatField -> preChatField.isHidden }
                commonViewModel.retryWithRoutingAttributes(userPrefields, hiddenPrefields)
                dismiss()
            }
        }
    }

    private fun setupToolbar() {
        // The toolbar is looked up only after the view exists; if the layout lacks it, the ?.
        // calls below skip setup.
        toolbar = view?.findViewById(R.id.default_toolbar)
        toolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.smi_action_dismiss, null)
        toolbar?.setNavigationOnClickListener {
            // Back navigation pops the nav back stack instead of calling dismiss(), and no routing
            // attributes are sent.
            findNavController().popBackStack()
        }
    }
}
