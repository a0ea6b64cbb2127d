/*
 * Holds one authentication session's id, password, payload and cached sound data, and runs remote
 * commands for it through the inherited command factory and executor. Each operation checks the
 * closed flag first: blocking methods throw SessionClosedException, while callback methods report
 * it to the callback and return an empty AsyncCall. Sound data is fetched only while the cached
 * array is null, and later requests and playback reuse the cached bytes. The session becomes
 * closed only after the close command completes; setClosed then flips the flag once and calls the
 * removeSubscriptions hook.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.SessionBase;
import com.syretor.sonicauth.commands.CloseSessionCommand;
import com.syretor.sonicauth.commands.PlaySoundDataCommand;
import com.syretor.sonicauth.commands.RequestSoundDataCommand;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.commands.base.CallbackResult;
import com.syretor.sonicauth.commands.base.impl.CallbackResultImpl;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.CommandFactory;
import com.syretor.sonicauth.exceptions.SessionClosedException;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputSetter;
import com.syretor.sonicauth.services.base.CommandManager;

/**
 * Package-private; removeSubscriptions is an empty hook that subclasses may override, called once
 * on the first setClosed.
 */
class SessionBaseImpl extends CommandManager implements SessionBase {

	protected AudioManager audioManager;
    protected AudioOutputSetter audioOutputSetter;

	protected String id;
	protected String password;
	protected String payload;
	/**
	 * Written under the object lock in setClosed but read without it in isClosed.
	 */
	protected boolean closed;
	/**
	 * Null means not yet fetched; the request and playback paths fill it through
	 * doRequestSoundData before use.
	 */
	protected byte[] soundData;

    public SessionBaseImpl(CommandFactory commandFactoryService, CommandExecutor commandExecutor, AudioManager audioManager, AudioOutputSetter audioOutputSetter) {
        super(commandFactoryService, commandExecutor);
        this.audioManager = audioManager;
    	this.audioOutputSetter = audioOutputSetter;
    }

    @Override
	public String getId() {
		return id;
	}

    @Override
	public boolean isClosed() {
		return closed;
	}

    @Override
	public String getPassword() {
		return password;
	}

	/**
	 * Rejects a null or whitespace-only id and stores it trimmed, so "  abc " becomes "abc";
	 * password and payload are stored as given, null included.
	 */
	protected void innerInitialize(String id, String password, String payload) {
		if (id == null || id.trim().length() == 0)
	        throw new IllegalArgumentException("The session Id can not be null or empty");

		this.id = id.trim();
		this.password = password;
		this.payload = payload;
	}

	/**
	 * A non-null soundData preloads the cache so later requests skip RequestSoundDataCommand; null
	 * leaves it to be fetched on demand.
	 */
	public void initialize(String id, String password, String payload, byte[] soundData) {
		innerInitialize(id, password, payload);
		this.soundData = soundData;
	}

	@Override
	public byte[] requestSoundData(Double speed, boolean autoPlay) throws SonicAuthException {
		verifySessionStatus();
		// Only a null cache triggers the fetch; when data is already cached, speed and autoPlay
		// are ignored and nothing plays on this path.
		if (soundData == null)
			doRequestSoundData(speed, autoPlay);
		return soundData;
	}

	protected void doRequestSoundData(Double speed, boolean autoPlay) throws SonicAuthException {
		RequestSoundDataCommand requestSoundDataCommand = createCommand(RequestSoundDataCommand.class);
		requestSoundDataCommand.configure(id, password, speed, autoPlay);
		// Overwrites the cache with whatever the executor returns.
		soundData = executeCommand(requestSoundDataCommand);
	}

	@Override
	public byte[] requestSoundData(boolean autoPlay) throws SonicAuthException {
		// Delegates with speed 1.0.
		return requestSoundData((double) 1, autoPlay);
	}

	@Override
	public AsyncCall requestSoundData(boolean autoPlay, final Callback<byte[]> callback) {
		return requestSoundData(1D, autoPlay, callback);
	}
	
	@Override
	public AsyncCall requestSoundData(Double speed, final boolean autoPlay, final Callback<byte[]> callback) {
		// When closed, the callback has already received SessionClosedException, so the returned
		// AsyncCall is a fresh one tied to no command.
		if (!verifySessionStatus(callback))
			return new AsyncCall();

		if (soundData == null)
			return doRequestSoundData(speed, autoPlay, callback);

		// With cached data and autoPlay, playback runs first and the caller's callback receives
		// the cached bytes when it finishes, sharing the playback's AsyncCall.
		if (autoPlay) {
			return playSoundData(new Callback<Void>() {
				@Override
				public void callback(CallbackResult<Void> callbackResult) {
					callback.callback(new CallbackResultImpl<byte[]>(soundData, callbackResult.getAsyncCall()));
				}
				});
		} else {
			// Without autoPlay the callback runs synchronously on the caller's thread before this
			// method returns.
			AsyncCall asyncCall = new AsyncCall();
			callback.callback(new CallbackResultImpl<byte[]>(soundData, asyncCall));
			return asyncCall;
		}
	}

	protected AsyncCall doRequestSoundData(Double speed, final boolean autoPlay, final Callback<byte[]> callback) {
		final RequestSoundDataCommand requestSoundDataCommand = createCommand(RequestSoundDataCommand.class);
		requestSoundDataCommand.configure(id, password, speed, autoPlay);
		return executeCommandAsync(requestSoundDataCommand, new Callback<byte[]>() {

			@Override
			public void callback(CallbackResult<byte[]> callbackResult) {
				// Caches the result before notifying, so the caller's callback already sees
				// soundData set; the same result object is then passed on unchanged.
				soundData = callbackResult.getResult();
				callback.callback(callbackResult);
			}
		});
	}

	@Override
	public void close() throws SonicAuthException {
		// setClosed runs only if the command returns without throwing, so a failed close leaves
		// the session open and close can be called again.
		verifySessionStatus();

		CloseSessionCommand closeSessionCommand = createCommand(CloseSessionCommand.class);
		closeSessionCommand.configure(id, password);
		executeCommand(closeSessionCommand);
		setClosed();
	}

	@Override
	public AsyncCall close(final Callback<Void> callback) {
		if (!verifySessionStatus(callback))
			return new AsyncCall();

		CloseSessionCommand closeSessionCommand = createCommand(CloseSessionCommand.class);
		closeSessionCommand.configure(id, password);
		return executeCommandAsync(closeSessionCommand, new Callback<Void>() {

			@Override
			public void callback(CallbackResult<Void> callbackResult) {
				// Only a successful close marks the session closed; the caller is notified either
				// way.
				if (callbackResult.isSuccess())
					SessionBaseImpl.this.setClosed();
				callback.callback(callbackResult);
			}
		});
	}

	@Override
	public void playSoundData() throws SonicAuthException {
		verifySessionStatus();
		// Fetches with autoPlay false since playback follows below; if the fetch throws, nothing
		// plays.
		if (soundData == null)
			requestSoundData(false);

		PlaySoundDataCommand playSoundDataCommand = createCommand(PlaySoundDataCommand.class);
		playSoundDataCommand.configure(soundData);
		executeCommand(playSoundDataCommand);
	}

    @Override
    public AsyncCall playSoundData(final Callback<Void> callback) {
    	if (!verifySessionStatus(callback))
			return new AsyncCall();

    	// With no cached data, this passes autoPlay true to the fetch instead of issuing a
    	// PlaySoundDataCommand here; the byte result is dropped and only its error and AsyncCall
    	// are passed on.
    	if (soundData == null)
    		return requestSoundData(true, new Callback<byte[]>() {
				
				@Override
				public void callback(CallbackResult<byte[]> callbackResult) {
					callback.callback(new CallbackResultImpl<Void>(callbackResult.getError(), callbackResult.getAsyncCall()));
				}
			});

    	PlaySoundDataCommand playSoundDataCommand = createCommand(PlaySoundDataCommand.class);
		playSoundDataCommand.configure(soundData);
		return executeCommandAsync(playSoundDataCommand, callback);
    }

	@Override
	public void playSoundData(AudioOutput audioOutput) throws SonicAuthException {
		// The output is set through the shared setter before playback and is not restored
		// afterward.
		audioOutputSetter.setAudioOutput(audioOutput);
		playSoundData();
	}
	
    @Override
    public AsyncCall playSoundData(AudioOutput audioOutput, Callback<Void> callback) {
    	audioOutputSetter.setAudioOutput(audioOutput);
        return playSoundData(callback);
    }

	@Override
	public void stopPlaySound() {
		// Delegates straight to the audio manager without checking whether the session is closed.
		audioManager.stopPlayback();
	}

	@Override
	public boolean isPlaying() {
		return audioManager.isPlaying();
	}

    protected void verifySessionStatus() throws SessionClosedException {
		if (isClosed())
			throw new SessionClosedException(getId());
	}

    /**
     * Returns false after reporting SessionClosedException to the callback synchronously; callers
     * return at once on false.
     */
    protected <TResult> boolean verifySessionStatus(Callback<TResult> callback) {
		if (isClosed()) {
			callback.callback(new CallbackResultImpl<TResult>(new SessionClosedException(getId()), new AsyncCall()));
			return false;
		}

		return true;
	}

    /**
     * Synchronized and guarded so repeated or concurrent calls run removeSubscriptions only once.
     */
    public synchronized void setClosed() {
		if (!closed) {
			closed = true;
			removeSubscriptions();
		}
	}

    protected void removeSubscriptions() {
	}

	@Override
	public String toString() {
		// Returns null if initialize has not run.
		return getId();
	}

	@Override
	public String getPayload() {
		return payload;
	}
}
