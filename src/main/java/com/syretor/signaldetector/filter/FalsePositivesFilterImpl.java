package com.syretor.signaldetector.filter;

import java.util.LinkedList;

public class FalsePositivesFilterImpl implements FalsePositivesFilter {

  private LinkedList<String> mLastDetectionsBuffer;
  private int mLastDetectionsBufferSize; //buffer size
  private int mValidDetectionsCounter;  //In n consecutive buffer detections, check if we have minimum m number of successful detections. n x m check

  public FalsePositivesFilterImpl() {

    // Defaults: a window of the last 10 detections, of which at least 2 must equal the current
    // one.
    this(10, 2); // defaults
  }

  public FalsePositivesFilterImpl(int lastDetectionsBufferSize, int validDetectionsCounter) {

    this.mLastDetectionsBufferSize = lastDetectionsBufferSize;
    this.mValidDetectionsCounter = validDetectionsCounter;
    this.mLastDetectionsBuffer = new LinkedList<>();

  }

  /**
   * false positives detection algorithm
   */
  @Override
  public boolean isValid(String rawDetection) {

    String lastRawDetection = rawDetection;
    // Null is stored too, so it takes up a window slot but is never counted.
    mLastDetectionsBuffer.addLast(lastRawDetection);

    // Only one entry is added per call, so removing one keeps the window at most the configured
    // size.
    if (mLastDetectionsBuffer.size() > mLastDetectionsBufferSize) {
      mLastDetectionsBuffer.removeFirst();
    }

    //count occurrences in buffer
    int count = 0;
    // The count includes the entry just added. With the defaults, a value also seen once in the
    // previous 9 calls gives count 2 and passes. A null input always counts 0.
    for (String detection : mLastDetectionsBuffer) {
      if (detection != null) {
        boolean match = detection.equals(lastRawDetection);
        count = match ? count + 1 : count;
      }
    }

    return count >= mValidDetectionsCounter;
  }

  @Override
  public void reset() {
    mLastDetectionsBuffer.clear();
  }
}
