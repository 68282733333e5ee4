/*
 * Persists the last play queue and position so playback can resume. The list of Media is
 * Java-serialized to a file under external storage, while the index goes into a preference store
 * named "player_file". Reading returns null when the file is missing or cannot be read.
 * Deserialization resolves only array types and classes under java.lang, java.util and the app's
 * bean package, and rejects any other class.
 */
package com.eltevik.spring.mediaplayer;

import android.os.Environment;

import com.eltevik.spring.bean.Media;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 *  播放历史记录
 */

public class HistoryRecord {
    /**
     * The history file sits under external storage; writeObject creates its parent folder when
     * needed.
     */
    private String historyPath = Environment.getExternalStorageDirectory()+"/Spring/history";
    private String player = "player_file";
    public HistoryRecord(){

    }
    public List<Media> getLastPlayList(){
        return readObject();
    }
    public int getLastPlayPosition(){
        // Returns 0 when no index has been saved yet.
        return  SPUtils.getInstance(player).getInt("index",0);
    }
    public void saveMediaList(List<Media> list){
        writeObject(list);
    }
    public void saveMediaIndex(int position){
        SPUtils.getInstance(player).put("index",position);
    }

    /**
     * 序列化
     * @param object 待序列化对象
     */
    public void writeObject(Object object) {
        // A null object is ignored, which leaves any earlier history file unchanged.
        if (object == null)
            return;
        FileOutputStream out = null;
        try {
            //定义文件路径和文件名
            new File(historyPath).getParentFile().mkdirs();
            // Opening the stream truncates the existing file, so each save replaces the whole
            // history.
            out = new FileOutputStream(historyPath);
            //对象流，并把元素写入
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(object);
            out.close();
            LogUtils.i("get cache");
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(out!=null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 反序列化
     * @return 返回读取的播放列表，文件不存在或读取失败时返回null
     */
    public List<Media> readObject(){
        FileInputStream in = null;
        List ob = null;
        try {
            // Returns null early when nothing has been saved yet.
            if(!new File(historyPath).exists())
                return null;
            in = new FileInputStream(historyPath);
            ObjectInputStream ois = null;
            // resolveClass checks each class named in the stream against isAllowedClass before
            // loading it. A rejected name throws InvalidClassException, which is caught below as
            // an IOException, so the method returns null.
            ois = new ObjectInputStream(in) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isAllowedClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "class not allowed");
                    return super.resolveClass(desc);
                }
            };
            //读取对象
            ob = (List) ois.readObject();
            return ob;
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("读入失败");
        } finally {
            if(in!=null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    /**
     * Strips leading array brackets first. "[I" leaves "I", a single letter, so primitive arrays
     * pass. "[Ljava.lang.String;" leaves "java.lang.String", which then goes through the package
     * prefix check.
     */
    private static boolean isAllowedClass(String name) {
        String n = name;
        if (n.startsWith("[")) {
            while (n.startsWith("["))
                n = n.substring(1);
            if (n.length() == 1)
                return true;
            if (n.startsWith("L") && n.endsWith(";"))
                n = n.substring(1, n.length() - 1);
        }
        return n.startsWith("java.lang.") || n.startsWith("java.util.")
                || n.startsWith("com.eltevik.spring.bean.");
    }
}
