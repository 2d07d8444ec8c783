/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.privovio.androidflowbii.view.market;

public final class MarketPlaceholder {
}
