package com.eltevik.spring.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paging state of an album's sound list. Without a core sound the list is loaded page by page in
 * the chosen sort order. With one, sounds are loaded around it: a pull at the top asks for the
 * sounds before the first shown one, a load at the bottom for those after the last shown one, and
 * the answer is merged into the list the adapter shows.
 */
public class PageHelper {

    /**
     * Values of the "position" request parameter: sounds before or after the core sound, in album
     * order.
     */
    public static final int POSITION_BEFORE = 0;
    public static final int POSITION_AFTER = 1;

    private final ArrayList<SoundBean> mDataList;
    private String coreId;
    /**
     * 1 while the core sound itself is to be loaded too (the first load around it), else 0.
     */
    private int include = 1;
    /**
     * 0 ascending (正序), 1 descending (倒序).
     */
    private int sortDirection;
    /**
     * Whether the next answer goes to the end of the list (load more) or to its start (refresh).
     */
    private boolean mLoadToEnd = true;

    /**
     * @param dataList the list the adapter shows; setData merges into it.
     */
    public PageHelper(ArrayList<SoundBean> dataList) {
        mDataList = dataList;
    }

    public String getCoreId() {
        return coreId;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    /**
     * Drops the core sound, so the next load starts a page of the album again.
     */
    public void clearCoreData() {
        coreId = null;
        include = 1;
        mLoadToEnd = true;
    }

    public int getInclude() {
        return include;
    }

    public void setInclude(int include) {
        this.include = include;
    }

    public int getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(int sortDirection) {
        this.sortDirection = sortDirection;
    }

    /**
     * Direction of the next load in album order: the list end is the album's end when ascending
     * and its start when descending.
     */
    public int getLoadDataDirection() {
        return mLoadToEnd == (sortDirection == 0) ? POSITION_AFTER : POSITION_BEFORE;
    }

    /**
     * The next load fetches the sounds before the first one shown.
     */
    public void onRefresh() {
        if (!mDataList.isEmpty()) {
            coreId = mDataList.get(0).getFId();
        }
        mLoadToEnd = false;
    }

    /**
     * The next load fetches the sounds after the last one shown.
     */
    public void onLoadMore() {
        if (!mDataList.isEmpty()) {
            coreId = mDataList.get(mDataList.size() - 1).getFId();
        }
        mLoadToEnd = true;
    }

    /**
     * Merges sounds that arrived in album order into the shown list, at its end or start, and
     * returns that list.
     */
    public ArrayList<SoundBean> setData(List<SoundBean> sounds) {
        if (sortDirection == 1) {
            Collections.reverse(sounds);
        }
        if (mLoadToEnd) {
            mDataList.addAll(sounds);
        } else {
            mDataList.addAll(0, sounds);
        }
        return mDataList;
    }
}
