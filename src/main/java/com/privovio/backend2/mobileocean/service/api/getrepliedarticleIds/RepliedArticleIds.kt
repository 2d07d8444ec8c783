package com.privovio.backend2.mobileocean.service.api.getrepliedarticleIds

/**
 * 文章父子關係集合
 *
 * @property relations 父文章id 對應其回覆的子文章id
 */
data class RepliedArticleIds(
    val relations: Map<Long, List<Long>>?
)
