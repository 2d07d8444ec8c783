package com.privovio.androidflowbii.model.additionalInformation.datasource

import com.privovio.androidflowbii.model.additionalInformation.getter.ChartIndexBaseMultipleGetterImpl
import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartIndexManagerImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper

/**
 * Index chart data source: each query type is delegated to its own getter,
 * with multiple-queries served by the index candlestick cache.
 */
class ChartIndexMultipleDataSourceImpl(
    configHelper: AdditionalInformationConfigHelper,
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    cacheMultipleManager: CandleStickChartIndexManagerImpl,
    otherSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource,
    AdditionalInformationAllGetter by AdditionalInformationAllGetterImpl(allGetter = otherSource),
    AdditionalInformationTargetGetter by AdditionalInformationTargetGetterImpl(targetGetter = otherSource),
    AdditionalInformationOtherQueryGetter by AdditionalInformationOtherQueryGetterImpl(otherQueryGetter = otherSource),
    AdditionalInformationSignalGetter by AdditionalInformationSignalGetterImpl(
        webSocketDataSource = webSocketDataSource,
        signalGetter = otherSource
    ),
    AdditionalInformationMultipleGetter by ChartIndexBaseMultipleGetterImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        cacheManagerMultiple = cacheMultipleManager,
        multipleGetter = otherSource
    )
