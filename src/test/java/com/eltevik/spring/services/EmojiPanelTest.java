package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.utils.tool.DialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The emoji panel of an input (here the comment reply sheet) inserts emoji at the cursor and deletes them whole. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
    }

    @Test
    public void insertsAndDeletesWholeEmoji() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(new FrameLayout(screen));
        DialogUtil.showCommentReplayDialog(screen, new TopicCommentEntity(), null);
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText input = reply.findViewById(R.id.et_text_content);
        ViewPager pages = reply.findViewById(R.id.emotion_pannel).findViewById(R.id.vPager);
        GridView second = ((View) pages.getAdapter().instantiateItem(pages, 1)).findViewById(R.id.gridview);

        input.setText("好");
        input.setSelection(1);
        second.performItemClick(null, 0, 0);
        assertEquals("好[ee_21]", input.getText().toString());
        // the last cell of a page is the delete key: an emoji goes whole, plain text a character at a time
        int delete = second.getAdapter().getCount() - 1;
        second.performItemClick(null, delete, delete);
        assertEquals("好", input.getText().toString());
        second.performItemClick(null, delete, delete);
        assertEquals("", input.getText().toString());
    }
}
