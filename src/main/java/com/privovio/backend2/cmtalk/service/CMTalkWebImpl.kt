package com.privovio.backend2.cmtalk.service

/**
 * [CMTalkWeb] over [CMTalkService].
 */
internal class CMTalkWebImpl(
    private val cmTalkService: CMTalkService
) : CMTalkWeb
