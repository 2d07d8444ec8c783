/*
 * Converts a stock candlestick record between a thirteen-slot list of strings and a
 * CandleStickChartStock object, and toOrigin writes fields back at the slots parse reads them
 * from. Only serial number, deal time and index are mapped to a MIN_VALUE sentinel when
 * PrimitiveParser returns null. The other numeric slots keep that null in boxed Long, Double or
 * Integer fields. Users of the result must therefore handle absent tick volume, prices, rate, time
 * tick and totals.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_CandleStickChartStock_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> data) {
    String field$CommKey;
    // Boxed type, so a value the parser cannot read stays null instead of becoming a sentinel.
    Double field$Rate;
    Double field$Close;
    int field$Index;
    long field$SerialNumber;
    Integer field$TimeTick;
    Long field$TickVolume;
    Long field$TotalVolume;
    Long field$TotalPrice;
    Double field$Low;
    Double field$High;
    Double field$Open;
    long field$DealTimeMilli;
    // Needs at least thirteen elements, slots 0 to 12, or List.get throws
    // IndexOutOfBoundsException.
    Long parsedSerialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(0));
    field$SerialNumber = parsedSerialNumber == null ? Long.MIN_VALUE : parsedSerialNumber;
    field$TickVolume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(1));
    field$Close = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(2));
    Long parsedDealTimeMilli = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(3));
    field$DealTimeMilli = parsedDealTimeMilli == null ? Long.MIN_VALUE : parsedDealTimeMilli;
    field$TimeTick = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(4));
    field$Low = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(5));
    field$High = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(6));
    field$CommKey = data.get(7);
    field$Rate = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(8));
    Integer parsedIndex = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(9));
    // Example: "5" yields index 5, while a null parse yields Integer.MIN_VALUE.
    field$Index = parsedIndex == null ? Integer.MIN_VALUE : parsedIndex;
    field$TotalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(10));
    field$TotalPrice = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(11));
    field$Open = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(12));
    // The constructor order starts with serial number, index and commKey and ends with deal time
    // and rate, which does not follow the slot order.
    return new CandleStickChartStock(field$SerialNumber, field$Index, field$CommKey, field$TimeTick, field$Open, field$High, field$Low, field$TickVolume, field$Close, field$TotalVolume, field$TotalPrice, field$DealTimeMilli, field$Rate);
  }

  /**
   * An argument that is not a CandleStickChartStock throws ClassCastException at the first cast.
   */
  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(String.valueOf(((CandleStickChartStock)information).getSerialNumber()),
        String.valueOf(((CandleStickChartStock)information).getTickVolume()),
        String.valueOf(((CandleStickChartStock)information).getClose()),
        String.valueOf(((CandleStickChartStock)information).getDealTimeMilli()),
        String.valueOf(((CandleStickChartStock)information).getTimeTick()),
        String.valueOf(((CandleStickChartStock)information).getLow()),
        String.valueOf(((CandleStickChartStock)information).getHigh()),
        ((CandleStickChartStock)information).getCommKey(),
        String.valueOf(((CandleStickChartStock)information).getRate()),
        String.valueOf(((CandleStickChartStock)information).getIndex()),
        String.valueOf(((CandleStickChartStock)information).getTotalVolume()),
        String.valueOf(((CandleStickChartStock)information).getTotalPrice()),
        String.valueOf(((CandleStickChartStock)information).getOpen()));
  }
}
