/*
 * Keeps one shared composable lambda that draws a back-arrow icon in the theme's primary colour.
 */
package oreilly.queue.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quadalor.queue.R

/**
 * Shared back-navigation icon content for the top app bar.
 */
internal object ComposableSingletonsOrmTopAppBarKt {
    /**
     * The lambda is created once with the object, so every caller gets the same instance, and the
     * content description string is looked up each time it is composed.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(R.string.navigate_back),
            tint = MaterialTheme.colors.primary
        )
    }
}
