package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The system parameters that the server sends at start: the configuration, the rank, live and
 * blind-date menus and the gift count choices. It and its menus travel in a Bundle as their own
 * JSON.
 */
public class SysParamBean implements Parcelable {
    public SystemConfigBean config;
    public List<MenuBean> rankmenu;
    public LiveRankListBean livingmenu;
    public List<NewLiveListBean> new_livemenu;
    public List<NewLiveListBean> blind_menu;
    public List<ChooseGiftCountBean> seng_gift_num;

    public SysParamBean() {
    }

    /** One rank page: its title, type and sub menus, and the ad above it. */
    public static class MenuBean implements Parcelable {
        public String titlename;
        public String type;
        public String adurl;
        public String adheight;
        public List<SumMenu> summenu;

        public MenuBean() {
        }

        /** One tab of a rank page. */
        public static class SumMenu {
            public String name;
            public String type;
        }

        /** One entry of the home list's second menu, with its icon, colour, tip and red dot. */
        public static class SecondMenu {
            public String key;
            public String title;
            public String tip;
            public String color;
            public String icon;
            public String red_dot;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), MenuBean.class);
            }

            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };
    }

    /** The live room's rank tabs: the anchors' and the users'. */
    public static class LiveRankListBean {
        public List<AuchorListBean> anchor_ranklist;
        public List<UserRankListBean> user_ranklist;

        /** One anchor rank tab. */
        public static class AuchorListBean {
            public String key;
            public String title;
            public String type;
        }

        /** One user rank tab. */
        public static class UserRankListBean {
            public String title;
            public String type;
        }
    }

    /** One tab of the live list; show_ad 1 shows the ad above it. */
    public static class NewLiveListBean {
        public String key;
        public String title;
        public String type;
        public int show_ad;
    }

    /** One choice of how many gifts to send at once. */
    public static class ChooseGiftCountBean {
        public String type;
        public String gift_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SysParamBean.class);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };
}
