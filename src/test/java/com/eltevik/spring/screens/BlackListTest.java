/*
 * Checks the blacklist screen against the backend. A new user blocks two users through the API,
 * and the screen must then list both under a total of 2. Tapping a row's arrow must unblock that
 * user on the server as well as on screen. Once the last user is unblocked, a load-more on the
 * empty list must leave it with zero rows.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.BlackListActivity;
import com.eltevik.spring.activities.BlackPersonFragment;
import com.eltevik.spring.nets.RetrofitInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blocked users with their total; removing one unblocks it on the server. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    @Test
    public void listsBlockedUsersAndUnblocksOne() throws Exception {
        Ui.agreedStart();
        // A fresh account starts with an empty blacklist, so the two adds below make the total
        // exactly 2.
        String me = Ui.signInNew().getUser_id();
        RetrofitInterface api = Ui.api();
        // blockingFirst lets each add finish before the screen opens, so its first load already
        // sees both entries.
        api.addBlack(me, "1").blockingFirst();
        api.addBlack(me, "2").blockingFirst();

        Activity activity = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class));
        TextView total = activity.findViewById(R.id.tv_search_title);
        RecyclerView list = activity.findViewById(R.id.rlv_search);
        Ui.waitFor(() -> "共加入了2个人".equals(total.getText().toString()) && Ui.count(list) == 2);

        Ui.laidOut(list).getChildAt(0).findViewById(R.id.iv_anchor_arrow).performClick();
        Ui.waitFor(() -> "共加入了1个人".equals(total.getText().toString()));
        assertEquals("已成功解除黑名单", AppStart.toastText());
        assertEquals(1, Ui.count(list));
        // The server's own total, read with page size 20 and page 1, must agree with the screen: 2
        // minus the one unblocked gives 1.
        assertEquals(1, api.getBlackList(me, "", 20, 1).blockingFirst().getData().getTotal());

        // with the last one unblocked too, pulling up on the empty list keeps the screen
        Ui.laidOut(list).getChildAt(0).findViewById(R.id.iv_anchor_arrow).performClick();
        Ui.waitFor(() -> Ui.count(list) == 0);
        // The fragment is found in fragmentContainer, and its load-more is called directly with
        // the refresh layout. After one idle step the list must still have no rows.
        BlackPersonFragment page = (BlackPersonFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        page.onLoadMore(activity.findViewById(R.id.refresh_Layout));
        AppStart.idle(1);
        assertEquals(0, Ui.count(list));
    }
}
