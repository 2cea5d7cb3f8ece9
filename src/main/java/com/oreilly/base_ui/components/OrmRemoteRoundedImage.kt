/*
 * Loads an image from a URL and draws it as a circle inside a square whose side defaults to a
 * spacing value.
 */
package com.oreilly.base_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.oreilly.base_ui.R
import oreilly.queue.ui.theme.LocalSpacing

@Composable
fun OrmRemoteRoundedImage(
    modifier: Modifier = Modifier,
    contentDescription: String? = "",
    imageUrl: String,
    size: Dp = LocalSpacing.current.baseline7x
) {
    // The image request crops the bitmap to a circle and shows a bundled cover drawable if loading
    // fails. ContentScale.Crop fills the square bounds. The caller's modifier is extended only
    // with the size.
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(data = imageUrl)
                .error(R.drawable.ic_playlist_detail_cover_image)
                .transformations(CircleCropTransformation())
                .build()
        ),
        contentDescription = contentDescription,
        modifier = modifier.size(size = size),
        contentScale = ContentScale.Crop
    )
}
