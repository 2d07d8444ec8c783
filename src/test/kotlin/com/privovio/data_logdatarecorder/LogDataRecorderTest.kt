/*
 * Tests LogDataRecorder through its singleton. A logged API call is written to the database,
 * uploaded as JSON to the configured domain and removed only after a successful upload, while a
 * periodic upload is registered with WorkManager. The stored logs are read through
 * ServiceLocator's use case, so each check sees what was actually persisted. The second test uses
 * the Room DAO directly on an in-memory database to delete logs older than a strftime-based
 * cutoff.
 */
package com.privovio.data_logdatarecorder

import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import com.privovio.data_logdatarecorder.datasource.db.LogDataRecorderDatabase
import com.privovio.data_logdatarecorder.datasource.db.dao.param.Format
import com.privovio.data_logdatarecorder.datasource.db.dao.param.Modifier
import com.privovio.data_logdatarecorder.datasource.db.dao.param.StrftTimeParam
import com.privovio.data_logdatarecorder.datasource.db.dao.param.TimeString
import com.privovio.data_logdatarecorder.datasource.db.entity.ApiLogEntity
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.data_logdatarecorder.servicelocator.ServiceLocator
import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class LogDataRecorderTest {

    /**
     * One server per test instance, shut down in tearDown.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Clears the singleton so the next test starts without this test's instance.
        LogDataRecorder.setTestingInstance(null)
        server.shutdown()
    }

    private fun storedLogs() = runBlocking { ServiceLocator.getApiLogsUseCase().getOrThrow() }

    @Test
    fun recordedLogIsUploadedToTheSetServerThenRemovedAndUploadsAreScheduled() {
        val application = RuntimeEnvironment.getApplication()
        // An executor that runs each task on the calling thread makes WorkManager's work
        // synchronous in the test.
        WorkManager.initialize(application, Configuration.Builder().setExecutor { it.run() }.build())
        server.start()
        // Cleared before initialization so a new instance is built with this configuration.
        LogDataRecorder.setTestingInstance(null)
        LogDataRecorder.initialization(application) {
            appId = 108
            isEnable = true
            // Uploads go to the mock server rather than a real domain.
            uploadDomainUrl = server.url("/").toString()
        }
        val recorder = LogDataRecorder.getInstance()

        recorder.logApi(ApiLog("https://api.example/", "quotes", "42", null, ApiLogResponse(1L, 200), null))
        val deadline = System.currentTimeMillis() + 5_000
        // The log is stored asynchronously, so the test polls for up to five seconds.
        while (storedLogs().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf("quotes"), storedLogs().map { it.path })

        // A refused upload keeps the log for a later try.
        server.enqueue(MockResponse().setResponseCode(500))
        // uploadApiLog reports the 500 response as a failed Result rather than throwing.
        assertTrue(runBlocking { recorder.uploadApiLog() }.isFailure)
        assertEquals(1, storedLogs().size)

        server.enqueue(MockResponse().setResponseCode(200))
        assertTrue(runBlocking { recorder.uploadApiLog() }.isSuccess)
        // The first recorded request is the refused upload; taking it here leaves the successful
        // upload as the next one.
        server.takeRequest(1, TimeUnit.SECONDS)
        val upload = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/logDataRecords", upload.path)
        // The body holds the logs under cmlogs, each entry carrying the log's path and the
        // configured appId.
        val report = JsonParser.parseString(upload.body.readUtf8()).asJsonObject["cmlogs"].asJsonArray[0].asJsonObject
        assertEquals("quotes", report["path"].asString)
        assertEquals(108, report["appId"].asInt)
        assertTrue(storedLogs().isEmpty())

        val scheduled = WorkManager.getInstance(application)
            .getWorkInfosForUniqueWork("log_data_recorder_upload_task").get()
        // Initialization registered exactly one job under this unique work name.
        assertEquals(1, scheduled.size)
    }

    @Test
    fun expiredLogsAreDeletedWithTheKeptPeriodParameter() = runBlocking {
        // allowMainThreadQueries lets the DAO run inside runBlocking on the test thread.
        val database = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(), LogDataRecorderDatabase::class.java
        ).allowMainThreadQueries().build()
        val dao = database.apiLogDao()
        val day = TimeUnit.DAYS.toMillis(1)
        val now = System.currentTimeMillis()
        // One log is eight days old and one is a day old, either side of the seven-day cutoff.
        dao.insert(arrayOf(ApiLogEntity(content = "old", time = now - 8 * day), ApiLogEntity(content = "new", time = now - day)))

        // The parameter renders as strftime arguments for Unix time now minus 7 days, and logs
        // older than that are deleted.
        dao.deleteExpiredApiLogs(StrftTimeParam(Format.UNIX_TIME, TimeString.NOW, Modifier.Days(7, "-")).toSqlListString())

        // Only the one-day-old log remains; 10 is the query's row limit.
        assertEquals(listOf("new"), dao.getApiLogs(10).map { it.content })
        database.close()
    }
}
