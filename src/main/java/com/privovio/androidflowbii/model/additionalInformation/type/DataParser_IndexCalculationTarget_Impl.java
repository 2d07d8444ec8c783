/*
 * Converts an index calculation record between an eleven-slot list of strings and an
 * IndexCalculationTarget object. Its slot layout matches the futures calculation parser: deal
 * time, serial number, deal price, lowest price, highest price, commKey, change, change rate,
 * index, total transaction price and open price at slots 0 to 10. Every numeric slot is parsed by
 * PrimitiveParser and falls back to its type's MIN_VALUE when the parser returns null. toOrigin
 * writes each value back at the slot parse reads it from.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_IndexCalculationTarget_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> data) {
    String field$commKey;
    int field$index;
    long field$serialNumber;
    double field$dealPrice;
    double field$highestPrice;
    double field$lowestPrice;
    double field$change;
    double field$changeRate;
    long field$dealTimeInMillis;
    long field$totalTransactionPrice;
    double field$openPrice;
    Long parsedDealTimeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(0));
    field$dealTimeInMillis = parsedDealTimeInMillis == null ? Long.MIN_VALUE : parsedDealTimeInMillis;
    Long parsedSerialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(1));
    field$serialNumber = parsedSerialNumber == null ? Long.MIN_VALUE : parsedSerialNumber;
    Double parsedDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(2));
    field$dealPrice = parsedDealPrice == null ? Double.MIN_VALUE : parsedDealPrice;
    Double parsedLowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(3));
    // Slot 3 holds the lowest price and slot 4 the highest, so swapping them here would need the
    // same swap in toOrigin.
    field$lowestPrice = parsedLowestPrice == null ? Double.MIN_VALUE : parsedLowestPrice;
    Double parsedHighestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(4));
    field$highestPrice = parsedHighestPrice == null ? Double.MIN_VALUE : parsedHighestPrice;
    field$commKey = data.get(5);
    Double parsedChange = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(6));
    field$change = parsedChange == null ? Double.MIN_VALUE : parsedChange;
    Double parsedChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(7));
    field$changeRate = parsedChangeRate == null ? Double.MIN_VALUE : parsedChangeRate;
    Integer parsedIndex = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(8));
    // Example: "2" gives index 2, while a null from parseIntOrNull gives Integer.MIN_VALUE,
    // -2147483648.
    field$index = parsedIndex == null ? Integer.MIN_VALUE : parsedIndex;
    Long parsedTotalTransactionPrice = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(9));
    field$totalTransactionPrice = parsedTotalTransactionPrice == null ? Long.MIN_VALUE : parsedTotalTransactionPrice;
    Double parsedOpenPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(10));
    field$openPrice = parsedOpenPrice == null ? Double.MIN_VALUE : parsedOpenPrice;
    // The constructor takes commKey, then open, highest and lowest prices, then serial number,
    // index and deal price, then change rate before change, and finally total transaction price
    // and deal time.
    return new IndexCalculationTarget(field$commKey, field$openPrice, field$highestPrice, field$lowestPrice, field$serialNumber, field$index, field$dealPrice, field$changeRate, field$change, field$totalTransactionPrice, field$dealTimeInMillis);
  }

  /**
   * Casts to IndexCalculationTarget, so other subtypes throw ClassCastException.
   */
  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(String.valueOf(((IndexCalculationTarget)information).getDealTimeInMillis()),
        String.valueOf(((IndexCalculationTarget)information).getSerialNumber()),
        String.valueOf(((IndexCalculationTarget)information).getDealPrice()),
        String.valueOf(((IndexCalculationTarget)information).getLowestPrice()),
        String.valueOf(((IndexCalculationTarget)information).getHighestPrice()),
        ((IndexCalculationTarget)information).getCommKey(),
        String.valueOf(((IndexCalculationTarget)information).getChange()),
        String.valueOf(((IndexCalculationTarget)information).getChangeRate()),
        String.valueOf(((IndexCalculationTarget)information).getIndex()),
        String.valueOf(((IndexCalculationTarget)information).getTotalTransactionPrice()),
        String.valueOf(((IndexCalculationTarget)information).getOpenPrice()));
  }
}
