/*
 * Builds a fake live-event JSON payload as a string. getJson draws three random ten-digit IDs from
 * getRandomID and splices them into a fixed raw-string template, together with the caller's start
 * and end strings. The series ID is reused in the top-level URN, the title and the session URN, so
 * these stay consistent within one payload. Every call draws fresh IDs, and nothing is cached or
 * kept between calls.
 */
package oreilly.queue.lots.domain.model

/**
 * Holds no state, so each getJson call depends only on its two arguments and on fresh random
 * draws.
 */
object MockLiveEventJson {
    /**
     * Returns a value in the closed range 1_000_000_000..9_999_999_999, so every ID has exactly
     * ten decimal digits and never a leading zero.
     */
    private fun getRandomID(): Long {
        // Math.random() lies in [0, 1), so scaling by 9_000_000_000 (a Long literal, since it
        // exceeds Int) and flooring gives 0..8_999_999_999. For example, 0.25 scales to
        // 2_250_000_000.0, which floors and converts to 2_250_000_000.
        val initialRandomVal = Math.floor(
            Math.random()
                .times(9_000_000_000)
        )
            .toLong()
        // Adding one billion lifts the range to ten digits, so the example value 2_250_000_000
        // becomes 3_250_000_000.
        return initialRandomVal + 1_000_000_000
    }

    /**
     * startTime and endTime are inserted verbatim and unescaped, both at the top level and as the
     * single session's start and end. They must therefore already be valid JSON string content,
     * with no bare quotes or backslashes, or the result will not parse. The return value is text,
     * not a parsed object.
     */
    fun getJson(startTime: String, endTime: String): String {
        // The three IDs are drawn independently, so nothing guarantees that they differ from each
        // other or from IDs produced by earlier calls.
        val seriesID = getRandomID()
        // The event ID appears only inside the two URNs and never as a field of its own.
        val eventID = getRandomID()
        // The session ID is written twice: as the session's quoted string id and as the last
        // segment of the session URN.
        val sessionID = getRandomID()
        // Kotlin processes no escapes in a raw string, so sequences such as \n and \" in the HTML
        // fields reach the JSON parser as JSON escapes. Only the $-templates are expanded. With
        // seriesID 3_250_000_000 and eventID 1_000_000_007, the top-level URN reads
        // urn:orm:live-event-series:3250000000:live-event:1000000007, and the session URN appends
        // :session:<sessionID>. trimIndent removes the common leading indentation and the blank
        // first and last lines, so the output begins at the opening brace.
        return """
        {
          "ourn": "urn:orm:live-event-series:$seriesID:live-event:$eventID",
          "startTime": "$startTime",
          "endTime": "$endTime",
          "status": "registered",
          "registration": {
            "status": "registered",
            "isCancelled": false,
            "isOpen": false,
            "hasWaitlist": false,
            "lastModified": "2022-10-27T21:03:21.207426Z"
          },
          "detail": {
            "title": "**FAKE LIVE EVENT** $seriesID",
            "imageUrl": "https://cdn.media.example/images/live-online-training/0636920103394-1121x260.jpg",
            "presenters": [
              {
                "name": "Jordan Ellis",
                "biography": "bio",
                "imageUrl": "https://cdn.media.example/authors/trim/prod/images/37973-200x200.jpg",
                "personalUrl": "https://about.me/jellis",
                "twitterUrl": "https://twitter.com/JordanEllis",
                "linkedInUrl": "https://www.linkedin.com/in/jordanellis"
              }
            ],
            "schedule": "<p><strong>Introduction</strong> (5 minutes)</p>\n<ul>\n<li>Lecture: What the course covers and how it’s organized</li>\n</ul>\n<p><strong>Product management in the enterprise</strong> (15 minutes)</p>\n<ul>\n<li>The differences between enterprise and consumer business models and what those differences mean to the roles and responsibilities of product managers</li>\n<li>Consumer</li>\n<li>Enterprise</li>\n<li>Other/both</li>\n<li>I don’t work on a specific product yet</li>\n</ul>\n<p><strong>Roadmap development and customer input</strong> (35 minutes)</p>\n<ul>\n<li>Roadmap development, uses and alignment</li>\n<li>Live exercise: I will cover the customer feedback scenario in Assignment 1 and solicit ideas from the class on insights we might learn in this situation.</li>\n<li>Q&amp;A</li>\n<li>Break (10 minutes)</li>\n</ul>\n<p><strong>Working with development in the enterprise</strong> (35 minutes)</p>\n<ul>\n<li>Planning out work in modern software development; how to build a strong working relationship with development; tips on how product managers can continually improve the sprint planning process</li>\n<li>Live discussion: In your post-sprint review, you discover that only 60% of your planned stories were completed. As Product Managers, how should we go about improving this performance?</li>\n<li>Q&amp;A</li>\n</ul>\n<p><strong>Evaluating product metrics</strong> (25 minutes)</p>\n<ul>\n<li>Identifying and working with product success metrics, including sales, user growth, and engagement</li>\n<li>Live discussion: List the most relevant benchmark metrics for your own product and determine how to track and interpret them. Think beyond CAC and LTV!</li>\n<li>Q&amp;A</li>\n<li>Break and Evaluations (10 minutes)</li>\n</ul>\n<p><strong>Product management, marketing, and sales</strong> (35 minutes)</p>\n<ul>\n<li>Lecture: Maximizing the effectiveness and strengths of both product and marketing; how product can best partner with sales and interpret feedback</li>\n<li>Live exercise: I will review the sales team interview from Assignment 4 and, together with the class, develop three takeaways on product impact to derive from it.</li>\n<li>Q&amp;A</li>\n</ul>\n<p><strong>Wrap-up and Q&amp;A</strong> (20 minutes)</p>",
            "description": "<p>Although it is quickly becoming one of the most sought-after skills in technology, product management (PM) often suffers from a lack of clear definitions, objectives, and responsibilities within organizations. With the explosion in enterprise software, more product managers than ever are looking for guidance on best practices for developing products for their business customers. Whether you’re coming into PM from another business function, another field within software, or outside of the technology industry entirely, this course covers what you need to get started building, scaling, and managing software products for the enterprise.</p>\n<p>Over three hours, Jordan Ellis explores the differences between product management for enterprise software and for the consumer market (and why those differences matter) and shares strategies, tips, and best practices to help you do your job more effectively. You’ll learn how to how to discover customer needs and pain points, gather market intelligence, and learn what needs to be built; choose the best PM method for any specific product type; how to work effectively with your development and executive teams; and how to define success for your product and measure when you&#39;ve achieved it. Join Jordan to discover why product managers are not only an organization’s “sheepdogs” but its essential truth tellers as well.</p>",
            "shortDescription": "An introduction to planning, building, and managing software for the enterprise",
            "prerequisites": "<ul>\n<li>Basic familiarity with common technology concepts (cloud computing, SaaS, Agile development, etc.)</li>\n<li>A working knowledge of enterprise software (useful but not required)</li>\n<li>Professional experience in the tech industry (useful but not required)</li>\n</ul>\n<p><strong>Recommended preparation</strong>:</p>\n<ul>\n<li>Familiarize yourself with the briefs for <a href=\"https://drive.google.com/open?id=EXAMPLE_DOCUMENT_ID_1\">Assignment 1</a> and <a href=\"https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID_4/edit\">Assignment 4</a>. We will do these exercises in class, but it will be helpful to review them in advance.</li>\n</ul>\n<p><strong>Recommended follow-up</strong>:</p>\n<ul>\n<li><a href=\"http://blog-one.example/\">Learning by Shipping</a> (blog)</li>\n<li><a href=\"https://blog-two.example/\">Sam Porter’s blog</a> (blog)</li>\n<li><a href=\"https://twitter.com/JordanEllis/lists/pms-devs-bears\">A Twitter list of some of the best product managers in tech</a></li>\n<li><a href=\"https://learning.example/videos/product-management-for/9781491989500\">Product Management for the Enterprise</a> (video)</li>\n<li>“<a href=\"https://medium.com/@JordanEllis/product-management-for-the-enterprise-f1118798376f\">Product Management for the Enterprise</a>” (Medium post)</li>\n<li>“<a href=\"https://medium.com/@JordanEllis/learning-how-to-listen-657547afaf61\">Learning How to Listen</a>” (Medium post)</li>\n<li>“<a href=\"https://medium.com/@JordanEllis/how-should-product-managers-spend-their-time-41f221f2978f\">How Should Product Managers Spend Their Time?</a>” (Medium post)</li>\n</ul>",
            "thisCourseIsForYouIf": "<ul>\n<li>You’re a beginning enterprise product manager with a few years of experience, and you need to quickly ramp up your skills.</li>\n<li>You’re an aspiring product manager for enterprise software coming from another field in technology, and you want to learn about and prepare for this role.</li>\n<li>You’re an enterprise product manager who wants to learn best practices in the field.</li>\n</ul>",
            "whatYoullLearn": "<p><strong>By the end of this live, online course, you’ll understand:</strong></p>\n<ul>\n<li>By the end of this live, online course, you’ll understand:</li>\n<li>What makes product management for enterprise software distinct from product management for consumer software and why this distinction matters</li>\n<li>How to determine the market needs for your product</li>\n<li>The “business” side of being an enterprise PM and the special skills it demands</li>\n<li>How to effectively collaborate with other teams to produce an enterprise software product</li>\n</ul>\n<p><strong>And you’ll be able to</strong>:</p>\n<ul>\n<li>Survey your market, customers, users, sales teams, and third parties to glean practical insights about how your products should evolve</li>\n<li>Work with development and support teams to define a product development plan</li>\n<li>Partner with marketing, sales, executives, and third parties to define and execute a plan for your product’s success</li>\n</ul>",
            "usesKatacoda": false,
            "usesJupyter": false,
            "hasSkillChallenge": false,
            "courseType": "Online Training Course",
            "publisher": "Example Media"
          },
          "sessions": [
            {
              "id": "$sessionID",
              "ourn": "urn:orm:live-event-series:$seriesID:live-event:$eventID:session:$sessionID",
              "start": "$startTime",
              "end": "$endTime",
              "recordingUrl": "/api/v1/live-event-user-registration/sessions/urn:orm:live-event-series:0636920103394:live-event:0636920259701:session:0636920259725/presentation/"
            }
            
          ],
          "topics": [
            {
              "id": "7c83a104-91ec-41a6-80e5-c56a43d7b3c8",
              "name": "Product Management",
              "slug": "product-management",
              "baseSlug": "business",
              "level": 3
            }
          ]
        }
    """.trimIndent()
    }
}
