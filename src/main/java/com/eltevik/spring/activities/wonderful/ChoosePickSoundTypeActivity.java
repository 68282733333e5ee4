/*
 * Sound version of the choice screen: it relabels the two options as recording and local sound.
 * Both routes build or receive a Song and open SubmitWorkSoundActivity with it and the entity. A
 * recording comes back through the callback passed to RecordActivity.openForResult. A local pick
 * comes back through onActivityResult with request code 200.
 */
package com.eltevik.spring.activities.wonderful;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.PickLocalSoundActivity;
import com.eltevik.spring.activities.RecordActivity;
import com.eltevik.spring.bean.Song;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;

import java.io.File;

import java8.util.Optional;

@SuppressWarnings("ALL")
public class ChoosePickSoundTypeActivity extends ChoosePickBaseActivity {

    private String mCurrentPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout's default option labels and icons.
        setTextAndDrawable("录音", R.drawable.upload5, "本地声音", R.drawable.upload6);
    }

    @OnClick({R.id.captureTv, R.id.localPictureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.captureTv:
                // On success, the recorder's path and duration fill a Song. The file name and a
                // display-formatted size come from the recorded file itself.
                RecordActivity.openForResult(this, (resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        String recordPath = data.getStringExtra("recordPath");
                        // A missing duration extra reads as 0, and the long is narrowed to int for
                        // the Song.
                        Long recodeTime = data.getLongExtra("recodeTime", 0);
                        Song song = new Song();
                        song.setFileUrl(recordPath);
                        File file = new File(recordPath);
                        song.setFileName(file.getName());
                        song.setDuration(recodeTime.intValue());
                        song.setSize(Formatter.formatFileSize(this, file.length()));
                        SubmitWorkSoundActivity.open(song, wonderfulEntity);
                    }
                });
                break;
            case R.id.localPictureTv:
                PickLocalSoundActivity.openForResult(this, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result with a non-null intent opens the sound submission screen when a
        // "song" extra is present and shows a toast when it is missing; a null intent does
        // nothing.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            Optional.ofNullable(data.getParcelableExtra("song")).ifPresentOrElse(song -> SubmitWorkSoundActivity.open((Song) song, wonderfulEntity),
                    () -> {
                        ToastUtils.showCustomeShortToast("未选择声音文件");
                    });
        }
    }

    /**
     * Starts this screen with the entity under the key the base class reads.
     */
    public static void open(WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, ChoosePickSoundTypeActivity.class);
    }

}
