/*
 * Shows the pre-chat form before a conversation starts. onCreate builds a PreChatViewModel from a
 * CoreClient and the navigation arguments, onCreateView binds the layout to it, and onViewCreated
 * wires the adapter and the submit button. A submit validates every field in the adapter's current
 * list, redraws the rows and passes the list to submitPreChat. The fields carried back by
 * submitPreChatEvent then navigate to the loading screen. The view model must exist before
 * onCreateView, since the binding reads it.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.databinding.SmiPrechatFragmentBinding
import com.salesforce.android.smi.ui.internal.conversation.PreChatViewModelFactory
import com.salesforce.android.smi.ui.internal.prechat.PreChatAdapter
import com.salesforce.android.smi.ui.internal.prechat.PreChatFragmentState
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel
import com.salesforce.android.smi.ui.internal.util.safeNavigate

/**
 * The pre-chat form shown before a conversation starts. Valid values go back to the loading
 * screen, which submits them and opens the conversation.
 */
class PreChatFragment : Fragment() {

    private val args: PreChatFragmentArgs by navArgs()
    private lateinit var preChatViewModel: PreChatViewModel
    private lateinit var binding: SmiPrechatFragmentBinding
    private lateinit var adapter: PreChatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coreClient = CoreClient.factory.create(requireContext(), args.configuration)
        // The factory is used only when this fragment has no PreChatViewModel yet, so after a
        // configuration change the retained one keeps its fields and these arguments are not read
        // again.
        val viewModel: PreChatViewModel by viewModels {
            PreChatViewModelFactory.getViewModelFactory(
                coreClient,
                args.configuration.conversationId,
                args.preChatFields.toList()
            )
        }
        preChatViewModel = viewModel
        // Marks this form as the one before a conversation starts, unlike SessionStart, which is
        // used when the form is reopened for a new session.
        preChatViewModel.setPreviewMode(PreChatFragmentState.ConversationStart)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SmiPrechatFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = preChatViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PreChatAdapter(preChatViewModel)
        binding.preChatEntries.adapter = adapter

        binding.preChatButton.setOnClickListener {
            adapter.currentList.forEach { field ->
                field.errorType = field.validate()
                // field.order is used as the row position, so each field's order must equal its
                // index in currentList for the right row to redraw.
                adapter.notifyItemChanged(field.order)
            }
            preChatViewModel.submitPreChat(adapter.currentList)
        }

        preChatViewModel.submitPreChatEvent.observe(viewLifecycleOwner) { fields ->
            fields?.let {
                findNavController().safeNavigate(
                    PreChatFragmentDirections.actionPreChatToLoading(args.configuration, it.toTypedArray())
                )
            }
        }
    }
}
