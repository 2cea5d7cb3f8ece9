/*
 * Loads the skill topics once on creation and publishes them as SkillUiState through LiveData.
 * Selecting or unselecting moves a topic between the shown, full and selected lists by editing
 * those lists in place, then reassigning the state so observers redraw. Filtering copies the state
 * with matches from the full list, and a selection reruns an active search.
 */
package oreilly.queue.structured_learning.presentation.skills

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import oreilly.queue.structured_learning.domain.model.Topic
import oreilly.queue.structured_learning.domain.use_case.GetSkillsUseCase

@HiltViewModel
class SkillViewModel @Inject constructor(
  private val useCase: GetSkillsUseCase
) : ViewModel() {

  val skillUiState = MutableLiveData<SkillUiState>()

  init {
    viewModelScope.launch {
      val result = useCase.invoke()

      if (result.isSuccess) {
        val response = result.getOrThrow()

        // take(25) yields every topic when fewer than 25 exist; building two separate lists lets
        // skillsToDisplay shrink while top25Skills keeps the original set.
        skillUiState.value = SkillUiState(
          top25Skills = response.skills.take(25).toMutableList(),
          skillsToDisplay = response.skills.take(25).toMutableList(),
          skills = response.skills.toMutableList(),
          isLoading = false
        )

      }

      if (result.exceptionOrNull() != null) {
        skillUiState.value = SkillUiState(isError = true)
      }
    }
  }

  fun filter(input: String): List<Topic>? {
    // Case-insensitive substring match over the full list, so "py" finds "Python" and an empty
    // input matches every topic.
    val filter = skillUiState.value?.skills?.filter { it.name.lowercase().contains(input.lowercase()) } ?: emptyList()
    skillUiState.value = skillUiState.value?.copy(
      filteredSkills = filter.toMutableList(),
      isFiltering = input.isNotEmpty(),
      search = input
    )

    return filter
  }

  fun getDisplaySkill(): List<Topic> {
    return skillUiState.value?.skillsToDisplay ?: listOf()
  }

  fun selectedSkill(topic: Topic) {
    skillUiState.value?.skillsToDisplay?.remove(topic)
    skillUiState.value?.skills?.remove(topic)
    skillUiState.value?.selectedSkills?.add(0, topic)

    if (skillUiState.value?.isFiltering == true && skillUiState.value?.search?.isNotEmpty() == true) {
      val filter = filter(skillUiState.value?.search!!)
      filter?.let { skillUiState.value = skillUiState.value?.copy(filteredSkills = it.toMutableList()) }
    } else {
      // Setting the same instance still notifies LiveData observers of the in-place list edits
      // above.
      skillUiState.value = skillUiState.value
    }
  }

  fun unSelectedSkill(topic: Topic) {
    skillUiState.value?.let {
      // Only topics from the original first 25 go back to the front of the shown list.
      if (it.top25Skills.contains(topic))
        skillUiState.value?.skillsToDisplay?.add(0, topic)
    }

    skillUiState.value?.skills?.add(topic)
    skillUiState.value?.selectedSkills?.remove(topic)

    if (skillUiState.value?.isFiltering == true && skillUiState.value?.search?.isNotEmpty() == true) {
      return
    } else {
      skillUiState.value = skillUiState.value
    }
  }
}
