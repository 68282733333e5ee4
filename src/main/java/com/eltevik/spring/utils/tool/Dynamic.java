/*
 * Formatting helpers for feed items: durations in seconds become clock text, timestamps become
 * relative "time ago" labels or dates, and image identifiers become download or thumbnail URLs.
 * The relative-time methods share one approach. They clamp future times to zero elapsed, then step
 * down through units where a month is 30 days and a year is 12 months. A value that is not already
 * an http or https URL is treated as a file id and turned into a servlet download URL by
 * getPanURL. pickGUID reads that id back out of such a URL. http or https URLs that contain the
 * image-host string are given thumbnail query parameters instead.
 */
package com.eltevik.spring.utils.tool;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.eltevik.spring.interfaces.JNTV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dynamic {
	public final static int TYPE_TEXT = 0;
	public final static int TYPE_AUDIO = 1;
	public final static int TYPE_IMAGE = 2;
	public final static int TYPE_ACTIVITY = 3;
	public final static int TYPE_TOPIC = 4;
	public final static int TYPE_PICK = 5;

	public final static String TAG = "Dynamic";

	public final static String ROWKEY = "RowKey";
	public final static String CODE = "Code";
	public final static String PUBLISHER = "F_CRUser";
	public final static String PUBLISHER_NAME = "F_CRUserName";
	public final static String PUBLISHER_ICON = "F_CRUserIcon";
	public final static String CREATE_DATE = "F_CRDATE";
	public final static String CONTENT = "Content";
	public final static String FORWARD_AUDIO = "ForwardAudioID";
	public final static String FORWARD_AUDIO_GUID = "ForwardAudioGUID";
	public final static String FORWARD_AUDIO_NAME = "ForwardAudioName";
	public final static String FORWARD_AUDIO_BRIEF = "ForwardAudioBrief";
	public final static String FORWARD_AUDIO_ICON = "ForwardAudioIcon";
	public final static String HANDLE_TYPE = "HandleType";
	public final static String PUBLISH_TYPE = "PublishType";

	/**
	 * Shared pattern parser for release times in "yyyy-MM-dd HH:mm:ss" form, used by the three
	 * formatReleaseTime variants.
	 */
	public static SimpleDateFormat FORMATTER = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/**
	 * 格式化时长
	 */
	public static String formatFilePlayLength(String length) {
		// Empty input, zero and negative lengths all return "". A non-numeric string throws
		// NumberFormatException.
		String mDuration = "";
		if (!TextUtils.isEmpty(length)) {
			int mLength = Integer.parseInt(length);
			if (mLength > 0) {

				// Example: 3725 gives hour 1, minute (3725-3600)/60 = 2 and second 5, so
				// "01:02:05". An hour count of 100 or more is printed in full.
				if (mLength >= 3600) {
					int hour = mLength / 3600;
					int minute = (mLength - hour * 3600) / 60;
					int second = mLength - hour * 3600 - minute * 60;
					if (hour < 10) {
						mDuration = "0" + hour;
					} else {
						mDuration += hour;
					}

					if (minute < 10) {
						mDuration += ":0" + minute;
					} else {
						mDuration += ":" + minute;
					}
					if (second < 10) {
						mDuration += ":0" + second;
					} else {
						mDuration += ":" + second;
					}

				} else if (mLength >= 60) {

					// Example: 75 gives "01:15".
					int minute = mLength / 60;
					int second = mLength - minute * 60;

					if (minute < 10) {
						mDuration = "0" + minute;
					} else {
						mDuration += minute;
					}
					if (second < 10) {
						mDuration += ":0" + second;
					} else {
						mDuration += ":" + second;
					}

				} else {
					// Under a minute, the minutes part is fixed at "00", e.g. 7 gives "00:07".
					if (mLength < 10) {
						mDuration = "00:0" + mLength;
					} else {
						mDuration = "00:" + mLength;
					}
				}

			}

		}
		return mDuration;
	}


	/**
	 * 格式化时间(将Date to String)(评论)发布时间yyyy-MM-dd HH:mm
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatCommentReleaseTime(Date now, String releaseTime) {
		SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		if (TextUtils.isEmpty(releaseTime)) {
			return "刚刚";
		} else {
			// releaseTime here is epoch milliseconds as a decimal string, not a formatted date.
			Long timeLong = Long.valueOf(releaseTime);
			Date date = new Date(timeLong);
			long dateTime = now.getTime();
			long releaseTime2 = date.getTime();
			long diff = 0;
			long hour = 0;
			// A release time in the future leaves diff at 0, so it reads as just now.
			if (dateTime > releaseTime2) {
				diff = dateTime - releaseTime2;
			}

			long min = diff / 1000 / 60;

			// Anything 24 hours or older is shown as a "yyyy-MM-dd HH:mm" date. Otherwise, e.g. 90
			// minutes gives hour 1 and an hours-ago label, and 30 seconds falls through to the
			// just-now text.
			if (min / 60 >= 24) {
				return sfd.format(date);
			}
			hour = min / 60;
			if (hour >= 1 && hour < 24) {
				return hour + "小时前";
			} else if (min >= 1) {
				return min + "分钟前";
			} else {
				return "刚刚";
			}
		}
	}
	/**
	 * 格式化时间(将Date to String)(评论)发布时间yyyy-mm-dd
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatCommentTime(Date now, String releaseTime) {
		// Same rules as formatCommentReleaseTime, but older items show only "yyyy-MM-dd".
		SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		if (TextUtils.isEmpty(releaseTime)) {
			return "刚刚";
		} else {
			Long timeLong = Long.valueOf(releaseTime);
			Date date = new Date(timeLong);
			long dateTime = now.getTime();
			long releaseTime2 = date.getTime();
			long diff = 0;
			long hour = 0;
			if (dateTime > releaseTime2) {
				diff = dateTime - releaseTime2;
			}

			long min = diff / 1000 / 60;

			if (min / 60 >= 24) {
				return sfd.format(date);
			}
			hour = min / 60;
			if (hour >= 1 && hour < 24) {
				return hour + "小时前";
			} else if (min >= 1) {
				return min + "分钟前";
			} else {
				return "刚刚";
			}
		}
	}

	/**
	 * 格式化时间(将Date to String)发布时间 x年x月 前
	 */
	public static String formatReleaseTime(Date now, String releaseTime) {

		if (TextUtils.isEmpty(releaseTime)) {
			return "刚刚";
		} else {
			Date date = null;
			try {
				// Unparseable input is returned unchanged instead of throwing.
				date = FORMATTER.parse(releaseTime);
			} catch (ParseException e) {
				return releaseTime;
			}
			long dateTime = now.getTime();
			long releaseTime2 = date.getTime();

			long diff = 0;
			if (dateTime > releaseTime2) {
				diff = dateTime - releaseTime2;
			}
			long min = diff / 1000 / 60;
			long hour = min / 60;
			long day = hour / 24;
			long month = day / 30;
			long year = month / 12;
			// Past 99 of these 360-day years, a fixed text replaces the count.
			if (year > 99) {
				return "上辈子";
			}
			// Returns the largest non-zero unit, e.g. 45 days gives day 45 and month 1, so "1个月前".
			// Under one minute, every unit is zero and the just-now text is returned.
			long[] timeUnits = {year, month, day, hour, min};
			String[] unitStr = {"年前", "个月前", "天前", "小时前", "分钟前"};
			String resultStr;
			boolean isEqual = true;
			for (int i = 0; i < timeUnits.length; i++) {
				if (timeUnits[i] > 0) {
					resultStr = timeUnits[i] + unitStr[i];
					isEqual = false;
					return resultStr;
				}

			}
			if (isEqual) {
				return "刚刚";
			}

		}
		return releaseTime;
	}

	/**
	 * 格式化时间(将Date to String)发布时间 x年x月 前
	 */
	public static String formatReleaseTimeNew(Date now, String releaseTime) {

		if (TextUtils.isEmpty(releaseTime)) {
			// Unlike formatReleaseTime, empty input gives "" here.
			return "";
		} else {
			Date date = null;
			try {
				date = FORMATTER.parse(releaseTime);
			} catch (ParseException e) {
				return releaseTime;
			}
			long dateTime = now.getTime();
			long releaseTime2 = date.getTime();

			long diff = 0;
			if (dateTime > releaseTime2) {
				diff = dateTime - releaseTime2;
			}
			long min = diff / 1000 / 60;
			long hour = min / 60;
			long day = hour / 24;
			long month = day / 30;
			long year = month / 12;
			if (year > 99) {
				return "上辈子";
			}

			long[] timeUnits = {year, month, day, hour, min};
			String[] unitStr = {"年前", "个月前", "天前","小时前", "分钟前" };
			String resultStr;
			boolean isEqual = true;
			for (int i = 0; i < timeUnits.length; i++) {
				if (timeUnits[i] > 0) {
					// The count and unit are separated by a comma, e.g. "3,天前", and the zero case
					// is ",刚刚", so both parts can be split out.
					resultStr = timeUnits[i] + "," + unitStr[i];
					isEqual = false;
					return resultStr;
				}

			}
			if (isEqual) {
				return ",刚刚";
			}

		}
		return releaseTime;
	}
	/**
	 * 格式化时间(将Date to String)发布时间 x年x月 前
	 */
	public static String formatReleaseTimeNew2(Date now, String releaseTime) {

		if (TextUtils.isEmpty(releaseTime)) {
			return "";
		} else {
			Date date;
			try {
				date = FORMATTER.parse(releaseTime);
			} catch (ParseException e) {
				return releaseTime;
			}
			long dateTime = now.getTime();
			long releaseTime2 = date.getTime();

			long diff = 0;
			if (dateTime > releaseTime2) {
				diff = dateTime - releaseTime2;
			}
			long min = diff / 1000 / 60;
			long hour = min / 60;
			long day = hour / 24;
			long month = day / 30;
			long year = month / 12;
			if (year > 99) {
				return "上辈子";
			}

			long[] timeUnits = {year, month, day, hour, min};
			String[] unitStr = {"年前", "个月前", "天前","小时前", "分钟前" };
			String resultStr;
			SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
			for (int i = 0; i < timeUnits.length; i++) {
				if (timeUnits[i] > 0) {
					// Ages of a month or more, or more than 7 days, show as a "yy-MM-dd" date.
					// Example: 10 days gives the date, and 3 days gives "3天前".
					if(i==0||i==1||(i==2&&day>7)){
						resultStr=formatter.format(date);
                     }else {
						resultStr = timeUnits[i] + unitStr[i];
					}
					return resultStr;
				}

			}
			return "刚刚";

		}

	}

	/**
	 * 获取图片的地址， 如果不是自有图床，则不做任何处理 size为空  原始图 size==86 小图 size==150 中图
	 * 大图size
	 */
	public static String getPhotoUrl(String guid) {
		// A null or empty id gives "" without building a URL. Otherwise the original-size URL is
		// built with no size.
		if (guid != null && !"".equals(guid)) {
			return getPhotoUrl(guid, null);
		} else {
			return "";
		}
	}

	/**
	 * 获取图片的地址， 如果不是自有图床，则不做任何处理 size为空  原始图 size==86 小图 size==150 中图
	 * 大图size
	 */
	public static String getFindPhotoUrl(String guid) {
		if (guid != null && !"".equals(guid)) {
			// Same as getPhotoUrl(guid), but requests size "300".
			return getPhotoUrl(guid, "300");
		} else {
			return "";
		}
	}
	public static boolean isPanFile(String value) {
		// Returns false only for an http or https URL that contains the image-host string and has
		// neither "guid" nor "time" in it. Those are the URLs that getPhotoUrl gives thumbnail
		// parameters to.
		return value == null || (!value.startsWith("http:/") && !value.startsWith("https:/")) || (!value.contains("media-cdn.example") || value.contains("guid") || value.contains("time"));

	}

	/**
	 * 获取图片的原urlURL， 如果不是自有图床，则不做任何处理 size为空 原始图 size==86 小图 size==150 中图
	 */
	public static String getPhotoUrl(String guid, String size) {
		String url = "";
		// Values not starting with an http or https prefix are file ids: the download URL gets
		// "&Scale=size" appended when a size is given.
		if (guid == null || (!guid.startsWith("http:/") && !guid.startsWith("https:/"))) {
			String sizeStr = "";
			if (!TextUtils.isEmpty(size)) {
				sizeStr = "&Scale=" + size;
			}
			url = getPanURL(guid) + sizeStr;
		} else {
			url = guid;

            // 如果是本机存储地址或者是论坛的图片地址，不进行缩略图转换
			if (url.contains("media-cdn.example") && !url.contains("guid") && !url.contains("time")) {
				// 指定了尺寸时追加缩略图参数
				if (size != null && !"".equals(size)) {
					url += "?imageMogr2/auto-orient/thumbnail/" + size + "x"
							+ size;
					// The size cap is added only when "jpg" or "JPG" appears anywhere in the URL.
					// Example: size "150" adds
					// "?imageMogr2/auto-orient/thumbnail/150x150/size-limit/8k!". Sizes not listed
					// get no cap.
					if (url.contains("jpg") || url.contains("JPG")) {
						if ("300".equals(size)) {
							url += "/size-limit/20k!";
						} else if ("150".equals(size)) {
							url += "/size-limit/8k!";
						} else if ("86".equals(size)) {
							url += "/size-limit/4k!";
						} else if ("30".equals(size) || "0.15".equals(size)) {
							url += "/size-limit/2k!";
						}
					}
				}
			}
		}

		return url;
	}

	/**
	 * Like getPhotoUrl, but the thumbnail can be non-square. The Scale parameter uses sizeX only.
	 */
	public static String getPhotoUrl2(String guid, String sizeX, String sizeY) {
		String url = "";
		if (guid == null || (!guid.startsWith("http:/") && !guid.startsWith("https:/"))) {
			String sizeStr = "";
			if (!TextUtils.isEmpty(sizeX)) {
				sizeStr = "&Scale=" + sizeX;
			}
			url = getPanURL(guid) + sizeStr;
		} else {
			url = guid;

            // 如果是本机存储地址或者是论坛的图片地址，不进行缩略图转换
			if (url.contains("media-cdn.example") && !url.contains("guid") && !url.contains("time")) {
				// 指定了宽高时追加缩略图参数
				if (sizeX != null && !"".equals(sizeX) && sizeY != null && !"".equals(sizeY)) {
					url += "?imageMogr2/auto-orient/thumbnail/" + sizeX + "x"
							+ sizeY;
				}
			}
		}

		return url;
	}


	/**
	 * 云盘文件的URL
	 */
	public static String getPanURL(String guid) {
		// Uses contains rather than startsWith, so any value holding an http or https prefix
		// anywhere is returned as is. Everything else becomes the servlet URL with guid and a
		// fixed time parameter.
		if (guid == null || (!guid.contains("http:/") && !guid.contains("https:/"))) {
			return JNTV.SERVICE_BASE_IP + "FileDownLoadServlet" + "?"
					+ "guid" + "=" + guid + "&" + "time" + "="
					+ "99991230000000";
		} else {
			return guid;
		}
	}

	/**
	 * 获取url中包含的guid值
	 */
	public static String pickGUID(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Captures the non-whitespace text between "guid=" and "&time", e.g. "guid=abc&time=1"
			// gives "abc". With no match, or with empty input, it returns null.
			String GUID_p = "guid=(\\S+)\\&time";
			Pattern p = Pattern.compile(GUID_p);
			Matcher m = p.matcher(url);
			if (m.find()) {
				return m.group(1);
			}
		}
		return null;
	}

	/**
	 * 操作类型   // 1 转发 2 分享 3 关注 其余为发布
	 */
    public static String getAction(String handleType) {

	    // "0" and any unlisted code both give the published text.
	    switch (handleType) {
		    case "0":
			    return "发布了";
		    case "1":
			    return "转发了";
		    case "2":
			    return "分享了";
		    case "3":
			    return "关注了";
		    default:
			    return "发布了";

	    }
    }

	/**
	 * 对象类型   // 2 声音 3 直播 4 活动 其余为动态
	 */
    public static String getObjectType(String publishType) {

	    // Any other value, including null, falls back to the generic post label.
	    if ("2".equals(publishType)) {
		    return "声音";
	    }else if ("3".equals(publishType)){
			return "直播";
		}else if ("4".equals(publishType)){
			return "活动";
		}else {
		    return "动态";
	    }
    }
}
