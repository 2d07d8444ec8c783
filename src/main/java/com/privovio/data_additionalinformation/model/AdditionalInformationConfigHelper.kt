package com.privovio.data_additionalinformation.model

import androidx.annotation.CallSuper
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import kotlin.reflect.KClass

/**
 * Additional information config helper.
 *
 * Tells the library which configs the client declared.
 */
abstract class AdditionalInformationConfigHelper {

    /**
     * Init annotated fields.
     *
     * Called by [Builder.build] after the instance is created.
     */
    @CallSuper
    open fun init(){
        //Not abstract, so we do not force client to implement it.
    }

    /**
     * A list of configs that client declared in the app.
     */
    abstract val allConfigs: List<AdditionalInformationConfig>

    /**
     * Get the [AdditionalInformationConfig] for specified information type
     *
     * @param typeKClass The information type as a kotlin class.
     * @return The config of the given type.
     */
    abstract fun  getConfig(typeKClass : KClass<*>) : AdditionalInformationConfig

    /**
     * Empty companion object, which gives callers a place to hang extension functions on the
     * helper type.
     */
    companion object

    /**
     * Builds the generated implementation of [T].
     */
    class Builder<T : AdditionalInformationConfigHelper>(private val helperClass: Class<T>) {

        /**
         * Loads the generated class named after the helper with an "_Impl" suffix and fails with a
         * RuntimeException if it is absent.
         */
        fun build(): T {
           val impl: AdditionalInformationConfigHelper =
            AdditionalInformationSupport.getGeneratedImplementation(
                helperClass,
                "_Impl"
            )
            // init runs once here, before the caller gets the instance, so overrides that call
            // super see a fully built object.
            impl.init()
            @Suppress("UNCHECKED_CAST")
            return impl as T
        }
    }

}
