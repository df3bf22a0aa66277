/*
 * Maps the server's answer about the user's level into nested holders that can only be read.
 * DataBeanX carries the user's own level, progress and privileges. LevelPrivilegeBean holds one
 * privilege, and LevelPromoteBean an explanation plus the ways to rise. Every value is a string or
 * a list with a getter only, so nothing here computes progress or checks ranges.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The user's level as the server answers it. */
public class MineGradeEntity {
    /**
     * data stays null until it is filled, so callers must check it before reading the level.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /** The user's level and progress, its privileges and how to rise. */
    public static class DataBeanX {
        private String nickname;
        private String smallheadpho;
        private String level;
        /**
         * exp_per and upgrade_exp are text, so parse them before drawing progress, and expect null
         * or non-numeric values.
         */
        private String exp_per;
        private String upgrade_exp;
        private String next_level_privilege;
        /**
         * Each item of this list carries its own level field, so a reader can group or filter the
         * items by level.
         */
        private List<LevelPrivilegeBean> level_privilege;
        private LevelPromoteBean level_promote;

        public String getNickname() {
            return nickname;
        }

        public String getSmallheadpho() {
            return smallheadpho;
        }

        public String getLevel() {
            return level;
        }

        public String getExp_per() {
            return exp_per;
        }

        public String getUpgrade_exp() {
            return upgrade_exp;
        }

        public String getNext_level_privilege() {
            return next_level_privilege;
        }

        public List<LevelPrivilegeBean> getLevel_privilege() {
            return level_privilege;
        }

        public LevelPromoteBean getLevel_promote() {
            return level_promote;
        }

        /** One privilege of a level. */
        public static class LevelPrivilegeBean {
            private String level;
            private String title;
            private String icon;
            private String img;
            private String privilege_explain;

            public String getLevel() {
                return level;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getImg() {
                return img;
            }

            public String getPrivilege_explain() {
                return privilege_explain;
            }
        }

        /** The ways to rise a level, and what rising brings. */
        public static class LevelPromoteBean {
            private String explain;
            /**
             * This DataBean is nested in LevelPromoteBean and is not the same type as
             * LevelExplainEntity.DataBean, so take care to import the right one.
             */
            private List<DataBean> data;

            public String getExplain() {
                return explain;
            }

            public List<DataBean> getData() {
                return data;
            }

            /** One way to rise a level. */
            public static class DataBean {
                private String title;
                private String img;
                private String explain;

                public String getTitle() {
                    return title;
                }

                public String getImg() {
                    return img;
                }

                public String getExplain() {
                    return explain;
                }
            }
        }
    }
}
