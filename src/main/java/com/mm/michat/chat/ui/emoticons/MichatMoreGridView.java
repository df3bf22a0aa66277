/*
 * Builds the chat's extra-functions panel: a white RelativeLayout holding the grid from
 * view_functions, with padding and spacing set in dp. The grid's items come from the server menu,
 * or from three built-in entries when that menu is null or empty. The conversation's targetId is
 * handed to the FunctionAdapter along with the item list.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.chat.bean.ChatMenuBean;

import java.util.ArrayList;

import unnamed.FunctionAdapter;
import unnamed.FunctionItem;
import unnamed.KeyboardUtil;

public class MichatMoreGridView extends RelativeLayout {

    public Context hostContext;
    public View contentView;

    public MichatMoreGridView(Context context, String targetId, ChatMenuBean chatMenuBean) {
        this(context, null, targetId, chatMenuBean);
    }

    public MichatMoreGridView(Context context, AttributeSet attrs, String targetId, ChatMenuBean chatMenuBean) {
        super(context, attrs);
        this.hostContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_functions, this);
        setBackgroundColor(getResources().getColor(R.color.white));

        setupFunctions(targetId, chatMenuBean);
    }

    public void setupFunctions(String targetId, ChatMenuBean chatMenuBean) {
        int verticalSpaceDP = 12;
        int horizontalSpaceDP = 0;

        final GridView gv = (GridView) contentView.findViewById(R.id.gv_functions);
        // Padding is 12 dp left and right, 24 dp top and 36 dp bottom, converted to pixels for the
        // current screen.
        gv.setPadding(KeyboardUtil.dp2px(hostContext, 12), KeyboardUtil.dp2px(hostContext, 24),
                KeyboardUtil.dp2px(hostContext, 12), KeyboardUtil.dp2px(hostContext, 36));
        // Re-applies the grid's current params; the cast requires them to be RelativeLayout
        // params.
        gv.setLayoutParams((LayoutParams) gv.getLayoutParams());
        gv.setVerticalSpacing(KeyboardUtil.dp2px(hostContext, verticalSpaceDP));
        gv.setHorizontalSpacing(KeyboardUtil.dp2px(hostContext, horizontalSpaceDP));

        ArrayList<FunctionItem> list = new ArrayList<>();
        // A null bean or an empty data list falls back to the fixed three items. Otherwise each
        // menu entry becomes one item, in order, carrying its image, name, type and url.
        if (chatMenuBean == null || chatMenuBean.getData().isEmpty()) {
            FunctionItem item = new FunctionItem(R.drawable.icon_chuanshipin,"本地照片");
            list.add(item);
            FunctionItem item1 = new FunctionItem(R.drawable.icon_caiquan,"猜拳");
            list.add(item1);
            FunctionItem item3 = new FunctionItem(R.drawable.icon_touzi,"骰子");
            list.add(item3);

        } else {
            for (int i = 0; i < chatMenuBean.getData().size(); i++) {
                FunctionItem item = new FunctionItem(chatMenuBean.getData().get(i).getImg(), chatMenuBean.getData().get(i).getName(), chatMenuBean.getData().get(i).getType(), chatMenuBean.getData().get(i).getUrl());
                list.add(item);
            }
        }

        gv.setAdapter(new FunctionAdapter(getContext(), list,targetId));
    }
}
