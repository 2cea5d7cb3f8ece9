package com.oreilly.ourns.util

/**
 * "live_event" becomes "liveEvent"; a leading underscore capitalises the first word ("_slug" is "Slug").
 */
fun String.snakeToLowerCamelCase(): String =
    split("_").mapIndexed { index, word -> if (index == 0) word else word.replaceFirstChar { it.uppercaseChar() } }
        .joinToString("")
