/*
 * Lists the sound modes and gives each one a short string key, a chunk size, a sample rate and a
 * false-positive filter, each picked by switching on the constant.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.detectors.filters.DefaultFalsePositiveFilter;
import com.syretor.sonicauth.detectors.filters.FalsePositiveFilter;
import com.syretor.sonicauth.detectors.filters.N_Of_10_Equals_FalsePositiveFilter;

public enum SoundMode {
	/**
	 * These keys are what toString returns and what equalsName compares, so SONIC prints as "S".
	 */
	SONIC("S"),
	ULTRASONIC("U"),
	ULTRASONIC_OFFLINE("UO"),
	BCN("NS");
	
	private final String key;
	
	private SoundMode(String type) {
		this.key = type;
	}

	public boolean equalsName(String otherName){
		// Compares against the key, case-sensitively, and not against name(): for SONIC,
		// equalsName("S") is true, equalsName("SONIC") is false and null gives false.
		return otherName != null && key.equals(otherName);
	}

	@Override
	public String toString(){
	   return this.key;
	}

    public int getChunkSize(){
        // -1 is returned only for a constant that has no case below; every current constant has
        // one.
        int chunkSize = -1;
        switch (this){
            case SONIC:
                chunkSize = 2000;
                break;
            case ULTRASONIC:
                chunkSize = 2205;
                break;
            case ULTRASONIC_OFFLINE:
                chunkSize = 2205;
                break;
            case BCN:
                chunkSize = 4096;
                break;
        }

        return chunkSize;
    }

    public int getSampleRate(){
        int sampleRate = -1;
        switch (this){
            case SONIC:
                sampleRate = 8000;
                break;
            case ULTRASONIC:
                sampleRate = 44100;
                break;
            case ULTRASONIC_OFFLINE:
                sampleRate = 44100;
                break;
            case BCN:
                sampleRate = 44100;
                break;
        }

        return sampleRate;
    }

    /**
     * Builds a new filter on each call, so callers never share filter state. ULTRASONIC passes 3
     * to the N-of-10 filter, while ULTRASONIC_OFFLINE uses its no-argument constructor.
     */
    public synchronized FalsePositiveFilter getFalsePositiveFilter(){
        switch (this){
            case SONIC:
                return new DefaultFalsePositiveFilter();
            case ULTRASONIC:
                return new N_Of_10_Equals_FalsePositiveFilter(3);
            case ULTRASONIC_OFFLINE:
                return new N_Of_10_Equals_FalsePositiveFilter();
            case BCN:
                return new DefaultFalsePositiveFilter();
        }

        return null;
    }
}
