package com.privovio.data_additionalinformation.model

import kotlin.jvm.JvmStatic

/**
 * Entry point for additional information library to dynamically load the generated class which
 * implements [AdditionalInformationConfigHelper].
 */
class AdditionalInformationSupport private constructor() {

    /**
     * Lookup is by naming convention only: the generated class must live in the same package as
     * the helper class.
     */
    companion object {

        /**
         * get the auto implemented [AdditionalInformationConfigHelper].
         *@param helperClass the class that needs an implementation.
         * @param suffix the suffix for the impl class
         * @return new instance of the implementation of the given `helperClass`
         */
        @Suppress("UNCHECKED_CAST")
        internal fun <T, C> getGeneratedImplementation(
            helperClass : Class<C>,
            suffix : String
        ) : T {
             // A class in the default package has no package name, so the impl name is then the
             // bare class name.
             val packageName = helperClass.`package`?.name.orEmpty()
            val fullClassName = helperClass.canonicalName.orEmpty()
            // Nested class dots become underscores, e.g. com.a.Outer.Inner gives Outer_Inner_Impl,
            // loaded as com.a.Outer_Inner_Impl.
            val implName =
                if (packageName.isEmpty()) {
                    fullClassName
                } else {
                    fullClassName.substring(
                        packageName.length + 1
                    )
                } .replace('.', '_') + suffix
            try {
                val fullName =
                    if (packageName.isEmpty()) {
                        implName
                    } else {
                        packageName + "." + implName
                    }
                val aClass = Class.forName(fullName)
                // Needs a public no-arg constructor; its absence surfaces as one of the exceptions
                // caught below.
                val newInstance = aClass.newInstance()
                return  newInstance as T
            } catch (throwable: ClassNotFoundException) {
                // The original exception is not attached as the cause, so only this message
                // reaches the caller.
                throw RuntimeException(
                    "cannot find implementation for " + helperClass.canonicalName + ". " + implName + " does not exist"
                )
            } catch (throwable: IllegalAccessException) {
                throw RuntimeException(
                    "Cannot access the constructor" + helperClass.canonicalName
                )
            } catch (throwable: InstantiationException) {
                throw RuntimeException(
                    "Failed to create an instance of " + helperClass.canonicalName
                )
            }
        }


        /**
         * Create a new builder that can produce an instance of [AdditionalInformationConfigHelper]
         * which implements given [helperClass].
         *
         * @param helperClass  caller's concrete variant of the helper class whose generated implementation is loaded.
         */
        @JvmStatic
        fun <T : AdditionalInformationConfigHelper> helperBuilder(helperClass : Class<T>) : AdditionalInformationConfigHelper.Builder<T> {
            // Nothing is loaded until build is called on the returned builder.
            return AdditionalInformationConfigHelper.Builder(helperClass)
        }
    }
}
