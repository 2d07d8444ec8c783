/*
 * Describes the markets a stock search can target: each subclass pairs a fixed market code with
 * the sub types chosen inside it, and every sub type is a singleton carrying its own code.
 * Constructing a market without arguments selects all of its sub types through the nested values()
 * list, while passing a shorter list narrows it. The companion's fromInt picks a full market by
 * code, which turns a RawStock's integer marketType back into a market.
 */
package com.privovio.backend2.customgroup2.service.api.data

/**
 * 搜尋用的市場類型：value 為市場代碼，types 為該市場中選取的子類型
 */
sealed class MarketType(val value: Int, open val types: List<SubType>) {

    /**
     * 子類型代碼只在同一市場內唯一
     */
    interface SubType {
        /**
         * Compare codes together with their market: 158 is DepositoryReceipt under Tse and Otc but
         * Taiwan under InternationalIndex, and 90 is Stock in three markets.
         */
        val value: Int
    }

    /**
     * As a data class, Tse equals another Tse only when the types lists match element by element,
     * so Tse() == Tse() but Tse(listOf(TseSubType.Stock)) differs; the constructor property
     * overrides the base types with a narrower element type.
     */
    data class Tse(override val types: List<TseSubType> = TseSubType.values()) :
        MarketType(
            value = 2,
            types = types
        ) {

        /**
         * Sealed, so the nine objects below are the only Tse sub types, each a singleton compared
         * by identity.
         */
        sealed class TseSubType(override val value: Int) : SubType {
            companion object {
                /**
                 * Returns a new list on each call, ordered by this listing rather than by code, so
                 * a default Tse() has Stock (90) eighth and DepositoryReceipt (158) last.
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

    /**
     * Same shape as Tse for market 3, defaulting to four sub types whose codes match Tse's codes
     * for the same names.
     */
    data class Otc(override val types: List<OtcSubType> = OtcSubType.values()) :
        MarketType(
            value = 3,
            types = types
        ) {
        sealed class OtcSubType(override val value: Int) : SubType {
            companion object {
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

    /**
     * Market 6 has a single sub type, so Emerging() and Emerging(listOf(EmergingSubType.Stock))
     * are equal.
     */
    data class Emerging(override val types: List<EmergingSubType> = EmergingSubType.values()) :
        MarketType(
            value = 6,
            types = types
        ) {

        sealed class EmergingSubType(override val value: Int) : SubType {
            companion object {
                fun values(): List<EmergingSubType> {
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
                 * Lists the fourteen codes 1 to 14 out of numeric order;
                 * OrdinarySharesWithWarrants (7) comes third, right after the two lowest codes.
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
            object SouthKorea : InternationalIndexSubType(410)
            object Japan : InternationalIndexSubType(392)
            object Russia : InternationalIndexSubType(643)
            object China : InternationalIndexSubType(156)
            object Taiwan : InternationalIndexSubType(158)
        }
    }

    companion object {
        /**
         * Builds five new instances on every call, each with its full default sub type list, in
         * the order Tse, Otc, Emerging, UsaStock, InternationalIndex.
         */
        fun values(): List<MarketType> {
            return listOf(
                Tse(),
                Otc(),
                Emerging(),
                UsaStock(),
                InternationalIndex()
            )
        }

        /**
         * A fresh instance with every sub type of that market; an unknown code gives null.
         */
        fun fromInt(value: Int): MarketType? {
            // Linear search over those instances: fromInt(40) returns UsaStock with fourteen sub
            // types, fromInt(3) an Otc with four.
            return values().firstOrNull { it.value == value }
        }
    }
}
