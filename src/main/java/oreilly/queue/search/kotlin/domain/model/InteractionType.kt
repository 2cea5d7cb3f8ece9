/*
 * Lists the kinds of user interaction the search feature can tag, covering page views, cart and
 * collection changes, feedback, search and consumption of content.
 */
package oreilly.queue.search.kotlin.domain.model

enum class InteractionType {
    ADD_TO_CART,
    ADD_TO_COLLECTION,
    BOOKMARK,
    CATEGORY_PAGE_VIEW,
    CHECKOUT,
    COMPLETE,
    CUSTOM,
    DISLIKE,
    HOME_PAGE_VIEW,
    IMPRESSION,
    LIKE,
    LISTEN,
    PRODUCT_IMAGE_VIEW,
    PRODUCT_DETAIL_PAGE_VIEW,
    PROMO_PAGE_VIEW,
    RATE,
    READ,
    REFUND,
    REMOVE_FROM_CART,
    REMOVE_FROM_COLLECTION,
    SEARCH,
    SHARE,
    SUBSCRIBE,
    WATCH,
}
