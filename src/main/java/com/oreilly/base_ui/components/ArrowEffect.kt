/*
 * Draws a row of three white triangular arrows and fades them in one after another, then out,
 * twice, ending invisible. ArrowEffect owns three animated alpha values and passes each one's
 * current value to an Arrow, which redraws as the value changes. The row order flips with
 * direction, so the lighting always travels the way the arrows point.
 */
package com.oreilly.base_ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import oreilly.queue.ui.components.ArrowDirection
import kotlinx.coroutines.delay

@Composable
fun Arrow(arrowDirection: ArrowDirection,alpha:Float) {
    val color = Color.White.copy(alpha = alpha)

    Canvas(modifier = Modifier.size(24.dp))
    {

        val path = Path()
        // The tip sits on the left edge for LEFT and on the right edge otherwise, with the base
        // spanning the full height of the opposite edge; for LEFT the corners are (0, h/2), (w, 0)
        // and (w, h).
        val posX = if(arrowDirection is ArrowDirection.LEFT)0f else size.width
        val width = size.width
        val midY = size.height / 2
        val height = size.height / 2

        path.moveTo(posX, midY)

        if(arrowDirection is ArrowDirection.LEFT) {
            path.lineTo(width + posX, midY - height)
            path.lineTo(width + posX, midY + height)
        }
        else{
            path.lineTo(posX - width, midY - height)
            path.lineTo(posX - width, midY + height)
        }

        path.lineTo(posX, midY)
        drawPath(
            path,
            color = color
        )
    }
}

@Composable
fun ArrowEffect(direction: ArrowDirection = ArrowDirection.LEFT){
    // fade in and fade out animation for each arrow
    val alpha1 = remember { Animatable(0f) }
    val alpha2 = remember { Animatable(0f) }
    val alpha3 = remember { Animatable(0f) }

    // Keyed on Unit, so the sequence runs once when the effect enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        delay(18)
        alpha1.animateTo(1f, tween(15))

        // animateTo suspends until its fade ends, so each delay counts from the previous fade's
        // end: alpha2 starts at about 18 + 15 + 45 = 78 ms.
        delay(63 - 18)
        alpha2.animateTo(1f, tween(15))

        delay(108 - 63)
        alpha3.animateTo(1f, tween(15))

        // The fade-outs also run one after another, 13 ms each, in the same order as the fade-ins.
        alpha1.animateTo(0f, tween(13))
        alpha2.animateTo(0f, tween(13))
        alpha3.animateTo(0f, tween(13))

        delay(150)

        delay(18)
        alpha1.animateTo(1f, tween(15))

        delay(63 - 18)
        alpha2.animateTo(1f, tween(15))

        delay(108 - 63)
        alpha3.animateTo(1f, tween(15))

        alpha1.animateTo(0f, tween(13))
        alpha2.animateTo(0f, tween(13))
        alpha3.animateTo(0f, tween(13))
    }


    Row (
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    )
    {
        // alpha1 lights first, so for LEFT it is placed rightmost and the glow moves leftward.
        if(direction is ArrowDirection.LEFT) {
            Arrow(direction,alpha3.value)
            Arrow(direction,alpha2.value)
            Arrow(direction,alpha1.value)
        }
        else{
            Arrow(direction,alpha1.value)
            Arrow(direction,alpha2.value)
            Arrow(direction,alpha3.value)
        }
    }
}
