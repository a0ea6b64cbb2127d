package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioBufferReadyListener;
import com.syretor.sonicauth.AudioInput;
import com.syretor.sonicauth.AudioInputSources;
import com.syretor.sonicauth.OnErrorListener;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.common.Disposable;
import com.syretor.sonicauth.events.AudioInputChangedEvent;
import com.syretor.sonicauth.events.AudioRecordedEvent;
import com.syretor.sonicauth.events.PlaybackStateChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.PlayingSoundException;
import com.syretor.sonicauth.exceptions.RecordingAudioException;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioData;
import com.syretor.sonicauth.media.AudioInputProvider;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioSystem;
import com.syretor.sonicauth.media.MultiThreadAudioInput;
import com.syretor.sonicauth.media.PlaybackState;
import com.syretor.sonicauth.media.PrioritySoundDispatcher;
import com.syretor.sonicauth.media.SoundPlaybackStateChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Manages audio scanning and playback
 */
public class AudioManagerImpl implements AudioManager {
    /**
     * System volume before adjusting it
     */
    protected int systemVolume = -1;

    /**
     * Last volume set by the library
     */
    protected int lastVolumeSet = -1;

    /**
     * Logger
     */
    protected Logger console;

    /**
     * Audio system to control the operation system speaker volume
     */
    protected AudioSystem audioSystem;

    /**
     * dispatcher to handle sounds priority
     */
    protected PrioritySoundDispatcher soundDispatcher;

    /**
     * Handler for events
     */
    private EventManager eventManager;

    /**
     * To interact with settings
     */
    private Settings settings;

    /**
     * If we are recording audio or not
     */
    protected boolean isRecordProcessRunning = false;

    /**
     * Event handler to receive error on audio input
     */
    private OnErrorListener onAudioInputErrorListener = new OnErrorListener() {
        @Override
        public void onError(Exception e) {
            // The event is built before scanning stops and every handler is released, so it
            // carries the failed session's mode, chunk size and sample rate.
            AudioRecordedEvent event = new AudioRecordedEvent(this, new RecordingAudioException(e), recordingMode, recordingChunkSize, recordingSampleRate);
            stopRecord();
            isRecordProcessRunning = false;
            eventManager.trigger(event);
        }
    };

    /**
     * Event handler to receive scanned audio data
     */
    private AudioBufferReadyListener bufferReadyListener = new AudioBufferReadyListener() {
        @Override
        public void audioScanned(byte[] data) {
            // Buffers delivered while no recording is active are dropped instead of published.
            if (isRecordProcessRunning) {
                eventManager.trigger(new AudioRecordedEvent(this, new AudioData(data), recordingMode, recordingChunkSize, recordingSampleRate));
            }
        }
    };

    /**
     * To instantiate the input audio source
     */
    private AudioInputProvider audioInputProvider;

    /**
     * Retrieve audio sources mapped
     */
    private AudioInputSources audioInputSources;

    /**
     * Current source of scanning
     */
    protected AudioInput audioInput;

    /**
     * Current recording mode we have running
     */
    protected SoundMode recordingMode;

    /**
     * Current recording with this chunk size
     */
    protected int recordingChunkSize;

    /**
     * Current recording sample rate
     */
    protected int recordingSampleRate;

    /**
     * Active recording handlers
     */
    protected List<Integer> recordingHandlers;

    /**
     * Keep a last generated handler so as to have a sort of unique generation order
     */
    protected int lastRecordingHandlerGenerated;

    @Inject
    public AudioManagerImpl(Logger console, AudioSystem audioSystem, PrioritySoundDispatcher soundDispatcher, EventManager eventManager,
                            Settings settings, AudioInputProvider audioInputProvider, AudioInputSources audioInputSources) {
        this.console = console;
        this.audioSystem = audioSystem;
        this.soundDispatcher = soundDispatcher;
        this.eventManager = eventManager;
        this.settings = settings;
        this.audioInputProvider = audioInputProvider;
        this.audioInputSources = audioInputSources;
        // Refresh the audio input as soon as audio input provider changes it
        this.audioInputProvider.addAudioInputChangedEventHandler(new EventHandler<AudioInputChangedEvent>() {
            @Override
            public void handle(AudioInputChangedEvent event) {
                // Inputs are compared by identity. resetAudioInput resolves the input again from
                // provider, settings and default, so the event's input is used only for this
                // comparison.
                if (event.getNewAudioInput() != audioInput) {
                    AudioManagerImpl.this.resetAudioInput();
                }
            }
        });
        // Dispatcher error handler
        soundDispatcher.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(Exception e) {
                AudioManagerImpl.this.eventManager.trigger(new PlaybackStateChangedEvent(this, new PlayingSoundException(e)));
            }
        });
        // Register sound dispatcher to trigger system event when something there fires
        soundDispatcher.setOnSoundPlaybackStateChangeListener(new SoundPlaybackStateChangeListener() {
            @Override
            public void playbackStateChange(byte[] soundData, File soundFile, PlaybackState state, int playbacks) {
                AudioManagerImpl.this.eventManager.trigger(new PlaybackStateChangedEvent(this, soundData, soundFile, state, playbacks));
            }
        });
        this.recordingHandlers = new ArrayList<Integer>();
    }

    /**
     * Generate an unique Integer to represent the recording
     *
     * @return
     */
    protected int getRecorderHandler() {
        // Every call registers a new handler, so each returned value must later be passed to
        // stopRecord(int) before the scan can stop.
        return createRecorderHandler();
    }

    /**
     * Generate a new RecorderHandler and register it
     *
     * @return
     */
    private int createRecorderHandler() {
        int handler = generateRecorderHandler();
        recordingHandlers.add(handler);
        return handler;
    }

    /**
     * Generate a RecorderHandler
     *
     * @return
     */
    private int generateRecorderHandler() {
        // Handlers run 1, 2, 3 and are not reused. Past Integer.MAX_VALUE the counter wraps to
        // negative numbers, which could then equal the -1 rejection value.
        lastRecordingHandlerGenerated += 1;
        return lastRecordingHandlerGenerated;
    }

    /**
     * Reset recording status to nothing and stop current audio input scanning
     */
    protected void stopRecord() {
        // Releases all handlers at once. Clearing mode, chunk size and sample rate lets the next
        // innerStartRecord start a session with any options.
        console.debug("Stopping recording completely");
        isRecordProcessRunning = false;
        recordingMode = null;
        recordingChunkSize = 0;
        recordingSampleRate = 0;
        recordingHandlers.clear();
        // audioInput stays null until resetAudioInput runs for the first time.
        if (audioInput != null) {
            audioInput.stopScan();
        }
    }

    /**
     * Stop tracking requests for this recording handler
     */
    @Override
    public void stopRecord(int recorderHandler) {
        // indexOf boxes the int and matches by value, while remove(int) removes by position.
        // Calling remove(recorderHandler) directly would treat the handler as an index.
        int handlerIndex = recordingHandlers.indexOf(recorderHandler);
        if (handlerIndex >= 0) {
            recordingHandlers.remove(handlerIndex);
            console.debug("Stopping recording with handler " + recorderHandler);
        }
        // Unknown or already released handlers also reach this point, so any call that leaves the
        // list empty stops the whole recording.
        if (recordingHandlers.size() == 0) {
            stopRecord();
        }
    }

    /**
     * Starts scanning audio from selected audio input device.
     * An audio input device can be selected from Sources Settings screen
     *
     * @param recordingOptions Audio Recording Options
     * @return Unique recording session handler
     */
    @Override
    public int startRecord(SoundMode recordingOptions) {
        return innerStartRecord(recordingOptions, recordingOptions.getChunkSize(), recordingOptions.getSampleRate());
    }

    /**
     * Starts scanning audio with explicit chunk size and sample rate, without a recording mode
     *
     * @param chunkSize  chunk size for buffering
     * @param sampleRate Sample rate
     * @return Unique recording session handler
     */
    @Override
    public int startRecord(int chunkSize, int sampleRate) {
        // A null mode becomes the active mode, so a later startRecord(SoundMode) with a non-null
        // mode is rejected while this session runs.
        return innerStartRecord(null, chunkSize, sampleRate);
    }

    /**
     * Accessory method to start recording to give access to chunkSize and sampleRate
     *
     * @param recordingMode   Recording mode for guideline
     * @param chunkSize       chunk size for buffering
     * @param sampleRate      Sample rate
     * @return Unique recording session handler
     */
    protected int innerStartRecord(SoundMode recordingMode, int chunkSize, int sampleRate) {
        // A second caller joins the running scan only with identical options. The mode is compared
        // by reference.
        if (isRecordProcessRunning) {
            if (recordingMode != this.recordingMode || chunkSize != this.recordingChunkSize || sampleRate != this.recordingSampleRate) {
                // Wrong scan option, can't run this one with different chunkSize
                console.debug("isRecordProcessRunning = true");
                // Rejection registers no handler and leaves the running scan untouched.
                return -1;
            }
        } else {
            // Options are stored before resetAudioInput so that the input is configured with this
            // chunk size and sample rate.
            this.recordingMode = recordingMode;
            this.recordingChunkSize = chunkSize;
            this.recordingSampleRate = sampleRate;
            this.isRecordProcessRunning = true;
            // A handler registered by a start whose input failed at once belongs to no recording.
            this.recordingHandlers.clear();

            this.resetAudioInput();
            // Scanning is started here because resetAudioInput only restarts an input that was
            // already scanning.
            audioInput.startScan();
        }
        // Both the new-session path and the join path register a handler.
        int recorderHandler = getRecorderHandler();
        console.info("Recording started with handler " + recorderHandler);
        return recorderHandler;
    }

    /**
     * Reset the current audio input to use
     */
    protected void resetAudioInput() {
        AudioInput newAudioInput = getConfiguredAudioInput();
        // A different input is swapped in and the old one is detached, so it stops reporting
        // errors and buffers here. The same input only has its listeners, chunk size and sample
        // rate applied again.
        if (newAudioInput != audioInput) {
            boolean isScanning = false;
            if (this.audioInput != null) {
                isScanning = this.audioInput.isScanning();
                if (isScanning) {
                    // Stop current recording session
                    this.audioInput.stopScan();
                }
                this.audioInput.setOnErrorListener(null);
                this.audioInput.setAudioBufferReadyListener(null);
            }
            // If the provider, the settings and the default source all yield null, the next line
            // throws NullPointerException.
            this.audioInput = newAudioInput;
            this.audioInput.setOnErrorListener(this.onAudioInputErrorListener);
            this.audioInput.setAudioBufferReadyListener(this.bufferReadyListener);
            // Outside a recording these values are 0, from stopRecord or from the field defaults.
            this.audioInput.setChunkSize(this.recordingChunkSize);
            this.audioInput.setSampleRate(this.recordingSampleRate);
            console.info("Starting recording");
            // Only an input taken over mid-scan is restarted, so a provider change during
            // recording continues on the new device.
            if (isScanning) {
                // Resume or make work the audio process
                this.audioInput.startScan();
            }
        } else {
            // Same input as before
            this.audioInput.setOnErrorListener(this.onAudioInputErrorListener);
            this.audioInput.setAudioBufferReadyListener(this.bufferReadyListener);
            this.audioInput.setChunkSize(this.recordingChunkSize);
            this.audioInput.setSampleRate(this.recordingSampleRate);
        }
    }

    /**
     * Returns currently configured audio input
     *
     * @return
     */
    protected AudioInput getConfiguredAudioInput() {
        // Optional audio input provided by user
        AudioInput newAudioInput = this.audioInputProvider.getAudioInput();
        // Precedence: the provider's input first, then the input stored in settings, then the
        // default source.
        if (newAudioInput == null) {
            // Audio input stored on settings
            newAudioInput = this.settings.getAudioInput();
        }
        if (newAudioInput == null) {
            // Default
            newAudioInput = this.audioInputSources.getDefault();
        }
        return newAudioInput;
    }

    /**
     * Returns whether the current audio input is scanning
     *
     * @return
     */
    @Override
    public boolean isRecording() {
        // Reports the device's own state, which can differ from isRecordProcessRunning.
        return audioInput != null && audioInput.isScanning();
    }

    /**
     * Sends order to audio source to process sent data between threads
     *
     * @param useMultithread
     */
    @Override
    public void setProcessRecordedDataMultiThread(boolean useMultithread) {
        // Ignored before the first input exists and for inputs without multithread support. The
        // choice is not applied again when resetAudioInput swaps inputs.
        if (audioInput != null && audioInput instanceof MultiThreadAudioInput) {
            ((MultiThreadAudioInput) audioInput).setProcessRecordedDataMultiThread(useMultithread);
        }
    }

    /**
     * Attach an event handler to receive any AudioRecordedEvent
     *
     * @param handler
     */
    @Override
    public void addAudioRecordedEventHandler(EventHandler<AudioRecordedEvent> handler) {
        eventManager.on(AudioRecordedEvent.class, handler);
    }

    /**
     * Removes event handler. Use same instance as firstly registered
     *
     * @param handler
     */
    @Override
    public void removeAudioRecordedEventHandler(EventHandler<AudioRecordedEvent> handler) {
        eventManager.off(AudioRecordedEvent.class, handler);
    }

    /**
     * Start playing sound
     *
     * @param data Sound data to play back
     */
    @Override
    public void startPlayback(byte[] data) {
        // Without an explicit flag, byte data plays on a loop at priority 0.
        startPlayback(data, true);
    }

    /**
     * Start playing sound
     *
     * @param data Sound data to play back
     * @param loop To play as a loop
     */
    @Override
    public void startPlayback(byte[] data, boolean loop) {
        // Every playback overload checks the volume first, so the sound starts at the adjusted
        // level and the prior level is kept for stopPlayback.
        checkAndAdjustVolume();
        soundDispatcher.play(data, 0, loop);
    }

    /**
     * Start playing sounds with certain priority
     *
     * @param data     Sound data with priority to play back
     * @param priority Highest priority from provided ones
     */
    @Override
    public void startPlayback(byte[] data, int priority) {
        checkAndAdjustVolume();
        soundDispatcher.play(data, priority);
    }

    /**
     * Start playing sounds with certain priority and repeat options
     *
     * @param data     Sound data play back
     * @param priority Highest priority from provided ones
     * @param loop     To play it as a loop
     */
    @Override
    public void startPlayback(byte[] data, int priority, boolean loop) {
        checkAndAdjustVolume();
        soundDispatcher.play(data, priority, loop);
    }

    /**
     * Start playing sounds with certain priority and repeat options
     *
     * @param data     Sound data play back
     * @param priority Highest priority from provided ones
     * @param times    Times to repeat play
     */
    @Override
    public void startPlayback(byte[] data, int priority, int times) {
        checkAndAdjustVolume();
        soundDispatcher.play(data, priority, times);
    }

    /**
     * Starts playing as soon as possible a file either once or on a loop mode
     *
     * @param file An MP3 file to play
     */
    @Override
    public void startPlayback(File file, boolean loop) {
        checkAndAdjustVolume();
        soundDispatcher.play(file, 0, loop);
    }

    /**
     * Start playing as soon as possible a file on a loop
     *
     * @param file An MP3 file to play
     */
    @Override
    public void startPlayback(File file) {
        // Without an explicit flag, a file plays on a loop at priority 0.
        startPlayback(file, true);
    }

    /**
     * Starts playing as soon as possible a file
     *
     * @param file     An MP3 file to play
     * @param priority Highest priority from provided ones
     */
    @Override
    public void startPlayback(File file, int priority) {
        checkAndAdjustVolume();
        soundDispatcher.play(file, priority);
    }

    /**
     * Starts playing as soon as possible a file either once or on a loop mode
     *
     * @param file     An MP3 file to play
     * @param priority Highest priority from provided ones
     * @param loop     Either play on a loop or just once
     */
    @Override
    public void startPlayback(File file, int priority, boolean loop) {
        checkAndAdjustVolume();
        soundDispatcher.play(file, priority, loop);
    }

    /**
     * Starts playing as soon as possible a file either once or a certain number of times
     *
     * @param file  An MP3 file to play
     * @param times To repeat playing
     */
    @Override
    public void startPlayback(File file, int priority, int times) {
        checkAndAdjustVolume();
        soundDispatcher.play(file, priority, times);
    }

    /**
     * Starts playing all sounds stacked
     *
     * @param soundData Sounds to stack and play
     */
    @Override
    public void startPlayback(List<byte[]> soundData) {
        checkAndAdjustVolume();
        soundDispatcher.play(soundData);
    }

    /**
     * Starts playing all sounds stacked
     *
     * @param soundData Sounds to stack and play
     * @param loop      To play it as a loop
     */
    @Override
    public void startPlayback(List<byte[]> soundData, boolean loop) {
        checkAndAdjustVolume();
        soundDispatcher.play(soundData, 0, loop);
    }

    /**
     * Starts playing all sounds stacked with certain priority
     *
     * @param soundData Sounds to stack and play
     * @param priority  Highest priority from provided ones
     */
    @Override
    public void startPlayback(List<byte[]> soundData, int priority) {
        checkAndAdjustVolume();
        soundDispatcher.play(soundData, priority);
    }

    /**
     * Starts playing all sounds stacked with certain priority
     *
     * @param soundData Sounds to stack and play
     * @param priority  Highest priority from provided ones
     * @param loop      To play it as a loop
     */
    @Override
    public void startPlayback(List<byte[]> soundData, int priority, boolean loop) {
        checkAndAdjustVolume();
        soundDispatcher.play(soundData, priority, loop);
    }

    /**
     * Starts playing all sounds stacked with certain repeat number
     *
     * @param soundData Sounds to stack and play
     * @param priority  Highest priority from provided ones
     * @param times     Times to repeat play
     */
    @Override
    public void startPlayback(List<byte[]> soundData, int priority, int times) {
        checkAndAdjustVolume();
        soundDispatcher.play(soundData, priority, times);
    }

    /**
     * Returns if something is being played indeed
     *
     * @return
     */
    @Override
    public boolean isPlaying() {
        return soundDispatcher.isPlaying();
    }

    /**
     * Returns if that playing is exactly this playing
     *
     * @param soundData The data to check for
     * @return
     */
    @Override
    public boolean isPlaying(byte[] soundData) {
        return soundDispatcher.isPlaying(soundData);
    }

    /**
     * Returns if that playing is exactly this playing
     *
     * @param soundFile The data of the file path to match with
     * @return
     */
    @Override
    public boolean isPlaying(File soundFile) {
        return soundDispatcher.isPlaying(soundFile);
    }

    /**
     * Returns if all of those sounds are playing
     *
     * @param soundList The list of sound data to check for
     * @return
     */
    @Override
    public boolean isPlaying(List<byte[]> soundList) {
        return soundDispatcher.isPlaying(soundList);
    }

    /**
     * Attach an event handler to receive any PlaybackStateChangedEvent
     *
     * @param handler
     */
    @Override
    public void addPlaybackStateChangedEventHandler(EventHandler<PlaybackStateChangedEvent> handler) {
        eventManager.on(PlaybackStateChangedEvent.class, handler);
    }

    /**
     * Removes event handler. Use same instance as firstly registered
     *
     * @param handler
     */
    @Override
    public void removePlaybackStateChangedEventHandler(EventHandler<PlaybackStateChangedEvent> handler) {
        eventManager.off(PlaybackStateChangedEvent.class, handler);
    }

    /**
     * Dispose open resources associated to this manager
     */
    @Override
    public void dispose() {
        if (audioInput != null) {
            // Scanning is stopped before disposal. The input reference is kept afterwards, so
            // isRecording still queries it.
            audioInput.stopScan();
            if (audioInput instanceof Disposable) {
                ((Disposable) audioInput).dispose();
            }
        }
        this.soundDispatcher.dispose();
    }

    /**
     * Stops playback of any playing item
     */
    @Override
    public void stopPlayback() {
        // When the dispatcher is idle nothing happens, and that includes the volume restore.
        if (this.soundDispatcher != null && this.soundDispatcher.isPlaying()) {
            this.resetSystemVolume();
            this.soundDispatcher.stop();
        }
    }

    /**
     * Returns whether the system volume still equals the one we set for sound playing
     *
     * @return
     */
    private boolean volumeChanged() {
        boolean result = false;
        // -1 in either field means no adjustment is pending.
        if (lastVolumeSet == -1 || systemVolume == -1) {
            return false;
        } else {
            int newVolumeSet = audioSystem.getCurrentSystemVolume();
            // Restores only when the volume still equals the level the library set. A level the
            // user chose meanwhile is left alone.
            if (lastVolumeSet == newVolumeSet) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Make a reset on system volume if necessary
     */
    public void resetSystemVolume() {
        if (volumeChanged()) {
            audioSystem.setSystemVolume(systemVolume);
        }
        // Both fields are cleared after every attempt, so one adjustment leads to at most one
        // restore.
        systemVolume = -1;
        lastVolumeSet = -1;
    }

    /**
     * Stops playing given sound data
     *
     * @param soundData The sound data to stop play
     */
    @Override
    public void stopPlayback(byte[] soundData) {
        if (this.soundDispatcher != null && this.soundDispatcher.isPlaying()) {
            // The volume is restored even though other sounds may keep playing after this one
            // stops.
            this.resetSystemVolume();
            this.soundDispatcher.stop(soundData);
        }
    }

    /**
     * Stops playing audio file
     *
     * @param soundFile The file to stop play
     */
    @Override
    public void stopPlayback(File soundFile) {
        if (this.soundDispatcher != null && this.soundDispatcher.isPlaying()) {
            this.resetSystemVolume();
            this.soundDispatcher.stop(soundFile);
        }
    }

    /**
     * Stops playing all items received
     *
     * @param soundList The list of sound data to check for
     */
    @Override
    public void stopPlayback(List<byte[]> soundList) {
        if (this.soundDispatcher != null && this.soundDispatcher.isPlaying()) {
            this.resetSystemVolume();
            this.soundDispatcher.stop(soundList);
        }
    }

    protected void checkAndAdjustVolume() {
        // The volume is raised only when auto-adjust is on and the level is below the threshold of
        // checkOutputLevels.
        if (settings.getAutoAdjustSystemVolume()) {
            if (!audioSystem.checkOutputLevels()) {
                // Captured before adjusting so that resetSystemVolume can restore it. A -1 from
                // adjustSystemVolume disables that restore. With max 15, a raised level of 13
                // passes the check on later playbacks, so the original value is not overwritten.
                systemVolume = audioSystem.getCurrentSystemVolume();
                lastVolumeSet = audioSystem.adjustSystemVolume();
            }
        }
    }
}
