/*
 * Draws the back-arrow icon with its navigate_back description and primary tint, matching
 * OrmCenterTopAppBar. It has no click handler, so a caller must wrap it, for example in an
 * IconButton.
 */
package com.oreilly.base_ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.oreilly.base_ui.R

@Composable
fun OrmTopAppBarNavIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(id = R.string.navigate_back),
        tint = MaterialTheme.colorScheme.primary
    )
}
