/*
 * Shows a full-screen dialog for searching one conversation's messages. onCreate builds a
 * MessageSearchViewModel from a CoreClient made with the configuration passed by navigation,
 * onCreateView inflates the data-bound layout, and onViewCreated loads entries and wires the
 * observers. Typed text is checked by the view model, and the latest result list, cached in a
 * field by an observer, is handed to a fresh adapter. When the view model reports a selected
 * message id, the id is written to the previous back-stack entry's saved state under
 * SELECTED_MESSAGE_ID and the dialog pops itself.
 */
package com.salesforce.android.smi.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.databinding.SmiMessageSearchFragmentBinding
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchListAdapter
import com.salesforce.android.smi.ui.internal.conversation.search.SearchHistoryListAdapter
import java.util.logging.Level
import java.util.logging.Logger

class MessageSearchFragment : DialogFragment() {

    private val logger: Logger = Logger.getLogger(TAG)

    private val args: MessageSearchFragmentArgs by navArgs()

    private lateinit var messageSearchViewModel: MessageSearchViewModel

    private lateinit var configuration: UIConfiguration

    /**
     * Holds the latest value emitted by the view model's result LiveData. onQueryTextChange shows
     * whatever this field holds at that moment, and it is null before the first emission.
     */
    private var messageSearchResultEntries: List<UIConversationEntry>? = null

    /**
     * Null until onCreateView inflates successfully. If inflation throws, it stays null and every
     * binding?. call below does nothing.
     */
    private var binding: SmiMessageSearchFragmentBinding? = null

    companion object {
        private val TAG: String = MessageSearchFragment::class.java.name
        const val SELECTED_MESSAGE_ID = "selectedMessageId"
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the fragment's root view, so the keyboard opened by the search
        // bar closes before the dialog leaves.
        imm.hideSoftInputFromWindow(
            view?.windowToken,
            0
        )
    }

    private fun observeRecentSearchList() {

        // A new adapter and layout manager are built on every emission. An empty or null list only
        // flips hasRecentSearch off.
        messageSearchViewModel.recentSearchList.observe(viewLifecycleOwner) { recentSearchList ->
            if (!recentSearchList.isNullOrEmpty()) {
                binding?.hasRecentSearch = true
                val recentSearchListAdapter = SearchHistoryListAdapter(
                    messageSearchViewModel,
                    recentSearchList
                )
                binding?.searchResultContainer?.recentSearchEntries?.adapter = recentSearchListAdapter
                val linearLayoutManager = LinearLayoutManager(requireContext())
                // With both flags set, items show in reverse order starting at the top: entries
                // [a, b, c] read c, b, a from top to bottom.
                linearLayoutManager.reverseLayout = true
                linearLayoutManager.stackFromEnd = true
                binding?.searchResultContainer?.recentSearchEntries?.layoutManager = linearLayoutManager
            } else {
                binding?.hasRecentSearch = false
            }
        }
    }

    private fun observeSelectedMessage() {

        // Only a non-null id acts. The screen below must read SELECTED_MESSAGE_ID from its own
        // SavedStateHandle to receive the choice.
        messageSearchViewModel.selectedMessageId.observe(viewLifecycleOwner) {
            if (it != null) {
                hideKeyboard()
                // If there is no previous entry, the id is dropped, but the pop below still
                // happens.
                findNavController().previousBackStackEntry?.savedStateHandle?.set(SELECTED_MESSAGE_ID, it)
                findNavController().popBackStack()
            }
        }
    }

    private fun setUpSearchListener() {
        binding?.hasSearchResult = false

        binding?.isSearching = false

        // Pushes view-model text into the bar without submitting. Once the listener below is set,
        // this runs the same path as typing.
        messageSearchViewModel.searchbarText.observe(viewLifecycleOwner) {
            if (it != null) {
                binding?.searchBar?.setQuery(it, false)
            }
        }
        binding?.searchBar?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Returning false leaves submit handling to SearchView's default behaviour.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Blank text such as "  " counts as not searching, which hides the results area.
                if (!newText.isNullOrBlank()) {
                    binding?.isSearching = true
                    // The view model decides whether there are results, but the list shown comes
                    // from the cached field, not from this call.
                    if (messageSearchViewModel.hasMessageSearchResult(newText)) {
                        binding?.hasSearchResult = true
                        val messageSearchListAdapter = MessageSearchListAdapter(messageSearchViewModel)
                        binding?.searchResultContainer?.messageSearchResultEntries?.adapter =
                            messageSearchListAdapter
                        binding?.searchResultContainer?.messageSearchResultEntries?.layoutManager =
                            LinearLayoutManager(requireContext())
                        messageSearchListAdapter.submitList(messageSearchResultEntries)
                    } else {
                        binding?.hasSearchResult = false
                    }
                } else {
                    binding?.isSearching = false
                }
                return false
            }
        })
    }

    private fun setUpToolbar() {
        view?.findViewById<Toolbar>(R.id.default_toolbar)?.apply {
            title = this@MessageSearchFragment.context?.getString(R.string.smi_message_search_header)
            navigationIcon = ResourcesCompat.getDrawable(
                this@MessageSearchFragment.resources,
                R.drawable.smi_action_dismiss,
                null
            )
            navigationContentDescription =
                this@MessageSearchFragment.context?.getString(R.string.smi_exit_button_accessibility)
            setNavigationOnClickListener {
                hideKeyboard()
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed to show a full screen dialog. By default, dialogfragment is always
        // shown as a small dialog
        setStyle(STYLE_NORMAL, R.style.smi_full_screen_dialog_default)
        configuration = args.configuration
        logger.log(Level.INFO, configuration.toString())

        val coreClient = CoreClient.factory.create(requireContext(), configuration)
        // The viewModels delegate is lazy and scoped to this fragment. The factory lambda runs
        // only when no instance is stored yet, so after recreation the existing view model is
        // reused.
        val viewModel: MessageSearchViewModel by viewModels {
            ViewModelFactory.getViewModelFactory(
                coreClient,
                configuration.conversationId
            )
        }
        messageSearchViewModel = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            val binding = SmiMessageSearchFragmentBinding.inflate(inflater, container, false)
            // Lets LiveData expressions in the layout update with the view lifecycle.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = messageSearchViewModel
            this.binding = binding
        } catch (e: Exception) {
            logger.log(Level.WARNING, e.message)
        }
        // Returns null when inflation failed, so the dialog has no content view.
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result observer is registered here, before the search listener is attached, so the
        // cached list can be filled before typing is handled.
        messageSearchViewModel.loadConversationEntries()
        messageSearchViewModel.messageSearchResultEntries.observe(viewLifecycleOwner) {
            messageSearchResultEntries = it
        }
        setUpToolbar()
        setUpSearchListener()
        observeRecentSearchList()
        observeSelectedMessage()
    }
}
