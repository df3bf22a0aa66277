package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list of entries, with header and footer rows around them and one paging
 * row after them. The paging row shows the "more" view (and asks for the next page when it comes
 * into view), the "no more" view or the error view; each is a layout that the caller names.
 * Subclasses create the entry holders in OnCreateViewHolder.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {

    /** A header or footer row: its view and what it shows. */
    public interface HeaderBinder {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    /** Asked for the next page when the "more" view comes into view. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface MoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface NoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface ErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    private static final int PAGING_HIDDEN = 0;
    private static final int PAGING_MORE = 1;
    private static final int PAGING_NO_MORE = 2;
    private static final int PAGING_ERROR = 3;

    protected List<T> mObjects;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<HeaderBinder> headers = new ArrayList<>();
    private final List<HeaderBinder> footers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private boolean notifyOnChange = true;

    private int pagingState = PAGING_HIDDEN;
    /** Counts the paging state's changes; a show callback is sent once for each. */
    private int pagingVersion;
    private int shownVersion = -1;
    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private MoreListener moreListener;
    private NoMoreListener noMoreListener;
    private ErrorListener errorListener;

    public RecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * context is the caller's; the rows take theirs from the list they are shown in. The adapter
     * keeps its own copy of objects.
     */
    public RecyclerAdapter(Context context, List<T> objects) {
        this.mObjects = new ArrayList<>(objects);
    }

    public abstract BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the entry at data position position. */
    public int getViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.setData(getItem(position));
    }

    // ---- entries

    /** Adds one page: a non-empty page puts paging back to "more", an empty one ends it. */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        if (moreListener != null) {
            pagingState = collection == null || collection.isEmpty() ? PAGING_NO_MORE : PAGING_MORE;
            pagingVersion++;
        }
        changed();
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        changed();
    }

    /** Puts object in place of the entry at position; a null object, found nowhere, changes none. */
    public void update(T object, int position) {
        if (object == null) {
            return;
        }
        mObjects.set(position, object);
        if (notifyOnChange) {
            notifyItemChanged(headers.size() + position);
        }
    }

    public void remove(T object) {
        if (mObjects.remove(object)) {
            changed();
        }
    }

    public void remove(int position) {
        mObjects.remove(position);
        changed();
    }

    /** Drops every entry; paging keeps its state. */
    public void removeAll() {
        mObjects.clear();
        changed();
    }

    /** Drops every entry and hides the paging row until the next page arrives. */
    public void clear() {
        mObjects.clear();
        pagingState = PAGING_HIDDEN;
        changed();
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Number of entries, headers and footers left out. */
    public int getCount() {
        return mObjects.size();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    private void changed() {
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    // ---- paging

    public void setMore(int layoutRes, final LoadMoreListener listener) {
        setMore(layoutRes, new MoreListener() {
            @Override
            public void onMoreShow() {
                listener.onLoadMore();
            }

            @Override
            public void onMoreClick() {
            }
        });
    }

    public void setMore(int layoutRes, MoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        if (pagingState == PAGING_HIDDEN && !mObjects.isEmpty()) {
            setPagingState(PAGING_MORE);
        }
    }

    /** Sets the "no more" view and shows it. */
    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
        setPagingState(PAGING_NO_MORE);
    }

    /** Sets the "no more" view and its listener; what shows stays as it is. */
    public void setNoMore(int layoutRes, NoMoreListener listener) {
        noMoreLayout = layoutRes;
        noMoreListener = listener;
    }

    /** Sets the error view and shows it, pausing paging until resumeMore. */
    public void setError(int layoutRes) {
        errorLayout = layoutRes;
        setPagingState(PAGING_ERROR);
    }

    /** Sets the error view and its listener; what shows stays as it is. */
    public void setError(int layoutRes, ErrorListener listener) {
        errorLayout = layoutRes;
        errorListener = listener;
    }

    /** Ends paging: the "no more" view shows, if one is set. */
    public void stopMore() {
        setPagingState(PAGING_NO_MORE);
    }

    /** Shows the "more" view again, which asks for the next page. */
    public void resumeMore() {
        setPagingState(PAGING_MORE);
    }

    private void setPagingState(int state) {
        pagingState = state;
        pagingVersion++;
        notifyDataSetChanged();
    }

    private int pagingLayout() {
        switch (pagingState) {
            case PAGING_MORE:
                return moreLayout;
            case PAGING_NO_MORE:
                return noMoreLayout;
            case PAGING_ERROR:
                return errorLayout;
            default:
                return 0;
        }
    }

    private boolean hasPagingRow() {
        return pagingLayout() != 0 && !mObjects.isEmpty();
    }

    /** Sends the show callback of the paging state, unless it has changed since version. */
    private void sendPagingShown(int version) {
        if (version != pagingVersion) {
            return;
        }
        if (pagingState == PAGING_MORE && moreListener != null) {
            moreListener.onMoreShow();
        } else if (pagingState == PAGING_NO_MORE && noMoreListener != null) {
            noMoreListener.onNoMoreShow();
        } else if (pagingState == PAGING_ERROR && errorListener != null) {
            errorListener.onErrorShow();
        }
    }

    private void pagingClicked() {
        if (pagingState == PAGING_MORE && moreListener != null) {
            moreListener.onMoreClick();
        } else if (pagingState == PAGING_NO_MORE && noMoreListener != null) {
            noMoreListener.onNoMoreClick();
        } else if (pagingState == PAGING_ERROR && errorListener != null) {
            errorListener.onErrorClick();
        }
    }

    // ---- headers and footers

    public void addHeader(HeaderBinder header) {
        headers.add(header);
        changed();
    }

    public void addFooter(HeaderBinder footer) {
        footers.add(footer);
        changed();
    }

    public void removeHeader(HeaderBinder header) {
        headers.remove(header);
        changed();
    }

    public void removeAllHeader() {
        headers.clear();
        changed();
    }

    public void removeAllFooter() {
        footers.clear();
        changed();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** Span lookup for a GridLayoutManager of maxCount columns: rows other than entries span all. */
    public GridSpanSizeLookup obtainGridSpanSizeLookUp(int maxCount) {
        return new GridSpanSizeLookup(maxCount, this, null);
    }

    /** True for the rows that are not entries: headers, footers and the paging row. */
    public boolean isExtraRow(int position) {
        return position < headers.size() || position >= headers.size() + mObjects.size();
    }

    // ---- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size() + (hasPagingRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int data = position - headers.size();
        if (data < 0) {
            return System.identityHashCode(headers.get(position));
        }
        if (data < mObjects.size()) {
            return getViewType(data);
        }
        int footer = data - mObjects.size();
        if (footer < footers.size()) {
            return System.identityHashCode(footers.get(footer));
        }
        return pagingLayout();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        for (HeaderBinder binder : headers) {
            if (System.identityHashCode(binder) == viewType) {
                return new BaseViewHolder2(binder.onCreateView(parent));
            }
        }
        for (HeaderBinder binder : footers) {
            if (System.identityHashCode(binder) == viewType) {
                return new BaseViewHolder2(binder.onCreateView(parent));
            }
        }
        if (viewType != 0 && (viewType == moreLayout || viewType == noMoreLayout || viewType == errorLayout)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            view.setOnClickListener(v -> pagingClicked());
            return new BaseViewHolder2(view);
        }
        final BaseViewHolder2 holder = OnCreateViewHolder(parent, viewType);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getDataPosition();
                if (position >= 0 && itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getDataPosition();
                return position >= 0 && itemLongClickListener != null
                        && itemLongClickListener.onItemLongClick(position);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        int data = position - headers.size();
        if (data >= 0 && data < mObjects.size()) {
            OnBindViewHolder(holder, data);
            return;
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
        if (data < 0) {
            headers.get(position).onBindView(holder.itemView);
        } else if (data - mObjects.size() < footers.size()) {
            footers.get(data - mObjects.size()).onBindView(holder.itemView);
        } else if (shownVersion != pagingVersion) {
            // Sent after the bind, since a listener may change the list at once (resumeMore).
            final int version = shownVersion = pagingVersion;
            handler.post(() -> sendPagingShown(version));
        }
    }
}
