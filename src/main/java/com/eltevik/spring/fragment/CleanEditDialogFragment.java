/*
 * A bottom-anchored chat input dialog lets the user type text, switch between the soft keyboard
 * and an emoji panel, or hand off to an image picker. onCreate reads the launch arguments set by
 * newInstance. onCreateView then fills the input with an old message or preset text, and opens
 * either the keyboard or the emoji panel according to the show type. The smallPicShow flag records
 * which of the two is showing, and only showSmileView and showSoftView change it. Text is sent
 * through the EditDialogListener; if the dialog is destroyed without a send, the remaining text is
 * posted as a sticky NoSendChatMessageEvent.
 */
package com.eltevik.spring.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.emoji.EmojiView;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.events.NoSendChatMessageEvent;
import com.eltevik.spring.utils.blankj.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class CleanEditDialogFragment extends DialogFragment implements View.OnClickListener {


    private static final String TAG = "CleanEditDialogFragment";
    /**
     * Chooses the panel opened at start; it stays 0 when no arguments are given, and
     * initInputPanel treats 0 like SHOW_TYPE_NONE.
     */
    private int mShowType = 0;
    public static final int SHOW_TYPE_NONE = 1;
    public static final int SHOW_TYPE_SMILE = 2;
    private View mView;
    private EditDialogListener mEditDialogListener;
    private EditText mSendEdt;
    /**
     * Preset text from the "perText" argument; it is applied after oldMessage, so when both are
     * present this text replaces the old message in the field.
     */
    private String perText;
    private ImageView mAddSwitch, sendBtn;
    private KPSwitchPanelLinearLayout emojiLayout;
    private EmojiView mEmojiPanel;
    /**
     * True while the emoji panel is shown instead of the keyboard; it decides what the switch
     * button and a tap on the input field do.
     */
    private boolean smallPicShow;
    private SelectImageCallBack mSelectImageCallBack;
    /**
     * Set only after sendText has been given non-empty text; onDestroy checks it to decide whether
     * to post the unsent draft.
     */
    private boolean mHasClickSend = false;


    /**
     * Earlier message text from the "OLD_MESSAGE" argument, shown with smiley spans in the input
     * field.
     */
    public String oldMessage;

    /**
     * Applies the dialog style and reads the launch arguments; without arguments every field keeps
     * its default.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.style_dialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowType = bundle.getInt("ShowType");
            perText = bundle.getString("perText");
            oldMessage = bundle.getString("OLD_MESSAGE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置软键盘弹出的模式
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the input field in this dialog window work with the
        // soft keyboard.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        mView = inflater.inflate(R.layout.fragment_custom_clean_topic_dialog, container);
        mSendEdt = (EditText) mView.findViewById(R.id.et_input);
        mAddSwitch = (ImageView) mView.findViewById(R.id.iv_switch);
        mAddSwitch.setOnClickListener(this);
        emojiLayout = mView.findViewById(R.id.panel_root);
        mEmojiPanel = mView.findViewById(R.id.emotion_pannel);
        // Hands the input field to the emoji panel; the panel starts hidden until showSmileView
        // makes it visible.
        mEmojiPanel.setEditext(mSendEdt);
        emojiLayout.setVisibility(View.GONE);
        sendBtn = mView.findViewById(R.id.send);
        sendBtn.setOnClickListener(this);
        mSendEdt.requestFocus();

        // The photo button acts only when a callback is set; it then calls selectImage and closes
        // the dialog, so onDestroy posts the draft unless a send already happened.
        mView.findViewById(R.id.iv_select_photo).setOnClickListener(v -> {
            if (mSelectImageCallBack!=null){
                mSelectImageCallBack.selectImage();
                dismiss();;
            }
        });

        if (oldMessage != null) {
            // SmileUtils turns the old message into a Spannable, tagged "From_Chat", before it is
            // placed in the field.
            Spannable span = SmileUtils.getSmiledText(SpringApplication.getAppContext(), oldMessage,"From_Chat");
            mSendEdt.setText(span);
        }
        mSendEdt.requestFocus();
        // The cursor goes to the end, and the send button is enabled here by hand because the
        // watcher added below only reacts to later edits.
        mSendEdt.setSelection(mSendEdt.getText().length());
        if (!mSendEdt.getText().toString().isEmpty()) {
            sendBtn.setImageResource(R.drawable.ic_send_clickable);
            sendBtn.setClickable(true);
        }
        mSendEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even whitespace only, makes the button clickable; onClick
                // trims the text and ignores blank input.
                if (s.length() > 0) {
                    sendBtn.setImageResource(R.drawable.ic_send_clickable);
                    sendBtn.setClickable(true);
                } else {
                    sendBtn.setImageResource(R.drawable.ic_send_unclickable);
                    sendBtn.setClickable(false);
                }
            }
        });

        // Tapping the field while the emoji panel is open brings the keyboard back and hides the
        // panel.
        mSendEdt.setOnClickListener(v -> {
            if (smallPicShow)
                showSoftView(mSendEdt);
        });

        // Opens the keyboard or the emoji panel per mShowType; perText is set afterwards, and
        // because the watcher is already registered it also updates the send button.
        initInputPanel();
        if (!TextUtils.isEmpty(perText)) {
            mSendEdt.setText(perText);
            mSendEdt.setSelection(perText.length());
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the dialog window to the full display width, keeping the height from the window's
        // current layout attributes.
        getDialog().getWindow().setLayout(dm.widthPixels, (getDialog().getWindow().getAttributes()).height);
    }

    /**
     * Creates the dialog with only a show type; perText and oldMessage stay null.
     */
    public static CleanEditDialogFragment newInstance(int showType) {
        CleanEditDialogFragment f = new CleanEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ShowType", showType);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Adds preset text, which is placed in the field and replaces any old message.
     */
    public static CleanEditDialogFragment newInstance(int showType, String preText) {
        CleanEditDialogFragment f = new CleanEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ShowType", showType);
        bundle.putString("perText", preText);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Adds an old message as well; if preText is non-empty it replaces that message in the field
     * after initInputPanel runs.
     */
    public static CleanEditDialogFragment newInstance(int showType, String preText, String oldMessage) {
        CleanEditDialogFragment f = new CleanEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ShowType", showType);
        bundle.putString("perText", preText);
        bundle.putString("OLD_MESSAGE", oldMessage);
        f.setArguments(bundle);
        return f;
    }


    public void setEditDialogListener(EditDialogListener listener) {
        mEditDialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Send passes the trimmed text to the listener only when a listener exists and the text is
        // not empty, and does not close the dialog. The switch button goes to the keyboard when
        // smallPicShow is set, otherwise to the emoji panel.
        switch (v.getId()) {
            case R.id.send: {
                String inputText = mSendEdt.getText().toString().trim();
                if (mEditDialogListener != null && !TextUtils.isEmpty(inputText)) {
                    mEditDialogListener.sendText(inputText);
                    mHasClickSend = true;
                }
            }
            break;
            case R.id.iv_switch:
                if (smallPicShow) {
                    mSendEdt.requestFocus();
                    showSoftView(mSendEdt);
                } else {
                    showSmileView();
                }
                break;
            default:
                break;
        }
    }

    private void showSmileView() {
        // Hides the keyboard first, then shows the panel and sets the flag and icon, so the next
        // switch tap returns to the keyboard.
        hideInputWindow();
        smallPicShow = true;
        emojiLayout.setVisibility(View.VISIBLE);
        mAddSwitch.setImageResource(R.drawable.live_topic_expression_2);
    }

    public void hideInputWindow() {
        InputMethodManager methodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token; the fragment must be attached to an activity for
        // getSystemService to be reached.
        methodManager.hideSoftInputFromWindow(mSendEdt.getWindowToken(), 0);
    }

    // 根据showType 来设定 edittext 的状态
    public void initInputPanel() {
        // SHOW_TYPE_SMILE opens the emoji panel; SHOW_TYPE_NONE and any other value, including 0,
        // toggle the keyboard.
        switch (mShowType) {
            case SHOW_TYPE_NONE:
                showSoftView(null);
                break;
            case SHOW_TYPE_SMILE:
                showSmileView();
                break;
            default:
                showSoftView(null);
                break;
        }
    }

    /**
     * 弹出软键盘
     */
    private void showSoftView(EditText editText) {
        // With a field given, the keyboard is shown for it; without one, KeyboardUtils toggles the
        // keyboard, which is the start-up path from initInputPanel. In both cases the emoji panel
        // is hidden and the flag cleared.
        if (editText != null) {
            KeyboardUtils.showSoftInput(editText);
        } else {
            KeyboardUtils.toggleSoftInput();
        }
        smallPicShow = false;
        emojiLayout.setVisibility(View.GONE);
        mAddSwitch.setImageResource(R.drawable.live_topic_expression_1);
    }

    @Override
    public void onStop() {
        // A keyboard that is still visible is toggled closed when the dialog stops, unless the
        // device brand or manufacturer equals one of the listed values, ignoring case.
        if (KeyboardUtils.isSoftInputVisible(getActivity()) && !"meizu".equalsIgnoreCase(Build.BRAND) && !"meizu".equalsIgnoreCase(Build.MANUFACTURER) && !"22c4185e".equalsIgnoreCase(Build.BRAND)) {
            KeyboardUtils.toggleSoftInput();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unless a send happened, the trimmed text is posted as a sticky event, so a subscriber
        // that registers later still receives it; an empty string is posted when nothing was
        // typed.
        if (!mHasClickSend) {
            String inputText = mSendEdt.getText().toString().trim();
            EventBus.getDefault().postSticky(new NoSendChatMessageEvent(inputText));
        }
    }

    public void selectImageLestener(SelectImageCallBack imageCallBack) {
        mSelectImageCallBack = imageCallBack;
    }

    /**
     * Receives the trimmed, non-empty text from the send button.
     */
    public interface EditDialogListener {

        void sendText(String text);

    }

    /**
     * Called when the photo button is tapped, just before the dialog closes.
     */
    public interface SelectImageCallBack {
        void selectImage();
    }

}
