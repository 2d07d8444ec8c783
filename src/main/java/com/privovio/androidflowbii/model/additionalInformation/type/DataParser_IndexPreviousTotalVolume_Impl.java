/*
 * Converts a previous total volume record between a two-slot list of strings and an
 * IndexPreviousTotalVolume object, with volume at slot 0 and commKey at slot 1. A volume for which
 * PrimitiveParser returns null becomes Long.MIN_VALUE. toOrigin writes the volume with
 * String.valueOf, followed by the commKey.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_IndexPreviousTotalVolume_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> data) {
    String field$commKey;
    long field$volume;
    Long parsedVolume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(0));
    field$volume = parsedVolume == null ? Long.MIN_VALUE : parsedVolume;
    field$commKey = data.get(1);
    return new IndexPreviousTotalVolume(field$commKey, field$volume);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    return Arrays.asList(String.valueOf(((IndexPreviousTotalVolume)information).getVolume()),
        ((IndexPreviousTotalVolume)information).getCommKey());
  }
}
