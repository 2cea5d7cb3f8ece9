/*
 * Fills in incomplete Topic objects from a uuid-keyed map of known topics, using a slug-to-uuid
 * map when a topic has no uuid. getTopicMap exposes that same map, and hasTopics also depends on a
 * read flag.
 */
package oreilly.queue.topics

import android.content.Context
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.entities.utils.Strings

class TopicManager(private val mContext: Context?) {

    private val mTopicMap: MutableMap<String, Topic> = HashMap()
    private val mSlugToIdMap: MutableMap<String, String> = HashMap()
    private var mHasRead = false
    fun decorateTopics(topics: List<Topic>?) {
        if (topics != null) {
            for (topic in topics) {
                if (topic.needsDecoration()) {
                    var uuid = topic.uuid
                    // A topic that has a uuid is never looked up by slug, even when its uuid has
                    // no entry.
                    if (uuid == null && Strings.validate(topic.slug)) {
                        uuid = mSlugToIdMap[topic.slug]
                    }
                    if (Strings.validate(uuid)) {
                        val info = mTopicMap[uuid!!]
                        if (info != null) {
                            topic.copy(info)
                        }
                    }
                }
            }
        }
    }

    fun getTopicMap(): Map<String, Topic> {
        return mTopicMap
    }

    fun hasTopics(): Boolean {
        return mHasRead && !mTopicMap.isEmpty()
    }
}
