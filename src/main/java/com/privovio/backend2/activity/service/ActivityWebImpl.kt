package com.privovio.backend2.activity.service

import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson

/**
 * [ActivityWeb] over [ActivityService]; [setting] gives the member and token of each request and
 * [gson] reads error bodies (see checkActivityResponseBody).
 */
internal class ActivityWebImpl(
    private val setting: Setting,
    private val gson: Gson,
    private val service: ActivityService
) : ActivityWeb
