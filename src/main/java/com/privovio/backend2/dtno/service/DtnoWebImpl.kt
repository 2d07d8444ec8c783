package com.privovio.backend2.dtno.service

import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson

/**
 * [DtnoWeb] over [DtnoService]; [setting] gives the member and token of each request and [gson]
 * reads error bodies.
 */
internal class DtnoWebImpl(
    private val gson: Gson,
    private val dtnoService: DtnoService,
    private val setting: Setting
) : DtnoWeb
