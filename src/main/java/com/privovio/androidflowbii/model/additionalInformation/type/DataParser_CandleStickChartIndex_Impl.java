/*
 * Converts an index candlestick record between a positional list of strings and a
 * CandleStickChartIndex object. It uses the same eight-slot layout as the futures candlestick
 * parser: serial number, close, deal time, low, high, commKey, change rate and index at slots 0 to
 * 7. Numbers are parsed by PrimitiveParser, and a null result becomes the type's MIN_VALUE.
 * toOrigin writes each getter back at the slot parse reads it from.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_CandleStickChartIndex_Impl implements DataParser {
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
    // Example: slot 7 holding "3" gives index 3, while a null from parseIntOrNull gives
    // Integer.MIN_VALUE, -2147483648.
    field$Index = parsedIndex == null ? Integer.MIN_VALUE : parsedIndex;
    // Unlike the futures candlestick parser, this constructor takes high, low and close in that
    // order.
    return new CandleStickChartIndex(field$CommKey, field$Index, field$SerialNumber, field$High, field$Low, field$Close, field$ChangeRate, field$DealTimeInMillis);
  }

  /**
   * Each value is rendered with String.valueOf, and commKey is passed through as it is.
   */
  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(String.valueOf(((CandleStickChartIndex)information).getSerialNumber()),
        String.valueOf(((CandleStickChartIndex)information).getClose()),
        String.valueOf(((CandleStickChartIndex)information).getDealTimeInMillis()),
        String.valueOf(((CandleStickChartIndex)information).getLow()),
        String.valueOf(((CandleStickChartIndex)information).getHigh()),
        ((CandleStickChartIndex)information).getCommKey(),
        String.valueOf(((CandleStickChartIndex)information).getChangeRate()),
        String.valueOf(((CandleStickChartIndex)information).getIndex()));
  }
}
