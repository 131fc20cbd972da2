/*
 * Holds sample rate, channel count and bit rate as package-visible fields.
 */
package com.cydelor.audio;

public class AudioConfig {

    int sampleRate;
    int channelCount;
    int bitRate;

}
