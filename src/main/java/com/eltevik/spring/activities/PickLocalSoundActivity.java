/*
 * Lists the audio files found on the device and hands the tapped one back to whoever started this
 * screen. onCreate builds the adapter over dataList, then calls loadData. loadData runs
 * AudioUtils.getAllSongs on an io thread and delivers the songs on the main thread. They replace
 * the contents of dataList, and the adapter is notified. A tap puts that Song in the result intent
 * under "song" with RESULT_OK and finishes; openForResult is the entry point whose caller receives
 * it.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.Song;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.utils.AudioUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择本地音乐
 */
public class PickLocalSoundActivity extends RecyclerViewActivity {
    private CommonAdapter<Song> commonAdapter;
    /**
     * The same list instance is given to the adapter, so loadData must change it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<Song> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "选择本地声音");
        // Pull-to-refresh and load-more are both off, so the list is loaded once per screen.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Must run before loadData, because onSuccess uses dataList and commonAdapter, which are
        // created here.
        setAdapter();
        loadData(true);

    }


    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<Song>(this, R.layout.local_sound_recycler_item, dataList) {
            // Duration is in milliseconds: minutes are d / 60000 and seconds are d % 60000 / 1000,
            // so 125000 shows as "2:5", with seconds not zero-padded.
            @Override
            protected void convert(ViewHolder holder, Song song, int position) {
                // minutes:seconds
                holder.setText(R.id.timeDurationTv, song.getDuration() / 60000 + ":" + song.getDuration() % 60000 / 1000);
                holder.setText(R.id.fileSizeTv, song.getSize());
                holder.setText(R.id.soundNameTv, song.getFileName());

            }

        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
               Intent intent= new Intent();
               // position indexes dataList, the list the adapter draws.
               intent.putExtra("song",dataList.get(position));
               setResult(RESULT_OK,intent);
               finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    protected void loadData(boolean isPull) {
        multipleStatusViewSmall.showLoading();
        // A hand-built Observable that emits the query result once. The chain's
        // subscribeOn(Schedulers.io()) runs the query off the main thread, observeOn delivers on
        // the main thread, and bindToLifecycle ties the stream to this activity's lifecycle.
        RxJavaPlugins.onAssembly(new Observable<List<Song>>() {
            @Override
            protected void subscribeActual(Observer<? super List<Song>> observer) {
                // The Rx contract requires onSubscribe before any other signal. The empty
                // Disposable cannot interrupt a query already running.
                observer.onSubscribe(Disposable.empty());
                List<Song> songs;
                try {
                    songs = AudioUtils.getAllSongs(PickLocalSoundActivity.this);
                } catch (Throwable e) {
                    observer.onError(e);
                    return;
                }
                observer.onNext(songs);
                observer.onComplete();
            }
        }).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonObserver<List<Song>>(multipleStatusViewSmall) {
            @Override
            public void onSuccess(List<Song> songs) {
                dataList.clear();
                dataList.addAll(songs);
                commonAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Starts the picker without asking for a result; use openForResult when the chosen song is
     * needed.
     */
    public static void open() {
        ActivityUtils.startActivity(PickLocalSoundActivity.class);
    }

    /**
     * The caller gets requestCode back in onActivityResult, with the intent holding the Song under
     * "song".
     */
    public static void openForResult(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, PickLocalSoundActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

}
