/*
 * Draws a drawable resource as a circular image. It is sized to a square, center-cropped and
 * clipped with CircleShape. The size defaults to the theme's baseline7x spacing. A preview renders
 * it with the empty cover drawable.
 */
package oreilly.queue.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.quadalor.queue.R

import oreilly.queue.ui.theme.LocalSpacing

@Composable
fun OrmRoundedImage(
    contentDescription: String = "",
    imageResource: Int,
    size: Dp = LocalSpacing.current.baseline7x
) {
    Image(
        painter = painterResource(imageResource),
        contentDescription = contentDescription,
        modifier = Modifier
            .size(size)
            .clip(shape = CircleShape),
        contentScale = ContentScale.Crop
    )
}

@Preview
@Composable
private fun OrmRoundedImagePreview() {
    OrmRoundedImage(imageResource = R.drawable.ic_empty_cover_image)
}
