/*
 * Renders a full-width top app bar with a centred title and a back-arrow navigation button. The
 * caller supplies the title text and the click handler. Text and icon use the theme's primary
 * colour, and the bar background comes from the toolbarBackgroundColor theme extension.
 */
package oreilly.queue.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quadalor.queue.R
import oreilly.queue.ui.theme.toolbarBackgroundColor

@Composable
fun OrmCenterTopAppBar(title:String, onNavIconClick: () -> Unit){
    // The title Text takes 75% of the width the title slot offers, and TextAlign.Center centres
    // the text within that box rather than across the whole bar, because the navigation icon
    // already occupies the start. The icon's click is passed unchanged to onNavIconClick.
    TopAppBar(elevation = 4.dp,
            backgroundColor = MaterialTheme.colors.toolbarBackgroundColor,
            title = {
                Text(
                    modifier = Modifier.fillMaxWidth(0.75F),
                    text = title,
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center
                )

            },
            navigationIcon = {
                IconButton(
                    content = {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = stringResource(id = R.string.navigate_back),
                            tint = MaterialTheme.colors.primary
                        )
                    },
                    onClick = onNavIconClick
                )
            },
            modifier = Modifier.fillMaxWidth()
        )
}
