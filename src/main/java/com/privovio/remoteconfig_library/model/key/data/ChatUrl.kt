package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/**
 * Chat HTTP address for regular users.
 */
class ChatUrl : RemoteConfigKey<String>("chatUrl")
