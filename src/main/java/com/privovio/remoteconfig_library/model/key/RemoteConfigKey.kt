/*
 * Base for typed config keys; only the key name is stored, T is unconstrained.
 */
package com.privovio.remoteconfig_library.model.key

abstract class RemoteConfigKey<T>(val keyName: String)
