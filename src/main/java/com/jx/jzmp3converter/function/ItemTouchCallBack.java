package com.jx.jzmp3converter.function;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for a vertical list (long press, then drag up or down); swiping is off. Each
 * step of a drag reports the move, and the release reports finish().
 */
public class ItemTouchCallBack extends ItemTouchHelper.Callback {
    private OnTouchItemListener onTouchItemListener;

    public void setOnItemTouchListener(OnTouchItemListener onTouchItemListener) {
        this.onTouchItemListener = onTouchItemListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        onTouchItemListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Called when the dragged row is released.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        onTouchItemListener.finish();
    }

    public interface OnTouchItemListener {
        /**
         * The item at fromPosition now belongs at toPosition.
         */
        void onMove(int fromPosition, int toPosition);

        /**
         * The drag has ended, so rows may be rebound with their new positions.
         */
        void finish();
    }
}
