package com.dordetro.app.core.data

/** Package names of the supported social apps. */
object SocialApps {
    const val INSTAGRAM = "com.instagram.android"
    const val YOUTUBE = "com.google.android.youtube"
    const val X = "com.twitter.android"
    const val REDDIT = "com.reddit.frontpage"
    const val LINKEDIN = "com.linkedin.android"

    /**
     * An app added here without a contentNoun branch gets null from contentNoun.
     */
    val ALL = listOf(INSTAGRAM, YOUTUBE, X, REDDIT, LINKEDIN)

    /** Short noun for an app's content items ("Reels", "Shorts", "posts"), or null for other apps. */
    fun contentNoun(packageName: String): String? = when (packageName) {
        INSTAGRAM -> "Reels"
        YOUTUBE -> "Shorts"
        X, REDDIT, LINKEDIN -> "posts"
        else -> null
    }
}
