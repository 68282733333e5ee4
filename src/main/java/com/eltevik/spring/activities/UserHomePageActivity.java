/*
 * Hosts a user's home page. It is started with a host id in its extras and shows a
 * UserHomePageFragment for that id in the fl_content container. swichToFragment later replaces the
 * container's content and can record the change on the back stack. showPlay runs on every start
 * and when back leaves the stack empty.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.user_home_page.UserHomePageFragment;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;

/*
 * 用户主页
 * */
public class UserHomePageActivity extends BaseActivity {

    /**
     * Tag under which the first fragment is placed in the container.
     */
    public final static String USER_HOMEPAGE = "user_homepage";
    /**
     * Extras key that open() writes and onCreate reads.
     */
    public final static String HOST_ID = "hostId";


    @BindView(R.id.fl_content)
    FrameLayout root;


    private String hostId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);
        ButterKnife.bind(this);

        // Expects the extras bundle that open() attaches.
        hostId = getIntent().getExtras().getString(HOST_ID);

        UserHomePageFragment fragment = UserHomePageFragment.newInstance(hostId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment, USER_HOMEPAGE).commit();

    }

    @Override
    protected void onStart() {
        showPlay();
        super.onStart();
    }



    public void showPlay() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super, so the count reflects the stack after the pop.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            showPlay();
    }


    public static void open(String id, String hostName) {
        // A null host name is treated as a deactivated account: a toast says so and no screen
        // opens.
        if (hostName != null)
            open(id);
        else
            ToastUtils.showCustomeShortToast("该用户已注销");
    }

    public static void open(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(HOST_ID, id);
        ActivityUtils.startActivity(bundle,UserHomePageActivity.class);
    }


    public void swichToFragment(Fragment fragment, boolean addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToStack) {
            // The back stack entry is named after the fragment's tag, so back undoes this replace.
            transaction.addToBackStack(fragment.getTag());
        } else if (fragment.isAdded()) {
            // Without the back stack, an already-added fragment is removed in the same transaction
            // before the replace.
            transaction.remove(fragment);
        }
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
    }

    public void swichToFragment(Fragment fragment, boolean addToStack, Bundle bundle) {
        // Arguments are attached before the transaction, so the fragment can read them once it is
        // created.
        fragment.setArguments(bundle);
        swichToFragment(fragment, addToStack);
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }
}
