package com.dordetro.app.core.tracking.model

/** Whether items scrolled through are reels or regular posts. */
enum class ContentType { REEL, POST }
