package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface for UI
 * Implement this interface to declare how the user interface for each case is changed.
 */
public interface ItemTouchUiCallback {
    /**
     * Called when the object has been selected for gesture
     * @param myViewHolder The View to interact with.
     * @param actionState  The state of view.
     */
    void onSelected(RecyclerView.ViewHolder myViewHolder, int actionState);

    /**
     * Called when the action state of the object changes.
     * @param myViewHolder The View that interacted.
     */
    void onActionStateChanged(RecyclerView.ViewHolder myViewHolder, int actionState);

    /**
     * Called when the object has been swiped.
     * @param myViewHolder The View to interact with.
     */
    void onSwiped(RecyclerView.ViewHolder myViewHolder, int direction);

    /**
     * Called to draw the item while it is moved or swiped.
     *
     * @param c            Canvas for Draw.
     * @param viewHolder   The ViewHolder which should be updated
     * @param dX           HorizontalMoving Distance.
     * @param dY           VerticalMoving Distance.
     * @param actionState        Current Selected status.
     */
    void onChildDraw (Canvas c,
                      RecyclerView.ViewHolder viewHolder,
                      float dX, float dY,
                      boolean actionState);
}
