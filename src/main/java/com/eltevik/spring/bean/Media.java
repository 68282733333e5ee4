/*
 * Describes one item the audio player plays, built by three factory methods from a sound, a column
 * broadcast or a programme. Each factory fills a different subset of fields. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order, while Serializable covers
 * saving with no extra code. type selects which URL field is played, so any code that changes type
 * must also make sure the matching URL is filled.
 */
package com.eltevik.spring.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * An item of the audio player's list. type decides the stream: 1 a sound (fSoundUrl), 2 a channel's
 * live stream (fOtherAudioLiveUrl), 3 a replay (fReplayUrl); any other type plays location. It
 * travels to SpringAudioService as a Parcelable and is saved with the last play list as a
 * Serializable.
 */
public class Media implements Parcelable, Serializable {

    /**
     * Only 1, 2 and 3 map to their own URL fields; a default-constructed Media has type 0 and so
     * plays location.
     */
    private int type;
    /**
     * Filled with a sound id, a column id or a programme id depending on the factory, so ids of
     * different kinds share this field.
     */
    private String mediaId;
    private String audioId;
    private String albumId;
    private String album;
    private String title;
    private String artist;
    private String artistId;
    private String pictureUrl;
    /**
     * Among the factories, only fromSoundBean fills this, with the same URL as fSoundUrl; the
     * column and programme factories leave it null.
     */
    private String location;
    private String fSoundUrl;
    private String fOtherAudioLiveUrl;
    private String fReplayUrl;
    /**
     * Name of the channel.
     */
    private String mediaFM;
    private String currentColumn;
    private String currentColumnId;
    private String currentProgram;
    private String currentProgramId;
    /**
     * End of the live slot (HH:mm or HH:mm:ss).
     */
    private String mEndTime;
    /**
     * Chat room of the live channel.
     */
    private String ADYVideoId;
    /**
     * Video live stream of the channel.
     */
    private String ADYVideoIsLive;
    /**
     * No factory sets this, so it stays false until setDownloaded is called; it travels as one
     * byte in the parcel.
     */
    private boolean downloaded;

    /**
     * Leaves every String null, type 0 and downloaded false.
     */
    public Media() {
    }

    /**
     * A sound of an album or a topic (type 1).
     */
    public static Media fromSoundBean(SoundBean sound) {
        Media media = new Media();
        media.type = 1;
        media.mediaId = sound.getFId();
        // mediaId, audioId and currentProgramId all take the sound's id, so a lookup by any of
        // them finds the same sound.
        media.audioId = sound.getFId();
        media.currentProgramId = sound.getFId();
        media.currentProgram = sound.getFName();
        media.title = sound.getFName();
        media.albumId = sound.getFAlbumId();
        media.album = sound.getfAlbumName();
        media.artistId = sound.getFCreateUserid();
        media.pictureUrl = sound.getFPicture();
        media.fSoundUrl = sound.getFSoundUrl();
        // location repeats fSoundUrl, so the item still plays if its type is later set to a value
        // other than 1, 2 or 3.
        media.location = sound.getFSoundUrl();
        return media;
    }

    /**
     * A broadcast of a column, played as its replay (type 3). Callers switch the live one to type 2
     * and give it the channel's live stream.
     */
    public static Media fromColumnBean(ColumnEntity column) {
        Media media = new Media();
        // Both fReplayUrl and fOtherAudioLiveUrl are copied below, so the item holds the column's
        // URL for either type 3 or type 2.
        media.type = 3;
        // The int column id becomes a String twice, for mediaId and currentColumnId, so the two
        // are equal for a column item.
        media.mediaId = String.valueOf(column.getFColumnId());
        media.albumId = column.getfMediaId();
        media.mediaFM = column.getfMediaName();
        media.currentColumn = column.getFName();
        media.currentColumnId = String.valueOf(column.getFColumnId());
        // The column name fills currentColumn, currentProgram and title alike; only
        // currentProgramId comes from a separate programme id.
        media.currentProgram = column.getFName();
        media.currentProgramId = column.getfProgramId();
        media.title = column.getFName();
        media.artist = column.getfHostName();
        // With fPicture null or empty the rectangle picture is used, even if that one is empty
        // too.
        media.pictureUrl = TextUtils.isEmpty(column.getFPicture())
                ? column.getFRectanglePicture() : column.getFPicture();
        media.fReplayUrl = column.getfReplayUrl();
        media.fOtherAudioLiveUrl = column.getfOtherAudioLiveUrl();
        media.ADYVideoId = column.getfChatRoomId();
        media.ADYVideoIsLive = column.getfVideoLiveUrl();
        // Among the factories, only this one sets mEndTime, passing the slot's end as the same
        // time text the column holds.
        media.mEndTime = column.getfEndTime();
        return media;
    }

    /**
     * A programme broadcast opened from the home page, played as its replay (type 3).
     */
    public static Media fromObjectBean(ProgramInfoDataEntity program) {
        Media media = new Media();
        media.type = 3;
        // mediaId is the programme's own fId here, while fromColumnBean uses the column id, so the
        // two factories can give different mediaIds for one broadcast.
        media.mediaId = program.getfId();
        media.albumId = program.getFMediaId();
        media.currentColumnId = program.getFColumnId();
        // Falls back to fId when fProgramId is null or empty.
        media.currentProgramId = TextUtils.isEmpty(program.getFProgramId())
                ? program.getfId() : program.getFProgramId();
        // A null present time becomes "" so the text does not start with "null". The parts are
        // joined with no separator, e.g. "Morning" and "News" give "MorningNews".
        String presentTime = program.getFPresentTime() == null ? "" : program.getFPresentTime();
        media.currentProgram = presentTime + program.getFName();
        media.title = program.getFName();
        media.pictureUrl = program.getFPicture();
        media.fReplayUrl = program.getFReplayUrl();
        // Only the first host is used, and only when the list is non-null and non-empty; otherwise
        // artist and artistId stay null.
        if (program.getHosts() != null && program.getHosts().size() > 0) {
            media.artist = program.getHosts().get(0).getFHostName();
            media.artistId = program.getHosts().get(0).getFHostId();
        }
        return media;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later field is read into the wrong member.
     */
    protected Media(Parcel in) {
        this.type = in.readInt();
        this.mediaId = in.readString();
        this.audioId = in.readString();
        this.albumId = in.readString();
        this.album = in.readString();
        this.title = in.readString();
        this.artist = in.readString();
        this.artistId = in.readString();
        this.pictureUrl = in.readString();
        this.location = in.readString();
        this.fSoundUrl = in.readString();
        this.fOtherAudioLiveUrl = in.readString();
        this.fReplayUrl = in.readString();
        this.mediaFM = in.readString();
        this.currentColumn = in.readString();
        this.currentColumnId = in.readString();
        this.currentProgram = in.readString();
        this.currentProgramId = in.readString();
        this.mEndTime = in.readString();
        this.ADYVideoId = in.readString();
        this.ADYVideoIsLive = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for this flag.
        this.downloaded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.mediaId);
        dest.writeString(this.audioId);
        dest.writeString(this.albumId);
        dest.writeString(this.album);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.artistId);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.location);
        dest.writeString(this.fSoundUrl);
        dest.writeString(this.fOtherAudioLiveUrl);
        dest.writeString(this.fReplayUrl);
        dest.writeString(this.mediaFM);
        dest.writeString(this.currentColumn);
        dest.writeString(this.currentColumnId);
        dest.writeString(this.currentProgram);
        dest.writeString(this.currentProgramId);
        dest.writeString(this.mEndTime);
        dest.writeString(this.ADYVideoId);
        dest.writeString(this.ADYVideoIsLive);
        // The flag goes out as byte 1 or 0 and must stay the last value written, since the
        // constructor reads it last.
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild a Media from a Parcel;
     * renaming or removing it makes unparceling fail.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            // Supplies a typed array for Parcel's array reads; its slots start as null.
            return new Media[size];
        }
    };

    public int getType() {
        return type;
    }

    /**
     * Changing type changes which URL field is played, so the matching URL must be filled as well.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFSoundUrl() {
        return fSoundUrl;
    }

    public void setFSoundUrl(String fSoundUrl) {
        this.fSoundUrl = fSoundUrl;
    }

    public String getFOtherAudioLiveUrl() {
        return fOtherAudioLiveUrl;
    }

    public void setFOtherAudioLiveUrl(String fOtherAudioLiveUrl) {
        this.fOtherAudioLiveUrl = fOtherAudioLiveUrl;
    }

    public String getFReplayUrl() {
        return fReplayUrl;
    }

    public void setFReplayUrl(String fReplayUrl) {
        this.fReplayUrl = fReplayUrl;
    }

    public String getMediaFM() {
        return mediaFM;
    }

    public void setMediaFM(String mediaFM) {
        this.mediaFM = mediaFM;
    }

    public String getCurrentColumn() {
        return currentColumn;
    }

    public void setCurrentColumn(String currentColumn) {
        this.currentColumn = currentColumn;
    }

    public String getCurrentColumnId() {
        return currentColumnId;
    }

    public void setCurrentColumnId(String currentColumnId) {
        this.currentColumnId = currentColumnId;
    }

    public String getCurrentProgram() {
        return currentProgram;
    }

    public void setCurrentProgram(String currentProgram) {
        this.currentProgram = currentProgram;
    }

    public String getCurrentProgramId() {
        return currentProgramId;
    }

    public void setCurrentProgramId(String currentProgramId) {
        this.currentProgramId = currentProgramId;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getADYVideoId() {
        return ADYVideoId;
    }

    public void setADYVideoId(String ADYVideoId) {
        this.ADYVideoId = ADYVideoId;
    }

    public String getADYVideoIsLive() {
        return ADYVideoIsLive;
    }

    public void setADYVideoIsLive(String ADYVideoIsLive) {
        this.ADYVideoIsLive = ADYVideoIsLive;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
