/*
 * Combines the five getter interfaces into one data source type for all additional information
 * queries.
 */
package com.privovio.data_additionalinformation.datasource

interface AdditionalInformationDataSource :
    AdditionalInformationAllGetter,
    AdditionalInformationTargetGetter,
    AdditionalInformationMultipleGetter,
    AdditionalInformationOtherQueryGetter,
    AdditionalInformationSignalGetter
