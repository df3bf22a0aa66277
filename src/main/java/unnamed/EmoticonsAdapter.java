/*
 * Pager positions run across all page sets in the order they were added. getCount adds up every
 * set's page count, and getPage walks the sets subtracting those counts to turn a position into
 * one set's page. getPageSetStartPosition does the reverse. instantiateItem builds a seven-column
 * grid for that page and sends taps to the listener. add calls notifyDataSetChanged so the pager
 * recounts its pages.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of an emoticon pager: every page of every page set in turn, each a grid of its
 * emoticons with the delete key in the last cell. A tap goes to the EmoticonClickListener.
 */
public class EmoticonsAdapter extends PagerAdapter {
    public static final int COLUMNS = 7;

    /**
     * The three getters return this list itself, so a change made through them is not followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<PageSetEntity> pageSetEntityList = new ArrayList<>();
    private final EmoticonClickListener emoticonClickListener;

    public EmoticonsAdapter(EmoticonClickListener emoticonClickListener) {
        this.emoticonClickListener = emoticonClickListener;
    }

    public void add(PageSetEntity pageSetEntity) {
        pageSetEntityList.add(pageSetEntity);
        notifyDataSetChanged();
    }

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    /** LivePrivateLetterMsgDialog's name for getPageSetEntityList. */
    public ArrayList<PageSetEntity> getPageSetEntities() {
        return pageSetEntityList;
    }

    /** QqEmoticonsKeyBoard's name for getPageSetEntityList. */
    public ArrayList<PageSetEntity> getPageSets() {
        return pageSetEntityList;
    }

    /** The pager position of the set's first page, or 0 for a set not held here. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int start = 0;
        for (PageSetEntity pageSet : pageSetEntityList) {
            // Sets are matched by identity, not equals.
            if (pageSet == pageSetEntity) {
                return start;
            }
            // Example: with sets of 3 and 2 pages, the loop reaches the second set with start 3,
            // so that set's first page is at pager position 3.
            start += pageSet.getPageCount();
        }
        return 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity pageSet : pageSetEntityList) {
            count += pageSet.getPageCount();
        }
        return count;
    }

    /** The emoticons of the page at a pager position. */
    public List<EmoticonEntity> getPage(int position) {
        // Example: with sets of 3 and 2 pages, position 4 is not below 3, so it drops to 1 and
        // gives page 1 of the second set. Positions at or past getCount throw.
        for (PageSetEntity pageSet : pageSetEntityList) {
            if (position < pageSet.getPageCount()) {
                return pageSet.getPage(position);
            }
            position -= pageSet.getPageCount();
        }
        throw new IndexOutOfBoundsException("no emoticon page " + position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<EmoticonEntity> page = getPage(position);
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One more cell than there are emoticons: the delete key sits at index
                // page.size(), after the last emoticon.
                return page.size() + 1;
            }

            @Override
            public Object getItem(int i) {
                return i < page.size() ? page.get(i) : null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // A recycled cell may come from another position, so its size, padding and image
                // are set again every time.
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                int size = DensityUtil.dip2px(parent.getContext(), 40);
                int padding = DensityUtil.dip2px(parent.getContext(), 6);
                cell.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
                cell.setPadding(padding, padding, padding, padding);
                cell.setImageResource(i < page.size() ? page.get(i).iconRes : R.drawable.emoticon_delete);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (emoticonClickListener == null) {
                    return;
                }
                if (i < page.size()) {
                    // Every emoticon is reported as TEXT; this adapter never reports IMAGE.
                    emoticonClickListener.onEmoticonClick(page.get(i), EmoticonClickType.TEXT, false);
                } else {
                    emoticonClickListener.onEmoticonClick(null, EmoticonClickType.TEXT, true);
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the grid that instantiateItem added and returned, so removing it undoes that
        // call. isViewFromObject compares by identity for the same reason.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
