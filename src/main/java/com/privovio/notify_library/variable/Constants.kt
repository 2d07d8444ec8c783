/*
 * Defines bundle argument keys, prefixed with the library name, for passing notification fields,
 * plus the retry limit for background work.
 */
package com.privovio.notify_library.variable

/** *********************************************************** bundle values */
const val ARG_TITLE = "notify_library_argument_title"
const val ARG_CONTENT = "notify_library_argument_content"
const val ARG_SN = "notify_library_argument_sn"
const val ARG_ANALYTICS_ID = "notify_library_argument_analytics_id"


/** *********************************************************** work manager */
const val WORKER_MAX_RETRY_COUNT = 1
