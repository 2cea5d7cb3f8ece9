/*
 * Draws text in the app typography's caption style, with an optional caller-supplied modifier.
 */
package oreilly.queue.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import oreilly.queue.ui.theme.typography

@Composable
fun OrmCaption(modifier: Modifier = Modifier, text: String){
    Text(text = text , modifier = modifier, style = typography.caption)
}
