/*
 * Maps a RecommendationRejectBody to and from JSON through the hooks of PolymorphicTypeAdapter.
 * createNewInstance supplies an empty body, processToken fills one field for each recognized JSON
 * name while reading, and writeTokens emits all seven fields as name/value pairs. Both directions
 * use the same seven snake_case keys, so a written body reads back into the same field values.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.recommendations.RecommendationRejectBody

class RecommendationRejectBodyTypeAdapter : PolymorphicTypeAdapter<RecommendationRejectBody>() {

    /**
     * Returns a fresh, unfilled body on every call, so any field missing from the JSON keeps the
     * default that RecommendationRejectBody gives it.
     */
    override fun createNewInstance(): RecommendationRejectBody {
        return RecommendationRejectBody()
    }

    /**
     * For a known name it consumes that name's value and returns true. For any other name it
     * returns false without advancing the reader, leaving that value unread.
     * recommendation_position is read with nextInt; every other key is read as a string.
     */
    override fun processToken(value: RecommendationRejectBody, name: String, reader: JsonReader): Boolean {
        when (name) {
            "user_id" -> value.userId = reader.nextString()
            "title_id" -> value.titleId = reader.nextString()
            "action" -> value.action = reader.nextString()
            "recommender_system" -> value.recommenderSystem = reader.nextString()
            "client_type" -> value.clientType = reader.nextString()
            "recommendation_position" -> value.recommendationPosition = reader.nextInt()
            "context" -> value.context = reader.nextString()
            else -> return false
        }
        return true
    }

    /**
     * Writes only name/value pairs, with no beginObject or endObject here. The key order differs
     * from processToken: recommendation_position comes before client_type.
     */
    override fun writeTokens(out: JsonWriter, value: RecommendationRejectBody) {
        out.apply {
            value.apply {
                name("user_id").value(userId)
                name("title_id").value(titleId)
                name("action").value(action)
                name("recommender_system").value(recommenderSystem)
                name("recommendation_position").value(recommendationPosition)
                name("client_type").value(clientType)
                name("context").value(context)
            }
        }
    }
}
