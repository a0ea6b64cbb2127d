/*
 * Accepts every non-null detection without buffering, so reset has no state to clear.
 */
package com.syretor.signaldetector.filter;

public class DummyFalsePositiveFilter implements FalsePositivesFilter {
  @Override
  public boolean isValid(String rawDetection) {
    return rawDetection != null;
  }

  @Override
  public void reset() {
    // nothing to do
  }
}
