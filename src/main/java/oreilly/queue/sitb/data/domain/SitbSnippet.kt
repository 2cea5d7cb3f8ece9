/*
 * Text around a hit, both plain and as HTML with the matches bolded.
 */
package oreilly.queue.sitb.data.domain

data class SitbSnippet(var html: String? = null,
                       var plaintext: String? = null)
