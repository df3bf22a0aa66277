package com.quasalio.aiye.fragment;

import androidx.fragment.app.Fragment;

import com.mitera.lvzhou.fragment.FriendFragment;
import com.mm.michat.personal.model.NearlistBean;

/**
 * The friends page of this variant: the same tabs as FriendFragment, with this variant's pages.
 */
public class PlpFriendFragment extends FriendFragment {

    @Override
    protected Fragment followPage() {
        return PlpFollowFragment.newInstance("follow");
    }

    @Override
    protected Fragment listPage(NearlistBean tab) {
        return PlpFriendSecondFragment.newInstance(tab);
    }
}
