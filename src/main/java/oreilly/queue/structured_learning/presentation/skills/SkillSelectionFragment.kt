/*
 * Shows a skill-picking dialog: a search field filters the view model's skills, and two wrapping
 * lists show the available skills and the selected skills. Data flows from skillUiState, and each
 * emission rebuilds both adapters. Taps in either list come back through SkillSelectionListener
 * and go to the view model. Between emissions, the search watcher writes straight into the
 * available adapter. Once shown, the bottom sheet is forced to full height and locked in place.
 */
package oreilly.queue.structured_learning.presentation.skills

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentSkillSelectionBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.structured_learning.domain.model.Topic

@AndroidEntryPoint
class SkillSelectionFragment : Hilt_SkillSelectionFragment(), SkillSelectionListener {

    companion object {
        fun newInstance() = SkillSelectionFragment()
    }

    /**
     * Scoped to this fragment by viewModels(), so it outlives recreation of the view.
     */
    private val skillViewModel: SkillViewModel by viewModels()

    /**
     * Set only in onCreateView, and binding throws a NullPointerException whenever it is read
     * while this is null.
     */
    private var _binding: FragmentSkillSelectionBinding? = null
    private val binding: FragmentSkillSelectionBinding
        get() = _binding!!

    /**
     * Created only inside the skillUiState observer, so it stays uninitialized until the first
     * emission, which is why the search watcher checks isInitialized.
     */
    private lateinit var availableSkillAdapter: SkillAvailableAdapter
    /**
     * Uses the same adapter class as the available list, with this fragment as listener, so a tap
     * in either list reaches onSkillSelected or onSkillUnselected.
     */
    private lateinit var selectedSkillAdapter: SkillAvailableAdapter


    // Once the dialog is shown, expands the bottom sheet to full height and disables dragging
    private fun configureBottomSheetToStartFullHeight(v: View) {
        // Registered in onCreateView, before the dialog is shown, so the sizing runs each time it
        // shows.
        dialog?.setOnShowListener { dialogInterface ->
            try {
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet: FrameLayout? =
                    bottomSheetDialog.findViewById(com.oreilly.base_ui.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    val layoutParams = bottomSheet.layoutParams
                    // A MATCH_PARENT height plus STATE_EXPANDED opens the sheet at full height,
                    // not peek height, and with dragging off it cannot be swiped down.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    bottomSheet.layoutParams = layoutParams
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isDraggable = false
                }
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a fresh adapter and layout manager on each call, and ROW with WRAP lays the items
     * left to right, wrapping onto new lines.
     */
    private fun setAvailableSkillAdapter(skills: List<Topic>) {
        availableSkillAdapter = SkillAvailableAdapter(this)
        binding.rvSkillsAvailable.adapter = availableSkillAdapter
        availableSkillAdapter.skills = skills.toMutableList()
        val skillLayoutManager = FlexboxLayoutManager(context)
        skillLayoutManager.flexDirection = FlexDirection.ROW
        skillLayoutManager.flexWrap = FlexWrap.WRAP
        binding.rvSkillsAvailable.layoutManager = skillLayoutManager

    }

    private fun setSelectedSkills(skills: List<Topic>) {
        selectedSkillAdapter = SkillAvailableAdapter(this)
        binding.rvSkillsSelection.adapter = selectedSkillAdapter
        selectedSkillAdapter.skills = skills.toMutableList()
        val skillLayoutManager = FlexboxLayoutManager(context)
        skillLayoutManager.flexDirection = FlexDirection.ROW
        skillLayoutManager.flexWrap = FlexWrap.WRAP
        binding.rvSkillsSelection.layoutManager = skillLayoutManager
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSkillSelectionBinding.inflate(inflater, container, false)
        configureBottomSheetToStartFullHeight(binding.root)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.inputTextSearchSkills.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null result leaves every view unchanged.
                val results = skillViewModel.filter(s.toString())
                if (results != null) {
                    // In the blank case below, this is overwritten with the size of the unfiltered
                    // display list.
                    binding.tvSkillCount.text = results.size.toString()
                    when {
                        // For example, clearing the field restores the popular-skills heading and
                        // the full list, while typing "ko" shows the related heading, "ko" as the
                        // query and only the matches.
                        s.toString().isBlank() -> {
                            binding.tvQueryValue.text = ""
                            binding.tvSkillCount.text = skillViewModel.getDisplaySkill().size.toString()
                            binding.tvSkillsAvailable.text =
                                getString(R.string.top_popular_skill)
                            if (::availableSkillAdapter.isInitialized) {
                                availableSkillAdapter.skills = skillViewModel.getDisplaySkill().toMutableList()
                            }
                        }
                        else -> {
                            binding.tvSkillsAvailable.text =
                                getString(R.string.skills_related_to)
                            binding.tvQueryValue.text = "$s"
                            if (::availableSkillAdapter.isInitialized) {
                                availableSkillAdapter.skills = results.toMutableList()
                            }
                        }
                    }
                }

            }
        })

        skillViewModel.skillUiState.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it.isLoading) View.VISIBLE else View.GONE
            binding.tvSkillSelectedCount.text = "${it.selectedSkills.size}"
            binding.tvSkillCount.text = it.skillsToDisplay.size.toString()
            // Because each emission replaces both adapters, any filtered list set by the search
            // watcher is swapped for it.skillsToDisplay.
            setAvailableSkillAdapter(it.skillsToDisplay)
            setSelectedSkills(it.selectedSkills)
            selectedSkillAdapter.notifyDataSetChanged()
            availableSkillAdapter.notifyDataSetChanged()
        }
        return binding.root
    }

    /**
     * Forwards the change to the view model, and the lists update only when skillUiState emits
     * again.
     */
    override fun onSkillSelected(skill: Topic) {
        skillViewModel.selectedSkill(skill)
    }

    override fun onSkillUnselected(skill: Topic) {
        skillViewModel.unSelectedSkill(skill)
    }
}
