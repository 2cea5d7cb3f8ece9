/*
 * Holds a collection string and the DateTime it was last viewed.
 */
package oreilly.queue.data.entities.playlists

import org.joda.time.DateTime

class PlaylistLastViewedResponse {

    var collection: String? = null
    var viewedTime: DateTime? = null

}
