package com.syretor.sonicauth.media;

/**
 * An audio input that can hand its recorded chunks to several processing threads.
 */
public interface MultiThreadAudioInput {

    void setProcessRecordedDataMultiThread(boolean useMultithread);
}
