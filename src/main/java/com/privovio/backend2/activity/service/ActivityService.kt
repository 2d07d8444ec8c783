package com.privovio.backend2.activity.service

/**
 * Retrofit definition of the activity apis, created from the backend2 Retrofit. No activity api
 * is called in this project yet, so it declares none.
 */
interface ActivityService
