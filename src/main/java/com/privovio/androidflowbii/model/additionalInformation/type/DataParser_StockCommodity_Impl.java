/*
 * Converts a stock commodity record between a six-slot list of strings and a StockCommodity
 * object: settlement price, name, commKey, limit up, limit down and open time at slots 0 to 5,
 * with toOrigin writing the same order. Numeric slots fall back to their type's MIN_VALUE when
 * PrimitiveParser returns null. The name and commKey pass through as raw text.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockCommodity_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> data) {
    String field$commName;
    long field$openTime;
    String field$commKey;
    double field$limitUp;
    double field$limitDown;
    double field$settlementPrice;
    Double parsedSettlementPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(0));
    // A missing settlement price becomes Double.MIN_VALUE, 4.9E-324, the smallest positive double.
    field$settlementPrice = parsedSettlementPrice == null ? Double.MIN_VALUE : parsedSettlementPrice;
    field$commName = data.get(1);
    field$commKey = data.get(2);
    Double parsedLimitUp = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(3));
    field$limitUp = parsedLimitUp == null ? Double.MIN_VALUE : parsedLimitUp;
    Double parsedLimitDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(4));
    field$limitDown = parsedLimitDown == null ? Double.MIN_VALUE : parsedLimitDown;
    Long parsedOpenTime = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(5));
    field$openTime = parsedOpenTime == null ? Long.MIN_VALUE : parsedOpenTime;
    // The constructor takes commKey and name first, then settlement price, the two limits and open
    // time.
    return new StockCommodity(field$commKey, field$commName, field$settlementPrice, field$limitUp, field$limitDown, field$openTime);
  }

  /**
   * Throws ClassCastException unless the argument is a StockCommodity.
   */
  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(String.valueOf(((StockCommodity)information).getSettlementPrice()),
        ((StockCommodity)information).getCommName(),
        ((StockCommodity)information).getCommKey(),
        String.valueOf(((StockCommodity)information).getLimitUp()),
        String.valueOf(((StockCommodity)information).getLimitDown()),
        String.valueOf(((StockCommodity)information).getOpenTime()));
  }
}
