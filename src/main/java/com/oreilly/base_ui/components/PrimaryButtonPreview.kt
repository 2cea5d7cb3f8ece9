/*
 * Renders PrimaryButton labelled "Sign In" in its disabled state.
 */
package com.oreilly.base_ui.components

import androidx.compose.runtime.Composable

@Composable
fun PrimaryButtonPreview() {
    PrimaryButton(
        text = "Sign In", enabled = false)
}
