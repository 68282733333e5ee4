/*
 * Finds emoji codes in text with one regular expression and covers each valid code with an
 * ImageSpan of the matching drawable, sized from dp to pixels. The three getSmiledText overloads
 * fill in the app context and a null "from", and all end in the one that builds the Spannable and
 * calls addSmiles. containsKey applies the same pattern and the same 1 to 100 range check to a
 * single string.
 */
package com.eltevik.spring.emoji.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.eltevik.spring.application.SpringApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji: each is written in text as a code "[ee_N]" (N from 1 to 100) and drawn with the
 * drawable named ee_N. The public fields hold the codes by drawable name, which the emoji panel
 * looks up by reflection.
 */
public class SmileUtils {

    /**
     * The field names must stay equal to the drawable names ee_1 to ee_100, because the panel goes
     * from one to the other by name.
     */
    public static final String
            ee_1 = "[ee_1]", ee_2 = "[ee_2]", ee_3 = "[ee_3]", ee_4 = "[ee_4]", ee_5 = "[ee_5]", ee_6 = "[ee_6]", ee_7 = "[ee_7]", ee_8 = "[ee_8]", ee_9 = "[ee_9]", ee_10 = "[ee_10]",
            ee_11 = "[ee_11]", ee_12 = "[ee_12]", ee_13 = "[ee_13]", ee_14 = "[ee_14]", ee_15 = "[ee_15]", ee_16 = "[ee_16]", ee_17 = "[ee_17]", ee_18 = "[ee_18]", ee_19 = "[ee_19]", ee_20 = "[ee_20]",
            ee_21 = "[ee_21]", ee_22 = "[ee_22]", ee_23 = "[ee_23]", ee_24 = "[ee_24]", ee_25 = "[ee_25]", ee_26 = "[ee_26]", ee_27 = "[ee_27]", ee_28 = "[ee_28]", ee_29 = "[ee_29]", ee_30 = "[ee_30]",
            ee_31 = "[ee_31]", ee_32 = "[ee_32]", ee_33 = "[ee_33]", ee_34 = "[ee_34]", ee_35 = "[ee_35]", ee_36 = "[ee_36]", ee_37 = "[ee_37]", ee_38 = "[ee_38]", ee_39 = "[ee_39]", ee_40 = "[ee_40]",
            ee_41 = "[ee_41]", ee_42 = "[ee_42]", ee_43 = "[ee_43]", ee_44 = "[ee_44]", ee_45 = "[ee_45]", ee_46 = "[ee_46]", ee_47 = "[ee_47]", ee_48 = "[ee_48]", ee_49 = "[ee_49]", ee_50 = "[ee_50]",
            ee_51 = "[ee_51]", ee_52 = "[ee_52]", ee_53 = "[ee_53]", ee_54 = "[ee_54]", ee_55 = "[ee_55]", ee_56 = "[ee_56]", ee_57 = "[ee_57]", ee_58 = "[ee_58]", ee_59 = "[ee_59]", ee_60 = "[ee_60]",
            ee_61 = "[ee_61]", ee_62 = "[ee_62]", ee_63 = "[ee_63]", ee_64 = "[ee_64]", ee_65 = "[ee_65]", ee_66 = "[ee_66]", ee_67 = "[ee_67]", ee_68 = "[ee_68]", ee_69 = "[ee_69]", ee_70 = "[ee_70]",
            ee_71 = "[ee_71]", ee_72 = "[ee_72]", ee_73 = "[ee_73]", ee_74 = "[ee_74]", ee_75 = "[ee_75]", ee_76 = "[ee_76]", ee_77 = "[ee_77]", ee_78 = "[ee_78]", ee_79 = "[ee_79]", ee_80 = "[ee_80]",
            ee_81 = "[ee_81]", ee_82 = "[ee_82]", ee_83 = "[ee_83]", ee_84 = "[ee_84]", ee_85 = "[ee_85]", ee_86 = "[ee_86]", ee_87 = "[ee_87]", ee_88 = "[ee_88]", ee_89 = "[ee_89]", ee_90 = "[ee_90]",
            ee_91 = "[ee_91]", ee_92 = "[ee_92]", ee_93 = "[ee_93]", ee_94 = "[ee_94]", ee_95 = "[ee_95]", ee_96 = "[ee_96]", ee_97 = "[ee_97]", ee_98 = "[ee_98]", ee_99 = "[ee_99]", ee_100 = "[ee_100]";

    /**
     * One to three digits are accepted, so "[ee_0]", "[ee_101]" and "[ee_999]" still match here
     * and are dropped later by isEmoji, while "[ee_1000]" never matches.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[ee_(\\d{1,3})\\]");
    /**
     * The highest valid emoji number, checked in isEmoji.
     */
    private static final int EMOJI_COUNT = 100;
    /**
     * Emoji size in dp: inside chat messages, and everywhere else.
     */
    private static final int SIZE_CHAT = 22;
    /**
     * Example: at a density of 3.0, 18 dp becomes 54 px and 22 dp becomes 66 px.
     */
    private static final int SIZE_TEXT = 18;

    /**
     * True when key is exactly one emoji code.
     */
    public static boolean containsKey(String key) {
        // matches() needs the whole string to be the code: "[ee_5]" gives true, "a[ee_5]" and
        // "[ee_101]" give false.
        Matcher matcher = EMOJI.matcher(key);
        return matcher.matches() && isEmoji(matcher.group(1));
    }

    private static boolean isEmoji(String number) {
        // The group holds at most three digits, so parseInt cannot overflow; leading zeros are
        // ignored, so "[ee_05]" counts as emoji 5.
        int n = Integer.parseInt(number);
        return n >= 1 && n <= EMOJI_COUNT;
    }

    public static Spannable getSmiledText(CharSequence text) {
        // Uses the application context for its resources and display density.
        return getSmiledText(SpringApplication.getAppContext(), text);
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return getSmiledText(context, text, null);
    }

    /**
     * The text with its emoji codes drawn as pictures; "From_Chat" as from draws them at the chat size.
     * The styles already on text are kept.
     */
    public static Spannable getSmiledText(Context context, CharSequence text, String from) {
        // A null text becomes an empty Spannable, which is returned with no pictures added.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        // Any from other than exactly "From_Chat", null included, gives the 18 dp size.
        int sizeDp = "From_Chat".equals(from) ? SIZE_CHAT : SIZE_TEXT;
        // The cast truncates: a density of 2.75 gives 18 × 2.75 = 49.5, drawn at 49 px.
        addSmiles(context, spannable, (int) (sizeDp * context.getResources().getDisplayMetrics().density));
        return spannable;
    }

    private static void addSmiles(Context context, Spannable spannable, int size) {
        // Setting spans does not change the characters, so the match positions stay valid while
        // the loop adds pictures.
        Matcher matcher = EMOJI.matcher(spannable);
        while (matcher.find()) {
            if (!isEmoji(matcher.group(1))) {
                continue;
            }
            // A code already drawn keeps its picture.
            if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                continue;
            }
            // The number is parsed before the name is built, so "[ee_007]" looks up the drawable
            // ee_7.
            int resId = context.getResources().getIdentifier("ee_" + Integer.parseInt(matcher.group(1)), "drawable", context.getPackageName());
            // 0 means no drawable has that name; the code is then left as plain text.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            // The picture is square; an ImageSpan measures itself from these bounds.
            drawable.setBounds(0, 0, size, size);
            // ALIGN_BOTTOM puts the picture on the bottom of the line, and EXCLUSIVE_EXCLUSIVE
            // keeps text typed right before or after the code from being drawn under the picture.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
