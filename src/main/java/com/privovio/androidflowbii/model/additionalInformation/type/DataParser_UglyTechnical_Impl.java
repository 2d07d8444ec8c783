/*
 * Converts between a two-entry string list and an UglyTechnical. Position 0 holds a long, set to
 * Long.MIN_VALUE when parsing yields null, and position 1 holds the raw text returned by
 * getCommKey. toOrigin writes them back in the same order.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UglyTechnical_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> originDataSet) {
    long f0resolve;
    final Long f0 = PrimitiveParser.INSTANCE.parseLongOrNull(originDataSet.get(0));
    if (f0 == null) {
      f0resolve = Long.MIN_VALUE;
    } else {
      f0resolve = f0;
    }
    final String f1 = originDataSet.get(1);
    return new UglyTechnical(f1,f0resolve);
  }

  /**
   * Casts to UglyTechnical, so any other AdditionalInformation throws ClassCastException.
   */
  @Override
  public List<String> toOrigin(final AdditionalInformation additionalInformation) {
    final UglyTechnical target = (UglyTechnical) additionalInformation;
    return Arrays.asList(String.valueOf(target.getLastDayVolume()), target.getCommKey());
  }
}
