package com.eltevik.spring.bean;

import java.util.List;

/**
 * The gifts a user can send and the points (score) the user holds.
 */
public class GiftsListBean {

    private int fScore;
    private List<GiftsBean> gifts;

    public int getFScore() {
        return fScore;
    }

    public void setFScore(int fScore) {
        this.fScore = fScore;
    }

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    /**
     * A gift and its price in points; choose marks the gift picked in the gift panel.
     */
    public static class GiftsBean {

        private int fId;
        private String fName;
        private String fIcon;
        private int fPoint;
        private boolean choose;

        public int getFId() {
            return fId;
        }

        public void setFId(int fId) {
            this.fId = fId;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFIcon() {
            return fIcon;
        }

        public void setFIcon(String fIcon) {
            this.fIcon = fIcon;
        }

        public int getFPoint() {
            return fPoint;
        }

        public void setFPoint(int fPoint) {
            this.fPoint = fPoint;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
