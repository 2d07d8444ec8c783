/*
 * Builds and serves a fixed table of AdditionalInformationConfig objects, one per data class,
 * keyed by that class's KClass. The table is built the first time getAllConfigs or getConfig calls
 * getConfigMap, under a lock on the helper instance, and is then reused for the life of that
 * instance. Each entry holds a new parser and a new target finder, a name string, a list of
 * Chinese column labels and a list of related KClasses. Fourteen distinct keys are registered, so
 * getAllConfigs returns fourteen configs and getConfig returns null for any other class.
 */
package com.privovio.androidflowbii.model.additionalInformation;

import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartFutures;
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex;
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartStock;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_CandleStickChartFutures_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_CandleStickChartIndex_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_CandleStickChartStock_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_FuturesCalculationTarget_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_IndexCalculationTarget_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_IndexCommodity_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_IndexPreviousTotalVolume_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_StockCalculation_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_StockCommodity_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_StockEntrust_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.DataParser_UglyTechnical_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.FuturesCalculationTarget;
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCalculationTarget;
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCommodity;
import com.privovio.androidflowbii.model.additionalInformation.type.IndexPreviousTotalVolume;
import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation;
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity;
import com.privovio.androidflowbii.model.additionalInformation.type.StockEntrust;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_CandleStickChartFutures_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_CandleStickChartIndex_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_CandleStickChartStock_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_FuturesCalculationTarget_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_IndexCalculationTarget_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_IndexCommodity_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_IndexPreviousTotalVolume_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_StockCalculation_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_StockCommodity_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_StockEntrust_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.TargetFinder_UglyTechnical_Impl;
import com.privovio.androidflowbii.model.additionalInformation.type.UglyTechnical;
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig;
import com.privovio.data_additionalinformation.model.LiquidationSignalDataParserImpl;
import com.privovio.data_additionalinformation.model.LiquidationSignalTargetFinderImpl;
import com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeDataParserImpl;
import com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeTargetFinderImpl;
import com.privovio.data_additionalinformation.model.SignalDataParserImpl;
import com.privovio.data_additionalinformation.model.SignalTargetFinderImpl;
import com.privovio.domain_additionalinformation.data.LiquidationSignal;
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime;
import com.privovio.domain_additionalinformation.data.Signal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Concrete FlowBiiConfigHelper whose two overrides both read from one lazily built map. The class
 * holds no other state.
 */
public final class FlowBiiConfigHelper_Impl extends FlowBiiConfigHelper {
  /**
   * Null until the first getConfigMap call finishes building the map. It is volatile so a thread
   * that reads it on the unlocked fast path sees the fully populated map another thread published,
   * not a stale null or a partly initialized reference.
   */
  private volatile ConcurrentHashMap<KClass<?>, AdditionalInformationConfig> configMap;

  // Builds the config map once, lazily, with double-checked locking.
  private ConcurrentHashMap<KClass<?>, AdditionalInformationConfig> getConfigMap() {
    // Fast path: once the map is published it is returned without taking the lock, so every later
    // getConfig or getAllConfigs call avoids synchronization.
    if (this.configMap != null) {
      return this.configMap;
    }
    // Locks on this helper instance, so threads racing on the first call build the map only once.
    // Separate helper instances each build their own map with their own parser and finder objects.
    synchronized (this) {
      // Second check inside the lock. A thread that waited here while another thread built the map
      // finds it non-null and skips the rebuild, so parser and finder instances are never replaced
      // after they have been handed out.
      if (this.configMap == null) {
        // Entries go into this local map, which is assigned to the field only after all fourteen
        // puts. A reader on the unlocked fast path therefore never sees a half-filled table.
        ConcurrentHashMap configs = new ConcurrentHashMap();
        // Every entry below follows one pattern: a new parser, a new target finder, a list of
        // related KClasses, a list of column labels, then one AdditionalInformationConfig stored
        // under the entry's own KClass. The parser and finder are created once per helper instance
        // and shared by every caller that receives this config.
        DataParser_StockCalculation_Impl stockCalculationParser = new DataParser_StockCalculation_Impl();
        TargetFinder_StockCalculation_Impl stockCalculationFinder = new TargetFinder_StockCalculation_Impl();
        // Raw ArrayList that only ever receives KClass values from
        // JvmClassMappingKt.getKotlinClass. For this entry it holds the entry's own class,
        // StockCalculation.
        ArrayList stockCalculationClasses = new ArrayList();
        // getKotlinClass is called again for each use rather than cached. Calls for the same Java
        // class yield equal KClass values, and both these lists and the map keys depend on that.
        stockCalculationClasses.add(JvmClassMappingKt.getKotlinClass(StockCalculation.class));
        ArrayList<String> stockCalculationColumns = new ArrayList<>();
        // Every column list in this method is written in ascending Unicode code-point order of its
        // labels, for example 交 (U+4EA4) before 傳 (U+50B3) before 內 (U+5167). A new label
        // therefore goes at the position that keeps this order.
        stockCalculationColumns.add("交易時間");
        stockCalculationColumns.add("傳輸序號");
        stockCalculationColumns.add("內外盤旗標");
        stockCalculationColumns.add("內盤總量");
        stockCalculationColumns.add("即時成交價");
        stockCalculationColumns.add("即時成交量");
        stockCalculationColumns.add("外盤總量");
        stockCalculationColumns.add("愛德恩-週轉率");
        stockCalculationColumns.add("成交委買價");
        stockCalculationColumns.add("成交委賣價");
        stockCalculationColumns.add("最低價");
        stockCalculationColumns.add("最高價");
        stockCalculationColumns.add("標的");
        stockCalculationColumns.add("漲跌");
        stockCalculationColumns.add("漲跌幅");
        stockCalculationColumns.add("索引");
        stockCalculationColumns.add("累計成交總額");
        stockCalculationColumns.add("累計成交量");
        stockCalculationColumns.add("開盤價");
        // The argument order is the same for every config here: key KClass, name string, the
        // integer 1, a string that is either null or equal to another entry's name (here
        // "StockCommodity"), parser, finder, null, column labels, and related classes.
        AdditionalInformationConfig stockCalculationConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(StockCalculation.class), "StockCalculation", 1, "StockCommodity", stockCalculationParser, stockCalculationFinder, null, stockCalculationColumns, stockCalculationClasses);
        // The key is a fresh getKotlinClass result equal to the first constructor argument.
        // getConfig finds this entry only when the caller passes an equal KClass, such as
        // StockCalculation::class from Kotlin or getKotlinClass(StockCalculation.class) from Java.
        configs.put(JvmClassMappingKt.getKotlinClass(StockCalculation.class), stockCalculationConfig);
        DataParser_StockCommodity_Impl stockCommodityParser = new DataParser_StockCommodity_Impl();
        TargetFinder_StockCommodity_Impl stockCommodityFinder = new TargetFinder_StockCommodity_Impl();
        // Left empty: StockCommodity lists no related classes, while StockCalculation lists
        // itself.
        ArrayList stockCommodityClasses = new ArrayList();
        ArrayList<String> stockCommodityColumns = new ArrayList<>();
        stockCommodityColumns.add("參考價");
        stockCommodityColumns.add("商品名稱");
        stockCommodityColumns.add("標的");
        stockCommodityColumns.add("漲停價");
        stockCommodityColumns.add("跌停價");
        stockCommodityColumns.add("開盤時間");
        // The fourth argument is null, so this entry names no other entry. The StockCalculation
        // and StockEntrust entries refer to it through the string "StockCommodity".
        AdditionalInformationConfig stockCommodityConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(StockCommodity.class), "StockCommodity", 1, null, stockCommodityParser, stockCommodityFinder, null, stockCommodityColumns, stockCommodityClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(StockCommodity.class), stockCommodityConfig);
        DataParser_CandleStickChartStock_Impl candleStickStockParser = new DataParser_CandleStickChartStock_Impl();
        TargetFinder_CandleStickChartStock_Impl candleStickStockFinder = new TargetFinder_CandleStickChartStock_Impl();
        ArrayList candleStickStockClasses = new ArrayList();
        // The related class is StockCalculation, not CandleStickChartStock itself. This
        // candlestick entry is therefore tied to the same class that the StockCalculation entry
        // lists.
        candleStickStockClasses.add(JvmClassMappingKt.getKotlinClass(StockCalculation.class));
        ArrayList<String> candleStickStockColumns = new ArrayList<>();
        candleStickStockColumns.add("傳輸序號");
        candleStickStockColumns.add("區間成交總量");
        candleStickStockColumns.add("收盤價");
        candleStickStockColumns.add("時間");
        candleStickStockColumns.add("時間間隔");
        candleStickStockColumns.add("最低價");
        candleStickStockColumns.add("最高價");
        candleStickStockColumns.add("標的");
        candleStickStockColumns.add("漲跌幅");
        candleStickStockColumns.add("索引");
        candleStickStockColumns.add("累積成交總量");
        candleStickStockColumns.add("累計成交總額");
        candleStickStockColumns.add("開盤價");
        // The name string is the text "CandlestickChartTick<StockCommodity,StockTick>" rather than
        // a class name. The fourth argument is "IndexCommodity", which equals the name string of
        // the IndexCommodity entry.
        AdditionalInformationConfig candleStickStockConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CandleStickChartStock.class), "CandlestickChartTick<StockCommodity,StockTick>", 1, "IndexCommodity", candleStickStockParser, candleStickStockFinder, null, candleStickStockColumns, candleStickStockClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(CandleStickChartStock.class), candleStickStockConfig);
        DataParser_StockEntrust_Impl stockEntrustParser = new DataParser_StockEntrust_Impl();
        TargetFinder_StockEntrust_Impl stockEntrustFinder = new TargetFinder_StockEntrust_Impl();
        ArrayList stockEntrustClasses = new ArrayList();
        stockEntrustClasses.add(JvmClassMappingKt.getKotlinClass(StockEntrust.class));
        ArrayList<String> stockEntrustColumns = new ArrayList<>();
        stockEntrustColumns.add("傳輸序號");
        stockEntrustColumns.add("委託價格狀態");
        stockEntrustColumns.add("揭示時間");
        stockEntrustColumns.add("標的");
        stockEntrustColumns.add("第一買進價");
        stockEntrustColumns.add("第一買進量");
        stockEntrustColumns.add("第一賣出價");
        stockEntrustColumns.add("第一賣出量");
        stockEntrustColumns.add("第三買進價");
        stockEntrustColumns.add("第三買進量");
        stockEntrustColumns.add("第三賣出價");
        stockEntrustColumns.add("第三賣出量");
        stockEntrustColumns.add("第二買進價");
        stockEntrustColumns.add("第二買進量");
        stockEntrustColumns.add("第二賣出價");
        stockEntrustColumns.add("第二賣出量");
        stockEntrustColumns.add("第五買進價");
        stockEntrustColumns.add("第五買進量");
        stockEntrustColumns.add("第五賣出價");
        stockEntrustColumns.add("第五賣出量");
        stockEntrustColumns.add("第四買進價");
        stockEntrustColumns.add("第四買進量");
        stockEntrustColumns.add("第四賣出價");
        stockEntrustColumns.add("第四賣出量");
        // StockEntrust lists itself as its related class and, like StockCalculation, names
        // "StockCommodity".
        AdditionalInformationConfig stockEntrustConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(StockEntrust.class), "StockEntrust", 1, "StockCommodity", stockEntrustParser, stockEntrustFinder, null, stockEntrustColumns, stockEntrustClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(StockEntrust.class), stockEntrustConfig);
        DataParser_IndexCommodity_Impl indexCommodityParser = new DataParser_IndexCommodity_Impl();
        TargetFinder_IndexCommodity_Impl indexCommodityFinder = new TargetFinder_IndexCommodity_Impl();
        ArrayList indexCommodityClasses = new ArrayList();
        ArrayList<String> indexCommodityColumns = new ArrayList<>();
        indexCommodityColumns.add("商品名稱");
        indexCommodityColumns.add("收盤時間");
        indexCommodityColumns.add("標的");
        indexCommodityColumns.add("開盤時間");
        // The stock candlestick, index calculation and index candlestick entries all refer to this
        // entry by its name string "IndexCommodity".
        AdditionalInformationConfig indexCommodityConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(IndexCommodity.class), "IndexCommodity", 1, null, indexCommodityParser, indexCommodityFinder, null, indexCommodityColumns, indexCommodityClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(IndexCommodity.class), indexCommodityConfig);
        DataParser_UglyTechnical_Impl uglyTechnicalParser = new DataParser_UglyTechnical_Impl();
        TargetFinder_UglyTechnical_Impl uglyTechnicalFinder = new TargetFinder_UglyTechnical_Impl();
        ArrayList uglyTechnicalClasses = new ArrayList();
        ArrayList<String> uglyTechnicalColumns = new ArrayList<>();
        uglyTechnicalColumns.add("成交量_近第1日");
        uglyTechnicalColumns.add("股票代號");
        // Only two column labels, with no related classes and no named entry.
        AdditionalInformationConfig uglyTechnicalConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UglyTechnical.class), "UglyTechnical", 1, null, uglyTechnicalParser, uglyTechnicalFinder, null, uglyTechnicalColumns, uglyTechnicalClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(UglyTechnical.class), uglyTechnicalConfig);
        DataParser_IndexCalculationTarget_Impl indexCalculationParser = new DataParser_IndexCalculationTarget_Impl();
        TargetFinder_IndexCalculationTarget_Impl indexCalculationFinder = new TargetFinder_IndexCalculationTarget_Impl();
        ArrayList indexCalculationClasses = new ArrayList();
        indexCalculationClasses.add(JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class));
        ArrayList<String> indexCalculationColumns = new ArrayList<>();
        indexCalculationColumns.add("交易時間");
        indexCalculationColumns.add("傳輸序號");
        indexCalculationColumns.add("即時成交價");
        indexCalculationColumns.add("最低價");
        indexCalculationColumns.add("最高價");
        indexCalculationColumns.add("標的");
        indexCalculationColumns.add("漲跌");
        indexCalculationColumns.add("漲跌幅");
        indexCalculationColumns.add("索引");
        indexCalculationColumns.add("累計成交總額");
        indexCalculationColumns.add("開盤價");
        // The name string "IndexCalculation" drops the "Target" of the key class, so a name cannot
        // be derived from a class's simple name. The exact strings given here must be used.
        AdditionalInformationConfig indexCalculationConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class), "IndexCalculation", 1, "IndexCommodity", indexCalculationParser, indexCalculationFinder, null, indexCalculationColumns, indexCalculationClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class), indexCalculationConfig);
        DataParser_FuturesCalculationTarget_Impl futuresCalculationParser = new DataParser_FuturesCalculationTarget_Impl();
        TargetFinder_FuturesCalculationTarget_Impl futuresCalculationFinder = new TargetFinder_FuturesCalculationTarget_Impl();
        ArrayList futuresCalculationClasses = new ArrayList();
        futuresCalculationClasses.add(JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class));
        ArrayList<String> futuresCalculationColumns = new ArrayList<>();
        futuresCalculationColumns.add("交易時間");
        futuresCalculationColumns.add("傳輸序號");
        futuresCalculationColumns.add("即時成交價");
        futuresCalculationColumns.add("最低價");
        futuresCalculationColumns.add("最高價");
        futuresCalculationColumns.add("標的");
        futuresCalculationColumns.add("漲跌");
        futuresCalculationColumns.add("漲跌幅");
        futuresCalculationColumns.add("索引");
        futuresCalculationColumns.add("累計成交總額");
        futuresCalculationColumns.add("開盤價");
        // Uses the same eleven column labels as the index calculation entry, but passes null where
        // that entry passes "IndexCommodity".
        AdditionalInformationConfig futuresCalculationConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class), "FuturesCalculation", 1, null, futuresCalculationParser, futuresCalculationFinder, null, futuresCalculationColumns, futuresCalculationClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class), futuresCalculationConfig);
        DataParser_IndexPreviousTotalVolume_Impl previousVolumeParser = new DataParser_IndexPreviousTotalVolume_Impl();
        TargetFinder_IndexPreviousTotalVolume_Impl previousVolumeFinder = new TargetFinder_IndexPreviousTotalVolume_Impl();
        ArrayList previousVolumeClasses = new ArrayList();
        ArrayList<String> previousVolumeColumns = new ArrayList<>();
        previousVolumeColumns.add("成交量");
        previousVolumeColumns.add("股票代號");
        // Two labels, 成交量 and 股票代號; the second is also used by the UglyTechnical entry. No related
        // classes.
        AdditionalInformationConfig previousVolumeConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(IndexPreviousTotalVolume.class), "IndexPreviousTotalVolume", 1, null, previousVolumeParser, previousVolumeFinder, null, previousVolumeColumns, previousVolumeClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(IndexPreviousTotalVolume.class), previousVolumeConfig);
        DataParser_CandleStickChartIndex_Impl candleStickIndexParser = new DataParser_CandleStickChartIndex_Impl();
        TargetFinder_CandleStickChartIndex_Impl candleStickIndexFinder = new TargetFinder_CandleStickChartIndex_Impl();
        ArrayList candleStickIndexClasses = new ArrayList();
        // The related class is IndexCalculationTarget, matching how the stock candlestick entry
        // lists StockCalculation.
        candleStickIndexClasses.add(JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class));
        ArrayList<String> candleStickIndexColumns = new ArrayList<>();
        candleStickIndexColumns.add("傳輸序號");
        candleStickIndexColumns.add("收盤價");
        candleStickIndexColumns.add("時間");
        candleStickIndexColumns.add("最低價");
        candleStickIndexColumns.add("最高價");
        candleStickIndexColumns.add("標的");
        candleStickIndexColumns.add("漲跌幅");
        candleStickIndexColumns.add("索引");
        // Uses the same eight column labels as the futures candlestick entry that follows.
        AdditionalInformationConfig candleStickIndexConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CandleStickChartIndex.class), "CandlestickChartTick<IndexCommodity,IndexTick>", 1, "IndexCommodity", candleStickIndexParser, candleStickIndexFinder, null, candleStickIndexColumns, candleStickIndexClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(CandleStickChartIndex.class), candleStickIndexConfig);
        DataParser_CandleStickChartFutures_Impl candleStickFuturesParser = new DataParser_CandleStickChartFutures_Impl();
        TargetFinder_CandleStickChartFutures_Impl candleStickFuturesFinder = new TargetFinder_CandleStickChartFutures_Impl();
        ArrayList candleStickFuturesClasses = new ArrayList();
        candleStickFuturesClasses.add(JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class));
        ArrayList<String> candleStickFuturesColumns = new ArrayList<>();
        candleStickFuturesColumns.add("傳輸序號");
        candleStickFuturesColumns.add("收盤價");
        candleStickFuturesColumns.add("時間");
        candleStickFuturesColumns.add("最低價");
        candleStickFuturesColumns.add("最高價");
        candleStickFuturesColumns.add("標的");
        candleStickFuturesColumns.add("漲跌幅");
        candleStickFuturesColumns.add("索引");
        // Unlike the stock and index candlestick entries, this one passes null for the named-entry
        // argument, though it still lists FuturesCalculationTarget as its related class.
        AdditionalInformationConfig candleStickFuturesConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CandleStickChartFutures.class), "CandlestickChartTick<FuturesCommodity,FuturesTick>", 1, null, candleStickFuturesParser, candleStickFuturesFinder, null, candleStickFuturesColumns, candleStickFuturesClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(CandleStickChartFutures.class), candleStickFuturesConfig);
        // The last three entries use parser and finder implementations from the
        // data_additionalinformation package. Their key classes come from
        // domain_additionalinformation, not from the type package used by the entries above.
        SignalDataParserImpl signalParser = new SignalDataParserImpl();
        SignalTargetFinderImpl signalFinder = new SignalTargetFinderImpl();
        ArrayList<String> signalColumns = new ArrayList<>();
        signalColumns.add("是否成立");
        signalColumns.add("標的");
        signalColumns.add("訊號時間");
        signalColumns.add("訊號頻道");
        // The related-class lists for Signal, LiquidationSignal and MarketDataCacheValidTime are
        // all left empty.
        ArrayList signalClasses = new ArrayList();
        // The name string "ISignal" differs from the key class's simple name Signal.
        AdditionalInformationConfig signalConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(Signal.class), "ISignal", 1, null, signalParser, signalFinder, null, signalColumns, signalClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(Signal.class), signalConfig);
        LiquidationSignalDataParserImpl liquidationSignalParser = new LiquidationSignalDataParserImpl();
        LiquidationSignalTargetFinderImpl liquidationSignalFinder = new LiquidationSignalTargetFinderImpl();
        ArrayList<String> liquidationSignalColumns = new ArrayList<>();
        liquidationSignalColumns.add("市場類型");
        liquidationSignalColumns.add("流程群組");
        ArrayList liquidationSignalClasses = new ArrayList();
        // The name string "ILiquidationSignal" likewise differs from the key class
        // LiquidationSignal.
        AdditionalInformationConfig liquidationSignalConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), "ILiquidationSignal", 1, null, liquidationSignalParser, liquidationSignalFinder, null, liquidationSignalColumns, liquidationSignalClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), liquidationSignalConfig);
        MarketDataCacheValidTimeDataParserImpl cacheValidTimeParser = new MarketDataCacheValidTimeDataParserImpl();
        MarketDataCacheValidTimeTargetFinderImpl cacheValidTimeFinder = new MarketDataCacheValidTimeTargetFinderImpl();
        ArrayList<String> cacheValidTimeColumns = new ArrayList<>();
        cacheValidTimeColumns.add("到期時間");
        cacheValidTimeColumns.add("商品類型");
        cacheValidTimeColumns.add("開始時間");
        ArrayList cacheValidTimeClasses = new ArrayList();
        AdditionalInformationConfig cacheValidTimeConfig = new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(MarketDataCacheValidTime.class), "MarketDataCacheValidTime", 1, null, cacheValidTimeParser, cacheValidTimeFinder, null, cacheValidTimeColumns, cacheValidTimeClasses);
        configs.put(JvmClassMappingKt.getKotlinClass(MarketDataCacheValidTime.class), cacheValidTimeConfig);
        // Publishing the complete map through this volatile write makes all fourteen entries
        // visible to threads that later read the field without locking.
        this.configMap = configs;
      }

      // Threads that lost the race also reach this line, after the inner check found the map
      // already built, so they return the same instance.
      return this.configMap;
    }
  }

  @Override
  public List<AdditionalInformationConfig> getAllConfigs() {
    // Copies the values into a new ArrayList, so callers can change the returned list without
    // touching the shared map. The order follows ConcurrentHashMap iteration, not the registration
    // order above, and the config objects themselves are the shared instances.
    return new ArrayList<>(this.getConfigMap().values());
  }

  @Override
  public AdditionalInformationConfig getConfig(KClass<?> clazz) {
    // Returns null for any class not registered above. ConcurrentHashMap.get throws
    // NullPointerException if clazz is null.
    return this.getConfigMap().get(clazz);
  }
}
