/*
 * Builds a top app bar with a back arrow that calls the caller's handler when tapped, and a title
 * in the primary colour. The bar and its icon read the same theme colours, so a theme change
 * restyles both together.
 */
package com.oreilly.base_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.oreilly.base_ui.R
import com.oreilly.base_ui.theme.toolbarBackgroundColor

@Composable
fun OrmCenterTopAppBar(title: String, onNavIconClick: () -> Unit) {
    // The toolbar colour is set both as a background on the modifier and as the container colour,
    // so the area behind the bar matches it. The title Text takes three quarters of the title
    // slot's width and centres the words inside that box.
    TopAppBar(
        title = {
            Text(
                modifier = Modifier.fillMaxWidth(0.75f),
                text = title,
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.toolbarBackgroundColor),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.toolbarBackgroundColor
        ),
        navigationIcon = {
            IconButton(onClick = onNavIconClick) {
                // Uses the navigate_back string as its description so screen readers announce it.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(id = R.string.navigate_back),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        },
    )
}
