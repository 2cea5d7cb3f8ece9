/*
 * Converts the domain search-interaction model into the request DTO with the same fields, turning
 * the interaction type and nested search field into their DTO forms.
 */
package oreilly.queue.search.kotlin.data.mapper

import oreilly.queue.search.kotlin.data.remote.dto.InteractionSearchFieldDto
import oreilly.queue.search.kotlin.data.remote.dto.SearchMisoInteractionDto
import oreilly.queue.search.kotlin.domain.model.InteractionSearchFieldModel
import oreilly.queue.search.kotlin.domain.model.SearchInteractionModel
import oreilly.queue.utils.Mapper

class SearchMisoInteractionModelMapper :
    Mapper<SearchInteractionModel, SearchMisoInteractionDto> {
    /**
     * A null search model still yields a DTO, just with null keywords.
     */
    private fun mapInteractionSearchField(searchFiled: InteractionSearchFieldModel?): InteractionSearchFieldDto {
        return InteractionSearchFieldDto(searchFiled?.keywords)
    }

    /**
     * The interaction type goes out as the enum constant's name string.
     */
    override fun mapFrom(response: SearchInteractionModel): SearchMisoInteractionDto {
        return SearchMisoInteractionDto(
            anonymousId = response.anonymousId,
            misoId = response.misoId,
            productIds = response.productIds,
            misoInteractionType = response.misoInteractionType.name,
            userId = response.userId,
            search = mapInteractionSearchField(response.search)
        )
    }
}
