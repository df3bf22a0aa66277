package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.EmojiAsyncLoadTextView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The built-in emoji: codes such as "[微笑]" in message text, shown as pictures in text views and
 * in the input box, typed from an emoticon keyboard and deleted whole.
 */
public class TextViewHelper {
    public static final EmojiBean[] EMOJI = {
            new EmojiBean(R.drawable.emoji_01, "[微笑]"),
            new EmojiBean(R.drawable.emoji_02, "[大笑]"),
            new EmojiBean(R.drawable.emoji_03, "[害羞]"),
            new EmojiBean(R.drawable.emoji_04, "[流泪]"),
            new EmojiBean(R.drawable.emoji_05, "[生气]"),
            new EmojiBean(R.drawable.emoji_06, "[惊讶]"),
            new EmojiBean(R.drawable.emoji_07, "[爱心]"),
            new EmojiBean(R.drawable.emoji_08, "[点赞]"),
            new EmojiBean(R.drawable.emoji_09, "[鼓掌]"),
            new EmojiBean(R.drawable.emoji_10, "[握手]"),
            new EmojiBean(R.drawable.emoji_11, "[玫瑰]"),
            new EmojiBean(R.drawable.emoji_12, "[亲亲]"),
            new EmojiBean(R.drawable.emoji_13, "[眨眼]"),
            new EmojiBean(R.drawable.emoji_14, "[得意]"),
            new EmojiBean(R.drawable.emoji_15, "[发呆]"),
            new EmojiBean(R.drawable.emoji_16, "[难过]"),
            new EmojiBean(R.drawable.emoji_17, "[酷]"),
            new EmojiBean(R.drawable.emoji_18, "[睡觉]"),
            new EmojiBean(R.drawable.emoji_19, "[疑问]"),
            new EmojiBean(R.drawable.emoji_20, "[再见]"),
            new EmojiBean(R.drawable.emoji_21, "[抱抱]"),
            new EmojiBean(R.drawable.emoji_22, "[OK]"),
            new EmojiBean(R.drawable.emoji_23, "[胜利]"),
            new EmojiBean(R.drawable.emoji_24, "[礼物]")
    };
    /** Emoticons on one keyboard page; the delete key takes the last cell. */
    public static final int PAGE_SIZE = 20;
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** An adapter with one page set, the emoji table in pages of PAGE_SIZE. */
    public static EmoticonsAdapter createEmoticonsAdapter(Context context, EmoticonClickListener listener) {
        List<List<EmoticonEntity>> pages = new ArrayList<>();
        for (int i = 0; i < EMOJI.length; i += PAGE_SIZE) {
            List<EmoticonEntity> page = new ArrayList<>();
            for (int j = i; j < Math.min(i + PAGE_SIZE, EMOJI.length); j++) {
                page.add(new EmoticonEntity(EMOJI[j].icon, EMOJI[j].emoji));
            }
            pages.add(page);
        }
        EmoticonsAdapter adapter = new EmoticonsAdapter(listener);
        adapter.add(new PageSetEntity(EMOJI[0].icon, pages));
        return adapter;
    }

    /** LiveSendPrivateMsgDialog's name for initEditText. */
    public static void initEmoticonsEditText(EmoticonsEditText editText) {
        initEditText(editText);
    }

    /** Makes the input box show the emoji codes in it as pictures while it is edited. */
    public static void initEditText(final EmoticonsEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showEmoji(editText.getContext(), s, (int) editText.getTextSize());
            }
        });
    }

    /** Shows the text with its emoji codes as pictures; null shows nothing. */
    public static void setText(TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        showEmoji(textView.getContext(), builder, (int) textView.getTextSize());
        textView.setText(builder);
    }

    /** LivePrivateLetterMsgDialog's name for deleteEmoticon. */
    public static void deleteText(EditText editText) {
        deleteEmoticon(editText);
    }

    /** LiveSendPrivateMsgDialog's name for deleteEmoticon. */
    public static void deleteClick(EditText editText) {
        deleteEmoticon(editText);
    }

    /**
     * Deletes the selection, or else what stands before the cursor: a whole emoji code, or one
     * character.
     */
    public static void deleteEmoticon(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            return;
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (end == 0) {
            return;
        }
        int from = end - Character.charCount(Character.codePointBefore(text, end));
        if (text.charAt(end - 1) == ']') {
            int open = text.toString().lastIndexOf('[', end - 1);
            if (open >= 0 && findEmoji(text.subSequence(open, end).toString()) != null) {
                from = open;
            }
        }
        text.delete(from, end);
    }

    /**
     * Shows the text in an emoji text view, as that view draws emoji: each code is a picture that
     * the view loads from its resource in the background.
     */
    public static void setText(EmojiAsyncLoadTextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int size = (int) textView.getTextSize();
        Matcher matcher = CODE.matcher(builder);
        while (matcher.find()) {
            EmojiBean bean = findEmoji(matcher.group());
            if (bean != null) {
                EmojiDrawable drawable = new EmojiDrawable();
                drawable.setBounds(0, 0, size, size);
                drawable.setCallback(textView);
                builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.loadResource(drawable, textView.getResources(), bean.icon, null);
            }
        }
        textView.setText(builder);
    }

    /** PopWindowTipUtils' name for setText. */
    public static void setMessageText(TextView textView, String text) {
        setText(textView, text);
    }

    /** The table's emoji for a code, or null. */
    public static EmojiBean findEmoji(String code) {
        for (EmojiBean bean : EMOJI) {
            if (bean.emoji.equals(code)) {
                return bean;
            }
        }
        return null;
    }

    /** Puts a picture of size pixels over each emoji code of the text, and over nothing else. */
    public static void showEmoji(Context context, Spannable text, int size) {
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            EmojiBean bean = findEmoji(matcher.group());
            if (bean != null) {
                Drawable drawable = ContextCompat.getDrawable(context, bean.icon);
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
