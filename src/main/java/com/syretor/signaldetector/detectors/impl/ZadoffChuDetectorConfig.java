/*
 * Holds the three strings parsed from a Zadoff-Chu configuration; the constructor takes them in
 * regex group order: pattern id, config, set.
 */
package com.syretor.signaldetector.detectors.impl;

public class ZadoffChuDetectorConfig {
  private String config;
  private String set;
  private String patternId;

  public ZadoffChuDetectorConfig(String patternId, String config, String set) {

    this.patternId = patternId;
    this.config = config;
    this.set = set;
  }

  public String getConfig() {
    return this.config;
  }

  public String getSet() {
    return this.set;
  }

  public String getPatternId() {
    return this.patternId;
  }
}
