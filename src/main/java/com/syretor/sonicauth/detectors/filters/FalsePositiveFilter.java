package com.syretor.sonicauth.detectors.filters;

/**
 * Decides whether a detected session id is a real detection.
 */
public interface FalsePositiveFilter {

	boolean isValidSessionId(String sessionId);
}
