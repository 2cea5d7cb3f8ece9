/*
 * One search hit: the Range location fields set by the chapter search, plus snippet, chapter title
 * and chapter URL.
 */
package oreilly.queue.sitb.data.domain

import oreilly.queue.data.entities.markup.Range

data class SitbResult(var snippet: SitbSnippet? = null,
                      var chapterTitle: String? = null,
                      var url: String? = null) : Range()
