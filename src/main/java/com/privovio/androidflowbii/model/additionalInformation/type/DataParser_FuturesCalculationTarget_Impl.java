/*
 * Converts a futures calculation record between an eleven-slot list of strings and a
 * FuturesCalculationTarget object. parse reads deal time at slot 0 and serial number at slot 1,
 * then deal price, low, high, commKey, change, change rate, index, total transaction amount and
 * open. toOrigin emits the same order. Every numeric slot is parsed by PrimitiveParser and
 * replaced by its type's MIN_VALUE when the parser returns null, so every field the constructor
 * receives except commKey is a primitive.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_FuturesCalculationTarget_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> data) {
    String field$commKey;
    int field$index;
    long field$serialNumber;
    double field$dealPrice;
    double field$high;
    double field$low;
    double field$change;
    double field$changeRate;
    long field$dealTimeInMillis;
    long field$totalTransactionAmount;
    double field$open;
    Long parsedDealTimeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(0));
    field$dealTimeInMillis = parsedDealTimeInMillis == null ? Long.MIN_VALUE : parsedDealTimeInMillis;
    Long parsedSerialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(1));
    field$serialNumber = parsedSerialNumber == null ? Long.MIN_VALUE : parsedSerialNumber;
    Double parsedDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(2));
    // Double.MIN_VALUE is 4.9E-324, the smallest positive double, so a missing deal price reads as
    // a tiny positive number rather than zero.
    field$dealPrice = parsedDealPrice == null ? Double.MIN_VALUE : parsedDealPrice;
    Double parsedLow = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(3));
    field$low = parsedLow == null ? Double.MIN_VALUE : parsedLow;
    Double parsedHigh = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(4));
    field$high = parsedHigh == null ? Double.MIN_VALUE : parsedHigh;
    field$commKey = data.get(5);
    Double parsedChange = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(6));
    field$change = parsedChange == null ? Double.MIN_VALUE : parsedChange;
    Double parsedChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(7));
    field$changeRate = parsedChangeRate == null ? Double.MIN_VALUE : parsedChangeRate;
    Integer parsedIndex = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(8));
    field$index = parsedIndex == null ? Integer.MIN_VALUE : parsedIndex;
    Long parsedTotalTransactionAmount = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(9));
    // Example: "250000" becomes 250000, while a null parse leaves Long.MIN_VALUE,
    // -9223372036854775808.
    field$totalTransactionAmount = parsedTotalTransactionAmount == null ? Long.MIN_VALUE : parsedTotalTransactionAmount;
    Double parsedOpen = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(10));
    field$open = parsedOpen == null ? Double.MIN_VALUE : parsedOpen;
    // The constructor order differs from the slot order: commKey comes first, deal time last, and
    // open sits before high and low.
    return new FuturesCalculationTarget(field$commKey, field$index, field$serialNumber, field$dealPrice, field$change, field$changeRate, field$open, field$high, field$low, field$totalTransactionAmount, field$dealTimeInMillis);
  }

  /**
   * Casts to FuturesCalculationTarget, so other AdditionalInformation types throw
   * ClassCastException; numbers are written with String.valueOf.
   */
  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(String.valueOf(((FuturesCalculationTarget)information).getDealTimeInMillis()),
        String.valueOf(((FuturesCalculationTarget)information).getSerialNumber()),
        String.valueOf(((FuturesCalculationTarget)information).getDealPrice()),
        String.valueOf(((FuturesCalculationTarget)information).getLow()),
        String.valueOf(((FuturesCalculationTarget)information).getHigh()),
        ((FuturesCalculationTarget)information).getCommKey(),
        String.valueOf(((FuturesCalculationTarget)information).getChange()),
        String.valueOf(((FuturesCalculationTarget)information).getChangeRate()),
        String.valueOf(((FuturesCalculationTarget)information).getIndex()),
        String.valueOf(((FuturesCalculationTarget)information).getTotalTransactionAmount()),
        String.valueOf(((FuturesCalculationTarget)information).getOpen()));
  }
}
