/*
 * Shows an image loaded from a URL with Coil, sized to a square of the given dimension and
 * center-cropped to fill it. A bundled cover drawable is shown while the request loads. The size
 * defaults to the theme's baseline7x spacing, read from LocalSpacing during composition.
 */
package oreilly.queue.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.quadalor.queue.R

import oreilly.queue.ui.theme.LocalSpacing

@Composable
fun OrmRemoteRoundedImage(
    modifier: Modifier = Modifier,
    contentDescription: String = "",
    imageUrl: String,
    size: Dp = LocalSpacing.current.baseline7x
) {
    // Crop scaling fills the square bounds and trims whichever side overflows, so non-square
    // images keep their aspect ratio.
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .placeholder(R.drawable.ic_playlist_detail_cover_image)
                .listener(
                    onSuccess = { _, result ->
                    },
                    onError = { _, result ->
                    }
                )
                .build()
        ),
        contentDescription = contentDescription,
        modifier = modifier.size(size),
        contentScale = ContentScale.Crop
    )
}
