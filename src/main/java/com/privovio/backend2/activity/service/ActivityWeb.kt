package com.privovio.backend2.activity.service

/**
 * 活動 api. No activity api is called in this project yet, so it declares none.
 */
interface ActivityWeb
