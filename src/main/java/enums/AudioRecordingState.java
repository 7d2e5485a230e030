/*
 * Lists the states of a visit's audio recording; NOT_STARTED is the only one.
 */
package enums;

/**
 * Where the audio recording of a visit stands.
 */
public enum AudioRecordingState {
    NOT_STARTED
}
