package com.syretor.sonicauth.media;

import com.syretor.sonicauth.AudioBufferReadyListener;

import java.util.Arrays;

/**
 * A recorded chunk on its way to the listener. The chunk is copied at once, so the recorder can
 * refill its buffer while the container waits on a processing thread.
 */
public class DataContainer implements Runnable {

    public interface DataContainerFinishListener {
        void onDataContainerFinish(DataContainer dataContainer);
    }

    private final byte[] data;
    private final AudioBufferReadyListener bufferReadyListener;
    private final DataContainerFinishListener finishListener;

    public DataContainer(byte[] buffer, int length, AudioBufferReadyListener bufferReadyListener,
                         DataContainerFinishListener finishListener) {
        this.data = Arrays.copyOf(buffer, length);
        this.bufferReadyListener = bufferReadyListener;
        this.finishListener = finishListener;
    }

    @Override
    public void run() {
        try {
            if (bufferReadyListener != null) {
                bufferReadyListener.audioScanned(data);
            }
        } finally {
            if (finishListener != null) {
                finishListener.onDataContainerFinish(this);
            }
        }
    }
}
