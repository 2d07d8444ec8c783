/*
 * Holds one in-memory ClientInformation record shared through a single instance, starting as and
 * reset to EMPTY. Create copies the given fields onto the current record, update replaces it
 * whole, get returns it and delete resets it; every method returns success and nothing is
 * persisted.
 */
package com.privovio.data_logdatarecorder.repository

import com.privovio.domain_logdatarecorder.data.information.ClientInformation
import com.privovio.domain_logdatarecorder.data.information.Platform
import com.privovio.domain_logdatarecorder.repository.ClientInformationRepository

/**
 * Implementation of [ClientInformationRepository], using single instance.
 */
internal class ClientInformationRepositoryImpl private constructor() : ClientInformationRepository {
    /**
     * Lives only in this object, so its value is lost when the process ends.
     */
    private var clientInformation: ClientInformation = ClientInformation.EMPTY

    companion object {
        /**
         * With the constructor private, this is the only instance, so every caller reads and
         * writes the same record.
         */
        val INSTANCE: ClientInformationRepository = ClientInformationRepositoryImpl()
    }

    override suspend fun createClientInformation(
        platform: Platform,
        appVersion: String,
        osVersion: String,
        osName: String,
        manufacturer: String,
        modelName: String,
        appId: Int
    ): Result<ClientInformation> {
        // copy keeps any field of the current record not passed here, so such values survive
        // repeated create calls.
        val newClientInformation =
            clientInformation.copy(
                platform = platform,
                appVersion = appVersion,
                osName = osName,
                osVersion = osVersion,
                manufacturer = manufacturer,
                modelName = modelName,
                appId = appId
            )
        clientInformation = newClientInformation
        return Result.success(newClientInformation)
    }

    override suspend fun deleteClientInformation(): Result<Unit> {
        clientInformation = ClientInformation.EMPTY
        return Result.success(Unit)
    }

    override suspend fun getClientInformation(): Result<ClientInformation> {
        return Result.success(clientInformation)
    }

    override suspend fun updateClientInformation(clientInformation: ClientInformation): Result<Unit> {
        this.clientInformation = clientInformation
        return Result.success(Unit)
    }
}
