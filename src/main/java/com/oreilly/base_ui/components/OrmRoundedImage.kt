/*
 * Draws a drawable resource as a circular image of one square size, scaled to fill it, plus a
 * design-time preview.
 */
package com.oreilly.base_ui.components

import androidx.annotation.DrawableRes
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
import com.oreilly.base_ui.R
import oreilly.queue.ui.theme.LocalSpacing

/**
 * The default size is read from the LocalSpacing composition local at each call, so it follows
 * whatever spacing the surrounding theme provides.
 */
@Composable
fun OrmRoundedImage(
    contentDescription: String? = "",
    @DrawableRes resId: Int,
    size: Dp = LocalSpacing.current.baseline7x
) {
    // Size is set before the clip, so the circle is cut from the sized square, and Crop fills that
    // square so the circle has no empty edges.
    Image(
        painter = painterResource(resId),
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
    // Uses the default size and description.
    OrmRoundedImage(resId = R.drawable.ic_empty_cover_image)
}
