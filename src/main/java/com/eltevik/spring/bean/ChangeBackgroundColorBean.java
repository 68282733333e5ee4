package com.eltevik.spring.bean;

/**
 * Scroll state of the home tab pager: the left-hand page position and how far (0..1) the drag has
 * moved from it.
 */
public class ChangeBackgroundColorBean {

    private int position;
    private float positionOffset;

    public ChangeBackgroundColorBean(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
    }

    public int getPosition() {
        return position;
    }

    public float getPositionOffset() {
        return positionOffset;
    }

    public void setPositionOffset(float positionOffset) {
        this.positionOffset = positionOffset;
    }
}
