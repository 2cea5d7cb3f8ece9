/*
 * Renders a fixed-width card for a past live event, with a caption, a headline, a presenter block,
 * a date and a secondary button stacked top to bottom. The presenter block uses OrmPresenter when
 * there is exactly one presenter and OrmPresenters otherwise, including when the list is empty.
 * Callers style each slot through its own modifier. Tapping the card calls onClick, and the button
 * calls ctaOnClick. Border width, border color and elevation come from the theme's LocalSpacing
 * and colors.
 */
package oreilly.queue.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.ui.theme.LocalSpacing
import oreilly.queue.ui.theme.borderStrokeColor

@Composable
fun PastLiveEventCard(
    modifier: Modifier = Modifier,
    title: String,
    titleModifier: Modifier = Modifier,
    subtitle: String,
    subtitleModifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    presenters: List<LiveEventPresenterDto>,
    presentersModifier: Modifier = Modifier,
    date: String,
    dateModifier: Modifier = Modifier,
    ctaLabel: String,
    ctaOnClick: () -> Unit = {},
    ctaModifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The card's width and click handling are chained after the caller's modifier, so the whole
    // 253dp card surface is the click target.
    Card(modifier = modifier
            .width(253.dp)
            .clickable { onClick() }
        ,
        shape = MaterialTheme.shapes.medium,
        backgroundColor = backgroundColor,
        border = BorderStroke(LocalSpacing.current.borderStroke, MaterialTheme.colors.borderStrokeColor),
        elevation = LocalSpacing.current.default
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            OrmCaption(
                modifier = titleModifier,
                text = title
            )
            OrmHeadline5(
                modifier = subtitleModifier,
                text = subtitle
            )
            // The weight(1f) pushes everything below it to the bottom of the card when the Column
            // has extra height.
            Spacer(modifier = Modifier.weight(1f))

            // A single presenter is shown with image and name side by side
            if (presenters.size == 1) {
                // When the size is 1, firstOrNull always returns the presenter, so the
                // empty-string fallbacks apply only if that presenter's imageUrl or name is null.
                OrmPresenter(
                    modifier = presentersModifier,
                    imageUrl = presenters.firstOrNull()?.imageUrl ?: "",
                    name = presenters.firstOrNull()?.name ?: ""
                )
            } else {
                // This branch handles both an empty list, which draws two empty rows, and lists of
                // two or more presenters.
                OrmPresenters(
                    modifier = presentersModifier,
                    presenters = presenters
                )
            }
            OrmSubHeader(
                modifier = dateModifier,
                text = date
            )
            SecondaryButton(
                modifier = ctaModifier,
                text = ctaLabel,
                onClick = ctaOnClick
            )
        }
    }
}

/**
 * Shows one presenter's round image with the name beside it, both vertically centered in a row.
 */
@Composable
fun OrmPresenter(modifier: Modifier = Modifier, imageUrl: String, name: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        OrmRemoteRoundedImage(imageUrl= imageUrl)
        // The 4dp padding keeps the name from touching the image.
        OrmSubHeader(modifier = Modifier.padding(4.dp), text = name)
    }

}


@Composable
fun OrmPresenters(
    modifier: Modifier = Modifier,
    presenters: List<LiveEventPresenterDto>
) {
    Column(modifier = modifier) {
        Row {

            // Presenters with a null imageUrl draw no image, but they still count toward the
            // index. For presenters [no image, A, B], A gets the 4dp start padding even though it
            // is drawn first.
            presenters.forEachIndexed { index, presenter ->
                presenter.imageUrl?.let { image ->
                    val imageModifier = if (index == 0) {
                        Modifier
                    } else {
                        Modifier.padding(start = 4.dp)
                    }
                    OrmRemoteRoundedImage(
                        modifier = imageModifier,
                        imageUrl = image
                    )
                }
            }
        }
        Row {
            // All names share one Row with no spacing between them, and a null name becomes empty
            // text.
            presenters.forEach { presenter ->
                OrmSubHeader(text = presenter.name ?: "")
            }
        }
    }
}
