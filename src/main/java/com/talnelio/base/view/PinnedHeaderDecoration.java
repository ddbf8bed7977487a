/*
 * After the rows are drawn on each frame, onDrawOver finds the nearest header row at or above the
 * first visible row and draws a detached copy of it at the top. That copy and its position are
 * cached, and rebuilt only when the header position changes. When the next header row comes near
 * the top, the copy is pushed up by the overlap.
 */
package com.talnelio.base.view;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header row of the section at the top of a list drawn over it while the list scrolls;
 * the next header pushes it up. Header rows are those whose view type is registered here.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderCreator {
        /**
         * Returns whether the row at this position counts as a header; it is consulted only for
         * view types registered through registerTypePinnedHeader.
         */
        boolean create(RecyclerView parent, int adapterPosition);
    }

    private final SparseArray<PinnedHeaderCreator> mTypePinnedHeaderFactories = new SparseArray<>();

    private View mPinnedHeaderView;
    private int mHeaderPosition = RecyclerView.NO_POSITION;

    public void registerTypePinnedHeader(int itemType, PinnedHeaderCreator pinnedHeaderCreator) {
        mTypePinnedHeaderFactories.put(itemType, pinnedHeaderCreator);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // If the first child has no adapter position (-1), the backward scan never runs and
        // nothing is pinned.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int header = RecyclerView.NO_POSITION;
        for (int i = first; i >= 0; i--) {
            if (isPinnedHeader(parent, adapter, i)) {
                header = i;
                break;
            }
        }
        if (header == RecyclerView.NO_POSITION) {
            return;
        }
        if (header != mHeaderPosition || mPinnedHeaderView == null) {
            // The holder is created and bound outside the recycler, so it has to be measured and
            // laid out by hand before it can draw. Its width is the list's width minus the
            // horizontal padding.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(header));
            adapter.bindViewHolder(holder, header);
            mPinnedHeaderView = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            mPinnedHeaderView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPinnedHeaderView.layout(0, 0, width, mPinnedHeaderView.getMeasuredHeight());
            mHeaderPosition = header;
        }
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isPinnedHeader(parent, adapter, parent.getChildAdapterPosition(child))) {
                // Example: with a 60 px header and the next header's top at 40, top = -20 and the
                // copy moves up 20 px; at 100 the min keeps it at 0.
                top = Math.min(0, child.getTop() - mPinnedHeaderView.getHeight());
                break;
            }
        }
        // Save and restore keep the translation from affecting any other drawing on this canvas.
        c.save();
        c.translate(parent.getPaddingLeft(), top);
        mPinnedHeaderView.draw(c);
        c.restore();
    }

    private boolean isPinnedHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        PinnedHeaderCreator creator = mTypePinnedHeaderFactories.get(adapter.getItemViewType(position));
        return creator != null && creator.create(parent, position);
    }
}
