package unnamed;

import com.mm.michat.new_message_db.ConversionBean;

/**
 * Hears the click on a conversation of a list.
 */
public interface OnMessageClickListener {
    void onMessageClick(ConversionBean conversionBean);
}
