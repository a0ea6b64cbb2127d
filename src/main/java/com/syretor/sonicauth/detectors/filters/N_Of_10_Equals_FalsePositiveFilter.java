package com.syretor.sonicauth.detectors.filters;

import java.util.LinkedList;

/**
 * An implementation of FalsePositiveFilter which checks to to see if a minimum number of matches have been
 * reached within the last 10 session Ids managed. So, if the minimumRequiredEquals is set to 7, then at least
 * 7 out of the last 10 session Ids must 'match' in order for the new session Id to be valid (and therefore the 
 * isValidSessionId() method will return true, otherwise it will return false)
 * 
 *
 */
public class N_Of_10_Equals_FalsePositiveFilter implements FalsePositiveFilter {
	
	protected int minimumRequiredEquals = 7;
	private LinkedList<String> detectedSessions; 
	
	/**
	 * @param minimumRequiredEquals From the last 10 detected sessions
	 */	
	public N_Of_10_Equals_FalsePositiveFilter(int minimumRequiredEquals) {
		this.minimumRequiredEquals = minimumRequiredEquals;
		this.detectedSessions = new LinkedList<String>();
	}
		
	/**
	 * Uses a minimumRequiredEquals of 7.
	 */	
	public N_Of_10_Equals_FalsePositiveFilter() {
		this(7);
	}	

	@Override
	public synchronized boolean isValidSessionId(String sessionId) {
		detectedSessions.addLast(sessionId);
		// Keeps only the 10 newest ids, so the window never grows past 10 and the count below is
		// out of at most 10 entries.
		if (detectedSessions.size() > 10) detectedSessions.removeFirst();

		boolean valid = false;

		int count = 0;
		// The id just added counts itself, so with the default of 7 the new id plus 6 of the
		// previous 9 must match. Null entries never match.
		for (String detectedSession: detectedSessions) {
			if (detectedSession != null) {
				if (detectedSession.equals(sessionId)) {
					count++;
				}
			}
		}

		if (count >= minimumRequiredEquals) {
			valid = true;
		} 

		return valid;
	}

}
