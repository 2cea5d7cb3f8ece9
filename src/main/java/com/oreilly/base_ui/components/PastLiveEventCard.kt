/*
 * Renders a fixed-width card for a past live event, with a caption and headline at the top and
 * presenter info, date and a call-to-action button stacked below. The card picks one of two
 * presenter layouts from the list size: a single avatar beside its name, or a row of avatars above
 * a row of names. It has two click paths: tapping the card body calls onSecondaryClick, while the
 * button calls onClick. Border width, elevation and border color come from LocalSpacing and the
 * current Material color scheme.
 */
package com.oreilly.base_ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.oreilly.base_ui.models.lot.LiveEventPresenterUi
import oreilly.queue.ui.theme.LocalSpacing
import com.oreilly.base_ui.theme.getBorderStrokeColor

/**
 * Shows one avatar with its name to the right, both centered vertically, and pads the name by 4dp
 * so it does not touch the image.
 */
@Composable
fun OrmPresenter(modifier: Modifier = Modifier, imageUrl: String, name: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically


    ) {
        OrmRemoteRoundedImage(imageUrl = imageUrl)
        OrmSubHeader(
            modifier = Modifier.padding(4.dp),
            text = name
        )
    }
}

/**
 * Lays out several presenters as two separate rows, all avatars first and then all names. The rows
 * line up only by order: a presenter with a null imageUrl has no avatar but still gets a name, so
 * the two rows can have different lengths.
 */
@Composable
fun OrmPresenters(
    modifier: Modifier = Modifier,
    presenters: List<LiveEventPresenterUi>,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

            ) {
            presenters.forEachIndexed { idx, presenter ->
                presenter.imageUrl?.let {
                    OrmRemoteRoundedImage(
                        modifier = if (idx != 0) {
                            Modifier.padding(start = 4.dp)
                        } else {
                            Modifier
                        },
                        imageUrl = it
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

            ) {
            // A null name becomes an empty subheader, which keeps one name entry per presenter.
            presenters.forEach { presenter ->
                OrmSubHeader(
                    text = presenter.name ?: ""
                )
            }
        }
    }

}


@Composable
fun PastLiveEventCard(
    modifier: Modifier = Modifier,
    title: String,
    titleModifier: Modifier = Modifier,
    subtitle: String,
    subtitleModifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    presenters: List<LiveEventPresenterUi>,
    presentersModifier: Modifier = Modifier,
    date: String,
    dateModifier: Modifier = Modifier,
    ctaLabel: String,
    onClick: () -> Unit = {},
    ctaModifier: Modifier = Modifier,
    onSecondaryClick: () -> Unit = {},
) {
    // The clickable modifier is on the Card itself, so taps anywhere outside the button go to
    // onSecondaryClick. containerColor is applied both as a background and as the card's container
    // color.
    Card(
        modifier = modifier
            .width(253.dp)
            .clickable { onSecondaryClick() }
            .background(containerColor),
        shape = MaterialTheme.shapes.medium,
        border = BorderStroke(
            LocalSpacing.current.borderStroke,
            getBorderStrokeColor(colorScheme = MaterialTheme.colorScheme)
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = LocalSpacing.current.default),
        colors = CardDefaults.cardColors(containerColor = containerColor),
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
            // If the caller's modifier gives the card a fixed or minimum height, this weighted
            // spacer takes up the extra space. That pushes the presenter, date and button sections
            // to the bottom of the card.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            val presenterCount = presenters.size
            // Exactly one presenter uses the side-by-side layout, with missing fields replaced by
            // empty strings. Any other count, including zero, goes to OrmPresenters. With an empty
            // list, that draws two empty rows.
            if (presenterCount == 1) {
                val singlePresenter = presenters.firstOrNull()
                val singlePresenterUrl = singlePresenter?.imageUrl ?: ""
                val singlePresenterName = singlePresenter?.name ?: ""
                OrmPresenter(
                    presentersModifier,
                    singlePresenterUrl,
                    singlePresenterName
                )
            } else {
                OrmPresenters(
                    presentersModifier,
                    presenters
                )
            }

            OrmSubHeader(text = date, modifier = dateModifier)
            SecondaryButton(
                text = ctaLabel,
                onClick = onClick,
                modifier = ctaModifier
            )


        }
    }

}
