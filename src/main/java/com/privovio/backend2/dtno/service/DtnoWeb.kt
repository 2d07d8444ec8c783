package com.privovio.backend2.dtno.service

/**
 * DTNO api. No api of this package is called in this project yet, so it declares none.
 */
interface DtnoWeb
