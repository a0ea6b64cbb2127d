/*
 * Builds test sound: tones() sums sine waves at 44100 Hz into 16-bit samples, wav() puts samples
 * behind a minimal RIFF/WAVE header, and writeWav() saves that to a file for the SDK's file audio
 * input.
 */
package com.syretor.sonicauth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Test sound: tones as PCM 16-bit mono samples, and the same as a WAV. */
public final class TestAudio {
    public static final int RATE = 44100;

    private TestAudio() {
    }

    /** Equal-amplitude sine tones; no frequencies gives silence. */
    public static short[] tones(double seconds, double... frequencies) {
        // The count is truncated to whole samples: 1 second gives 44100 samples.
        short[] samples = new short[(int) (RATE * seconds)];
        for (int i = 0; i < samples.length; i++) {
            double value = 0;
            for (double f : frequencies) {
                value += Math.sin(2 * Math.PI * f * i / RATE);
            }
            // Dividing the sum by the number of tones keeps the peak within ±10000, inside the
            // short range; for two tones the peak is 2 × 10000 / 2 = 10000, and max(1, …) avoids
            // dividing by zero when no frequencies are given.
            samples[i] = (short) (value * 10000 / Math.max(1, frequencies.length));
        }
        return samples;
    }

    /** A 44-byte-header WAV, PCM 16-bit mono at 44100 Hz. */
    public static byte[] wav(short[] samples) {
        // 44 header bytes plus 2 bytes per sample; WAV fields are little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, i.e. 36 plus the data bytes; the 16-byte fmt
        // chunk gives PCM format 1, one channel, 44100 Hz, a byte rate of 88200, block align 2 and
        // 16 bits; the data size is 2 bytes per sample.
        b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples.length * 2);
        for (short s : samples) {
            b.putShort(s);
        }
        return b.array();
    }

    public static File writeWav(File file, short[] samples) throws IOException {
        // try-with-resources closes the stream even if the write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav(samples));
        }
        return file;
    }
}
