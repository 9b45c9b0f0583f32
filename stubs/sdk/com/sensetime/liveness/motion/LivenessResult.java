/*
 * Both static fields hold only the latest run; each set replaces both.
 */
package com.sensetime.liveness.motion;

import java.util.List;

/**
 * Stand-in for the liveness SDK's result store: what the last MotionLivenessActivity run left.
 */
public class LivenessResult {

    private static List<byte[]> frames;
    private static String dataPath;

    static void set(List<byte[]> capturedFrames, String capturedDataPath) {
        frames = capturedFrames;
        dataPath = capturedDataPath;
    }

    /**
     * The path of the data file of the last run.
     */
    public static String getDataPath() {
        return dataPath;
    }

    /**
     * The JPEG frames of the last run, one per action, or null before any run.
     */
    public static List<byte[]> getImages() {
        return frames;
    }
}
