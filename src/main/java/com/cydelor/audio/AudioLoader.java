/*
 * Reads a whole audio file into memory, using a configuration that defaults to 44100 Hz stereo
 * until setConfig replaces it.
 */
package com.cydelor.audio;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;

public class AudioLoader {

    private AudioConfig config;

    private byte[] audioData;

    /**
     * new Handler() binds to the constructing thread's Looper, so instances must be created on a
     * thread that has one.
     */
    private Handler handler = new Handler();

    private boolean started = false;

    private int volume = 1;

    private boolean looping = false;

    private int position = 0, offset = 0, length = 0;

    public AudioLoader() {

        AudioConfig config = new AudioConfig();
        config.bitRate = 4;
        config.sampleRate = 44100;
        config.channelCount = 2;
        this.setConfig(config);

    }

    public void setConfig(AudioConfig config) {

        this.config = config;

    }

    public void loadFile(File file) {

        audioData = new byte[(int) file.length()];

        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(audioData);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
