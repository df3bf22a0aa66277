package com.mm.michat.chat.ui.keyboard.data;

import java.util.List;
import java.util.UUID;

import unnamed.EmoticonEntity;

/**
 * A set of emoticon pages that the toolbar shows as one button: its icon, its pages, and the uuid
 * by which the toolbar and the pager name it.
 */
public class PageSetEntity {
    private final String uuid = UUID.randomUUID().toString();
    private final int iconRes;
    private final List<List<EmoticonEntity>> pages;

    public PageSetEntity(int iconRes, List<List<EmoticonEntity>> pages) {
        this.iconRes = iconRes;
        this.pages = pages;
    }

    public String getUuid() {
        return uuid;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getPageCount() {
        return pages.size();
    }

    public List<EmoticonEntity> getPage(int index) {
        return pages.get(index);
    }
}
