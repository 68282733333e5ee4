/*
 * Names the two kinds of media, video and music, as constants.
 */
package com.eltevik.spring.enums;

public enum MediaType {

    /**
     * 视频
     */
    VIDEO,//0

    /**
     * 音乐
     */
    MUSIC//1

}
