/*
 * Keeps one process-wide recorder that stores API call logs and client details and uploads them.
 * `initialization` builds it once through `Builder` and must run before `getInstance`.
 * Construction first passes its settings to `ServiceLocator`, then takes the use cases from it,
 * and starts an actor that carries out each queued event one at a time. A client-information event
 * is sent at startup whether recording is enabled or not. `logApi` queues further events, and
 * `uploadApiLog` runs the upload on the IO dispatcher.
 */
package com.privovio.data_logdatarecorder.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.privovio.data_logdatarecorder.datasource.db.dao.param.Format
import com.privovio.data_logdatarecorder.datasource.db.dao.param.Modifier
import com.privovio.data_logdatarecorder.datasource.db.dao.param.StrftTimeParam
import com.privovio.data_logdatarecorder.datasource.db.dao.param.TimeString
import com.privovio.data_logdatarecorder.exception.InstallException
import com.privovio.data_logdatarecorder.servicelocator.ServiceLocator
import com.privovio.data_logdatarecorder.workermanager.UploadReportFactory
import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.information.Platform
import com.privovio.domain_logdatarecorder.usecase.apilog.CreateApiLogUseCase
import com.privovio.domain_logdatarecorder.usecase.clientinformation.CreateClientInformationUseCase
import com.privovio.domain_logdatarecorder.usecase.report.UploadApiReportUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

/**
 * The constructor is private, so `Builder.build` is the only way in. `isEnable` controls `logApi`,
 * `uploadApiLog` and the scheduled uploads, but not the startup client-information event.
 */
class LogDataRecorder private constructor(
    private val context: Context,
    @VisibleForTesting
    internal val deleteExpiredApiLogsQueryParam: StrftTimeParam,
    @VisibleForTesting
    internal val platform: Platform,
    @VisibleForTesting
    internal val appId: Int,
    @VisibleForTesting
    internal val isEnable: Boolean,
    uploadDomainUrl: String
) {
    /**
     * These three use cases are assigned in `init`, only after the `ServiceLocator` settings have
     * been written.
     */
    private val createClientInformationUseCase: CreateClientInformationUseCase
    private val createApiLogUseCase: CreateApiLogUseCase
    private val uploadApiReportUseCase: UploadApiReportUseCase
    /**
     * Registered under the `CoroutineExceptionHandler` key, so uncaught failures of coroutines in
     * `scope` go to this handler.
     */
    private val exceptionHandler = LogDataRecorderExceptionHandler(CoroutineExceptionHandler)
    /**
     * With `SupervisorJob`, one failing child does not cancel its siblings. The failure is
     * reported through `exceptionHandler`.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
    /**
     * Every event passes through this one actor, so the use-case calls never run at the same time.
     */
    private val logEventChannel: SendChannel<LogDataEvent>

    companion object {
        /**
         * The log server used unless the builder sets another.
         */
        const val DEFAULT_UPLOAD_DOMAIN_URL = "https://logdata-api.example"

        // `@Volatile` lets the double-checked lock in `initialization` see a fully built instance.
        // It only ever receives the application context.
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: LogDataRecorder? = null

        // Throws `InstallException` until `initialization` has finished at least once.
        fun getInstance(): LogDataRecorder {
            if (instance == null) {
                throw InstallException()
            }
            return instance!!
        }

        // Uses double-checked locking. Once an instance exists, later calls are ignored and their
        // `block` is never applied. The application context is used so the static field does not
        // hold an Activity.
        fun initialization(context: Context, block: Builder.() -> Unit) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = Builder(context.applicationContext)
                            .apply(block)
                            .build()
                    }
                }
            }
        }

        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        internal fun setTestingInstance(logDataRecorder: LogDataRecorder?) {
            // Replaces or clears the singleton directly, without taking the lock.
            instance = logDataRecorder
        }
    }

    init {
        // The locator is configured before any use case is read from it below.
        ServiceLocator.setApplicationContext(context)
        ServiceLocator.deleteExpiredApiLogsQueryParam = deleteExpiredApiLogsQueryParam
        ServiceLocator.uploadDomainUrl = uploadDomainUrl
        createClientInformationUseCase = ServiceLocator.createClientInformationUseCase
        createApiLogUseCase = ServiceLocator.createApiLogUseCase
        uploadApiReportUseCase = ServiceLocator.uploadApiReportUseCase
        // Created after the use-case fields are assigned, because the actor body calls them.
        logEventChannel = createLogEventChannel(scope)
        // Stored logs are also uploaded on a schedule while recording is enabled.
        if (isEnable) {
            // Schedules periodic uploads of the stored logs through the work manager factory.
            UploadReportFactory.enqueueInterval(context)
        }

        // Launched so the constructor does not wait on the package lookup or the channel send.
        scope.launch {
            val appVersion = getAppVersion()
            val osVersionCode = Build.VERSION.SDK_INT
            // This is the SDK level written as text, for example "31", not the marketing version.
            val osVersionName = Build.VERSION.SDK_INT.toString()
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val osName = getOsName(osVersionCode)
            logEventChannel.send(
                LogDataEvent.Initialization(
                    platform = platform,
                    appVersion = appVersion,
                    osVersion = osVersionName,
                    osName = osName,
                    manufacturer = manufacturer,
                    modelName = model,
                    appId = appId
                )
            )
        }
    }

    /**
     * 取得App版本號
     *
     */
    private fun getAppVersion(): String {
        // Falls back to "0.0.0" when the package manager cannot find this package.
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "0.0.0"
        }
    }

    /**
     * by [Build.VERSION.SDK_INT]
     *
     * [Build.VERSION_CODES]
     *
     */
    private fun getOsName(sdkInt: Int): String {
        // Turns an SDK level into a release label. Levels not listed give "API " followed by the
        // device's SDK level.
        return when (sdkInt) {
            //Android 4.1 (jelly bean)
            Build.VERSION_CODES.JELLY_BEAN -> "Android 4.1"

            // Android 4.2 4.2.1 4.2.2
            Build.VERSION_CODES.JELLY_BEAN_MR1 -> "Android 4.2"

            // Android 4.3
            Build.VERSION_CODES.JELLY_BEAN_MR2 -> "Android 4.3"

            // Android 4.4
            Build.VERSION_CODES.KITKAT -> "Android 4.4"

            // Android 5.0
            Build.VERSION_CODES.LOLLIPOP -> "Android 5.0"

            // Android 5.1
            Build.VERSION_CODES.LOLLIPOP_MR1 -> "Android 5.1"

            // Android 6.0
            Build.VERSION_CODES.M -> "Android 6.0"

            // Android 7.0
            Build.VERSION_CODES.N -> "Android 7.0"

            // Android 7.1
            Build.VERSION_CODES.N_MR1 -> "Android 7.1"

            // Android 8.0 Oreo
            Build.VERSION_CODES.O -> "Android 8.0"

            // Android 8.1
            Build.VERSION_CODES.O_MR1 -> "Android 8.1"

            // Android 9.0
            Build.VERSION_CODES.P -> "Android 9"

            // Android 10.0
            Build.VERSION_CODES.Q -> "Android 10"

            // Android 11.0
            Build.VERSION_CODES.R -> "Android 11"

            // Android 12.0
            Build.VERSION_CODES.S -> "Android 12"
            else -> "API ${Build.VERSION.SDK_INT}"
        }
    }

    private fun createLogEventChannel(scope: CoroutineScope): SendChannel<LogDataEvent> =
        scope.actor {
            // Takes messages in the order they were sent and finishes each one before receiving
            // the next. The loop ends only when the channel is closed.
            for (message in channel) {
                when (message) {
                    is LogDataEvent.Initialization -> {
                        // Only the startup block in `init` sends this event.
                        createClientInformationUseCase(
                            platform = message.platform,
                            appVersion = message.appVersion,
                            osVersion = message.osVersion,
                            osName = message.osName,
                            manufacturer = message.manufacturer,
                            modelName = message.modelName,
                            appId = message.appId
                        )
                    }

                    is LogDataEvent.CreateApiLog -> {
                        // The fields are passed through as they are, with the values copied from
                        // the caller's `ApiLog`.
                        createApiLogUseCase(
                            domain = message.domain,
                            path = message.path,
                            userId = message.userId,
                            apiLogRequest = message.apiLogRequest,
                            apiLogResponse = message.apiLogResponse,
                            apiLogError = message.apiLogError
                        )
                    }
                }
            }
        }

    /**
     * Api Log的一筆紀錄，跑在LogDataRecorder建立的Scope與dispatcher
     *
     */
    fun logApi(apiLog: ApiLog) {
        // 檢查是否啟用
        if (isEnable.not()) {
            // When recording is disabled the log is dropped silently. Nothing is queued or stored.
            return
        }
        // The actor's default channel has no buffer, so `send` waits until the actor receives the
        // event. Launching lets `logApi` return at once.
        scope.launch {
            logEventChannel.send(
                LogDataEvent.CreateApiLog(
                    path = apiLog.path,
                    domain = apiLog.domain,
                    apiLogRequest = apiLog.apiLogRequest,
                    apiLogResponse = apiLog.apiLogResponse,
                    apiLogError = apiLog.apiLogError,
                    userId = apiLog.userId
                )
            )
        }
    }

    /**
     * 上傳Api Log
     *
     */
    suspend fun uploadApiLog(): Result<Unit> {
        // The work runs on the IO dispatcher, so callers may use any context.
        return withContext(Dispatchers.IO) {
            // 檢查是否啟用
            if (isEnable.not()) {
                // A disabled recorder reports a failed `Result` instead of throwing.
                return@withContext Result.failure(
                    IllegalArgumentException("LogDataRecorder.Builder.IsEnable設定為False，請開啟後再執行")
                )
            }
            // The use case's `Result` is returned unchanged.
            uploadApiReportUseCase()
        }
    }

    /**
     * By default recording is disabled, `appId` is -1 and the platform is Android.
     */
    class Builder(
        val context: Context
    ) {
        /**
         * By default the expiry point for deleting stored API logs is now minus seven days, as a
         * UNIX time.
         */
        var deleteExpiredApiLogsQueryParam = StrftTimeParam(
            Format.UNIX_TIME,
            TimeString.NOW,
            Modifier.Days(7, "-")
        )
        var platform: Platform = Platform.Android
        var appId = -1
        /**
         * Must be set to true, or `logApi`, `uploadApiLog` and the interval upload do nothing.
         */
        var isEnable = false
        /**
         * The log server that reports are uploaded to.
         */
        var uploadDomainUrl = DEFAULT_UPLOAD_DOMAIN_URL

        /**
         * Each call builds a new recorder and reruns its `init`, which rewrites the
         * `ServiceLocator` settings and starts another scope.
         */
        fun build(): LogDataRecorder {
            return LogDataRecorder(
                context = context,
                deleteExpiredApiLogsQueryParam = deleteExpiredApiLogsQueryParam,
                platform = platform,
                appId = appId,
                isEnable = isEnable,
                uploadDomainUrl = uploadDomainUrl
            )
        }
    }
}
