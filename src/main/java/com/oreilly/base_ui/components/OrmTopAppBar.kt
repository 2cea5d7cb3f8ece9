/*
 * Draws a Material 3 top app bar with the given title and one navigation icon button that calls
 * onNavIconClick when tapped. Both the title text and the icon take the theme's primary color.
 */
package com.oreilly.base_ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.oreilly.base_ui.R

/**
 * TopAppBar is an experimental Material 3 API, so this annotation makes every caller opt in rather
 * than suppressing the requirement here.
 */
@ExperimentalMaterial3Api
@Composable
fun OrmTopAppBar(title: String, onNavIconClick: () -> Unit) {
    TopAppBar(
        title = { Text(title, color = MaterialTheme.colorScheme.primary, textAlign = TextAlign.Center) },
        navigationIcon = {
            IconButton(onNavIconClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_layer_arrow_down),
                    contentDescription = "close",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    )
}
