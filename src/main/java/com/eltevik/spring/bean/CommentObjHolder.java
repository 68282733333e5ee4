package com.eltevik.spring.bean;

/**
 * The object a comment list belongs to: its id, its owner's id and its object type.
 */
public class CommentObjHolder {

    private String objId;
    private String objOwnerId;
    private String objType;

    public CommentObjHolder(String objId, String objOwnerId, String objType) {
        this.objId = objId;
        this.objOwnerId = objOwnerId;
        this.objType = objType;
    }
}
