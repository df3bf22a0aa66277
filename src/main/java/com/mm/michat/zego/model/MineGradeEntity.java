package com.mm.michat.zego.model;

public class MineGradeEntity {
    public static class DataBeanX {
        public static class LevelPrivilegeBean {
        }
        public static class LevelPromoteBean {
            public static class DataBean {
            }
        }
    }
}
