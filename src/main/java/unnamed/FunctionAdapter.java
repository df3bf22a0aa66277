package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MyLocationActivity;

import java.util.List;

/**
 * The grid of the chat's more panel: each function's icon and name. A function with a link
 * opens it; the others, by their type (the chat menu's, or the fixed three's by icon), pick a
 * photo to send (in MiChatActivity's picture selector), pick a place to send (MyLocationActivity,
 * its answer back in MiChatActivity) or send a game, guess-fist or dice, whose result the server
 * draws.
 */
public class FunctionAdapter extends BaseAdapter {
    private final Context context;
    private final List<FunctionItem> items;
    private final String targetId;

    /** targetId is the user chatted with. */
    public FunctionAdapter(Context context, List<FunctionItem> items, String targetId) {
        this.context = context;
        this.items = items;
        this.targetId = targetId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FunctionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chat_function, parent, false);
        final FunctionItem item = items.get(position);
        ImageView icon = view.findViewById(R.id.iv_function);
        if (TextUtils.isEmpty(item.img)) {
            icon.setImageResource(item.icon);
        } else {
            Glide.with(context).load(item.img).into(icon);
        }
        ((TextView) view.findViewById(R.id.tv_function)).setText(item.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = !TextUtils.isEmpty(item.type) ? item.type : item.icon == R.drawable.icon_chuanshipin ? "photo"
                        : item.icon == R.drawable.icon_caiquan ? "caiquan" : "touzi";
                if (!TextUtils.isEmpty(item.url)) {
                    DeepLinkRouter.openUrl(item.url, context);
                } else if (type.equals("photo")) {
                    PictureSelectorLauncher.getInstance().openImageSelector((Activity) context, MiChatActivity.REQUEST_IMAGE);
                } else if (type.equals("location")) {
                    ((Activity) context).startActivityForResult(new Intent(context, MyLocationActivity.class), MyLocationActivity.REQUEST_CODE);
                } else {
                    new MessageSender(targetId).sendCustomMessage(new CustomMessage(type));
                }
            }
        });
        return view;
    }
}
