/*
 * Cuts a list into consecutive chunks of threshold items, keeps them in a map keyed 0, 1, 2 and so
 * on, and walks through them in a loop. The constructor builds the chunks once, switchPosition
 * moves to the next chunk and wraps to the first, and getSubList returns the current chunk. The
 * chunks are subList views of the given list, not copies.
 */
package com.eltevik.spring.bean;

import java.util.HashMap;
import java.util.List;

/**
 * Splits a list into chunks of {@code threshold} items and cycles through them.
 */
public class SwitchList<T> {
    /**
     * Keys run from 0 to switchThreshold minus 1 without gaps, because clipList stops at the first
     * empty chunk.
     */
    HashMap<Integer, List<T>> hashMap = new HashMap<>();
    private List<T> items;
    private int threshold = 0;
    private int switchThreshold;
    private int switchPosition = 0;

    /**
     * threshold must be above 0, or clipList throws ArithmeticException on the division; items
     * must not be null.
     */
    public SwitchList(int threshold, List<T> items) {
        this.threshold = threshold;
        this.items = items;
        clipList(items, hashMap);
        switchThreshold = hashMap.size();
    }

    /**
     * Makes items/threshold + 1 passes, clamping end to the list size. Example: 7 items with
     * threshold 3 give [0,3), [3,6), [6,7), three chunks; 6 items give two chunks, because the
     * third pass makes the empty range [6,6) and stops; 0 items give an empty map.
     */
    private void clipList(List<T> obj, HashMap map) {
        int itmSize = obj.size();
        int size = itmSize / threshold + 1;
        for (int i = 0, end = threshold, start = 0; i < size; i++, start += threshold, end += threshold) {
            if (end > itmSize) end = itmSize;
            List subList = obj.subList(start, end);
            if (subList == null || subList.size() == 0) break;
            map.put(i, subList);
        }
    }

    /**
     * With no chunks, switchThreshold is 0, so the position goes to 1 and is set back to 0 at
     * once.
     */
    public void switchPosition() {
        switchPosition++;
        if (switchPosition >= switchThreshold) switchPosition = 0;
    }

    /**
     * Returns null when the list was empty, since key 0 is then absent; the chunk is a view, so
     * changing it changes the original list.
     */
    public List<T> getSubList() {
        return hashMap.get(switchPosition);
    }
}
