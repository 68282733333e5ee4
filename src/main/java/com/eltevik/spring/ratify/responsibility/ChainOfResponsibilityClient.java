/*
 * Collects ratifies in insertion order and runs them against one entity and a shared view by
 * building a fresh RealChain on each execute call.
 */
package com.eltevik.spring.ratify.responsibility;

import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.ratify.RealChain;

import java.util.ArrayList;

public class ChainOfResponsibilityClient<D, V> {
    private V view;
    private ArrayList<Ratify<D, V>> ratifies;

    public ChainOfResponsibilityClient(V v) {
        this.view = v;
        ratifies = new ArrayList<>();
    }

    public void addRatifys(Ratify<D, V> ratify){
        ratifies.add(ratify);
    }

    public void execute(D entity) {
        // A new chain per call starts again from index 0.
        RealChain<D, V> realChain = new RealChain<>(ratifies, entity, view, 0);
        realChain.proceed(entity);
    }

}
