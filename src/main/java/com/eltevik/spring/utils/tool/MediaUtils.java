/*
 * Helpers for media items. They ask the media scanner to index downloaded files, map type codes to
 * short labels, pick an id according to the media type, and mark list items whose location matches
 * a completed Aria download. checkDownloadMedia also rewrites the location of each matched item to
 * a path in the music folder.
 */
package com.eltevik.spring.utils.tool;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaUtils {

    /**
     * 音频和视频刷新通知
     *
     * @param context 上下文Applicaton
     */
    public static void refreMediaDataBase(Context context) {
        // Scans each file in the download directory, with no MIME types and no completion callback.
        File[] files = FileUtil.getMusicFile().listFiles();
        // listFiles gives null when the folder is missing or is not a directory, and then nothing
        // is scanned.
        if (files == null) return;
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    /***
     * 媒体类型转为缩写显示
     */
    public static String getMediaAbbreviations(String mediaType) {

        String mType = null;

        // Null or empty input gives null, and so does any code not listed below, such as "0004".
        if (mediaType == null || mediaType.equals("")) return mType;

        switch (mediaType) {
            case "0001":
                mType = "Xw";
                break;
            case "0002":
                mType = "Jj";
                break;
            case "0003":
                mType = "Jt";
                break;

            case "0005":
                mType = "Yy";
                break;
            case "0006":
                mType = "Gs";
                break;
            case "0007":
                mType = "Sjc";
                break;
            case "0010":
                mType = "Gg";
                break;
            case "0011":
                mType = "Jtyy";
                break;
            case "0012":
                mType = "Sh";
                break;
        }
        return mType;
    }

    /***
     * 获取各个音频类型 id
     ***/
    public static String mediaID(Media mediaAudios) {
        if (mediaAudios == null) return null;
        String mediaId = null;
        // Type 3 uses the current column id, types 1 and 2 use the album id, and any other type
        // gives null.
        switch (mediaAudios.getType()) {
            case 3:
                mediaId = mediaAudios.getCurrentColumnId();
                break;
            case 1:
                mediaId = mediaAudios.getAlbumId();
                break;
            case 2:
                mediaId = mediaAudios.getAlbumId();
                break;
        }
        return mediaId;
    }

    /**
     * 检测下载完成的音频文件
     **/

    public static ArrayList<Media> checkDownloadMedia(ArrayList<Media> medias) {
        // All completed tasks are fetched once, then every media is compared with every task.
        List<DownloadEntity> downloadEntities = Aria.download(SpringApplication.getAppContext()).getAllCompleteTask();
        if (downloadEntities != null && medias != null) {
            for (Media media : medias) {
                String locationUrl = media.getLocation();

                for (DownloadEntity entity:downloadEntities  ) {
                    // Matching is by exact URL equality; the break stops at the first match.
                    if (locationUrl != null && locationUrl.equals(entity.getUrl())) {
                        media.setDownloaded(true);
                        //  自行设置当前下载音频的本地绝对路径
                        File downdir = FileUtil.getMusicFile();
                        // The local path is built from the current program title with spaces
                        // removed, e.g. "Morning News" becomes "MorningNews"; it is not taken from
                        // the download entity.
                        File file = new File(downdir, media.getCurrentProgram().replace(" ", ""));
                        // Once the location is overwritten, a second pass no longer matches this
                        // media against the download URL.
                        media.setLocation(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }

        return medias;
    }
}
