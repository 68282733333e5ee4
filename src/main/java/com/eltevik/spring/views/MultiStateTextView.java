/*
 * Text view that lets a chain of Ratify handlers act on it for a given piece of data.
 * setChainResonsibilityClient builds a fresh ChainOfResponsibilityClient bound to this view, adds
 * the handlers in list order and executes the chain with the data.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.ratify.responsibility.ChainOfResponsibilityClient;

import java.util.List;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

public class MultiStateTextView extends AppCompatTextView {

    public MultiStateTextView(Context context) {
        super(context);
    }

    public MultiStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public <D> void setChainResonsibilityClient(
            List<Ratify<D, MultiStateTextView>> ratifies,
            D data
    ){
        // A new client is built on every call, so handlers from earlier calls are not carried
        // over.
        ChainOfResponsibilityClient<D, MultiStateTextView> client = new ChainOfResponsibilityClient<>(this);
        // ofNullable turns a null list into an empty stream, so a null ratifies adds nothing and
        // execute still runs with the data; otherwise flatMap expands the list into its elements.
        Optional.ofNullable(ratifies)
                .stream().flatMap(StreamSupport::stream).forEach(client::addRatifys);
        client.execute(data);
    }
}
