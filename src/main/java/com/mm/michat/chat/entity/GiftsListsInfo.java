package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The gift panel's content as the server answers it: the gifts by category (the bag under its
 * own category) and the user's balance.
 */
public class GiftsListsInfo {
    public LinkedHashMap<String, List<GiftBean>> allgifts;
    public String money;

    /**
     * Reads a cached gift list, either the answer's data or the whole answer that holds it in
     * "data". Returns null when the text is empty, unreadable or holds no gifts.
     */
    public static GiftsListsInfo PaseJsonData(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("data") && object.get("data").isJsonObject()) {
                    object = object.getAsJsonObject("data");
                }
                GiftsListsInfo info = new Gson().fromJson(object, GiftsListsInfo.class);
                if (info.allgifts != null) {
                    return info;
                }
            }
        } catch (RuntimeException e) {
            // An unreadable cache counts as no cache.
        }
        return null;
    }

    /**
     * One gift, with what the panel keeps on it while the user picks and sends. It travels in a
     * Bundle as its own JSON.
     */
    public static class GiftBean implements Cloneable, Parcelable {
        public String id;
        public String name;
        public String url;
        public String svg_url;
        public String double_hit_svga_url;
        public String price;
        public String num;
        public String type;
        public String mark;
        public String desc;
        public String prompt;
        public String anim_type;
        public String gift_action;
        public String gift_backimg;
        public int clicknum;
        public int is_show;
        public int fans_is_show;
        public String show_num;
        public Zhouxing zhouxing;
        public boolean isSelected;
        public int multClick;
        public int totaltimes;
        public String choosenum;
        public String giftModel;

        @Override
        public GiftBean clone() {
            try {
                return (GiftBean) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public GiftBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
            @Override
            public GiftBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), GiftBean.class);
            }

            @Override
            public GiftBean[] newArray(int size) {
                return new GiftBean[size];
            }
        };
    }

    /** The week's star of a gift: the leading man and girl with their avatars, and a backdrop. */
    public static class Zhouxing {
        private String manname;
        private String girlname;
        private String man;
        private String girl;
        private String backimg;

        public String getManname() {
            return manname;
        }

        public String getGirlname() {
            return girlname;
        }

        public String getMan() {
            return man;
        }

        public String getGirl() {
            return girl;
        }

        public String getBackimg() {
            return backimg;
        }
    }
}
