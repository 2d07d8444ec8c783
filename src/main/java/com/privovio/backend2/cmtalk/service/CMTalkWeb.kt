package com.privovio.backend2.cmtalk.service

/**
 * CMTalk api. No CMTalk api is called in this project yet, so it declares none.
 */
interface CMTalkWeb
