/*
 * Runs a list of Ratify handlers in sequence. Each proceed call executes the handler at index and
 * passes it the stored bottomView and a new chain set one position further on.
 */
package com.eltevik.spring.ratify;

import java.util.List;

public class RealChain<D, V> implements Ratify.Chain<D> {
    public List<? extends Ratify> ratifyList;
    public D request;
    private V bottomView;
    public int index;

    @Override
    public D request() {
        return request;
    }

    public RealChain(List<? extends Ratify> ratifyList, D request, V bottomView, int index) {
        this.ratifyList = ratifyList;
        this.request = request;
        this.bottomView = bottomView;
        this.index = index;
    }

    @Override
    public void proceed(D data) {
        int index = this.index;
        // Once index reaches the list size, proceed does nothing and the chain ends.
        if (ratifyList.size() > index) {
            // 下一环节从下一个位置开始，本环节的位置保持不变
            RealChain chain = new RealChain(ratifyList, request, bottomView, ++index);
            Ratify ratify = ratifyList.get(this.index);
            ratify.execute(chain, bottomView);
        }
    }
}
