package com.privovio.backend2.dtno.service

/**
 * Retrofit definition of the DTNO apis, created from the backend2 Retrofit. The app reads DTNO
 * tables through RealTimeAfterMarketWeb.getDtno; no api of this package is called yet, so it
 * declares none.
 */
interface DtnoService
