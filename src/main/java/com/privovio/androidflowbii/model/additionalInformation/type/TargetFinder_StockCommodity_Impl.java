/*
 * Returns the commKey of an AdditionalInformation that must be a StockCommodity. Any other subtype
 * makes the cast throw ClassCastException.
 */
package com.privovio.androidflowbii.model.additionalInformation.type;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_StockCommodity_Impl implements TargetFinder {
  @Override
  public String getTarget(final AdditionalInformation additionalInformation) {
    return ((StockCommodity) additionalInformation).getCommKey();
  }
}
