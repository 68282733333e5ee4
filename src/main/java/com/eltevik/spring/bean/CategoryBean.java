package com.eltevik.spring.bean;

import java.io.Serializable;

/**
 * The category (dictionary entry) of an album: its key opens the albums of that category.
 */
public class CategoryBean implements Serializable {

    private String fDictionaryKey;
    private String fDictionaryValue;

    public String getFDictionaryKey() {
        return fDictionaryKey;
    }

    public void setFDictionaryKey(String fDictionaryKey) {
        this.fDictionaryKey = fDictionaryKey;
    }

    public String getFDictionaryValue() {
        return fDictionaryValue;
    }

    public void setFDictionaryValue(String fDictionaryValue) {
        this.fDictionaryValue = fDictionaryValue;
    }
}
