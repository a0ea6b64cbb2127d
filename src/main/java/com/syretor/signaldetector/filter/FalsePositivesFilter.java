/*
 * Judges each raw detection string as valid or not; reset drops any kept state.
 */
package com.syretor.signaldetector.filter;

public interface FalsePositivesFilter {

  boolean isValid(String rawDetection);

  void reset();
}
