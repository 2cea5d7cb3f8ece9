/*
 * Shows the conversation options as a dialog: a toolbar with a dismiss button over a list of
 * client menu options. onCreate builds the options view model from the navigation arguments and
 * links it to the conversation screen's view model. onCreateView binds that model to the layout.
 * onViewCreated then fills the list and reacts to navigation events. The options view model must
 * exist before onViewCreated runs, because that method only wires the list and collectors when it
 * is set.
 */
package com.salesforce.android.smi.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.databinding.SmiConversationOptionsFragmentBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsAdapter
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel
import com.salesforce.android.smi.ui.internal.util.safeNavigate
import java.util.logging.Logger
import kotlinx.coroutines.flow.collectLatest

class ConversationOptionsFragment : DialogFragment() {

    companion object {
        private val TAG = ConversationOptionsFragment::class.java.name
    }

    private val logger = Logger.getLogger(TAG)
    private lateinit var binding: SmiConversationOptionsFragmentBinding

    private lateinit var conversationViewModel: ConversationViewModel
    private var conversationOptionsViewModel: ConversationOptionsViewModel? = null

    /**
     * Set from the navigation arguments in onCreate and reused later as the argument when
     * navigating to message search.
     */
    lateinit var configuration: UIConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is lazy, so the arguments are only read when configuration is assigned two
        // lines below.
        val args: ConversationFragmentArgs by navArgs()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.smi_conversation_options_dialog)
        configuration = args.configuration
        val client = CoreClient.factory.create(requireContext(), configuration)
        // viewModels is lazy; the trailing value forces creation here, so the parent link in the
        // also block is made before any view exists.
        conversationOptionsViewModel = viewModels<ConversationOptionsViewModel>(
            factoryProducer = {
                ViewModelFactory.getViewModelFactory(
                    client,
                    configuration.conversationId
                )
            }
        ).also {
            // Share the hosting conversation's view model with the options view model
            requireParentFragment().childFragmentManager.primaryNavigationFragment?.let { parentFragment ->
                it.value.setParentViewModel(viewModels<ConversationViewModel>(ownerProducer = { parentFragment }).value)
            }
        }.value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SmiConversationOptionsFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = conversationOptionsViewModel
        // Binding expressions that observe the view model need a lifecycle owner to update while
        // the dialog is shown.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Safe call: if the layout has no default_toolbar, nothing is configured. The navigation
     * button closes the dialog by popping the back stack.
     */
    private fun setUpToolbar(view: View) {
        view.findViewById<Toolbar>(R.id.default_toolbar)?.apply {
            title = "Conversation Options"
            navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.smi_action_dismiss, null)
            navigationContentDescription = context?.getString(R.string.smi_exit_button_accessibility)
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar(view)
        conversationOptionsViewModel?.let { model ->
            val adapter = ConversationOptionsAdapter(model)
            binding.optionsClientMenuList.adapter = adapter
            binding.optionsClientMenuList.layoutManager = LinearLayoutManager(requireContext())

            // Tied to the view lifecycle, so collection stops when the view is destroyed.
            // collectLatest abandons handling of an event if a newer one arrives first.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                conversationOptionsViewModel?.navigationEventFlow?.collectLatest { event ->
                    when (event) {
                        ConversationOptionsViewModel.ConversationOptionsNavigationEvent.Close -> {
                            findNavController().popBackStack()
                        }
                        ConversationOptionsViewModel.ConversationOptionsNavigationEvent.OpenSearch -> {
                            // The same configuration is passed on so the search screen targets
                            // this conversation.
                            findNavController().safeNavigate(ConversationOptionsFragmentDirections.actionConversationOptionsFragmentToMessageSearchFragment(configuration))
                        }
                        else -> {
                            // NO-OP
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Each emission replaces the whole list shown by the adapter.
                conversationOptionsViewModel?.clientMenuOptionItems?.collectLatest { menuOptionItems ->
                    adapter.submitList(menuOptionItems)
                }
            }
        }
    }
}
