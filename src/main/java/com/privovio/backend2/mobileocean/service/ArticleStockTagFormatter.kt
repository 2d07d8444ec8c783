/*
 * Joins a stock tag's stock id and tag value with a colon, and works as a function wherever an
 * ArticleStockTag-to-CharSequence transform is expected.
 */
package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleStockTag

/**
 * Formats a stock tag as "stockId:tagValue".
 */
internal object ArticleStockTagFormatter : (ArticleStockTag) -> CharSequence {

    override fun invoke(articleStockTag: ArticleStockTag): CharSequence {
        // For example, stock id 12 with tag value "A" gives "12:A".
        return "${articleStockTag.stockId}" + ":" + articleStockTag.stockTag.value
    }
}
