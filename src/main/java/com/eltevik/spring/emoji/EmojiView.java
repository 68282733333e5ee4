/*
 * Builds an emoji input panel on top of AutoHeightLayout: five grid pages in a ViewPager, five
 * indicator dots, and a horizontal RecyclerView of category buttons. init inflates the layout and
 * then fills the pages and the button strip. initEmojiButton has to run before
 * initEmojiButtonData, which fills the list the adapter was built on. Selecting a page moves both
 * the dot highlight and the button highlight, and tapping a button sets the pager page. Emoji taps
 * write into the EditText given to setEditText or setEditext, and do nothing until one is set.
 */
package com.eltevik.spring.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.R;
import com.eltevik.spring.emoji.widget.AutoHeightLayout;
import com.eltevik.spring.emoji.widget.ExpandGridView;
import com.eltevik.spring.emoji.widget.ExpressionAdapter;
import com.eltevik.spring.emoji.widget.ExpressionPagerAdapter;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：表情View
 */
public class EmojiView extends AutoHeightLayout {
    /**
     * Horizontal strip of category buttons, scrolled to follow the selected page index.
     */
    private RecyclerView recyclerView;
    private ViewPager expressionViewpager;
    /**
     * Indicator dots in page order. onPageSelected indexes this list by page, so it needs one
     * entry per page, five in all.
     */
    private List<View> dots;
    private Context mContext;

    /**
     * Names "ee_1" to "ee_100", built once in initEmoji and sliced 20 per page by
     * getGridChildView.
     */
    private List<String> emoticonReslist;
    private final int expressionPagesize = 20;
    /**
     * Page whose dot is currently focused, so the next page change resets only that dot.
     */
    private int oldPosition = 0;

    private EmojiButtonAdater emojiButtonAdater;
    /**
     * Backing list of emojiButtonAdater. It is cleared and refilled in place, so the adapter keeps
     * working on the same list object.
     */
    private List<EmojiButton> emojiButtonList;
    private LinearLayout emoticonContainer;
    private int currentItem;


    /**
     * Each constructor builds and wires the whole panel through init.
     */
    public EmojiView(Context context) {
        super(context, null);
        init(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Callback from AutoHeightLayout when the keyboard height changes; here it only logs the
     * height.
     */
    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        Log.d("ddd", "onSoftKeyboardHeightChanged: " + height);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflates into this view itself, so the findViewById calls below search the panel's own
        // children.
        inflate(mContext, R.layout.layout_chatinput_emoji, this);
        emoticonContainer = findViewById(R.id.ll_face_container);
        expressionViewpager = findViewById(R.id.vPager);
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        dots = new ArrayList<>();
        dots.add(findViewById(R.id.dot_1));
        dots.add(findViewById(R.id.dot_2));
        dots.add(findViewById(R.id.dot_3));
        dots.add(findViewById(R.id.dot_4));
        dots.add(findViewById(R.id.dot_5));
        initEmoji();
        initEmojiButton();
        initEmojiButtonData();
    }

    private void initEmoji() {
        // 100 names make four full pages of 20 plus a fifth page with ee_81 to ee_100. The fixed
        // slices in getGridChildView need at least 80 names.
        emoticonReslist = getExpressionRes(100);
        List<View> views = new ArrayList<>();
        View view = getGridChildView(1);
        View view2 = getGridChildView(2);
        View view3 = getGridChildView(3);
        View view4 = getGridChildView(4);
        View view5 = getGridChildView(5);
        views.add(view);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);
        // The five grid pages are handed over in order, so page index 0 holds ee_1 to ee_20.
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the button strip in step: it scrolls to the same index, and the adapter
                // redraws with that index highlighted.
                recyclerView.smoothScrollToPosition(position);
                emojiButtonAdater.setBgPosition(position);
                emojiButtonAdater.notifyDataSetChanged();
                // The old dot is reset before the new one is focused. Going from page 0 to 2, dot
                // 0 returns to normal, dot 2 becomes focused, and oldPosition becomes 2.
                dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
                dots.get(position).setBackgroundResource(R.drawable.dot_focused);
                oldPosition = position;
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Target of emoji inserts and deletes. It stays null until setEditext or setEditText is
     * called, and every grid tap returns early while it is null.
     */
    private EditText editText;

    public void setEditext(EditText editText) {
        this.editText = editText;
    }

    /**
     * Builds names "ee_1" to "ee_<count>"; count 3 gives ee_1, ee_2, ee_3. A count of 0 or less
     * gives an empty list.
     */
    public List<String> getExpressionRes(int count) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= count; x++) {

            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;
    }


    /**
     * 生成第i页的表情网格，点击表情插入到输入框光标处
     */

    private View getGridChildView(int i) {
        // Page i (1 to 5) gets the names at indices 20*(i-1) to 20*i-1, and page 5 takes
        // everything from index 80 to the end. A "delete_expression" item follows the names, so
        // with 100 names each page shows 21 cells. Any other i gives a grid holding only the
        // delete key.
        View view = View.inflate(mContext, R.layout.expression_gridview, null);
        ExpandGridView gv = view.findViewById(R.id.gridview);
        List<String> biaoqingList = new ArrayList<>();
        if (i == 1) {
            biaoqingList.addAll(emoticonReslist.subList(0, 20));
        } else if (i == 2) {
            biaoqingList.addAll(emoticonReslist.subList(20, 40));
        } else if (i == 3) {
            biaoqingList.addAll(emoticonReslist.subList(40, 60));
        } else if (i == 4) {
            biaoqingList.addAll(emoticonReslist.subList(60, 80));
        } else if (i == 5) {
            biaoqingList.addAll(emoticonReslist.subList(80, emoticonReslist.size()));
        }
        biaoqingList.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(mContext, 1, biaoqingList);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);

                if (editText == null) {
                    return;
                }

                try {
                    // A non-delete cell name is used as the name of a public static String field
                    // on SmileUtils, read by reflection; for "ee_5" that is the field ee_5.
                    // SmileUtils.getSmiledText turns its value into the text that is inserted.
                    if (filename != "delete_expression") { // 不是删除键，显示表情

                        Class clz = Class.forName("com.eltevik.spring.emoji.widget.SmileUtils");

                        Field field = clz.getField(filename);

                        // Insertion happens at getSelectionStart, so the emoji lands at the cursor
                        // rather than at the end of the text.
                        editText.getText().insert(editText.getSelectionStart(),
                                SmileUtils.getSmiledText(mContext, (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(editText.getText())) {

                            int selectionStart = editText.getSelectionStart();// 获取光标的位置
                            // Deleting needs a character before the cursor; at position 0 nothing
                            // is removed.
                            if (selectionStart > 0) {
                                String body = editText.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                // Deletion looks back to the last "[" before the cursor. With text
                                // "hi[x]" and the cursor at 5, i is 2 and cs is "[x]". If
                                // SmileUtils knows that key, characters 2 to 5 go as one unit;
                                // otherwise only the character before the cursor is removed.
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString()))
                                        editText.getEditableText().delete(i, selectionStart);
                                    else
                                        editText.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    // With no "[" before the cursor, one character is removed.
                                    editText.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any failure, such as no SmileUtils field matching the name, is printed and
                    // the tap has no effect.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }


    /**
     * 给表情GridView填充数据，获取表情，并将表情插入到输入框
     */

    private View getGridView() {
        // Builds a single grid holding every name plus the delete key. Taps append the emoji at
        // the end of the text instead of at the cursor; deletes work as in getGridChildView.
        View view = View.inflate(mContext, R.layout.qqstyle_layouy_emoji_gridview, null);

        GridView gv = view.findViewById(R.id.gridview);
        List<String> biaoqingList = new ArrayList<>();
        biaoqingList.addAll(emoticonReslist);
        biaoqingList.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(mContext, 1, biaoqingList);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);

                if (editText == null) {
                    return;
                }

                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情

                        Class clz = Class.forName("com.eltevik.jntv.emoji.widget.SmileUtils");

                        Field field = clz.getField(filename);

                        editText.append(
                                SmileUtils.getSmiledText(mContext, (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(editText.getText())) {

                            int selectionStart = editText.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = editText.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString()))
                                        editText.getEditableText().delete(i, selectionStart);
                                    else
                                        editText.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    editText.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        return view;
    }


    /**
     * Creates the adapter on the still-empty emojiButtonList and gives it the pager so button taps
     * can switch pages.
     */
    private void initEmojiButton() {
        emojiButtonList = new ArrayList<>();
        emojiButtonAdater = new EmojiButtonAdater(mContext, R.layout.layout_chatinput_emoji_button_item, emojiButtonList);
        recyclerView.setAdapter(emojiButtonAdater);
        emojiButtonAdater.setViewPager(expressionViewpager);
    }

    private void initEmojiButtonData() {
        emojiButtonList.clear();
        // Two buttons, at positions 0 and 1, matching pages 0 and 1. Their icons are drawable
        // resource IDs, which convert casts back to Integer.
        emojiButtonList.add(new EmojiButton("表情", R.drawable.qqstyle_icon_menu_emoji_focus, ""));
        emojiButtonList.add(new EmojiButton("收藏", R.drawable.qqstyle_icon_menu_heart, ""));
        emojiButtonAdater.notifyDataSetChanged();
    }

    /**
     * Same as setEditext.
     */
    public void setEditText(EditText chatInputEdit) {
        setEditext(chatInputEdit);
    }


    /**
     * One category button. The icon must hold an Integer drawable ID because convert casts it.
     */
    private static class EmojiButton {
        public String name;
        public Object icon;
        public String type;

        public EmojiButton(String name, Object icon, String type) {
            this.name = name;
            this.icon = icon;
            this.type = type;
        }
    }


    /**
     * Adapter for the category strip. bgPosition marks the highlighted button, and the pager
     * reference lets a tap select the page with the button's index.
     */
    private static class EmojiButtonAdater extends CommonAdapter<EmojiButton> {

        private int bgPosition = 0;

        public void setBgPosition(int position) {
            this.bgPosition = position;
        }

        private ViewPager viewPager;

        public EmojiButtonAdater(Context context, int layoutId,
                                 List<EmojiButton> datas) {
            super(context, layoutId, datas);
        }

        public void setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        protected void convert(ViewHolder holder, final EmojiButton emojiButton, final int position) {
            final ImageButton imageButton = holder.getView(R.id.imageButton);

            final LinearLayout layoutButton = holder.getView(R.id.ll_button_layout);
            // The listener captures this bind's position, so a tap on button 1 selects page 1.
            // Nothing happens if setViewPager was not called.
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });

            // mContext here is CommonAdapter's own context field, since this static nested class
            // cannot reach EmojiView's.
            imageButton.setImageDrawable(ContextCompat.getDrawable(mContext, (Integer) emojiButton.icon));
            // Only the button whose position equals bgPosition gets the backColor background.
            // Every other button is set transparent, which also clears the highlight from a reused
            // holder.
            if (bgPosition == position) {
                layoutButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.backColor));

            } else {
                layoutButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));

            }
        }
    }
}
