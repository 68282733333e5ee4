package com.eltevik.spring.activities.wonderful.votedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.R;
import com.eltevik.spring.emoji.widget.SmileUtils;

/**
 * 类名 单个的文字投票
 * Shows the text of a text work, with its emoji drawn.
 */
public class VoteDetailTextFragment extends Fragment {
    /**
     * The text travels in the arguments Bundle, so it is restored when the system re-creates the
     * fragment through the empty constructor.
     */
    private static final String ARG_PARAM1 = "param1";
    private String mTextContent;

    public VoteDetailTextFragment() {

    }

    public static VoteDetailTextFragment newInstance(String textContent) {
        VoteDetailTextFragment fragment = new VoteDetailTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, textContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTextContent = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote_detail_text, container, false);
        TextView textView = view.findViewById(R.id.tv_vote_detail_text);
        textView.setText(TextUtils.isEmpty(mTextContent) ? "" : SmileUtils.getSmiledText(mTextContent));
        return view;
    }
}
