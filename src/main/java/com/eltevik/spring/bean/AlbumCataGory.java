/*
 * Holds one dictionary entry: an int key, a picture URL string and a display value string. Each is
 * exposed through uppercase-F accessors that store and return it unchanged.
 */
package com.eltevik.spring.bean;

public class AlbumCataGory {

    /**
     * Primitive key, so an unset entry reports 0.
     */
    private int fDictionaryKey;
    private String fDictionaryPictureUrl;
    private String fDictionaryValue;

    public int getFDictionaryKey() {
        return fDictionaryKey;
    }

    public void setFDictionaryKey(int fDictionaryKey) {
        this.fDictionaryKey = fDictionaryKey;
    }

    public String getFDictionaryPictureUrl() {
        return fDictionaryPictureUrl;
    }

    public void setFDictionaryPictureUrl(String fDictionaryPictureUrl) {
        this.fDictionaryPictureUrl = fDictionaryPictureUrl;
    }

    public String getFDictionaryValue() {
        return fDictionaryValue;
    }

    public void setFDictionaryValue(String fDictionaryValue) {
        this.fDictionaryValue = fDictionaryValue;
    }
}
