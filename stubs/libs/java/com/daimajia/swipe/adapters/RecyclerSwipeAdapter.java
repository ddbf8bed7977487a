// Stand-in for daimajia swipe's RecyclerSwipeAdapter: a RecyclerView adapter whose item manager (mItemManger)
// keeps which positions are swiped open, so a recycled row shows its own position's state; in Single mode
// opening a row closes the others.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ItemManager mItemManger = new ItemManager();

    /** The id of the SwipeLayout inside the row view at that position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }

    public Attributes.Mode getMode() {
        return mItemManger.mode;
    }

    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    public boolean isOpen(int position) {
        return mItemManger.openPositions.contains(position);
    }

    public class ItemManager {
        /**
         * Multiple by default here; the library's item manager starts in Single mode.
         */
        private Attributes.Mode mode = Attributes.Mode.Multiple;
        private final Set<Integer> openPositions = new HashSet<>();
        private final Set<SwipeLayout> shownLayouts = new HashSet<>();

        public void setMode(Attributes.Mode mode) {
            this.mode = mode;
            closeAllItems();
        }

        /** Ties the row's SwipeLayout to the position and shows that position's open or closed state. */
        public void bindView(View view, int position) {
            int id = getSwipeLayoutResourceId(position);
            SwipeLayout swipe = view.getId() == id ? (SwipeLayout) view : (SwipeLayout) view.findViewById(id);
            if (swipe == null) {
                throw new IllegalStateException("can not find SwipeLayout in target view");
            }
            Binding binding = (Binding) swipe.getTag(id);
            if (binding == null) {
                binding = new Binding();
                swipe.addSwipeListener(binding);
                swipe.setTag(id, binding);
                shownLayouts.add(swipe);
            }
            binding.position = position;
            if (openPositions.contains(position)) {
                swipe.open(false);
            } else {
                swipe.close(false);
            }
        }

        void openItem(int position) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
            }
            openPositions.add(position);
            notifyDataSetChanged();
        }

        void closeItem(int position) {
            openPositions.remove(position);
            notifyDataSetChanged();
        }

        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout swipe : shownLayouts) {
                swipe.close(true);
            }
        }

        private class Binding implements SwipeLayout.SwipeListener {
            int position;

            @Override
            public void onOpen(SwipeLayout layout) {
                if (mode == Attributes.Mode.Single) {
                    openPositions.clear();
                    for (SwipeLayout other : shownLayouts) {
                        if (other != layout) {
                            other.close(true);
                        }
                    }
                }
                openPositions.add(position);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openPositions.remove(position);
            }
        }
    }
}
