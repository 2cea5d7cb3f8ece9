/*
 * Builds the request body for rejecting a recommendation; action, recommender, client type and
 * context take fixed defaults.
 */
package oreilly.queue.data.entities.recommendations

private const val ACTION = "reject"
private const val CLIENT_TYPE = "android"
private const val CONTEXT = "mobile"
private const val RECOMMENDER_SYSTEM = "cf-user"

class RecommendationRejectBody() {

    var userId = ""
    var titleId = ""
    /**
     * Stays empty unless assigned directly, because no constructor sets it.
     */
    var ourn = ""
    var action = ACTION
    var recommenderSystem = RECOMMENDER_SYSTEM
    var clientType = CLIENT_TYPE
    var context = CONTEXT
    var recommendationPosition = 1

    /**
     * Sets only user, title and position, leaving every other field at its default.
     */
    constructor(userId: String, titleId: String, recommendationPosition: Int) : this() {
        this.userId = userId
        this.titleId = titleId
        this.recommendationPosition = recommendationPosition
    }
}
