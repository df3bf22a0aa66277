/*
 * Shows a list of countries and returns the calling code of the one tapped. initView reads each
 * row of the country_codes string array as "letter|name|code" and stores the split parts in
 * countries. It shows "name  code" in the ListView, so a list position is also an index into
 * countries. The letter bar scrolls the list to the first row whose letter matches the one
 * touched.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.ui.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a country's calling code: the countries by the letter of their name, the letter bar on
 * the side scrolling to a letter; a tap returns the "code" (e.g. "+86").
 */
public class CountryCodeActivity extends MichatBaseActivity {

    public ListView mCityLit;
    public MyLetterListView letterListView;
    public RelativeLayout cityLayout;

    /** Rows of the country list: letter|name|code. */
    private final List<String[]> countries = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_countrycode;
    }

    @Override
    public void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("选择国家和地区", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        List<String> rows = new ArrayList<>();
        for (String row : getResources().getStringArray(R.array.country_codes)) {
            // split takes a regex, so the bar is escaped; an unescaped "|" would match the empty
            // string and split the row into single characters.
            String[] parts = row.split("\\|");
            countries.add(parts);
            // Both lists are filled in the same loop, so the row at each position matches the
            // entry at that index.
            rows.add(parts[1] + "  " + parts[2]);
        }
        mCityLit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        mCityLit.setOnItemClickListener((parent, view, position, id) -> {
            // The third part goes back under "code"; for example, a row "X|name|+86" shows as
            // "name  +86" and returns "+86".
            setResult(RESULT_OK, new Intent().putExtra("code", countries.get(position)[2]));
            finish();
        });
        letterListView.setOnTouchingLetterChangedListener(letter -> {
            // Finds the first country whose letter equals the touched letter. When no country
            // matches, the list stays where it is.
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i)[0].equals(letter)) {
                    mCityLit.setSelection(i);
                    return;
                }
            }
        });
    }
}
