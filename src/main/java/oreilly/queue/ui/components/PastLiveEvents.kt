/*
 * Draws a horizontally scrolling row of past-live-event cards, one per LiveEventDto, plus a
 * preview that feeds it three sample events. Each card takes the event's title, the name of its
 * first topic as the book title, and the presenters from its event detail. All spacing comes from
 * the LocalSpacing theme values. The Row is sized to the maximum intrinsic height of its children,
 * and each card fills that height, so cards of different content length end up equally tall.
 */
package oreilly.queue.ui.components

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
import com.quadalor.queue.R
import oreilly.queue.lots.data.remote.dto.LiveEventDetailDto
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.lots.data.remote.dto.LiveEventTopicDto
import oreilly.queue.ui.theme.LocalSpacing

/**
 * Stateless apart from the remembered scroll position; every card gets the same fixed attendance
 * text, the same call-to-action string resource and empty click callbacks, so only the title, book
 * title and presenters differ between cards.
 */
@Composable
fun PastLiveEvents(
    liveEvents: List<LiveEventDto>
) {
    // Read from the composition local, so the spacing follows whatever LocalSpacing provider sits
    // above this composable.
    val dimensions = LocalSpacing.current
    // One shared base modifier is passed as the owner and description modifiers and, with extra
    // end padding appended, as the book-title modifier, so all three text areas share the same
    // start and bottom insets.
    val modifier = Modifier.padding(
        start = dimensions.baseline2x,
        bottom = dimensions.spaceXxs
    )

    // Pairs with fillMaxHeight on each card: IntrinsicSize.Max makes the Row as tall as its
    // tallest card, and each card then fills that height. Without it, fillMaxHeight inside a
    // scrolling Row would have no bounded height to fill.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Cards appear in list order. An empty list yields an empty Row. An event with no topics
        // gets an empty book title through firstOrNull, rather than throwing.
        liveEvents.forEach { liveEventDto ->
            PastLiveEventCard(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(dimensions.baseline2x),
                sessionTitle = liveEventDto.title,
                sessionTitleModifier = Modifier.padding(
                    start = dimensions.baseline2x,
                    top = dimensions.baseline2x,
                    bottom = dimensions.spaceXxs
                ),
                bookTitle = liveEventDto.topics.firstOrNull()?.name ?: "",
                bookTitleModifier = modifier.padding(end = dimensions.baseline2x),
                presenters = liveEventDto.eventDetail.presenters,
                owner = modifier,
                attendanceInfo = "You attended Nov. 28",
                description = modifier,
                cta = stringResource(R.string.le_session_cta_view_recording),
                onClick = {},
                ctaModifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensions.baseline2x,
                        end = dimensions.baseline2x,
                        bottom = dimensions.baseline2x
                    ),
                navigationButtonClickCallback = {}
            )
        }
    }
}

/**
 * Preview entry point that builds its sample data inline, so rendering it in the IDE needs no
 * network or repository.
 */
@Preview
@Composable
fun RecordedLotCard() {
    // Three sample events: the second has two presenters, to show a multi-presenter card, and the
    // third has a long topic name, to show how height matching handles cards of different heights.
    PastLiveEvents(
        listOf(
            LiveEventDto(
                eventDetail = LiveEventDetailDto(
                    presenters = listOf(
                        LiveEventPresenterDto(
                            "Alex Moran",
                            "",
                            "https://images.unsplash.com/photo-1575936123452-b67c3203c357?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2340&q=80",
                            "",
                            "",
                            ""
                        )
                    ),
                    title = "Software Architecture"
                ),
                topics = listOf(
                    LiveEventTopicDto(
                        "PostgreSQL",
                        "",
                        "",
                        "",
                        0
                    )
                )
            ),
            LiveEventDto(
                eventDetail = LiveEventDetailDto(
                    presenters = listOf(
                        LiveEventPresenterDto(
                            "Sam Porter",
                            "",
                            "https://images.unsplash.com/photo-1575936123452-b67c3203c357?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2340&q=80",
                            "",
                            "",
                            ""
                        ),
                        LiveEventPresenterDto(
                            "Lee Carter",
                            "",
                            "https://images.unsplash.com/photo-1575936123452-b67c3203c357?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2340&q=80",
                            "",
                            "",
                            ""
                        )
                    ),
                    title = "Software Architecture"
                ),
                topics = listOf(
                    LiveEventTopicDto(
                        "Software architecture by example",
                        "",
                        "",
                        "",
                        0
                    )
                )
            ),
            LiveEventDto(
                eventDetail = LiveEventDetailDto(
                    presenters = listOf(
                        LiveEventPresenterDto(
                            "Alex Moran",
                            "",
                            "https://images.unsplash.com/photo-1575936123452-b67c3203c357?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=2340&q=80",
                            "",
                            "",
                            ""
                        )
                    ),
                    title = "Application Programming Interface Testing"
                ),
                topics = listOf(
                    LiveEventTopicDto(
                        "In Conversation: Jordan Blake on Mastering API Architecture",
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
