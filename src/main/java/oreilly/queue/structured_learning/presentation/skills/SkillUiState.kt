/*
 * Snapshot of the skill-picking screen: the first 25 topics, the topics shown, all topics, chosen
 * and search-matched topics, with loading, error and search flags.
 */
package oreilly.queue.structured_learning.presentation.skills

import oreilly.queue.structured_learning.domain.model.Topic

data class SkillUiState(
  val top25Skills: MutableList<Topic> = mutableListOf(),
  val skillsToDisplay: MutableList<Topic> = mutableListOf(),
  val skills: MutableList<Topic> = mutableListOf(),
  val selectedSkills: MutableList<Topic> = mutableListOf(),
  val filteredSkills: MutableList<Topic> = mutableListOf(),
  val isLoading: Boolean = true,
  val isError: Boolean = false,
  val isFiltering: Boolean = false,
  val search: String = "",
)
