/*
 * Finds a topic card (TopicCellView) in the recommend feed and taps its text, avatar, like label
 * and menu icon, first as a guest and then after sign-in. The like is confirmed twice: by the
 * number the card shows, read through count, and by the topic fetched back through
 * ServiceGenerator's API. The TopicEntity that the card passes to the detail screen must then
 * carry the new count. Finally, the menu icon must show a TopicDialogFragment under the tag
 * "detail".
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.fragment.RecommendFragment;
import com.eltevik.spring.fragment.TopicDialogFragment;
import com.eltevik.spring.fragment.recommend.TopicCellView;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The actions of a topic card in the recommend feed (detail, author, like, menu). */
@RunWith(RobolectricTestRunner.class)
public class TopicCardTest {

    @Test
    public void topicCardOpensItsPagesAndLikesOnlyWhenSignedIn() throws Exception {
        MainActivity main = Home.launch();
        RecyclerView feed = Home.homePage(main, RecommendFragment.class).getView().findViewById(R.id.recyclerViewNewRecommend);
        Home.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 10);
        // scrollTo brings the "热门话题" header into view. If the returned view is not the card, up to
        // ten more 300-pixel scrolls search the children for a TopicCellView, keeping the last one
        // found.
        View card = Home.scrollTo(feed, "热门话题");
        for (int i = 0; i < 10 && !(card instanceof TopicCellView); i++) {
            feed.scrollBy(0, 300);
            AppStart.idle(1);
            card = null;
            for (int c = 0; c < feed.getChildCount(); c++) {
                if (feed.getChildAt(c) instanceof TopicCellView) card = feed.getChildAt(c);
            }
        }
        Home.clearStarted();
        // The text tap sends both the topic id and the serialized topic, and their ids must match.
        card.findViewById(R.id.tv_text).performClick();
        Intent detail = Home.started();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        String topicId = detail.getStringExtra("topicid");
        assertEquals(topicId, ((TopicEntity) detail.getSerializableExtra("topic_bean")).getFId());

        card.findViewById(R.id.iv_icon).performClick();
        assertEquals(UserHomePageActivity.class.getName(), Home.startedClass());

        TextView good = card.findViewById(R.id.tv_good);
        // Liking as a guest leads to login.
        good.performClick();
        assertEquals(LoginActivity.class.getName(), Home.startedClass());

        LoginUserEntity user = AppStart.signIn("13720000141");
        // The baseline is read after sign-in and before the tap; the wait then requires exactly
        // one more like.
        int before = count(good);
        good.performClick();
        Home.waitFor(() -> count(good) == before + 1);
        RetrofitInterface api = ServiceGenerator.createService(RetrofitInterface.class);
        // The topic is fetched back with the user's id, so the backend reports whether this user
        // has praised it.
        TopicEntity stored = api.getTopicDetail(user.getUser_id(), topicId, "1").blockingFirst().getData();
        assertTrue(stored.isPraise());
        assertEquals(before + 1, stored.getFLikeNum());
        // the topic the card hands on carries the like
        Home.clearStarted();
        card.findViewById(R.id.tv_text).performClick();
        assertEquals(before + 1, ((TopicEntity) Home.started().getSerializableExtra("topic_bean")).getFLikeNum());

        card.findViewById(R.id.iv_folder).performClick();
        AppStart.idle(1);
        // The menu icon shows the dialog under the tag "detail"; it is dismissed so that it does
        // not outlive the test.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("detail") instanceof TopicDialogFragment);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("detail")).dismiss();
    }

    /**
     * With no likes, the label reads "赞" instead of a number, which counts as 0; any other text is
     * parsed as an integer, so "3" gives 3 and non-numeric text throws.
     */
    private static int count(TextView good) {
        String text = good.getText().toString();
        return "赞".equals(text) ? 0 : Integer.parseInt(text);
    }
}
