package com.eltevik.spring.bean;

/**
 * Result of uploading one local file: its path, the stored URL ("" for an empty path) or an error
 * message.
 */
public class QiNiuUploadDataResult {

    private String originFilePath;
    private String url;
    private String errorMessage;

    public String getOriginFilePath() {
        return originFilePath;
    }

    public void setOriginFilePath(String originFilePath) {
        this.originFilePath = originFilePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
