/*
 * Decides whether a chat message should be blocked, and masks listed words, using keyword lists
 * from a JSON file on external storage or fetched from a server. getMsgKeywordList sends the
 * stored list's version and keeps the response when it is newer or nothing is stored, caching the
 * parsed KeywordBean. The check and mask methods load that cache from the file if it is still
 * null. getFillterMsg feeds each masked message into a rolling history of at most 30 characters,
 * and isNeedIntercept scores that history together with the new message, so earlier messages
 * affect later checks. clean resets the cache, history and score.
 */
package com.mm.michat.zego.keyword;

import android.os.Environment;
import android.util.Log;

import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.KeywordBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.Character.UnicodeBlock;

import org.json.JSONObject;

import unnamed.JsonParser2;
import unnamed.ApiClient;
import unnamed.HttpCallback;
import unnamed.StringUtils2;

public class MsgKeywordIntercept {
    private String TAG = getClass().getSimpleName();
    /**
     * Parsed keyword lists; null until loaded from the file or the server, and set back to null by
     * clean or when the stored file fails to parse in getClientVersion.
     */
    private KeywordBean keywordBean = null;
    /**
     * Score of the latest isNeedIntercept call; zeroed at the start of each call, so it never
     * carries over between messages.
     */
    private int send_num_count = 0;
    /**
     * Block threshold of 25, reached for example by five listed digit or letter characters with no
     * Chinese-block characters to offset them.
     */
    private int NUM_SEND_COUNT = 5 * 5;
    /**
     * Last characters of masked messages, never more than 30; only disposeHistroyMsg changes it
     * apart from clean.
     */
    private String histroyMsg = "";
    private final static int MAX_HISTROYMSG_LEN = 30;

    public static MsgKeywordIntercept instance;
    /**
     * Lazily creates the shared instance under a class lock, checking null again inside the lock
     * so two racing callers do not each create one.
     */
    public static MsgKeywordIntercept getInstance() {
        if (instance == null) {
            synchronized (MsgKeywordIntercept.class) {
                if (instance == null) {
                    instance = new MsgKeywordIntercept();
                }
            }
        }
        return instance;
    }

    /**
     * 清理关键字过滤统计信息
     */
    public void clean() {
        // Nulling keywordBean makes the next check or mask reload the lists from the file.
        send_num_count = 0;
        histroyMsg = "";
        keywordBean = null;
    }

    /**
     * 判断消息是否命中关键字需要拦截
     */
    public boolean isNeedIntercept(String msg) {
        try {
            send_num_count = 0;
            // Lists are loaded from the stored file on first use; any exception from loading or
            // from a null list falls to the catch below, and the message is not blocked.
            if(keywordBean == null) {
                String json = read();
                keywordBean = JsonParser2.fromJson(json,KeywordBean.class);
            }
            // text is the message with white, special, link and measure-word entries removed; only
            // the platform, black and av lookups below use it, while the scoring uses the raw
            // message.
            String text = msg;
            for(String item : keywordBean.getData().getWhite())  {
                if (text.contains(item)) {
                    text = text.replace(item, "");
                }
            }
            for(String item : keywordBean.getData().getSpecial())  {
                if (text.contains(item)) {
                    text = text.replace(item, "");
                }
            }
            for(String item : keywordBean.getData().getLink())  {
                if (text.contains(item)) {
                    text = text.replace(item, "");
                }
            }
            for(String item : keywordBean.getData().getMeasureword())  {
                if (text.contains(item)) {
                    text = text.replace(item, "");
                }
            }

            // Each Chinese-block character subtracts 1, and each character adds 5 for every
            // position where it appears in the num or eng string. Example: empty history and
            // message "12345" with all five digits in num and no Chinese gives 25, which blocks;
            // three added Chinese characters bring it to 22, which does not.
            String lastThreeMsg = histroyMsg;
            for(int i = 0;i < lastThreeMsg.length(); i++) {
                char text1 = lastThreeMsg.charAt(i);
                if (isChinese(text1)) {
                    send_num_count--;
                }
                for(int num = 0;num < keywordBean.getData().getNum().length(); num ++) {
                    char text2 = keywordBean.getData().getNum().charAt(num);
                    if(text1 == text2)  {
                        send_num_count += 5;
                        Log.i(TAG,"find numKey send_num_count  = " + send_num_count + "char = " + text2);
                    }
                }
                for(int eng =0;eng < keywordBean.getData().getEng().length(); eng ++) {
                    char text3 = keywordBean.getData().getEng().charAt(eng);
                    if(text1 == text3)  {
                        send_num_count += 5;
                        Log.i(TAG,"find numKey send_num_count  = " + send_num_count + "char = " + text3);
                    }
                }
            }

            // Same scoring over the raw message, so characters stripped into text still count
            // here.
            String msg2 = msg;
            for(int i = 0;i < msg2.length(); i++) {
                char text1 = msg2.charAt(i);
                if (isChinese(text1)) {
                    send_num_count--;
                }
                for(int num = 0;num < keywordBean.getData().getNum().length(); num ++) {
                    char text2 = keywordBean.getData().getNum().charAt(num);
                    if(text1 == text2)  {
                        send_num_count += 5;
                        Log.i(TAG,"find numKey send_num_count  = " + send_num_count + "char = " + text2);
                    }
                }
                for(int eng =0;eng < keywordBean.getData().getEng().length(); eng ++) {
                    char text3 = keywordBean.getData().getEng().charAt(eng);
                    if(text1 == text3)  {
                        send_num_count += 5;
                        Log.i(TAG,"find numKey send_num_count  = " + send_num_count + "char = " + text3);
                    }
                }
            }

            // The score check runs before the substring lists, so a high score blocks without any
            // keyword match.
            if(send_num_count >= NUM_SEND_COUNT) {
                return  true;
            }
            for(String item : keywordBean.getData().getPlatform())  {
                if (text.contains(item)) {
                    return  true;
                }
            }
            for(String item : keywordBean.getData().getBlack())  {
                if (text.contains(item)) {
                    return  true;
                }
            }

            for(String item : keywordBean.getData().getAv())  {
                if (text.contains(item)) {
                    return  true;
                }
            }
        }catch (Exception e) {
            // Any failure results in false, so the message is let through.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Treats as Chinese any character in the CJK ideograph, CJK symbol, general punctuation or
     * halfwidth/fullwidth blocks, so fullwidth digits and many punctuation marks also lower the
     * score.
     */
    private boolean isChinese(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);

        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    public void getMsgKeywordList() {
        try {
            // Also caches the lists from the stored file as a side effect, so keywordBean can be
            // used before the response arrives.
            int version = getClientVersion();
            Log.i(TAG,"client_version = " + version);
            final int client_version =  version;
            // The stored version goes to the server as a string; it is 0 when no file exists or
            // the file has no version field.
            ApiClient.getInstance().getKeywordList(client_version + "",new HttpCallback<String>() {
                @Override
                public void onSuccess(final String response) {
                    long time = System.currentTimeMillis();
                    // Saves and reparses the response only when isNeedSave says so; keywordBean is
                    // replaced from the response even if save skips writing because storage is not
                    // mounted. Otherwise the cache is kept, loading from the file only if it is
                    // still null.
                    if(isNeedSave(response,client_version)) {
                        save(response);
                        keywordBean = JsonParser2.fromJson(response,KeywordBean.class);
                    } else {
                        if(keywordBean == null) {
                            String json = read();
                            keywordBean = JsonParser2.fromJson(json,KeywordBean.class);
                        }
                    }
                    Log.i(TAG,"getKeywordList data ok  = " +(System.currentTimeMillis() - time));
                }
                @Override
                public void onFail(int errno, String errmsg) {
                    Log.i(TAG,"getKeywordList data failed");
                    // On failure the stored file is the only source of lists.
                    if(keywordBean == null) {
                        String json = read();
                        keywordBean = JsonParser2.fromJson(json,KeywordBean.class);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String read() {
        String result = "";
        try {
            // A missing file or any read error yields an empty string.
            if(!FileUtil.exists(FileUtil.KEYWORD_FILE_PATH)) {
                return result;
            }
            FileInputStream fin = new FileInputStream(FileUtil.KEYWORD_FILE_PATH);
            try {
                // The buffer is sized by available() and filled by a single read call, then
                // decoded as UTF-8.
                int length = fin.available();
                byte [] buffer = new byte[length];
                fin.read(buffer);
                result = new String(buffer, "UTF-8");
            } finally {
                fin.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void save(String json) {
        // Writes only when external storage is mounted; otherwise nothing is stored and the next
        // request sends the old version.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Log.d(TAG, "SD card is not avaiable/writeable right now.");
            return;
        }
        try {
            File file = new File(FileUtil.KEYWORD_FILE_PATH);
            // Creates missing parent directories, then overwrites the file in full as UTF-8.
            FileUtil.ensureParentDir(file);
            FileOutputStream fout = new FileOutputStream(file);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(fout, "UTF-8");
                writer.write(json);
                writer.close();
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getClientVersion() {
        int version = 0;
        try {
            if(!FileUtil.exists(FileUtil.KEYWORD_FILE_PATH)) {
                return version;
            }
            String json = read();
            // A file without a version field reports 0; if parsing throws, keywordBean is cleared
            // and the version read so far is returned.
            JSONObject object = new JSONObject(json);
            if(object.has("version")) {
                version = object.getInt("version");
            }
            keywordBean = JsonParser2.fromJson(json,KeywordBean.class);

        } catch (Exception e) {
            e.printStackTrace();
            keywordBean = null;
        }
        return version;
    }

    private boolean isNeedSave(String json,int  client_version ) {
        // Defaults to true, so a blank stored file, or a response that throws while parsing, means
        // save. A response with no version field counts as 1. Example: client 3 and server 4 gives
        // true; client 4 and server 4 gives false.
        boolean result = true;
        try {
            String clientJsonData = read();
            if(StringUtils2.isBlank(clientJsonData)) {
                return  true;
            }
            JSONObject object = new JSONObject(json);
            int server_version = 1;
            if(object.has("version")) {
                server_version = object.getInt("version");
            }
            Log.i(TAG,"server_version = " + server_version);
            if(client_version >= server_version) {
                result = false;
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG,"isNeedSave result  = " + result);
        return result;
    }

    /**
     * Keeps histroyMsg at no more than 30 characters by dropping the oldest. Example: a
     * 25-character history and a 10-character message give count 5 and startIndex 5, so history
     * characters 5 to 24 plus the message make exactly 30. A message of 30 or more replaces the
     * history with its own last 30 characters; a message shorter than the free space is appended
     * whole.
     */
    private void disposeHistroyMsg(String msg) {
        try {
            int startIndex = 0;
            int history_len = histroyMsg.length();
            int msg_len = msg.length();
            if(msg_len >= MAX_HISTROYMSG_LEN) {
                histroyMsg = msg.substring(msg_len - MAX_HISTROYMSG_LEN, msg_len);
            } else {
                int count = MAX_HISTROYMSG_LEN - history_len;
                if(count > msg_len) {
                    histroyMsg += msg;
                } else {
                    // Dropping startIndex characters leaves history_len - startIndex + msg_len,
                    // which equals 30.
                    startIndex = msg_len - count;
                    histroyMsg = histroyMsg.substring(startIndex,history_len);
                    Log.i(TAG,"index = " + startIndex + " ----- " + (msg_len - startIndex)) ;
                    histroyMsg += msg;
                }
            }
            Log.i(TAG,"disposeHistroyMsg histroyMsg = " + histroyMsg + " len = " +histroyMsg.length());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFillterMsg(String msg,String userid) {
        try {
            if(keywordBean == null) {
                String json = read();
                keywordBean = JsonParser2.fromJson(json,KeywordBean.class);
            }
            // Every occurrence of each bad entry becomes "***"; if an error occurs, the partly
            // masked text is what is returned.
            for(String item : keywordBean.getData().getBad())  {
                if (msg.contains(item)) {
                    msg = msg.replace(item,"***");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG,"getFillterMsg msg = " + msg);
        // The history gets the masked text, even after an exception, so later isNeedIntercept
        // calls score "***" in place of the masked words.
        disposeHistroyMsg(msg);
        return msg;
    }
}
