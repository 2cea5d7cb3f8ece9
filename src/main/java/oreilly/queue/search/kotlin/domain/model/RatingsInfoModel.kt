package oreilly.queue.search.kotlin.domain.model

/**
 * RatingsInfoModel holds the amount of ratings by star value.
 * Property [ratingFilterList] maps rating filter names to their counts.
 */
data class RatingsInfoModel(
        val ratingFilterList: Map<String, Int>, // filter name -> count
        val oneStar: Int,
        val twoStars: Int,
        val threeStars: Int,
        val fourStars: Int
)
