package com.privovio.backend2.base.model.calladapter

/**
 * Marks a service method whose calls [RecordApiLogCallAdapterFactory] records.
 *
 * @property cmoneyAction action name put in the log; empty for none.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RecordApi(val cmoneyAction: String = "")
