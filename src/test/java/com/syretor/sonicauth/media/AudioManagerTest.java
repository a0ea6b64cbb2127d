/*
 * Runs the SDK's AudioManager under Robolectric, with a shadow microphone and speaker, against
 * handlers that feed two queues: one for recorded chunks and one for playback state changes. Each
 * test resets the SDK, sets the application context and registers both handlers. It then starts
 * recording or playback and polls the queues with 5 s timeouts, so a missing event fails the test
 * instead of hanging it. The tests cover shared recording handles, file input and output, failed
 * sounds, switching the output mid-sound, lists and emitters, temporary volume raising and
 * dispose. tearDown disposes the SDK and removes the static slow-speaker listener, so no test
 * carries playback or delays into the next.
 */
package com.syretor.sonicauth.media;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.CommonComponent;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.SonicAuthTest;
import com.syretor.sonicauth.TestAudio;
import com.syretor.sonicauth.detectors.base.impl.SoundEmitterBase;
import com.syretor.sonicauth.events.AudioRecordedEvent;
import com.syretor.sonicauth.events.PlaybackStateChangedEvent;
import com.syretor.sonicauth.exceptions.PlayingSoundException;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.exceptions.PermissionRequiredInSynchronousMethodException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioManagerTest {

    /**
     * Samples per recorded chunk; every startRecord here asks for it, and nextRecorded checks that
     * each event reports it.
     */
    private static final int CHUNK = 441;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CommonComponent component;
    private AudioManager audio;
    /** The first chunks recorded; later ones are dropped. */
    private final BlockingQueue<AudioRecordedEvent> recorded = new ArrayBlockingQueue<>(4);
    /**
     * Unbounded and filled with add, so every state change is kept in order for assertStates.
     */
    private final BlockingQueue<PlaybackStateChangedEvent> states = new LinkedBlockingQueue<>();
    /** Holds the speaker in each write for a second, as a longer sound would. */
    private final ShadowAudioTrack.OnAudioDataWrittenListener slowSpeaker = (track, data, format) -> {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the thread that wrote the audio can still see it was
            // interrupted.
            Thread.currentThread().interrupt();
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fresh SDK for each test, so handlers, inputs and outputs set by an earlier test are
        // gone.
        SonicAuthTest.resetSdk();
        component = SonicAuth.getCommonComponent();
        // Robolectric's application is the context, so its shadow decides which permissions the
        // code sees as granted.
        component.getContextSetter().setContext(RuntimeEnvironment.getApplication());
        audio = component.getAudioManager();
        // Registered before any test starts audio, so the first events are not missed.
        audio.addAudioRecordedEventHandler(recorded::offer);
        audio.addPlaybackStateChangedEventHandler(states::add);
    }

    @After
    public void tearDown() {
        SonicAuth.dispose();
        // ShadowAudioTrack listeners are added through static methods, so a slow speaker left in
        // place would slow every later test's playback.
        ShadowAudioTrack.removeAudioDataListener(slowSpeaker);
        // Runs tasks still queued on the main looper before the next test resets the SDK.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private short[] nextRecorded() throws InterruptedException {
        // Waits up to 5 s for the next chunk, then checks that it has no error and reports the
        // chunk size and rate that were asked for.
        AudioRecordedEvent event = recorded.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing recorded", event);
        assertNull(event.getError());
        assertEquals(CHUNK, event.getChunkSize());
        assertEquals(TestAudio.RATE, event.getSampleRate());
        return event.getData().getDataAsShortArray();
    }

    /**
     * Takes one event per expected state, in order; assertSame checks that each event carries the
     * very array passed to startPlayback, not just equal bytes.
     */
    private void assertStates(byte[] sound, PlaybackState... expected) throws InterruptedException {
        for (PlaybackState state : expected) {
            PlaybackStateChangedEvent event = states.poll(5, TimeUnit.SECONDS);
            assertNotNull("no " + state, event);
            assertNull(event.getError());
            assertSame(sound, event.getSoundData());
            assertEquals(state, event.getState());
        }
    }

    @Test
    public void recordsTheMicrophoneOnceGrantedUntilItsLastHandlerStops() throws Exception {
        // Cut or zero-padded to exactly CHUNK samples, so every shadow read returns the same chunk
        // and both recorded chunks must equal it.
        final short[] samples = Arrays.copyOf(TestAudio.tones(0.05, 1000), CHUNK);
        // Without RECORD_AUDIO granted, recording is refused: the handler gets an event whose
        // error wraps PermissionRequiredInSynchronousMethodException, and nothing records.
        audio.startRecord(CHUNK, TestAudio.RATE);
        AudioRecordedEvent refused = recorded.poll(5, TimeUnit.SECONDS);
        assertTrue(refused.getError().getCause() instanceof PermissionRequiredInSynchronousMethodException);
        assertFalse(audio.isRecording());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The shadow microphone's source: every read fills the requested part of the buffer from
        // samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                System.arraycopy(samples, 0, buffer, offset, size);
                try {
                    Thread.sleep(10); // as a device delivers a chunk of 10 ms
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Both calls ask for the same chunk size and rate, so they share one recording and each
        // gets its own handle to stop.
        int first = audio.startRecord(CHUNK, TestAudio.RATE);
        int second = audio.startRecord(CHUNK, TestAudio.RATE);
        assertEquals("other options are refused while recording", -1, audio.startRecord(CHUNK / 2, TestAudio.RATE));
        assertArrayEquals(samples, nextRecorded());
        assertArrayEquals(samples, nextRecorded());

        // Stopping one handle keeps the recording going while the other handle still holds it;
        // only the last stop ends it.
        audio.stopRecord(first);
        assertTrue(audio.isRecording());
        audio.stopRecord(second);
        assertFalse(audio.isRecording());
    }

    @Test
    public void recordsAWavFileChunkByChunk() throws Exception {
        short[] samples = TestAudio.tones(0.05, 1000, 3000);
        File wav = TestAudio.writeWav(folder.newFile("in.wav"), samples);
        // The WAV file becomes the input instead of the microphone and is read in order: chunk one
        // is samples 0 to 440, chunk two is 441 to 881.
        component.getAudioInputSetter().setAudioInput(SonicAuth.getAudioInputs().getFileAudioInput(wav.getPath()));

        int handler = audio.startRecord(CHUNK, TestAudio.RATE);
        assertArrayEquals(Arrays.copyOfRange(samples, 0, CHUNK), nextRecorded());
        assertArrayEquals(Arrays.copyOfRange(samples, CHUNK, 2 * CHUNK), nextRecorded());
        audio.stopRecord(handler);
        assertFalse(audio.isRecording());
    }

    @Test
    public void playsBytesOnTheSpeakerAndIntoAFileOutput() throws Exception {
        byte[] sound = TestAudio.wav(TestAudio.tones(0.05, 1000));
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        // The shadow speaker reports each write to this listener, which collects the bytes
        // actually sent to the track.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            audio.startPlayback(sound, false);
            // A sound played once, with loop false, reports PLAYING, COMPLETED and then
            // LOOP_COMPLETED.
            assertStates(sound, PlaybackState.PLAYING, PlaybackState.COMPLETED, PlaybackState.LOOP_COMPLETED);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
        // The speaker gets the sound without its first 44 bytes, the WAV header, whereas the file
        // output below gets every byte.
        assertArrayEquals(Arrays.copyOfRange(sound, 44, sound.length), played.toByteArray());
        assertFalse(audio.isPlaying());

        audio.startPlayback(new byte[10], false); // no WAV: it fails, reports why, and still ends
        List<PlaybackState> failedStates = new ArrayList<>();
        SonicAuthException error = null;
        PlaybackStateChangedEvent event;
        // The failing sound's events are read until LOOP_COMPLETED; the error may come on any of
        // them, so the last non-null one is kept.
        do {
            event = states.poll(5, TimeUnit.SECONDS);
            assertNotNull("the failed sound never ended", event);
            failedStates.add(event.getState());
            error = event.getError() != null ? event.getError() : error;
        } while (event.getState() != PlaybackState.LOOP_COMPLETED);
        assertTrue(failedStates.toString(), failedStates.contains(PlaybackState.FAILED));
        assertTrue(error instanceof PlayingSoundException);

        File file = new File(folder.getRoot(), "out.wav");
        AudioOutput output = SonicAuth.getAudioOutputs().getFileAudioOutput(file.getPath());
        // With a file output set, playback writes the whole sound, header included, into the file
        // instead of to the speaker.
        component.getAudioOutputSetter().setAudioOutput(output);
        audio.startPlayback(sound, false);
        assertStates(sound, PlaybackState.PLAYING, PlaybackState.COMPLETED, PlaybackState.LOOP_COMPLETED);
        assertArrayEquals(sound, Files.readAllBytes(file.toPath()));
        assertFalse("the file is written", output.isPlaying());
    }

    @Test
    public void aMissingFileFailsInsteadOfReplayingTheSoundBefore() throws Exception {
        byte[] sound = TestAudio.wav(TestAudio.tones(0.05, 1000));
        // A successful sound plays first, so the check below shows that the missing file does not
        // fall back to playing it again.
        audio.startPlayback(sound, false);
        assertStates(sound, PlaybackState.PLAYING, PlaybackState.COMPLETED, PlaybackState.LOOP_COMPLETED);
        File missing = new File(folder.getRoot(), "missing.wav");
        audio.startPlayback(missing, false);
        // The first event after the missing file is FAILED and carries that File object; the next
        // one carries the PlayingSoundException.
        PlaybackStateChangedEvent failed = states.poll(5, TimeUnit.SECONDS);
        assertEquals(PlaybackState.FAILED, failed.getState());
        assertSame(missing, failed.getSoundFile());
        assertTrue(states.poll(5, TimeUnit.SECONDS).getError() instanceof PlayingSoundException);
        assertFalse(audio.isPlaying());
    }

    @Test
    public void aSoundPlayingWhenTheOutputChangesPlaysOnTheNewOne() throws Exception {
        byte[] sound = TestAudio.wav(TestAudio.tones(0.05, 1000));
        // Each speaker write now takes a second, so the sound is still PLAYING when the output
        // changes.
        ShadowAudioTrack.addAudioDataListener(slowSpeaker);
        audio.startPlayback(sound, false);
        assertStates(sound, PlaybackState.PLAYING);
        File file = new File(folder.getRoot(), "out.wav");
        // Changing the output restarts the sound there: a second PLAYING, then completion, and the
        // file holds every byte.
        component.getAudioOutputSetter().setAudioOutput(SonicAuth.getAudioOutputs().getFileAudioOutput(file.getPath()));
        assertStates(sound, PlaybackState.PLAYING, PlaybackState.COMPLETED, PlaybackState.LOOP_COMPLETED);
        assertArrayEquals(sound, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aListIsPlayingWhileItsOnlySoundPlays() throws Exception {
        List<byte[]> list = Arrays.asList(TestAudio.wav(TestAudio.tones(0.05, 1000)));
        // Slowed so the list's sound is still playing when isPlaying(list) is asked.
        ShadowAudioTrack.addAudioDataListener(slowSpeaker);
        audio.startPlayback(list, false);
        assertStates(list.get(0), PlaybackState.PLAYING);
        assertTrue(audio.isPlaying(list));
    }

    @Test
    public void anEmitterIsPlayingItsBufferAfterItsListEnded() throws Exception {
        List<byte[]> list = Arrays.asList(TestAudio.wav(TestAudio.tones(0.05, 1000)));
        byte[] buffer = TestAudio.wav(TestAudio.tones(0.05, 2000));
        SoundEmitterBase emitter = new SoundEmitterBase(audio, component.getLogger());
        // The list plays at full speed and ends, and only the buffer after it meets the slow
        // speaker, so the emitter must report its newer buffer rather than its ended list.
        emitter.startPlayback(list, false);
        assertStates(list.get(0), PlaybackState.PLAYING, PlaybackState.COMPLETED, PlaybackState.LOOP_COMPLETED);
        ShadowAudioTrack.addAudioDataListener(slowSpeaker);
        emitter.startPlayback(buffer, false);
        assertStates(buffer, PlaybackState.PLAYING);
        assertTrue(emitter.isPlaying());
    }

    @Test
    public void lowVolumeIsRaisedForPlaybackAndRestoredOnStop() throws Exception {
        android.media.AudioManager system = (android.media.AudioManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = system.getStreamMaxVolume(STREAM_MUSIC);
        byte[] sound = TestAudio.wav(TestAudio.tones(0.05, 1000));

        // One step under 60 % of the maximum: with integer division and a maximum of 15 that is
        // 15*60/100-1 = 8, and playback raises it to 15*90/100 = 13.
        system.setStreamVolume(STREAM_MUSIC, max * 60 / 100 - 1, 0);
        audio.startPlayback(sound); // loops until stopped
        assertEquals(max * 90 / 100, system.getStreamVolume(STREAM_MUSIC));
        // Stopping restores the volume the stream had before playback.
        audio.stopPlayback();
        assertEquals(max * 60 / 100 - 1, system.getStreamVolume(STREAM_MUSIC));

        // At exactly 60 % nothing is raised, so the threshold includes 60 % itself.
        system.setStreamVolume(STREAM_MUSIC, max * 60 / 100, 0);
        audio.startPlayback(sound);
        assertEquals("60% is loud enough", max * 60 / 100, system.getStreamVolume(STREAM_MUSIC));
        audio.stopPlayback();
        assertFalse(audio.isPlaying());
    }

    @Test
    public void disposeStopsRecordingAndPlayback() throws Exception {
        File wav = TestAudio.writeWav(folder.newFile("in.wav"), TestAudio.tones(0.05, 1000));
        component.getAudioInputSetter().setAudioInput(SonicAuth.getAudioInputs().getFileAudioInput(wav.getPath()));
        // Recording from a file and looping playback are both running when dispose is called.
        audio.startRecord(CHUNK, TestAudio.RATE);
        audio.startPlayback(TestAudio.wav(TestAudio.tones(0.05, 1000)));
        // Waits for a chunk, so recording has really started before dispose.
        nextRecorded();

        SonicAuth.dispose();
        assertFalse(audio.isRecording());
        assertFalse(audio.isPlaying());
    }
}
