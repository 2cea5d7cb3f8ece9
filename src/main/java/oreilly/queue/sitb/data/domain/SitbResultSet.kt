/*
 * Holds a list of search results plus total and page counters, both starting at zero.
 */
package oreilly.queue.sitb.data.domain

class SitbResultSet {
    var results: List<SitbResult>? = null
    var total = 0
    var page = 0
}
