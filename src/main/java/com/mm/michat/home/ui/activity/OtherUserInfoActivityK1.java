package com.mm.michat.home.ui.activity;

import androidx.fragment.app.Fragment;

import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.OtherUserInfoFormiliao;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;
import com.mm.michat.home.ui.fragment.PersonalTrendsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile whose photo and trend pages load their own lists, page by page
 * (PersonalPhotoFragment at position 1, PersonalTrendsFragment at 2, as they register themselves
 * with this pager); the details page is the profile's own.
 */
public class OtherUserInfoActivityK1 extends OtherUserInfoActivity {

    @Override
    public List<Fragment> createPages(OtherUserInfoReqParam info) {
        List<Fragment> pages = new ArrayList<>();
        pages.add(new OtherUserInfoFormiliao(info, viewPager, 0));
        pages.add(PersonalPhotoFragment.newInstance(info.userid));
        pages.add(PersonalTrendsFragment.newInstance(info.userid));
        return pages;
    }
}
