/*
 * Turns a decoded search-inside-the-book response into a SitbResultSet, copying page and total
 * straight across and rebuilding each result DTO as a SitbResult with its snippet, chapter title,
 * start and end paths and offsets. Each result's URL comes from loading its ourn string into a
 * throwaway ContentElement and reading the apiUrl of the parsed ourn.
 */
package oreilly.queue.sitb.data.mapper

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.markup.Range
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.sitb.data.domain.SitbResultSet
import oreilly.queue.sitb.data.domain.SitbSnippet
import oreilly.queue.sitb.data.remote.SitbResultsDto
import oreilly.queue.utils.Mapper

class SitbResultsDtoToSitbResults : Mapper<SitbResultsDto, SitbResultSet> {
    override fun mapFrom(response: SitbResultsDto): SitbResultSet {
        return SitbResultSet().apply {
            page = response.page
            // The server's count of all hits, over every page.
            total = response.total
            // A null results list stays null rather than becoming empty, and a null snippet gives
            // a null SitbSnippet.
            results = response.results?.map { resultDto ->
                SitbResult(
                    resultDto.snippet?.let {
                        SitbSnippet(
                            it.html,
                            it.plaintext
                        )
                    },
                    resultDto.chapter_title,
                    ContentElement().apply { ournString = resultDto.ourn }.ourn.apiUrl
                ).apply {
                    startOffset = resultDto.start_offset
                    endOffset = resultDto.end_offset
                    startPath = resultDto.start
                    endPath = resultDto.end
                }

            }
        }
    }
}
