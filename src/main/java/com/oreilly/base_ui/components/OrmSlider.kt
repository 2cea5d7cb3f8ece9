package com.oreilly.base_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import oreilly.queue.ui.theme.teal
import kotlin.math.roundToInt

/**
 * A [RangeSlider] into which discrete values can be set, and for which
 * index changes are reported.
 *
 * The slider covers the range 0 to 2 with one intermediate step. Labels are
 * displayed spaced evenly below the slider.
 *
 * @param modifier [Modifier] to be applied to this slider.
 * @param labels A [List] of [String] labels shown below the slider.
 * @param sliderPosition A [ClosedFloatingPointRange] of [Float] values between valid, discrete values.
 * @param onValueChange A [Function1] that reports the rounded [ClosedFloatingPointRange] of [Float] values.
 * @param onSelectionChange A function that reports two selection points. One is the beginning of the
 * selection range and the other is the ending.
 **/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrmSlider(
    modifier: Modifier = Modifier,
    labels: List<String>,
    sliderPosition: ClosedFloatingPointRange<Float>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit = {},
    onSelectionChange: (Int, Int) -> Unit
) {
    // Separate interaction sources per thumb keep press and drag state independent, so pressing
    // one thumb never shows the other as pressed.
    val start = remember { MutableInteractionSource() }
    val end = remember { MutableInteractionSource() }
    // Colours for the track only; inactiveTrackColor is set here because rangeColors leaves it at
    // the default.
    val sliderColors = SliderDefaults.colors(
        thumbColor = Color.Red,
        activeTrackColor = teal,
        activeTickColor = Color.White,
        inactiveTrackColor = Color(0xFFEFEFF0)
    )
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passed to RangeSlider itself, while the track and thumbs override their own colours, so
        // these mainly drive tick and fallback colours.
        val rangeColors = SliderDefaults.colors(
            thumbColor = Color.White,
            activeTrackColor = teal,
            activeTickColor = Color.White
        )
        // With valueRange 0 to 2 and steps = 1 there are three stops: 0, 1 and 2. Rounding the
        // reported range, e.g. 0.4..1.6 to 0..2, means callers only ever see whole-number
        // positions, and onSelectionChange gets the same values as Ints.
        RangeSlider(
            value = sliderPosition,
            onValueChange = {
                val startInt = it.start.roundToInt()
                val endInt = it.endInclusive.roundToInt()
                onValueChange(startInt.toFloat() .. endInt.toFloat())
                onSelectionChange(startInt, endInt)
            },
            modifier = Modifier.fillMaxWidth(),
            valueRange = 0f .. 2f,
            colors = rangeColors,
            startThumb = {
                SliderDefaults.Thumb(
                    interactionSource = start,
                    modifier = Modifier
                        .size(24.dp)
                        .background(Color.White, CircleShape)
                        .border(2.dp, teal, CircleShape)
                        .fillMaxSize(),
                    colors = SliderDefaults.colors(thumbColor = Color.White)
                )
            },
            endThumb = {
                SliderDefaults.Thumb(
                    interactionSource = end,
                    modifier = Modifier
                        .size(24.dp)
                        .background(Color.White, CircleShape)
                        .border(2.dp, teal, CircleShape)
                        .fillMaxSize(),
                    colors = SliderDefaults.colors(thumbColor = Color.White)
                )
            },
            track = { rangeSliderState ->
                SliderDefaults.Track(
                    rangeSliderState = rangeSliderState,
                    modifier = Modifier.fillMaxWidth().height(8.dp).scale(1f),
                    colors = sliderColors
                )
            },
            steps = 1
        )
        // Gap between the track and the label row.
        Spacer(Modifier.height(8.dp))
        // SpaceBetween puts the first label at the left edge and the last at the right; three
        // labels line up with the three stops, other counts will not match the ticks.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Labels are shown as given; an empty list leaves the row blank.
            labels.forEach { OrmHeadline6(text = it) }
        }
    }
}

@Preview
@Composable
private fun OrmSliderPreview() {
    // A range of 0..1 selects the first two stops.
    OrmSlider(
        Modifier.padding(16.dp),
        labels = listOf("Beginner", "Intermediate", "Advanced"),
        sliderPosition = 0f .. 1f,
        onSelectionChange = { _, _ -> }
    )
}
