/*
 * Describes one session as seen by callers: fixed identity values, fetching its sound data,
 * playing that data, and closing it. The fetch, play and close operations each come in two forms:
 * one that blocks and throws SonicAuthException, and one that takes a Callback and returns an
 * AsyncCall at once.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.exceptions.SonicAuthException;

/**
 * A session: its id and credentials, its sound data from the server, playing it, closing it.
 * A closed session answers SessionClosedException.
 */
public interface SessionBase {

    String getId();

    String getPassword();

    String getPayload();

    boolean isClosed();

    byte[] requestSoundData(boolean autoPlay) throws SonicAuthException;

    /**
     * The speed is a boxed Double, so a caller can pass null as well as a number.
     */
    byte[] requestSoundData(Double speed, boolean autoPlay) throws SonicAuthException;

    AsyncCall requestSoundData(boolean autoPlay, Callback<byte[]> callback);

    AsyncCall requestSoundData(Double speed, boolean autoPlay, Callback<byte[]> callback);

    void playSoundData() throws SonicAuthException;

    AsyncCall playSoundData(Callback<Void> callback);

    void playSoundData(AudioOutput audioOutput) throws SonicAuthException;

    AsyncCall playSoundData(AudioOutput audioOutput, Callback<Void> callback);

    void stopPlaySound();

    boolean isPlaying();

    void close() throws SonicAuthException;

    AsyncCall close(Callback<Void> callback);
}
