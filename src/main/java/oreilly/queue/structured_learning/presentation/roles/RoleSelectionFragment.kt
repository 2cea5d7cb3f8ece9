/*
 * Shows a role picker inside a bottom sheet dialog that opens at full height. Role and loading
 * data come from RoleViewModel's uiState, which fills a wrapping flexbox list of role cards.
 * Tapping a card marks it as the only selected role, stores it in the view model and shows its
 * details. Typing in the search box replaces the listed roles with the view model's filter result.
 * Choosing skills swaps the role cards for a skill list built from the stored role's topics.
 */
package oreilly.queue.structured_learning.presentation.roles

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
import com.quadalor.queue.databinding.FragmentRoleSelectionBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.structured_learning.domain.model.Role

@AndroidEntryPoint
class RoleSelectionFragment : Hilt_RoleSelectionFragment() {

    private val structureLearningViewModel by viewModels<RoleViewModel>()
    private lateinit var roleAvailableAdapter: RoleAvailableAdapter
    private lateinit var roleSkillAdapter: RoleSkillAdapter
    private var _binding: FragmentRoleSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance() = RoleSelectionFragment()
    }

    private fun configureBottomSheetToStartFullHeight(v: View) {
        // The sheet view exists only once the dialog is shown, so sizing waits for the show event;
        // with no dialog, no listener is set.
        dialog?.setOnShowListener { di ->
            try {
                val dialog = di as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View?>(com.oreilly.base_ui.R.id.design_bottom_sheet) as FrameLayout?
                bottomSheet?.let { bottomSheet ->
                    val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
                    val layoutParams = bottomSheet.layoutParams
                    // -1 is MATCH_PARENT, so the sheet fills its parent's height instead of
                    // starting half-expanded.
                    layoutParams.height = -1
                    bottomSheet.layoutParams = layoutParams
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Drag-to-dismiss is turned off, so the sheet closes only through the close
                    // icon or the start-over action.
                    behavior.isDraggable = false
                }
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on every uiState emission, building a fresh adapter each time, so a selection made in
     * the old adapter survives only through each role's isSelected flag.
     */
    private fun setRoleAvailableAdapter(roles: List<Role>) {
        roleAvailableAdapter = RoleAvailableAdapter{ role ->
            binding.layoutDetails.llChooseSkillContainer.visibility = View.VISIBLE
            binding.layoutDetails.tvNumberOfSkill.text = getString(R.string.skill_count_available, " ${role.skillAvailableCount()}")
            binding.layoutDetails.tvSkillTitle.text =  role.name
            binding.layoutDetails.tvSkillDescription.text =  role.description

            // Uses the list captured at adapter creation, not the filtered one; with roles a, b
            // and c, tapping b sets b true and a and c false.
            roles.forEach { roleItem ->
                roleItem.isSelected = roleItem.identifier == role.identifier
            }

            structureLearningViewModel.setCurrentRoleSelection(role)
            // A full refresh is needed because the previous selection's row changes as well as the
            // tapped one.
            roleAvailableAdapter.notifyDataSetChanged()
        }

        roleAvailableAdapter.roles = roles
        binding.rvAvailableRoles.adapter = roleAvailableAdapter

        val itemDecorator = FlexboxLayoutManager(context)
        itemDecorator.flexDirection = FlexDirection.ROW
        itemDecorator.flexWrap = FlexWrap.WRAP
        binding.rvAvailableRoles.layoutManager = itemDecorator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoleSelectionBinding.inflate(inflater, container, false)

        // Sets the fragment to start from full height.
        configureBottomSheetToStartFullHeight(binding.root)

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.inputTextSearchRoles.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // A null result leaves the count, label and list as they were.
                val roles = structureLearningViewModel.filter(editable.toString())
                roles?.let {
                    binding.tvSkillCount.text = it.count().toString()
                    // The plural form follows the count, for example one role versus three roles.
                    binding.tvRolesAvailable.text = resources.getQuantityText(R.plurals.role, it.count())
                    roleAvailableAdapter.roles = it
                }
            }
        })

        // Returns from the skill list to the role cards.
        binding.layoutSkillSelection.chipSelectedSkill.setOnClickListener {
            binding.selectRoleCardContainer.visibility = View.VISIBLE
            binding.layoutSkillSelection.root.visibility = View.GONE
        }

        binding.layoutDetails.tvChooseSkill.setOnClickListener {
            binding.selectRoleCardContainer.visibility = View.GONE
            binding.layoutSkillSelection.root.visibility = View.VISIBLE
            binding.layoutSkillSelection.llSaveSelectionContainer.visibility = View.GONE

            // The save controls stay hidden until a skill is tapped in this newly built adapter.
            roleSkillAdapter = RoleSkillAdapter{ _ ->
                binding.layoutSkillSelection.llSaveSelectionContainer.visibility = View.VISIBLE
            }

           // With no stored role, the skill list and chip text keep whatever they held before.
           structureLearningViewModel.getCurrentRoleSelection()?.let {
               roleSkillAdapter.skills = it.topics
               binding.layoutSkillSelection.chipSelectedSkill.text = it.name
           }
            binding.layoutSkillSelection.rvAvailableSkills.adapter = roleSkillAdapter
            val itemDecorator = FlexboxLayoutManager(context)
            itemDecorator.flexDirection = FlexDirection.ROW
            itemDecorator.flexWrap = FlexWrap.WRAP
            binding.layoutSkillSelection.rvAvailableSkills.layoutManager = itemDecorator
        }

        binding.layoutSkillSelection.tvStartOverAction.setOnClickListener {
            dismiss()
        }

        // Tied to the view lifecycle, so emissions stop reaching the binding after onDestroyView.
        structureLearningViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.progressBar.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE
            binding.tvSkillCount.text = uiState.roles.count().toString()
            binding.tvRolesAvailable.text = resources.getQuantityText(R.plurals.role, uiState.roles.count())
            setRoleAvailableAdapter(uiState.roles)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding = null
    }
}
