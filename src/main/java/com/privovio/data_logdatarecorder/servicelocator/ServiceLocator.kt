/*
 * Builds the log recorder's use cases on demand. Each use-case getter creates a new use case
 * around a new repository, and those repositories draw on shared singletons: the database, Gson,
 * OkHttp, Retrofit and the client-information repository. Any path that reaches getDatabase needs
 * setApplicationContext and deleteExpiredApiLogsQueryParam to have been set first, or it throws
 * InstallException. uploadApiReportUseCase combines the API-log and client-information use cases
 * with a report repository backed by the Retrofit log service.
 */
package com.privovio.data_logdatarecorder.servicelocator

import android.annotation.SuppressLint
import android.content.Context
import com.privovio.data_logdatarecorder.datasource.db.LogDataRecorderDatabase
import com.privovio.data_logdatarecorder.datasource.db.dao.param.StrftTimeParam
import com.privovio.data_logdatarecorder.datasource.remote.LogDataRemoteDataSource
import com.privovio.data_logdatarecorder.datasource.remote.LogDataRemoteDataSourceImpl
import com.privovio.data_logdatarecorder.datasource.remote.LogDataService
import com.privovio.data_logdatarecorder.datasource.remote.OkHttpSingleton
import com.privovio.data_logdatarecorder.datasource.remote.RetrofitSingleton
import com.privovio.data_logdatarecorder.exception.InstallException
import com.privovio.data_logdatarecorder.gson.GsonSingleton
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.data_logdatarecorder.repository.ApiLogRepositoryImpl
import com.privovio.data_logdatarecorder.repository.ClientInformationRepositoryImpl
import com.privovio.data_logdatarecorder.repository.ReportRepositoryImpl
import com.privovio.domain_logdatarecorder.repository.ApiLogRepository
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository
import com.privovio.domain_logdatarecorder.repository.ReportRepository
import com.privovio.domain_logdatarecorder.usecase.apilog.CreateApiLogUseCase
import com.privovio.domain_logdatarecorder.usecase.apilog.DeleteApiLogsUseCase
import com.privovio.domain_logdatarecorder.usecase.apilog.GetApiLogsUseCase
import com.privovio.domain_logdatarecorder.usecase.clientinformation.CreateClientInformationUseCase
import com.privovio.domain_logdatarecorder.usecase.clientinformation.GetClientInformationUseCase
import com.privovio.domain_logdatarecorder.usecase.report.UploadApiReportUseCase
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Only the application context is stored, not an Activity or Service context, so the static field
 * does not hold a short-lived component.
 */
@SuppressLint("StaticFieldLeak")
object ServiceLocator {

    /**
     * 給自動排程執行期間 使用
     */
    private var applicationContext: Context? = null

    /**
     * Throws InstallException until setApplicationContext has run, and getDatabase reads it, so
     * every API-log use case depends on that call.
     */
    val applicationContent: Context
        get() = applicationContext ?: throw InstallException()

    fun setApplicationContext(context: Context) {
        // Keeping context.applicationContext rather than the argument avoids holding the caller's
        // Activity in this process-wide object.
        applicationContext = context.applicationContext
    }

    /**
     * 刪除過期log的查詢參數
     * */
    private var deleteExpiredApiLogsParam: StrftTimeParam? = null
    /**
     * getDatabase reads this on every call and passes it to LogDataRecorderDatabase.getInstance,
     * so it must be set before the first API-log use case is read.
     */
    var deleteExpiredApiLogsQueryParam: StrftTimeParam
        get() = deleteExpiredApiLogsParam ?: throw InstallException()
        set(value) {
            deleteExpiredApiLogsParam = value
        }

    /**
     * 上傳log的網址，由 LogDataRecorder.Builder.uploadDomainUrl 設定
     */
    var uploadDomainUrl: String = LogDataRecorder.DEFAULT_UPLOAD_DOMAIN_URL

    /**
     * A new ApiLogRepositoryImpl is created on every call, around the DAO from the shared database
     * instance.
     */
    private fun getApiLogRepository(): ApiLogRepository {
        val dao = getDatabase().apiLogDao()
        val gson = getGson()
        return ApiLogRepositoryImpl(gson, dao)
    }

    private fun getClientInformationRepository(): ClientInformationRepository {
        return ClientInformationRepositoryImpl.INSTANCE
    }

    /**
     * These getters run their constructor on each read, so every access returns a new use case.
     * The client-information ones do not go through getDatabase.
     */
    val getClientInformationUseCase: GetClientInformationUseCase
        get() = GetClientInformationUseCase(getClientInformationRepository())

    val createClientInformationUseCase: CreateClientInformationUseCase
        get() = CreateClientInformationUseCase(getClientInformationRepository())

    val createApiLogUseCase: CreateApiLogUseCase
        get() = CreateApiLogUseCase(getApiLogRepository())

    val getApiLogsUseCase: GetApiLogsUseCase
        get() = GetApiLogsUseCase(getApiLogRepository())

    val deleteApiLogsUseCase: DeleteApiLogsUseCase
        get() = DeleteApiLogsUseCase(getApiLogRepository())

    /**
     * Reading this property reads the three use-case getters again, so each gets its own
     * repository. Because getApiLogsUseCase reaches getDatabase, the same setup requirement
     * applies here.
     */
    val uploadApiReportUseCase: UploadApiReportUseCase
        get() {
            val reportRepository = getReportRepository()
            return UploadApiReportUseCase(
                getApiLogsUseCase = getApiLogsUseCase,
                getClientInformationUseCase = getClientInformationUseCase,
                deleteApiLogsUseCase = deleteApiLogsUseCase,
                reportRepository = reportRepository
            )
        }

    /** -----------------------------------------------------------------------------------------------
     * Gson 單例
     * */
    private fun getGson(): Gson = GsonSingleton.INSTANCE

    private fun getDatabase(): LogDataRecorderDatabase {
        // Both throwing getters are read first, so missing setup fails with InstallException
        // before LogDataRecorderDatabase.getInstance is ever called.
        val applicationContext = applicationContent
        val deleteExpiredApiLogsQueryParam = deleteExpiredApiLogsQueryParam
        return LogDataRecorderDatabase.getInstance(
            context = applicationContext,
            deleteExpiredApiLogsQueryParam = deleteExpiredApiLogsQueryParam
        )
    }

    private fun getLogDataRemoteDataSource(): LogDataRemoteDataSource {
        return LogDataRemoteDataSourceImpl(
            service = getLogDataService()
        )
    }

    /**
     * The remote chain runs data source, then LogDataService, then Retrofit, which is built from
     * the shared OkHttp client and Gson.
     */
    private fun getLogDataService(): LogDataService {
        return LogDataService.getInstance(getRetrofit())
    }

    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpSingleton.INSTANCE
    }

    private fun getReportRepository(): ReportRepository {
        return ReportRepositoryImpl(
            remoteDataSource = getLogDataRemoteDataSource()
        )
    }

    private fun getRetrofit(): Retrofit {
        return RetrofitSingleton.getInstance(
            okHttpClient = getOkHttpClient(),
            gson = getGson()
        )
    }
}
