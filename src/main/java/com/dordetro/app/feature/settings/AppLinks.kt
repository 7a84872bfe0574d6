package com.dordetro.app.feature.settings

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Links that leave the app for the browser or mail app; a failed launch is ignored. */
object AppLinks {
    fun emailSupport(context: Context) {
        runCatching { context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@dordetro.example"))) }
    }

    fun open(context: Context, url: String) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
}
