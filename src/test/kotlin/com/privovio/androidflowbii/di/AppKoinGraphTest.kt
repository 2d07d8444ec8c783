/*
 * Resolves every bean definition in Koin's root scope, as started by AppScreenTest. It collects
 * each failure with its type and qualifier and reports them all in one assertion message.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.loginlibrary.module.variable.VerifyData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.registry.InstanceRegistry
import kotlin.reflect.KClass
import org.robolectric.RobolectricTestRunner

/**
 * Every definition of the module list FlowBiiApplication starts resolves, with the parameters its
 * callers hand it where it takes some.
 */
@RunWith(RobolectricTestRunner::class)
class AppKoinGraphTest : AppScreenTest() {

    @Test
    fun everyDefinitionTheAppStartsResolves() {
        val koin = GlobalContext.get()
        // Keyed by simple class name. Definitions that take constructor parameters get these
        // values; every other definition gets an empty parameter list.
        val parameters = mapOf(
            "FiveDetailViewModel" to parametersOf("2330"),
            "AddStockViewModel" to parametersOf("group-1", 0),
            "VerifyViewModel" to parametersOf(VerifyData(60, 30)),
            "MemberBindCellphoneVerifyViewModel" to parametersOf("0912345678")
        )
        val root = koin.scopeRegistry.rootScope
        // The instance registry is reached by reflection through its getter. distinct() is used
        // because one definition can be registered under several keys.
        val registry = root.javaClass.getMethod("getInstanceRegistry").invoke(root) as InstanceRegistry
        val definitions = registry.instances.values
            .map { it.beanDefinition }.distinct()
        // runCatching keeps the loop going after a failure, so one run lists every definition that
        // fails.
        val failures = definitions.mapNotNull { definition ->
            runCatching {
                @Suppress("UNCHECKED_CAST")
                koin.get<Any>(definition.primaryType as KClass<Any>, definition.qualifier) {
                    parameters[definition.primaryType.simpleName] ?: parametersOf()
                }
            }.exceptionOrNull()?.let { "${definition.primaryType.simpleName} ${definition.qualifier ?: ""}: $it" }
        }
        // Stops an empty or partly loaded graph from passing with no failures.
        assertTrue(definitions.size > 100)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
