/*
 * Converts between a 24-entry string list and a StockEntrust in both directions. parse reads each
 * position by index, turns numeric text into nullable Long or Double values through
 * PrimitiveParser, and hands them to the StockEntrust constructor in a grouped order. toOrigin
 * writes the fields back out through the getters, one getter per position. The position order in
 * toOrigin defines the list layout, so parse and toOrigin must change together to keep a round
 * trip stable.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockEntrust_Impl implements DataParser {
  /**
   * Requires at least 24 entries, since positions 0 to 23 are each read with get. Position 3 is
   * kept as raw text; every other position is parsed.
   */
  @Override
  public AdditionalInformation parse(final List<String> originDataSet) {
    // Position 0 is the only one resolved to a primitive. When parsing yields null it becomes
    // Long.MIN_VALUE, which toOrigin later writes back as -9223372036854775808.
    long f0resolve;
    final Long f0 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(0));
    if (f0 == null) {
      f0resolve = Long.MIN_VALUE;
    } else {
      f0resolve = f0;
    }
    final Long f1 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(1));
    final Long f2 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(2));
    final String f3 = originDataSet.get(3);
    final Double f4 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(4));
    final Long f5 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(5));
    final Double f6 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(6));
    final Long f7 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(7));
    final Double f8 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(8));
    final Long f9 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(9));
    final Double f10 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(10));
    final Long f11 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(11));
    final Double f12 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(12));
    final Long f13 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(13));
    final Double f14 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(14));
    final Long f15 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(15));
    final Double f16 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(16));
    final Long f17 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(17));
    final Double f18 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(18));
    final Long f19 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(19));
    final Double f20 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(20));
    final Long f21 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(21));
    final Double f22 = PrimitiveParser.INSTANCE.parseDoubleOrNull(originDataSet.get(22));
    final Long f23 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(23));
    // The arguments regroup the positions: the text at 3, then buy prices 4, 12, 8, 20, 16, buy
    // volumes 5, 13, 9, 21, 17, sell prices 6, 14, 10, 22, 18 and sell volumes 7, 15, 11, 23, 19,
    // then 2, the resolved 0 and 1. For example, toOrigin maps 4, 12, 8, 20 and 16 to the first
    // through fifth buy price.
    return new StockEntrust(f3,f4,f12,f8,f20,f16,f5,f13,f9,f21,f17,f6,f14,f10,f22,f18,f7,f15,f11,
        f23,f19,f2,f0resolve,f1);
  }

  /**
   * The argument must be a StockEntrust, or the cast throws ClassCastException. The list returned
   * by Arrays.asList has a fixed size of 24.
   */
  @Override
  public List<String> toOrigin(final AdditionalInformation additionalInformation) {
    final StockEntrust target = (StockEntrust) additionalInformation;
    return Arrays.asList(String.valueOf(target.getSerialNumber()), String.valueOf(target.getPriceState()), String.valueOf(target.getDealTimeInMillis()), target.getCommKey(), String.valueOf(target.getFirstBuyPrice()), String.valueOf(target.getFirstBuyVolume()), String.valueOf(target.getFirstSellPrice()), String.valueOf(target.getFirstSellVolume()), String.valueOf(target.getThirdBuyPrice()), String.valueOf(target.getThirdBuyVolume()), String.valueOf(target.getThirdSellPrice()), String.valueOf(target.getThirdSellVolume()), String.valueOf(target.getSecondBuyPrice()), String.valueOf(target.getSecondBuyVolume()), String.valueOf(target.getSecondSellPrice()), String.valueOf(target.getSecondSellVolume()), String.valueOf(target.getFifthBuyPrice()), String.valueOf(target.getFifthBuyVolume()), String.valueOf(target.getFifthSellPrice()), String.valueOf(target.getFifthSellVolume()), String.valueOf(target.getFourthBuyPrice()), String.valueOf(target.getFourthBuyVolume()), String.valueOf(target.getFourthSellPrice()), String.valueOf(target.getFourthSellVolume()));
  }
}
