package com.syretor.sonicauth.detectors.filters;

/**
 * Takes every detection as valid.
 */
public class DefaultFalsePositiveFilter implements FalsePositiveFilter {

	@Override
	public boolean isValidSessionId(String sessionId) {
		return true;
	}
}
