/*
 * Declares an empty class named VideoConstants with no members.
 */
package oreilly.queue.video.kotlin.util

class VideoConstants
