package com.mm.michat.personal.model;

public class SysParamBean {
    public static class ChooseGiftCountBean {
    }
    public static class LiveRankListBean {
        public static class AuchorListBean {
        }
        public static class UserRankListBean {
        }
    }
    public static class MenuBean {
        public static class SecondMenu {
        }
        public static class SumMenu {
        }
    }
    public static class NewLiveListBean {
    }
}
