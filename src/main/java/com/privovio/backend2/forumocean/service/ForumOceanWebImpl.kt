package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson

/**
 * What the forum api calls are made with (see createArticleSuspend): the Retrofit service, the
 * setting that gives the access token of each request, and the Gson that reads error bodies.
 * Only article creation is called in this project, so this does not implement [ForumOceanWeb].
 */
class ForumOceanWebImpl(
    internal val forumOceanService: ForumOceanService,
    internal val accessTokenProvider: Setting,
    internal val errorHandler: Gson
)
