/*
 * Recorder contract: start and stop may throw IOException; it exposes amplitude, duration, file
 * path and file checks.
 */
package com.eltevik.spring.interfaces;

import java.io.IOException;

public interface RecorderInter {
     double getAmplitude();
     void start() throws IOException;
     void stop() throws IOException;
     void cancle();
     int getDurtion();
     String getPath();
     boolean audioExist();
     void deleteOldFile();
     void setDurtion(int mDuration);
}
