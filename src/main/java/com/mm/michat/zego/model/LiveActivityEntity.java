package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/** A live room's activities: the red envelope settings and the first-punch gifts. */
public class LiveActivityEntity {

    /**
     * The red envelope settings: the amounts to choose and the help text. It travels in a Bundle as
     * its own JSON.
     */
    public static class EnvelopesInfo implements Parcelable {
        private List<Integer> price_option;
        private String description_title;
        private List<Description> description_faqs;

        public List<Integer> getPrice_option() {
            return price_option;
        }

        public String getDescription_title() {
            return description_title;
        }

        public List<Description> getDescription_faqs() {
            return description_faqs;
        }

        /** One question of the red envelope help, and its answer. */
        public static class Description {
            private String question;
            private String content;

            public String getQuestion() {
                return question;
            }

            public String getContent() {
                return content;
            }
        }

        public EnvelopesInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<EnvelopesInfo> CREATOR = new Creator<EnvelopesInfo>() {
            @Override
            public EnvelopesInfo createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), EnvelopesInfo.class);
            }

            @Override
            public EnvelopesInfo[] newArray(int size) {
                return new EnvelopesInfo[size];
            }
        };
    }

    /**
     * One gift of the first punch, how many and for how long. It travels in a Bundle as its own
     * JSON.
     */
    public static class FirstPunchListBean implements Parcelable {
        private String name;
        private String num;
        private String validity;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getValidity() {
            return validity;
        }

        public FirstPunchListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<FirstPunchListBean> CREATOR = new Creator<FirstPunchListBean>() {
            @Override
            public FirstPunchListBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), FirstPunchListBean.class);
            }

            @Override
            public FirstPunchListBean[] newArray(int size) {
                return new FirstPunchListBean[size];
            }
        };
    }
}
