package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.fragment.TopicDialogFragment;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 17: the rows of a topic's "…" menu for its author, another user and a guest, and what they do. */
@RunWith(RobolectricTestRunner.class)
public class TopicMenuTest {

    @Test
    public void authorTogglesCommentsOthersReportAndGuestsAreSentToLogin() throws Exception {
        AppStart.host();
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        LoginUserEntity author = AppStart.signIn("13720000171");
        api.postTopic(RequestBody.create(MediaType.parse("application/json"), "{\"fTextContent\":\"小区门口新开了早市\"}"),
                Collections.singletonMap("userid", author.getUser_id())).blockingFirst();
        TopicEntity topic = api.getUserTopic(author.getUser_id(), "0", "0", 20, 0).blockingFirst().getData().getOrdinaryTopics().get(0);
        MainActivity host = (MainActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        ListView rows = show(host, topic);
        assertEquals("[禁止评论, 删除话题, 举报话题]", rowsOf(rows).toString());
        pick(rows, "禁止评论");
        Home.waitFor(() -> "禁止评论成功".equals(AppStart.toastText()));
        assertFalse(api.getTopicDetail(author.getUser_id(), topic.getFId(), "1").blockingFirst().getData().isfIsAllowComment());
        assertEquals("[允许评论, 删除话题, 举报话题]", rowsOf(show(host, topic)).toString());

        AppStart.signIn("13720000172");
        rows = show(host, topic);
        assertEquals("[举报话题]", rowsOf(rows).toString());
        Home.clearStarted();
        pick(rows, "举报话题");
        Intent report = Home.started();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("objecttype"));
        assertEquals(topic.getFId(), report.getStringExtra("objid"));

        LoginUserUtil.clearLocal();
        pick(show(host, topic), "举报话题");
        assertEquals(LoginActivity.class.getName(), Home.startedClass());
    }

    /** Opens the menu as TopicCellView does for the recommend feed's topic card. */
    private static ListView show(FragmentActivity host, TopicEntity topic) {
        TopicDialogFragment menu = TopicDialogFragment.getInstance(null, topic, "", topic.getFTextContent(), false);
        menu.show(host.getSupportFragmentManager(), "detail");
        AppStart.idle(1);
        return menu.getView().findViewById(R.id.lv_dialog);
    }

    private static List<String> rowsOf(ListView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) out.add((String) rows.getAdapter().getItem(i));
        return out;
    }

    private static void pick(ListView rows, String row) {
        int i = rowsOf(rows).indexOf(row);
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        AppStart.idle(1);
    }
}
