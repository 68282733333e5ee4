/*
 * Pairs an Aria DownloadEntity with a checked flag, so a list can track selection per entry
 * without touching the entity itself.
 */
package com.eltevik.spring.bean;

import com.arialyy.aria.core.download.DownloadEntity;

public class DownloadEntityWrapp {
    private DownloadEntity downloadEntity;
    /**
     * Starts unchecked for every new wrapper.
     */
    private boolean isCheck = false;

    public DownloadEntityWrapp(DownloadEntity entity) {
        this.downloadEntity = entity;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }

    public void setDownloadEntity(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }
}
