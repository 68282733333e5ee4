package com.eltevik.spring.utils.blankj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * File and folder operations.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * True when dirPath is a folder afterwards, creating it and its parents if needed.
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * Deletes the folder and everything in it. A missing folder counts as deleted.
     */
    public static boolean deleteDir(String dirPath) {
        return dirPath != null && deleteDir(new File(dirPath));
    }

    static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Total bytes of the files in dir and its sub-folders; 0 for a missing folder.
     */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long length = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                length += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return length;
    }

    /**
     * Copies src over dest, creating dest's folder. False when src is missing or the copy fails.
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        if (src.equals(dest)) {
            return true;
        }
        File parent = dest.getParentFile();
        if (parent != null && !createOrExistsDir(parent.getPath())) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a Serializable object to filePath with Java serialization.
     */
    public static boolean writeObject(Object object, String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null) {
            createOrExistsDir(parent.getPath());
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads back an object written by writeObject, or null when it cannot be read.
     */
    public static Object readObject(String filePath) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
