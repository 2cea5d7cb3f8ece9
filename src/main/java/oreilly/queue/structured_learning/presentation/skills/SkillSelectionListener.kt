/*
 * Callback through which a skill list reports taps that select or unselect a skill.
 */
package oreilly.queue.structured_learning.presentation.skills

import oreilly.queue.structured_learning.domain.model.Topic

interface SkillSelectionListener {
    fun onSkillSelected(skill: Topic)
    fun onSkillUnselected(skill: Topic)
}
