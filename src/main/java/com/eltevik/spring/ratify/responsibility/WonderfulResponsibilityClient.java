/*
 * Builds the bottom-bar decision chain for an activity item: each execute call creates a fixed
 * list of ten ratifies and runs them over the item and the bottom view through a new RealChain
 * from index 0. Each ratify either configures the bottom view and stops, or calls proceed to pass
 * the item on, so the list order sets precedence when more than one condition could hold.
 */
package com.eltevik.spring.ratify.responsibility;

import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.ratify.RealChain;
import com.eltevik.spring.ratify.wonderfulRatify.GoSignUpRatify;
import com.eltevik.spring.ratify.wonderfulRatify.LookSignInfoRatify;
import com.eltevik.spring.ratify.wonderfulRatify.LookUpWorkRatify;
import com.eltevik.spring.ratify.wonderfulRatify.NoBeginSignUpRatify;
import com.eltevik.spring.ratify.wonderfulRatify.OverNumLimitRatify;
import com.eltevik.spring.ratify.wonderfulRatify.SignOverRatify;
import com.eltevik.spring.ratify.wonderfulRatify.SubmitWorkRatify;
import com.eltevik.spring.ratify.wonderfulRatify.SubmitZuoWorkRatify;
import com.eltevik.spring.ratify.wonderfulRatify.WorkCheckFailureRatify;
import com.eltevik.spring.ratify.wonderfulRatify.WorkCheckRatify;
import com.eltevik.spring.views.WonderfulBottomView;

import java.util.ArrayList;

public class WonderfulResponsibilityClient extends ChainOfResponsibilityClient<WonderfulItemEntity, WonderfulBottomView> {

    /**
     * Kept alongside the view passed to super, since the parent's view field is private and
     * execute needs the view here.
     */
    private WonderfulBottomView bottomView;

    public WonderfulResponsibilityClient(WonderfulBottomView v) {
        super(v);
        this.bottomView = v;
    }

    @Override
    public void execute(WonderfulItemEntity itemEntity) {
        // Built anew on every call; the parent's list is not used.
        ArrayList<Ratify<WonderfulItemEntity, WonderfulBottomView>> ratifies = new ArrayList<>();
        ratifies.add(new NoBeginSignUpRatify());
        ratifies.add(new SignOverRatify());
        ratifies.add(new GoSignUpRatify());
        ratifies.add(new OverNumLimitRatify());
        ratifies.add(new LookSignInfoRatify());
        ratifies.add(new SubmitWorkRatify());
        ratifies.add(new SubmitZuoWorkRatify());
        ratifies.add(new WorkCheckFailureRatify());
        ratifies.add(new WorkCheckRatify());
        ratifies.add(new LookUpWorkRatify());

        RealChain<WonderfulItemEntity, WonderfulBottomView> realChain = new RealChain<>(ratifies, itemEntity, bottomView, 0);
        realChain.proceed(itemEntity);
    }

    // The chain is fixed in execute(), so added ratifies are ignored.
    @Override
    public void addRatifys(Ratify ratify) {
    }

}
