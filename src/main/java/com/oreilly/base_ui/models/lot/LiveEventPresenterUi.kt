/*
 * One presenter's name, biography, image and links; all fields are nullable, with no defaults.
 */
package com.oreilly.base_ui.models.lot

data class LiveEventPresenterUi(
    val name: String?,
    val biography: String?,
    val imageUrl: String?,
    val personalUrl: String?,
    val twitterUrl: String?,
    val linkedInUrl: String?
)
