/*
 * Mutable holder for a clip's fields, each defaulting to an empty string or zero so it can be
 * built without arguments.
 */
package oreilly.queue.data.entities.video

data class VideoClipResponse(
    var expiresAt:String = "",
    var streamUrl:String = "",
    var downloadUrl:String = "",
    var lastPercent:Double = 0.0,
    var lastUpdate:String = "",
    var duration:Int = 0,
    var ourn:String = "",
)
