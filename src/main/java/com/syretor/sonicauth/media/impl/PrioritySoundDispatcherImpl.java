/*
 * Plays queued sounds one at a time on a single audio output, ordered by priority value with the
 * lowest first, and then by arrival. Each play call wraps bytes or a file in a Sound and enqueues
 * it. A Sound starts at once only when nothing is current; otherwise it waits. The output reports
 * back through playbackStateChange, and a COMPLETED state moves on to the next Sound, re-queuing a
 * looping one until its loop count is used up. The output is chosen again before each start and on
 * provider change events, and enqueue, stop and state changes hold this object's lock.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.AudioOutputSources;
import com.syretor.sonicauth.OnErrorListener;
import com.syretor.sonicauth.PlaybackStateChangeListener;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.common.Disposable;
import com.syretor.sonicauth.events.AudioOutputChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.io.FileManager;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioOutputProvider;
import com.syretor.sonicauth.media.PlaybackState;
import com.syretor.sonicauth.media.PrioritySoundDispatcher;
import com.syretor.sonicauth.media.SoundPlaybackStateChangeListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

/**
 * Base class for Sound dispatchers
 *
 */
public class PrioritySoundDispatcherImpl implements PrioritySoundDispatcher, PlaybackStateChangeListener {

    protected Logger logger;
    Settings settings;
    AudioOutputProvider audioOutputProvider;
    AudioOutputSources audioOutputSources;

    /**
     * Output now in use; only resetAudioOutput replaces it, moving the error listener and this
     * dispatcher's state listener onto the new one.
     */
    AudioOutput audioOutput;

    /**
     * Receives every state change of the current Sound together with its pass number; may stay
     * null.
     */
    SoundPlaybackStateChangeListener playbackListener;
    /**
     * Kept so it can be attached to each output that resetAudioOutput switches to.
     */
    OnErrorListener onAudioOutputErrorListener;

    FileManager fileManager;

    /**
     * Waiting sounds only, ordered by Sound.compareTo; the one playing is held in current, not
     * here.
     */
    protected PriorityBlockingQueue<Sound> soundDataQueue;
    /**
     * Sound now on the output, or null when idle; enqueue takes null as the signal to start
     * playing at once.
     */
    protected Sound current;

    @Inject
    public PrioritySoundDispatcherImpl(Logger logger, FileManager fileManager, Settings settings, AudioOutputProvider audioOutputProvider,
                                       AudioOutputSources audioOutputSources) {

        this.logger = logger;
        this.fileManager = fileManager;
        this.settings = settings;
        this.audioOutputProvider = audioOutputProvider;
        this.audioOutputSources = audioOutputSources;
        soundDataQueue = new PriorityBlockingQueue<Sound>();

        // reset the audio output whenever the provider switches to a different one
        this.audioOutputProvider.addAudioOutputChangedEventHandler(new EventHandler<AudioOutputChangedEvent>() {
			
			@Override
			public void handle(AudioOutputChangedEvent event) {
				
				// This is a reference comparison. An event that hands back the current output
				// changes nothing. A sound playing on the old output starts again on the new one,
				// and that restart is not counted as another play.
				if(event.getNewAudioOutput() != audioOutput)
					synchronized (PrioritySoundDispatcherImpl.this) {
						// With nothing playing, or when the lookup still yields the output in use,
						// listeners are only moved over and no sound is touched.
						if (current != null && getConfiguredAudioOutput() != audioOutput) {
							current.currentLoop--;
							playCurrent();
						} else
							resetAudioOutput();
					}
			}
		});

    }

    /**
     * Does nothing when the lookup returns the very object already in use.
     */
    void resetAudioOutput() {
        AudioOutput newAudioOutput = getConfiguredAudioOutput();

        if(newAudioOutput != audioOutput) {
            // Detaches from the old output first so its later callbacks no longer reach this
            // dispatcher or the error listener.
            if (audioOutput != null) {
                audioOutput.setOnErrorListener(null);
                audioOutput.setOnStateChangeListener(null);
            }

            audioOutput = newAudioOutput;

            audioOutput.setOnErrorListener(onAudioOutputErrorListener);
            audioOutput.setOnStateChangeListener(this);
        }
    }

    /**
     * Takes the first non-null of the provider's output, the output in settings, and the sources'
     * default.
     */
    private AudioOutput getConfiguredAudioOutput() {
        AudioOutput newAudioOutput = audioOutputProvider.getAudioOutput();
        if(newAudioOutput == null)
            newAudioOutput = settings.getAudioOutput();
        if(newAudioOutput == null)
            newAudioOutput = audioOutputSources.getDefault();
        return newAudioOutput;
    }

    @Override
    public void play(byte[] soundData) {
        play(soundData, 0);
    }

    @Override
    public void play(byte[] soundData, int priority) {
        play(soundData, priority, false);
    }

    @Override
    public void play(byte[] soundData, int priority, boolean loop) {
        // A looping sound from this overload gets loopCount 0, which onCurrentPlaybackCompleted
        // treats as no limit.
        play(soundData, priority, loop, 0);
    }

    @Override
    public void play(byte[] soundData, int priority, int loopCount) {
        // Loop is forced on, so loopCount 3 plays the sound three times in all.
        play(soundData, priority, true, loopCount);
    }

    protected void play(byte[] soundData, int priority, boolean loop, int loopCount) {
        enqueue(createSound(soundData, priority, loop, loopCount));
    }

    protected Sound createSound(byte[] soundData, int priority, boolean loop, int loopCount) {
        return new Sound(soundData, priority, loop, loopCount);
    }

    @Override
    public void play(File file) { play(file, 0); }

    @Override
    public void play(File file, int priority) { play(file, priority, false); }

    @Override
    public void play(File file, int priority, boolean loop) { play(file, priority, loop, 0); }

    @Override
    public void play(File file, int priority, int loopCount) { play(file, priority, true, loopCount); }

    protected void play(File file, int priority, boolean loop, int loopCount){
        enqueue(createSound(file, priority, loop, loopCount));
    }

    protected Sound createSound(File file, int priority, boolean loop, int loopCount) { return new Sound(file, priority, loop, loopCount); }

    /**
     * A new sound never interrupts the current one, whatever its priority; it only starts here
     * when the dispatcher is idle.
     */
    protected synchronized void enqueue(Sound sound){
        logger.debug("Adding sound with ID " + sound.getSeqNum() + " to playing queue, count of sounds in playing queue :" + soundDataQueue.size());
        soundDataQueue.offer(sound);
        if(current == null)
            playNext();
    }

    /**
     * Makes the head of the queue current, or null when the queue is empty, in which case
     * playCurrent does nothing and the dispatcher is idle.
     */
    private synchronized void playNext(){
        pollNext();
        playCurrent();
    }

    private void pollNext(){
        current = soundDataQueue.poll();
    }

    /**
     * Stops whatever the output is doing and selects the output again, so each pass, including
     * each loop repeat, starts on the output configured at that moment.
     */
    protected void playCurrent(){
        if(current != null) {
            logger.debug("Starting playing sound with ID " + current.getSeqNum() + ", count of sounds in playing queue :" + (soundDataQueue.size() + 1));

            // Counted before the data loads, which is why a restart on a new output must undo it,
            // as the change handler does.
            current.incrementLoop();

            if(audioOutput != null)
                audioOutput.stop();

            resetAudioOutput();

            if(current.getAudioFile() != null) {
                try {
                    // File sounds are read again at every pass, including each repeat of a loop.
                    byte[] data = fileManager.loadFile(current.getAudioFile());

                    audioOutput.setSoundData(data);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A sound that cannot be loaded fails and the next one starts, so the output
                    // never replays the data of the sound before.
                    playbackStateChange(PlaybackState.FAILED);
                    if (onAudioOutputErrorListener != null)
                        onAudioOutputErrorListener.onError(ex);
                    playNext();
                    return;
                }
            } else
                audioOutput.setSoundData(current.getSoundData());

            // Completion is not awaited here; the output reports it later through
            // playbackStateChange.
            audioOutput.start(false);
        }
    }

    @Override
    public void play(List<byte[]> soundDataList) { play(soundDataList, 0); }

    @Override
    public void play(List<byte[]> soundDataList, int priority) { play(soundDataList, priority, false); }

    @Override
    public void play(List<byte[]> soundDataList, int priority, boolean loop) { play(soundDataList, priority, loop, 0); }

    @Override
    public void play(List<byte[]> soundDataList, int priority, int loopCount) { play(soundDataList, priority, true, loopCount); }

    /**
     * Each array becomes its own Sound with the same priority, and rising sequence numbers keep
     * them in list order.
     */
    protected void play(List<byte[]> soundDataList, int priority, boolean loop, int loopCount) {
        for (byte[] soundData : soundDataList)
            play(soundData, priority, loop, loopCount);
    }

    @Override
    public synchronized void stop() {
        logger.debug("Stopping playing completely, count of sounds in queue :" + soundDataQueue.size());
        // The queue is emptied before the output stops so nothing is left to follow; current is
        // cleared last, after which isPlaying returns false.
        soundDataQueue.clear();
        stopCurrent();

        current = null;
    }

    protected void stopCurrent(){
        if(audioOutput != null)
            audioOutput.stop();
    }

    @Override
    public void stop(byte[] soundData) {
        // Matching is by reference: an array with equal content but a different identity is not
        // found. Stopping the current sound moves straight on to the next queued one.
        if(current != null && current.getSoundData() == soundData){
            logger.debug("Stopping playing sound with ID " + current.getSeqNum() + ", count of sounds in playing queue :" + soundDataQueue.size());
            stopCurrent();
            playNext();
        } else {
            dequeue(soundData);
        }
    }

    @Override
    public void stop(File file) {
        if(current != null && current.getAudioFile() == file){
            logger.debug("Stopping playing sound file with ID " + current.getSeqNum() + ", count of sounds in playing queue :" + soundDataQueue.size());
            stopCurrent();
            playNext();
        } else {
            dequeue(file);
        }
    }

    private synchronized void dequeue(File file) {
        Sound soundToRemove = find(file);

        if(soundToRemove != null) {
            logger.debug("Removing sound file with ID " + soundToRemove.getSeqNum() + " from playing queue, count of sounds in playing queue :" + soundDataQueue.size());
            soundDataQueue.remove(soundToRemove);
        }
    }

    /**
     * Returns the first waiting Sound holding this exact File object, or null; the current sound
     * is not searched.
     */
    protected synchronized Sound find(File file) {
        Sound found = null;

        for(Sound sound: soundDataQueue){
            if(sound.getAudioFile() == file) {
                found = sound;
                break;
            }
        }
        return found;
    }

    protected synchronized void dequeue(byte[] soundData) {
        Sound soundToRemove = find(soundData);

        if(soundToRemove != null) {
            logger.debug("Removing sound with ID " + soundToRemove.getSeqNum() + " from playing queue, count of sounds in playing queue :" + soundDataQueue.size());
            soundDataQueue.remove(soundToRemove);
        }
    }

    /**
     * Same reference match as the File version, over waiting sounds only.
     */
    protected synchronized Sound find(byte[] soundData) {
        Sound found = null;

        for(Sound sound: soundDataQueue){
            if(sound.getSoundData() == soundData) {
                found = sound;
                break;
            }
        }
        return found;
    }

    @Override
    public void stop(List<byte[]> soundDataList) {
        logger.debug("Stopping playing a sound list of " + soundDataList.size() + " sound, count of sounds in playing queue :" + soundDataQueue.size());

        // Current stays the same object for the whole loop, so several matching arrays must lead
        // to only one advance after it.
        boolean stopped = false;
        for (byte[] soundData : soundDataList) {
            if(current != null && current.getSoundData() == soundData){
                stopCurrent();
                stopped = true;
            } else {
                dequeue(soundData);
            }
        }

        if(stopped)
            playNext();
    }

    @Override
    public boolean isPlaying() {
        // Waiting sounds alone do not count.
        return current != null;
    }

    @Override
    public boolean isPlaying(byte[] soundData) {
        // Returns false at once when idle, then accepts the current sound or any waiting one that
        // holds the same array.
        return isPlaying()
                && (
                current.getSoundData() == soundData
                        || find(soundData) != null
        );
    }

    @Override
    public boolean isPlaying(File file) {
        return isPlaying()
                && (
                current.getAudioFile() == file
                        || find(file) != null
        );
    }

    @Override
    public boolean isPlaying(List<byte[]> soundDataList) {
        if(!isPlaying())
            return false;

        for (byte[] soundData : soundDataList) {
            if (current.getSoundData() == soundData || find(soundData) != null)
                return true;
        }

        return false;
    }

    @Override
    public void setOnSoundPlaybackStateChangeListener(SoundPlaybackStateChangeListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // Also applied to the output now in use; later outputs get it from resetAudioOutput.
        this.onAudioOutputErrorListener = listener;

        if(audioOutput != null) {
            audioOutput.setOnErrorListener(listener);
        }
    }

    @Override
    public void dispose() {
        // The queue is emptied and playback stopped before the output itself is disposed.
        stop();

        if(audioOutput != null && (audioOutput instanceof Disposable)) {
            ((Disposable) audioOutput).dispose();
        }
    }

    /**
     * Advances first, so current already holds the next Sound while the fate of the finished one
     * is decided.
     */
    protected void onCurrentPlaybackCompleted() {
        Sound previous = current;
        pollNext();

        if(previous != null) {
            logger.debug("Sound with ID " + previous.getSeqNum() + " playing completed, count of sounds in playing queue :" + soundDataQueue.size());

            // Repeats while loopCount is 0 or above the passes done. With loopCount 2, after pass
            // 1 the sound is re-queued; after pass 2, LOOP_COMPLETED is reported.
            if (previous.isLoop() && (previous.getLoopCount() == 0 || previous.getLoopCount() > previous.getCurrentLoop())) {
                logger.debug("Adding again sound with ID " + previous.getSeqNum() + " to playing queue, count of sounds in playing queue :" + soundDataQueue.size());
                // Keeps its original seqNum, so it sorts ahead of equal-priority sounds that
                // arrived after it.
                enqueue(previous);
            } else {
                logger.debug("Sound with ID " + previous.getSeqNum()  + " changed state to " + PlaybackState.LOOP_COMPLETED.toString() + ", count of sounds in playing queue :" + soundDataQueue.size());
                if (playbackListener != null)
                    playbackListener.playbackStateChange(previous.getSoundData(), previous.getAudioFile(), PlaybackState.LOOP_COMPLETED, previous.currentLoop);
            }
        }

        // enqueue has already started a re-queued sound when nothing else was waiting.
        if (current != previous)
            playCurrent();
    }

    @Override
    public synchronized void playbackStateChange(PlaybackState state) {

        // States arriving while idle are dropped; each one is forwarded with the pass number
        // before COMPLETED advances the queue.
        if(current != null){

            logger.debug("Sound with ID " + current.getSeqNum() + " changed state to " + state.toString() + ", count of sounds in playing queue :" + soundDataQueue.size());

            if (playbackListener != null)
                playbackListener.playbackStateChange(current.getSoundData(), current.getAudioFile(), state, current.currentLoop);

            if (state == PlaybackState.COMPLETED)
                onCurrentPlaybackCompleted();
        }

    }

    /**
     * One playback request. The public constructors set exactly one of soundData or audioFile, and
     * currentLoop counts the passes started.
     */
    protected static class Sound implements Comparable<Sound> {
        /**
         * Shared by all instances, so seqNum gives a single arrival order that breaks priority
         * ties.
         */
        static final AtomicLong seq = new AtomicLong(0);
        final long seqNum;
        private boolean loop;
        private int priority;
        private int loopCount;
        private int currentLoop;
        byte[] soundData;
        File audioFile;

        private Sound(int priority, boolean loop, int loopCount) {
            seqNum = seq.getAndIncrement();
            this.priority = priority;
            this.loop = loop;
            this.loopCount = loopCount;
            this.currentLoop = 0;
        }

        public Sound(byte[] soundData, int priority, boolean loop, int loopCount) {
            this(priority, loop, loopCount);
            this.soundData = soundData;
        }

        public Sound(File audioFile, int priority, boolean loop, int loopCount) {
            this(priority, loop, loopCount);
            this.audioFile = audioFile;
        }

        public byte[] getSoundData() {
            return soundData;
        }

        public File getAudioFile() {
            return audioFile;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isLoop() {
            return loop;
        }

        public int getLoopCount() {
            return loopCount;
        }

        public int getCurrentLoop() { return currentLoop; }

        public int incrementLoop() { return ++currentLoop; }

        public long getSeqNum() {
            return seqNum;
        }

        @Override
        public int compareTo(Sound o) {
            // Lower priority values sort first, and ties go to the lower seqNum. Example:
            // A(priority 2, seq 7) and B(priority 2, seq 4) give B before A, while C(priority 0,
            // seq 9) comes before both.
            int result = Double.compare(this.priority, o.getPriority());
            return result == 0 ? Double.compare(this.seqNum, o.getSeqNum()) : result;

        }

    }
}
