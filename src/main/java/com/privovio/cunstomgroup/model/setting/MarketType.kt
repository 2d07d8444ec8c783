/*
 * Models market categories as a sealed hierarchy. Each market has a numeric code and a list of
 * chosen subtypes, and every subtype also carries a numeric code. Each concrete market is a data
 * class whose types list defaults to every subtype it offers, so building one with no arguments
 * selects them all, and passing a shorter list narrows the choice. The companion object lists one
 * default instance per market and maps a market code back to an instance.
 */
package com.privovio.cunstomgroup.model.setting

/**
 * The value here is the only field fromInt compares. Each subclass overrides types with a list of
 * its own subtype class and passes that same list to this constructor, so reading types through a
 * MarketType reference gives the subclass's list.
 */
sealed class MarketType(val value: Int, open val types: List<SubType>) {

    /**
     * Subtype codes are unique only inside one market's sealed class. For example, 90 is Stock in
     * Tse, Otc and Emerging, so a stored subtype code needs its market code beside it to be read
     * back as the right object.
     */
    interface SubType {
        val value: Int
    }

    /**
     * Unknown is a single object with code -1 and an empty types list, so fromInt(-1) returns it
     * rather than null.
     */
    object Unknown : MarketType(
        value = -1,
        types = listOf()
    )

    /**
     * Because Tse is a data class, equality depends on the types list, and the subtype objects are
     * singletons. Tse() equals Tse(), but Tse(listOf(TseSubType.Stock)) does not. Nothing here
     * rejects an empty list or duplicate entries.
     */
    data class Tse(override val types: List<TseSubType> = TseSubType.values()) :
        MarketType(
            value = 2,
            types = types
        ) {

        sealed class TseSubType(override val value: Int) : SubType {
            companion object {
                /**
                 * The order comes from this list, not from the codes. Stock (90) appears after the
                 * ETF codes 160 to 207, and DepositoryReceipt (158) comes last.
                 */
                fun values(): List<TseSubType> {
                    return listOf(
                        DomesticAndForeignIndexStockEtf,
                        AddOnIndexStockEtf,
                        LeveragedIndexStockEtf,
                        InverseIndexStockEtf,
                        FuturesIndexStockEtf,
                        BondIndexStockEtf,
                        AddOnBondIndexEtf,
                        Stock,
                        DepositoryReceipt
                    )
                }
            }

            object Stock : TseSubType(90)
            object DomesticAndForeignIndexStockEtf : TseSubType(160)
            object AddOnIndexStockEtf : TseSubType(195)
            object LeveragedIndexStockEtf : TseSubType(196)
            object InverseIndexStockEtf : TseSubType(198)
            object FuturesIndexStockEtf : TseSubType(200)
            object BondIndexStockEtf : TseSubType(206)
            object AddOnBondIndexEtf : TseSubType(207)
            object DepositoryReceipt : TseSubType(158)
        }
    }

    data class Otc(override val types: List<OtcSubType> = OtcSubType.values()) :
        MarketType(
            value = 3,
            types = types
        ) {
        sealed class OtcSubType(override val value: Int) : SubType {
            companion object {
                /**
                 * Otc offers four subtypes, and their codes are the same numbers as the matching
                 * Tse subtypes.
                 */
                fun values(): List<OtcSubType> {
                    return listOf(
                        DomesticAndForeignIndexStockEtf,
                        BondIndexStockEtf,
                        Stock,
                        DepositoryReceipt
                    )
                }
            }

            object Stock : OtcSubType(90)
            object DomesticAndForeignIndexStockEtf : OtcSubType(160)
            object BondIndexStockEtf : OtcSubType(206)
            object DepositoryReceipt : OtcSubType(158)
        }
    }

    data class Emerging(override val types: List<EmergingSubType> = EmergingSubType.values()) :
        MarketType(
            value = 6,
            types = types
        ) {

        sealed class EmergingSubType(override val value: Int) : SubType {
            companion object {
                fun values(): List<EmergingSubType> {
                    // Emerging offers only Stock, so its default types list has exactly one entry.
                    return listOf(Stock)
                }
            }

            object Stock : EmergingSubType(90)
        }

    }

    data class UsaStock(override val types: List<UsaStockSubType> = UsaStockSubType.values()) :
        MarketType(
            value = 40,
            types = types
        ) {

        sealed class UsaStockSubType(override val value: Int) : SubType {
            companion object {
                /**
                 * The list order differs from the numeric order. OrdinarySharesWithWarrants (7) is
                 * third, right after codes 1 and 2.
                 */
                fun values(): List<UsaStockSubType> {
                    return listOf(
                        CommonStock,
                        AmericanDepositaryReceipt,
                        OrdinarySharesWithWarrants,
                        EquityWarrants,
                        SpecialShares,
                        RealEstateInvestmentTrust,
                        OwnersLimitedPartnershipShares,
                        ClosedEndFund,
                        StockOption,
                        NewYorkRegisteredShares,
                        TrackingStock,
                        LimitedPartnershipShares,
                        RoyaltyTrust,
                        Etf
                    )
                }
            }

            object CommonStock : UsaStockSubType(1)
            object AmericanDepositaryReceipt : UsaStockSubType(2)
            object EquityWarrants : UsaStockSubType(3)
            object SpecialShares : UsaStockSubType(4)
            object RealEstateInvestmentTrust : UsaStockSubType(5)
            object OwnersLimitedPartnershipShares : UsaStockSubType(6)
            object OrdinarySharesWithWarrants : UsaStockSubType(7)
            object ClosedEndFund : UsaStockSubType(8)
            object StockOption : UsaStockSubType(9)
            object NewYorkRegisteredShares : UsaStockSubType(10)
            object TrackingStock : UsaStockSubType(11)
            object LimitedPartnershipShares : UsaStockSubType(12)
            object RoyaltyTrust : UsaStockSubType(13)
            object Etf : UsaStockSubType(14)
        }
    }

    data class InternationalIndex(override val types: List<InternationalIndexSubType> = InternationalIndexSubType.values()) :
        MarketType(
            value = 70,
            types = types
        ) {

        sealed class InternationalIndexSubType(override val value: Int) : SubType {
            companion object {
                fun values(): List<InternationalIndexSubType> {
                    return listOf(
                        UnitedState,
                        France,
                        UnitedKingdom,
                        Germany,
                        SouthKorea,
                        Japan,
                        Russia,
                        China,
                        Taiwan
                    )
                }
            }

            object UnitedState : InternationalIndexSubType(840)
            object France : InternationalIndexSubType(250)
            object UnitedKingdom : InternationalIndexSubType(826)
            object Germany : InternationalIndexSubType(276)
            object Hongkong : InternationalIndexSubType(344)
            object SouthKorea : InternationalIndexSubType(410)
            object Japan : InternationalIndexSubType(392)
            object Russia : InternationalIndexSubType(643)
            object China : InternationalIndexSubType(156)
            /**
             * Taiwan's 158 is the same number as DepositoryReceipt's in Tse and Otc. These are
             * different objects of unrelated classes, so they never compare equal.
             */
            object Taiwan : InternationalIndexSubType(158)

        }
    }

    companion object {
        /**
         * Each call builds new market instances, each with its default full types list. The order
         * puts Unknown first.
         */
        fun values(): List<MarketType> {
            return listOf(
                Unknown,
                Tse(),
                Otc(),
                Emerging(),
                UsaStock(),
                InternationalIndex()
            )
        }

        /**
         * fromInt does a linear search on the market code only, so the result always carries the
         * default full types list and never a narrowed one. For example, fromInt(3) gives Otc with
         * four subtypes, fromInt(5) gives null, and fromInt(-1) gives Unknown.
         */
        fun fromInt(value: Int): MarketType? {
            return values().firstOrNull { it.value == value }
        }
    }

}
