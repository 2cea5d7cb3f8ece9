/*
 * Three singleton states of the audio player: closed, mini and max.
 */
package oreilly.queue

sealed class AudioPlayerState {
    object CLOSED : AudioPlayerState()
    object MINI : AudioPlayerState()
    object MAX : AudioPlayerState()
}
