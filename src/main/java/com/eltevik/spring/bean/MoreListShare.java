package com.eltevik.spring.bean;

/**
 * Share data posted (sticky) to the "more" sheet: picture, title, text, share type index, link and
 * object id.
 */
public class MoreListShare {

    private String icon;
    private String title;
    private String content;
    private int index;
    private String url;
    private String id;

    /**
     * JSON of the object to repost as a topic, or null when it cannot be reposted.
     */
    public String dynamicData;

    public MoreListShare(String icon, String title, String content, int index, String url, String id) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.index = index;
        this.url = url;
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
