/*
 * Holds the appReview key as a top-level constant shared across the package.
 */
package oreilly.queue

const val APP_REVIEW_KEY = "appReview"
