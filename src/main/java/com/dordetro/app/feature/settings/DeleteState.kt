package com.dordetro.app.feature.settings

/** Progress of "Delete all data"; DONE and FAILED stay until acknowledged. */
enum class DeleteState { IDLE, DELETING, DONE, FAILED }
