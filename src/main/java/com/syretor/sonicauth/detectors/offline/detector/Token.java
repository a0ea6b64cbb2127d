/*
 * Value object holding a sound key, sound id and payload, whose identity comes from key and id
 * only.
 */
package com.syretor.sonicauth.detectors.offline.detector;

public class Token {
    private String soundKey, soundId, payload;

    public Token(String soundKey, String soundId, String payload) {
        this.soundKey = soundKey;
        this.soundId = soundId;
        this.payload = payload;
    }

    public String getSoundId() {
        return soundId;
    }

    public String getSoundKey() {
        return soundKey;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * The payload is ignored, so two tokens differing only in payload are equal, and a HashSet
     * keeps whichever was added first.
     */
    @Override
    public boolean equals(Object other){
        return other instanceof Token && soundKey.equals(((Token) other).soundKey) && soundId.equals(((Token) other).soundId);
    }

    /**
     * Hashing soundId alone stays consistent with equals, since equal tokens always share a
     * soundId.
     */
    @Override
    public int hashCode() {
        return soundId.hashCode();
    }

    @Override
    public String toString() {
        return "(soundId = " + soundId  + ", soundKey = " + soundKey + ")";
    }
}
