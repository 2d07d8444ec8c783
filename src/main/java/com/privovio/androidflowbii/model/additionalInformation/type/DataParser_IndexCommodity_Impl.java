/*
 * Converts an index commodity record between a four-slot list of strings and an IndexCommodity
 * object: commodity name at slot 0, close time at 1, commKey at 2 and open time at 3, with
 * toOrigin writing the same order. The two time slots are parsed as longs and become
 * Long.MIN_VALUE when PrimitiveParser returns null. The name and commKey pass through as raw text.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_IndexCommodity_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> data) {
    String field$commKey;
    long field$closeTime;
    long field$openTime;
    String field$commName;
    field$commName = data.get(0);
    Long parsedCloseTime = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(1));
    field$closeTime = parsedCloseTime == null ? Long.MIN_VALUE : parsedCloseTime;
    field$commKey = data.get(2);
    Long parsedOpenTime = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(3));
    field$openTime = parsedOpenTime == null ? Long.MIN_VALUE : parsedOpenTime;
    // The constructor order is commKey, name, open time, then close time.
    return new IndexCommodity(field$commKey, field$commName, field$openTime, field$closeTime);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(((IndexCommodity)information).getCommName(),
        String.valueOf(((IndexCommodity)information).getCloseTime()),
        ((IndexCommodity)information).getCommKey(),
        String.valueOf(((IndexCommodity)information).getOpenTime()));
  }
}
