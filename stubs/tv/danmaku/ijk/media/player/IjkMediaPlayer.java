/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer-java is native and
 * not served): hands the playing on to android.media.MediaPlayer through AndroidMediaPlayer. Of the
 * ffmpeg options it honours those MediaPlayer has a counterpart for ("start-on-prepared",
 * "user_agent"); the decoder and buffer tunings are kept but have no effect.
 */
package tv.danmaku.ijk.media.player;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Pixel format "RV32" for the "overlay-format" option. */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private final Map<String, String> mOptions = new HashMap<>();

    public IjkMediaPlayer() {
        // ijkplayer starts a prepared source by itself unless "start-on-prepared" is 0
        mStartOnPrepared = true;
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, String.valueOf(value));
        if (category == OPT_CATEGORY_PLAYER && "start-on-prepared".equals(name)) {
            mStartOnPrepared = value != 0;
        }
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(path, null);
    }

    /**
     * The "user_agent" format option goes out as the User-Agent header.
     */
    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        String userAgent = mOptions.get(OPT_CATEGORY_FORMAT + ":user_agent");
        if (userAgent != null) {
            headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
            headers.put("User-Agent", userAgent);
        }
        super.setDataSource(path, headers);
    }
}
