/*
 * Loading screen that, on creation, reads its navigation arguments, builds a core client and a
 * view model from the configuration, then either submits the pre-chat fields it was given or, when
 * none were passed, asks the view model to retrieve remote configuration. Once the view exists, it
 * observes two view-model events and navigates to the conversation screen or the pre-chat screen.
 * The view model is stored in onCreate and read by onCreateView and setupListeners, so both rely
 * on onCreate having run first.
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
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.databinding.SmiLoadingViewBinding
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory
import com.salesforce.android.smi.ui.internal.util.EventObserver
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Shown while pre-chat data is submitted or the remote configuration is retrieved.
 */
class LoadingFragment: Fragment() {

    companion object {
        private val TAG = LoadingFragment::class.java.name
    }

    private val logger = Logger.getLogger(TAG)
    private var binding: SmiLoadingViewBinding? = null
    private lateinit var commonViewModel: CommonViewModel

    /**
     * Visible and hidden fields are kept apart so submitPreChatData receives them as separate
     * lists.
     */
    private val preChatFields = mutableListOf<PreChatField>()
    private val hiddenPreChatFields = mutableListOf<PreChatField>()
    internal lateinit var configuration: UIConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args: LoadingFragmentArgs by navArgs()
        configuration = args.configuration

        logger.log(Level.INFO, configuration.toString())
        val client = CoreClient.factory.create(requireContext(), configuration)
        val viewModel: CommonViewModel by viewModels {
            ViewModelFactory.getViewModelFactory(client, configuration.conversationId)
        }

        // Check for PreChat
        args.preChatFields?.let { fields ->
            fields.forEach {
                if (it.isHidden) {
                    hiddenPreChatFields.add(it)
                } else {
                    preChatFields.add(it)
                }
            }
        } ?: viewModel.retrieveRemoteConfiguration(configuration.createConversationOnSubmit)

        // A null argument list triggers remote configuration retrieval instead and leaves both
        // lists empty; an empty but non-null array leads to neither call.
        if (preChatFields.isNotEmpty() || hiddenPreChatFields.isNotEmpty()) {
            viewModel.submitPreChatData(preChatFields, hiddenPreChatFields, configuration.createConversationOnSubmit)
        }

        // Kept in a field because the local delegate is out of scope in onCreateView and
        // setupListeners.
        commonViewModel = viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            binding = SmiLoadingViewBinding.inflate(inflater, container, false).apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = commonViewModel
            }
            binding?.root
        } catch (e: Exception) {
            logger.log(Level.WARNING, e.message)
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not held past the view's
        // lifecycle.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupListeners()
        view.announceForAccessibility(view.context.getString(R.string.smi_loading_screen_accessibility))
    }

    private fun setupListeners() {
        // Observers use viewLifecycleOwner, so they stop with the view; the same configuration is
        // forwarded to the next screen.
        commonViewModel.openConversationEvent.observe(
                viewLifecycleOwner,
                EventObserver { open ->
                    if (open) {
                        val directions = LoadingFragmentDirections.actionLoadingToConversation(configuration)
                        findNavController().navigate(directions)
                    }
                })

        commonViewModel.openPreChatEvent.observe(
                viewLifecycleOwner,
                EventObserver { fields ->
                    if (fields.isNotEmpty()){
                        findNavController().navigate(LoadingFragmentDirections.actionLoadingToPreChat(configuration, fields.toTypedArray()))
                    }
                }
        )
    }
}
