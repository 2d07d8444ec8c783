/*
 * Converts a futures candlestick record between a positional list of strings and a
 * CandleStickChartFutures object. parse reads eight slots by fixed index, and toOrigin writes them
 * back at the same indexes. Numeric slots go through the shared PrimitiveParser singleton. When
 * the parser returns null for a slot, that slot is replaced by its type's MIN_VALUE, so the
 * constructor always receives primitives.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_CandleStickChartFutures_Impl implements DataParser {
  /**
   * Requires at least eight elements, or List.get throws IndexOutOfBoundsException; slot 5 is kept
   * as raw commKey text without parsing.
   */
  @Override
  public AdditionalInformation parse(List<String> data) {
    String field$CommKey;
    int field$Index;
    long field$SerialNumber;
    double field$Close;
    double field$High;
    double field$Low;
    double field$ChangeRate;
    long field$DealTimeInMillis;
    Long parsedSerialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(0));
    field$SerialNumber = parsedSerialNumber == null ? Long.MIN_VALUE : parsedSerialNumber;
    Double parsedClose = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(1));
    // Double.MIN_VALUE is the smallest positive double, 4.9E-324, so a missing close is stored as
    // a value just above zero.
    field$Close = parsedClose == null ? Double.MIN_VALUE : parsedClose;
    Long parsedDealTimeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(2));
    field$DealTimeInMillis = parsedDealTimeInMillis == null ? Long.MIN_VALUE : parsedDealTimeInMillis;
    Double parsedLow = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(3));
    field$Low = parsedLow == null ? Double.MIN_VALUE : parsedLow;
    Double parsedHigh = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(4));
    field$High = parsedHigh == null ? Double.MIN_VALUE : parsedHigh;
    field$CommKey = data.get(5);
    Double parsedChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(6));
    field$ChangeRate = parsedChangeRate == null ? Double.MIN_VALUE : parsedChangeRate;
    Integer parsedIndex = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(7));
    field$Index = parsedIndex == null ? Integer.MIN_VALUE : parsedIndex;
    // The constructor takes close, high and low in that order, unlike the list, where low is slot
    // 3 and high is slot 4.
    return new CandleStickChartFutures(field$CommKey, field$Index, field$SerialNumber, field$Close, field$High, field$Low, field$ChangeRate, field$DealTimeInMillis);
  }

  /**
   * The casts make any other AdditionalInformation subtype throw ClassCastException.
   */
  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(String.valueOf(((CandleStickChartFutures)information).getSerialNumber()),
        String.valueOf(((CandleStickChartFutures)information).getClose()),
        String.valueOf(((CandleStickChartFutures)information).getDealTimeInMillis()),
        String.valueOf(((CandleStickChartFutures)information).getLow()),
        String.valueOf(((CandleStickChartFutures)information).getHigh()),
        ((CandleStickChartFutures)information).getCommKey(),
        String.valueOf(((CandleStickChartFutures)information).getChangeRate()),
        String.valueOf(((CandleStickChartFutures)information).getIndex()));
  }
}
