package com.privovio.backend2.additioninformationrevisit.service

/**
 * 服務路徑，接在 domain 之後，各查詢再接上自己的方法名稱
 *
 * @property all 全部資料的服務路徑 (all, multiple, other query, signal)
 * @property target 單一標的的服務路徑
 */
class ServicePath(
    val all: String = "AdditionInformationRevisit/api/All/",
    val target: String = "AdditionInformationRevisit/api/Target/"
)
