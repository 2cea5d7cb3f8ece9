/*
 * User preferences with a nullable language list that defaults to empty.
 */
package oreilly.queue.user.preferences.domain

data class UserPreferencesModel(
    val languages: List<String>? = emptyList()
)
