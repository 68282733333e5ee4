/*
 * Shows the first-run guide as full-screen pictures in a ViewPager, one page per GUIDE_PICTURES
 * entry. The enter button is shown only on the last page. Tapping it records in shared preferences
 * that the guide has been seen and replaces the guide with MainActivity.
 */
package com.eltevik.spring.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.base.NoTitleActivity;

/**
 * First-run guide: the guide pictures one per page; the button on the last page opens MainActivity
 * and stores that the guide was seen, so WelcomeActivity goes straight to MainActivity next time.
 */
public class GuideActivity extends NoTitleActivity {

    /**
     * Page count and page order both come from this array; adding a drawable adds a page.
     */
    private static final int[] GUIDE_PICTURES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    /**
     * Kept as a field so the page listener can toggle the button that onCreate found.
     */
    private View mEnterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = findViewById(R.id.vp_guide);
        mEnterView = findViewById(R.id.tv_guide_enter);
        mEnterView.setOnClickListener(v -> enterMain());
        viewPager.setAdapter(new GuideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pictures, only position 2 shows the button; every other page hides
                // it.
                mEnterView.setVisibility(position == GUIDE_PICTURES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // ViewPager does not report the initial page to onPageSelected, so the first page's
        // visibility is set here; with more than one picture the button starts hidden.
        mEnterView.setVisibility(GUIDE_PICTURES.length == 1 ? View.VISIBLE : View.GONE);
    }

    private void enterMain() {
        // WelcomeActivity opens the guide while this flag is true.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("1", false).apply();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_PICTURES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the correct match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh ImageView is built for each page the pager asks for; destroyItem removes it
            // again when the page scrolls out of range.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(GUIDE_PICTURES[position]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }
}
