/*
 * Provides FirebaseMessaging's instance id component in tests, so token lookups answer from the
 * static token field. startFirebase adds this class to the discovery service's metadata in
 * Robolectric's package manager, then reinitializes the default FirebaseApp so that it finds the
 * component. Set token before the code under test asks for it. Changing it later takes effect,
 * because it is read on every call.
 */
package com.privovio.notify_library

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/**
 * The push token that Google Play services would hand FirebaseMessaging on a device: registered
 * as FirebaseMessaging's instance id component, [token] null meaning none can be had.
 */
class DevicePushToken : ComponentRegistrar {

    /**
     * The factory returns the same InstanceId object every time.
     */
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java).factory { InstanceId }.build()
    )

    private object InstanceId : FirebaseInstanceIdInternal {
        override fun getId(): String = "instance-id"
        override fun getToken(): String? = DevicePushToken.token
        override fun getTokenTask(): Task<String> =
            DevicePushToken.token?.let { Tasks.forResult(it) } ?: Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
        override fun deleteToken(senderId: String, scope: String) = Unit
        override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) = Unit
    }

    companion object {
        /**
         * Volatile because tests set it on their own thread while workers read it on others.
         */
        @Volatile
        var token: String? = null

        /**
         * Starts the default FirebaseApp with this registrar beside the manifest's ones.
         */
        fun startFirebase(context: Context) {
            val service = ComponentName(context, ComponentDiscoveryService::class.java)
            // Firebase finds registrars through metadata entries named
            // "com.google.firebase.components:" plus a class name, with the value
            // ComponentRegistrar. This adds such an entry for this class.
            val info = context.packageManager.getServiceInfo(service, PackageManager.GET_META_DATA)
            info.metaData.putString(
                "com.google.firebase.components:" + DevicePushToken::class.java.name,
                "com.google.firebase.components.ComponentRegistrar"
            )
            // Writing the edited info back into the shadow package manager lets Firebase's
            // discovery read the new entry.
            shadowOf(context.packageManager).addOrUpdateService(info)
            // Clearing first lets initializeApp create the default app again in every test, rather
            // than failing because one already exists.
            FirebaseApp.clearInstancesForTest()
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test")
                    .setApiKey("A" + "0".repeat(38)).build()
            )
        }
    }
}
