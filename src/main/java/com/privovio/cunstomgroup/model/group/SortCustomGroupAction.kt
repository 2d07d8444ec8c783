/*
 * Reorders the custom groups of the provider's configured type. It resolves the requested ids
 * through the cache, sends the new order to the API, and applies it to the cache only on success.
 * A rejected task, a success and a failure are each reported to the analytics listener with the
 * old and new id orders.
 */
package com.privovio.cunstomgroup.model.group

internal suspend fun CustomGroupProvider.sortCustomGroupAction(docNos: List<String>): Result<List<CustomGroupData>> {
    val newCustomGroupDataList: List<CustomGroupData> = docNos.map {
        cache[it]
    }
    val marketType = this.setting.groupType.marketType
    // Captured before the API call, so the report keeps the order as it was before updateOrder
    // changes the cache.
    val sortedDocNos: List<String> = cache.getAll(marketType).map { it.docNo }
    val customGroupType = this.setting.groupType.toCustomGroupType()
    return api.sortCustomGroup(
        customGroupType,
        newDataList = newCustomGroupDataList
    ).mapCatching { sortResult ->
        if (sortResult.isTaskSuccess.not()) {
            // A rejected task still yields a successful Result holding the unchanged cache; only
            // the listener sees the error.
            analyticsListener?.sortCustomGroup(
                oldSortedDocNos = sortedDocNos,
                newSortedDocNos = docNos,
                throwable = IllegalStateException(
                    "排序群組失敗"
                )
            )
        } else {
            cache.updateOrder(docNos = docNos)
            analyticsListener?.sortCustomGroup(
                oldSortedDocNos = sortedDocNos,
                newSortedDocNos = docNos,
                throwable = null
            )
        }
        cache.getAll(this.setting.groupType.marketType)
    }.onFailure {
        analyticsListener?.sortCustomGroup(
            oldSortedDocNos = sortedDocNos,
            newSortedDocNos = docNos,
            throwable = it
        )
    }
}
