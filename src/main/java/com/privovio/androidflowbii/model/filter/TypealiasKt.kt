/*
 * A function type that turns two Longs and an optional list of labelled Floats into text.
 */
package com.privovio.androidflowbii.model.filter

typealias Description = (Long, Long, List<Pair<String, Float>>?) -> String
