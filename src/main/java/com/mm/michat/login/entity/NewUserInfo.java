package com.mm.michat.login.entity;

/** What a new user fills in before the app goes on: id, nickname, sex, age and avatar. */
public class NewUserInfo {
    public String userid;
    public String nickname;
    public String sex;
    public String age;
    public String headpho;

    public NewUserInfo(String userid, String nickname, String sex, String age, String headpho) {
        this.userid = userid;
        this.nickname = nickname;
        this.sex = sex;
        this.age = age;
        this.headpho = headpho;
    }
}
