/*
 * Covers three browsing screens in Robolectric: the likes record, the programme catalogue and the
 * anchor directory, each started directly and run against the backend. Lists live inside fragments
 * or pager pages, so helpers find them through the fragment manager or the pager adapter and force
 * a layout before reading rows. When a tap starts another screen, the test checks the intent that
 * AppStart.next returns for the target class and extras, and does not open that screen.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.PraiseRecordListActivity;
import com.eltevik.spring.activities.ProgramSortActivity;
import com.eltevik.spring.activities.RadioHostActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.fragment.PraiseRecordFragment;
import com.eltevik.spring.fragment.ProgramCataFragment;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.MessageNumUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The likes record, the programme catalogue and the anchor directory. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        Fresh.host();
    }

    /** The list of the likes tab of a type (received or sent) on the likes screen. */
    private static RecyclerView likes(Activity screen, int type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof PraiseRecordFragment && ((PraiseRecordFragment) f).praiseType == type) {
                return f.requireView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    /**
     * A RecyclerView under Robolectric is not laid out by itself, so no view holder exists until
     * it is measured and laid out here at 1080×1920; a position that falls outside that area still
     * gives a null holder.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void likesSentAndReceivedAreListedAndTheBadgeCleared() throws Exception {
        String fan = AppStart.signIn("13900002701").getUser_nickname();
        // The fan's like is recorded through the API before the screen opens, so the sent tab of
        // this new account is expected to hold exactly one entry.
        RetrofitManager.getInstance().create(RetrofitInterface.class).updatePraise("401", 1, "", "1").blockingFirst();

        Activity mine = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), PraiseRecordListActivity.class));
        RecyclerView sent = likes(mine, PraiseRecordFragment.PRAISE_TYPE_SEND);
        Wait.until(() -> sent.getAdapter().getItemCount() == 1);

        // the topic's author sees the like among those received
        AppStart.signIn("13800000001");
        // One praise notification is added just before the screen opens, and the count is then
        // expected back at 0, so opening the likes record clears it.
        MessageNumUtils.addMessageNum(MessageNumUtils.PRAISE_NOTIFICATION);
        Activity author = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), PraiseRecordListActivity.class));
        assertEquals(0, MessageNumUtils.getMessageNum(MessageNumUtils.PRAISE_NOTIFICATION));
        RecyclerView list = likes(author, PraiseRecordFragment.PRAISE_TYPE_RECEIVED);
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        // The author may have received other likes too, so every row is scanned; the |= keeps
        // found true once any row's name matches the fan's nickname.
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            found |= fan.equals(((TextView) row(list, i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        assertTrue(found);
    }

    @Test
    public void catalogueLeadsFromACategoryToItsAlbum() throws Exception {
        FragmentActivity sort = (FragmentActivity) AppStart.start(
                new Intent(RuntimeEnvironment.getApplication(), ProgramSortActivity.class));
        RecyclerView categories = sort.findViewById(R.id.rlv_program);
        // Categories arrive asynchronously; the backend is expected to offer exactly two.
        Wait.until(() -> categories.getAdapter().getItemCount() == 2);
        row(categories, 0).itemView.performClick();
        // Tapping a category adds the album fragment through a transaction; the idle step lets
        // that commit so the tag lookup below finds it.
        AppStart.idle(1);
        Fragment albums = sort.getSupportFragmentManager().findFragmentByTag(ProgramCataFragment.class.getSimpleName());
        RecyclerView list = albums.requireView().findViewById(R.id.rlv_pro_cata);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("泉城故事", ((TextView) row(list, 0).itemView.findViewById(R.id.albumName)).getText().toString());
        row(list, 0).itemView.performClick();
        // Tapping the album row must target AlbumDetailActivity and carry the album id "201" as
        // the category extra.
        Intent open = AppStart.next(sort);
        assertEquals(AlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("category"));
    }

    @Test
    public void anchorDirectoryShowsEachRadioChannelsHosts() throws Exception {
        Activity hosts = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), RadioHostActivity.class));
        TabLayout tabs = hosts.findViewById(R.id.tab_radio);
        // Tabs are added once the channel list arrives, so the test waits for both before checking
        // their titles in order.
        Wait.until(() -> tabs.getTabCount() == 2);
        assertEquals("新闻广播 FM90.9", tabs.getTabAt(0).getText().toString());
        assertEquals("音乐广播 FM88.7", tabs.getTabAt(1).getText().toString());
        ViewPager pager = hosts.findViewById(R.id.vp_radio_channel);
        // instantiateItem returns the fragment for page 0 and requireView its view; the grid is
        // never laid out, so the cell is built directly with getView(0, null, grid).
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView();
        GridView grid = page.findViewById(R.id.gv_host);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("主播小林", ((TextView) cell.findViewById(R.id.tv_host_name)).getText().toString());
        // Tapping the host's avatar in that cell must start the home page of that host.
        cell.findViewById(R.id.avator_item_host).performClick();
        Intent open = AppStart.next(hosts);
        assertEquals(UserHomePageActivity.class.getName(), open.getComponent().getClassName());
    }
}
