/*
 * Pairs an activity's result code with its optional returned Intent.
 */
package com.privovio.loginlibrary.module.activityresult

import android.content.Intent

data class ActivityResult(val resultCode: Int,
                          val data: Intent?)
