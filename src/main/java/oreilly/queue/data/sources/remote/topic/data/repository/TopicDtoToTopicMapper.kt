/*
 * Builds a new Topic from a remote topic response, copying the response id into uuid along with
 * name and slug; no other fields are set.
 */
package oreilly.queue.data.sources.remote.topic.data.repository

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.remote.topic.data.remote.TopicResponseDto
import oreilly.queue.utils.Mapper

class TopicDtoToTopicMapper : Mapper<TopicResponseDto, Topic> {

    override fun mapFrom(response: TopicResponseDto): Topic {
        val topic = Topic()
        topic.uuid = response.id
        topic.name = response.name
        topic.slug = response.slug
        return topic
    }
}
