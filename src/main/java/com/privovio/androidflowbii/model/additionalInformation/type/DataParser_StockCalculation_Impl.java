/*
 * Converts a stock calculation record between a nineteen-slot list of strings and a
 * StockCalculation object, and toOrigin writes each field back at the slot parse reads it from.
 * Only timestamp, serial number and index are turned into a MIN_VALUE sentinel when
 * PrimitiveParser returns null. All other numeric slots stay in boxed fields, so prices, volumes,
 * change values, turnover and transaction form can reach the constructor as null. Slot 12 is the
 * commKey, taken as raw text.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockCalculation_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> data) {
    long field$timestamp;
    String field$commKey;
    Integer field$transactionForm;
    long field$serialNumber;
    int field$index;
    Long field$totalTransactionAmount;
    Double field$close;
    Double field$high;
    Double field$low;
    Double field$open;
    Long field$totalBidVolume;
    Long field$totalAskVolume;
    Long field$volume;
    Double field$change;
    Double field$changeRate;
    Long field$totalVolume;
    Double field$turnover;
    Double field$buyPrice;
    Double field$sellPrice;
    // Needs at least nineteen elements, slots 0 to 18, or List.get throws
    // IndexOutOfBoundsException.
    Long parsedTimestamp = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(0));
    // A missing timestamp becomes Long.MIN_VALUE, -9223372036854775808, which compares below every
    // other long.
    field$timestamp = parsedTimestamp == null ? Long.MIN_VALUE : parsedTimestamp;
    Long parsedSerialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(1));
    field$serialNumber = parsedSerialNumber == null ? Long.MIN_VALUE : parsedSerialNumber;
    // transactionForm stays an Integer, so a null from parseIntOrNull reaches the constructor
    // unchanged; the other boxed fields behave the same way.
    field$transactionForm = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(2));
    field$totalBidVolume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(3));
    field$close = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(4));
    field$volume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(5));
    field$totalAskVolume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(6));
    field$turnover = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(7));
    field$buyPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(8));
    field$sellPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(9));
    field$low = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(10));
    field$high = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(11));
    // commKey is stored exactly as received, including an empty or null element.
    field$commKey = data.get(12);
    field$change = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(13));
    field$changeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(14));
    Integer parsedIndex = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(15));
    // Example: "4" gives index 4, while a null parse gives Integer.MIN_VALUE, -2147483648.
    field$index = parsedIndex == null ? Integer.MIN_VALUE : parsedIndex;
    field$totalTransactionAmount = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(16));
    field$totalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(17));
    field$open = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(18));
    // The constructor takes serial number first, commKey second and timestamp last, so its order
    // does not follow the slot order.
    return new StockCalculation(field$serialNumber, field$commKey, field$index, field$close, field$change, field$changeRate, field$volume, field$open, field$high, field$low, field$totalBidVolume, field$totalAskVolume, field$totalVolume, field$buyPrice, field$sellPrice, field$turnover, field$totalTransactionAmount, field$transactionForm, field$timestamp);
  }

  /**
   * Casts to StockCalculation, so any other AdditionalInformation subtype throws
   * ClassCastException; numbers are written with String.valueOf.
   */
  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(String.valueOf(((StockCalculation)information).getTimestamp()),
        String.valueOf(((StockCalculation)information).getSerialNumber()),
        String.valueOf(((StockCalculation)information).getTransactionForm()),
        String.valueOf(((StockCalculation)information).getTotalBidVolume()),
        String.valueOf(((StockCalculation)information).getClose()),
        String.valueOf(((StockCalculation)information).getVolume()),
        String.valueOf(((StockCalculation)information).getTotalAskVolume()),
        String.valueOf(((StockCalculation)information).getTurnover()),
        String.valueOf(((StockCalculation)information).getBuyPrice()),
        String.valueOf(((StockCalculation)information).getSellPrice()),
        String.valueOf(((StockCalculation)information).getLow()),
        String.valueOf(((StockCalculation)information).getHigh()),
        ((StockCalculation)information).getCommKey(),
        String.valueOf(((StockCalculation)information).getChange()),
        String.valueOf(((StockCalculation)information).getChangeRate()),
        String.valueOf(((StockCalculation)information).getIndex()),
        String.valueOf(((StockCalculation)information).getTotalTransactionAmount()),
        String.valueOf(((StockCalculation)information).getTotalVolume()),
        String.valueOf(((StockCalculation)information).getOpen()));
  }
}
