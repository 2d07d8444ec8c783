package com.privovio.backend2.cmtalk.service

/**
 * Retrofit definition of the CMTalk apis, created from the backend2 Retrofit. No CMTalk api is
 * called in this project yet, so it declares none.
 */
interface CMTalkService
