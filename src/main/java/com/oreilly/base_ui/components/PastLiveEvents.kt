/*
 * Lays out past live events as a horizontally scrolling row with one PastLiveEventCard per list
 * element, in list order. Each card gets the event's title, its first topic's name as a label, and
 * its presenters, passed through the card's topics parameter. Each card also gets a fixed attended
 * line and a localized view-recording button label. All paddings come from the spacing values in
 * LocalSpacing. A preview composable sends three sample events through the same path so the layout
 * can be checked in the IDE.
 */
package com.oreilly.base_ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.oreilly.base_ui.R
import com.oreilly.base_ui.models.lot.LiveEventDetailUi
import com.oreilly.base_ui.models.lot.LiveEventPresenterUi
import com.oreilly.base_ui.models.lot.LiveEventTopicUi
import com.oreilly.base_ui.models.lot.LiveEventUi
import oreilly.queue.ui.theme.LocalSpacing

/**
 * Takes an already-mapped list of UI models and keeps no state of its own beyond the row's scroll
 * position.
 */
@Composable
fun PastLiveEvents(
    liveEvents: List<LiveEventUi>
) {
    // Reads the spacing set from the nearest LocalSpacing provider, so the paddings below follow
    // whatever theme wraps this composable.
    val spacing = LocalSpacing.current
    // Shared padding for several sections of each card
    val sectionModifier = Modifier
        .padding(
            start = spacing.baseline2x,
            bottom = spacing.spaceXxs
        )

    // horizontalScroll lets the row grow wider than the screen. height(IntrinsicSize.Max) sizes
    // the row to the tallest card's intrinsic height. Together with each card's fillMaxHeight,
    // this stretches every card to that height. For example, a card listing two presenters sets
    // the height, and cards with one presenter grow to match it.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Every card is composed at once, including those off-screen, and an empty list gives an
        // empty row. A null title becomes an empty string, and an event with no topics gets an
        // empty label. Chained paddings add up: modifier2 keeps sectionModifier's start and bottom
        // padding and adds end padding. modifier5 makes the button area full width, inset on the
        // start, end and bottom sides.
        liveEvents.forEach { liveEvent ->
            PastLiveEventCard(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(spacing.baseline2x),
                title = liveEvent.eventDetail.title ?: "",
                modifier1 = Modifier
                    .padding(
                        start = spacing.baseline2x,
                        top = spacing.baseline2x,
                        bottom = spacing.spaceXxs
                    ),
                eventLabel = liveEvent.topics.firstOrNull()?.name ?: "",
                modifier2 = sectionModifier
                    .padding(end = spacing.baseline2x),
                topics = liveEvent.eventDetail.presenters,
                modifier3 = sectionModifier,
                attendedText = "You attended Nov. 28",
                modifier4 = sectionModifier,
                buttonText = stringResource(R.string.le_session_cta_view_recording),
                onEventClick = {},
                modifier5 = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = spacing.baseline2x,
                        end = spacing.baseline2x,
                        bottom = spacing.baseline2x
                    ),
                action = {}
            )
        }
    }
}

/**
 * IDE-only preview that renders the row with sample data; nothing in this file calls it at
 * runtime.
 */
@Preview
@Composable
fun RecordedLotCard() {
    // There are three sample events, each with exactly one topic, so firstOrNull always finds a
    // label here. The second event has two presenters, which makes its card the tallest and shows
    // the equal-height stretching. Fields the card does not show are left empty or zero.
    PastLiveEvents(
        liveEvents = listOf(
            LiveEventUi(
                eventDetail = LiveEventDetailUi(
                    title = "Software Architecture",
                    presenters = listOf(
                        LiveEventPresenterUi(
                            name = "Dana Whitfield",
                            title = "",
                            imageUrl = "https://images.unsplash.com/photo-1575936123452-b67c3203c357?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2340&q=80",
                            company = "",
                            dateReminderCreated = "",
                            id = ""
                        )
                    )
                ),
                topics = listOf(
                    LiveEventTopicUi(
                        "PostgreSQL",
                        "",
                        "",
                        "",
                        0
                    )
                )
            ),
            LiveEventUi(
                eventDetail = LiveEventDetailUi(
                    title = "Software Architecture",
                    presenters = listOf(
                        LiveEventPresenterUi(
                            name = "Owen Castell",
                            title = "",
                            imageUrl = "https://images.unsplash.com/photo-1575936123452-b67c3203c357?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2340&q=80",
                            company = "",
                            dateReminderCreated = "",
                            id = ""
                        ),
                        LiveEventPresenterUi(
                            name = "Priya Lindqvist",
                            title = "",
                            imageUrl = "https://images.unsplash.com/photo-1575936123452-b67c3203c357?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2340&q=80",
                            company = "",
                            dateReminderCreated = "",
                            id = ""
                        )
                    )
                ),
                topics = listOf(
                    LiveEventTopicUi(
                        "Software architecture by example",
                        "",
                        "",
                        "",
                        0
                    )
                )
            ),
            LiveEventUi(
                eventDetail = LiveEventDetailUi(
                    title = "Application Programming Interface Testing",
                    presenters = listOf(
                        LiveEventPresenterUi(
                            name = "Dana Whitfield",
                            title = "",
                            imageUrl = "https://images.unsplash.com/photo-1575936123452-b67c3203c357?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2340&q=80",
                            company = "",
                            dateReminderCreated = "",
                            id = ""
                        )
                    )
                ),
                topics = listOf(
                    LiveEventTopicUi(
                        "In Conversation: Tomas Reyer on Mastering API Architecture",
                        "",
                        "",
                        "",
                        0
                    )
                )
            )
        )
    )
}
