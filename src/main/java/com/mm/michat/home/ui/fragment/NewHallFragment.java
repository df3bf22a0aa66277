package com.mm.michat.home.ui.fragment;

import com.mm.michat.R;

import unnamed.BaseFragment2;

/**
 * The trends tab: the trends list of the type its arguments name ("type"), under the hall type
 * that the list reports its seen trends with.
 */
public class NewHallFragment extends BaseFragment2 {

    /**
     * The tab the list's seen trends are reported under, as the server names it.
     */
    public String hallType = "trends";

    @Override
    public int getContentView() {
        return R.layout.fragment_new_hall;
    }

    @Override
    public void initView() {
        if (getChildFragmentManager().findFragmentById(R.id.hall_content) == null) {
            String type = getArguments() == null ? null : getArguments().getString("type");
            getChildFragmentManager().beginTransaction()
                    .add(R.id.hall_content, NewTrendsListFragment.newInstance(type == null ? "all" : type))
                    .commitNow();
        }
    }
}
