/*
 * Drives a list of QiPei entries with pinned letter headers on top of BaseTurboAdapter. Each
 * entry's type field sets its view type: 0 for a normal row, anything else for a header. Normal
 * rows show a name and an icon read from the app's assets, and a tap posts a QiPeiEvent on the
 * default EventBus. Header rows show the first character of pys, and getLetterPosition maps a
 * letter to the position of its header.
 */
package com.talnelio.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.QiPei;
import com.talnelio.base.data.event.QiPeiEvent;
import com.talnelio.base.view.turbo.BaseTurboAdapter;
import com.talnelio.base.view.turbo.BaseViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QiPeiAdapter extends BaseTurboAdapter<QiPei, BaseViewHolder> {

    public QiPeiAdapter(Context context) {
        super(context);
    }

    public QiPeiAdapter(Context context, List<QiPei> data) {
        super(context, data);
    }

    @Override
    protected int getDefItemViewType(int position) {

        // The entry's own type is the view type, so its value must match what
        // onCreateDefViewHolder checks.
        return getItem(position).type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only 0 builds a content row; any other value, not just 1, builds a header.
        if (viewType == 0) {
            return new QiPeiHolder(inflateItemView(R.layout.item_qipei, parent));
        } else {
            return new PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final QiPei item) {
        if (holder instanceof QiPeiHolder) {
            ((QiPeiHolder) holder).QiPei_name.setText(item.name);
            try {
                // The icon is read from a fixed asset folder joined with getIcon(). If opening the
                // file fails, the IOException is printed and the image view keeps its previous
                // bitmap.
                InputStream is= ((QiPeiHolder) holder).img.getContext().getResources().getAssets().open("JingYingNeiRongImages/"+item.getIcon() );
                Bitmap bmp= BitmapFactory.decodeStream(is);
                ((QiPeiHolder) holder).img.setImageBitmap(bmp);
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QiPeiEvent event = new QiPeiEvent();
                    // The event content is a fixed prefix, a slash and the entry's name.
                    event.setContent("车型/"+item.name);
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            // pys must hold at least one character, or substring throws
            // StringIndexOutOfBoundsException.
            String substring = item.pys.substring(0, 1);
            ((PinnedHolder) holder).QiPei_tip.setText(substring);

        }
    }

    class QiPeiHolder extends BaseViewHolder {
        /**
         * Java runs these field initializers after super(view) returns, so the lookups come after
         * the base constructor has run.
         */
        TextView QiPei_name = findViewById(R.id.city_name);
        ImageView img = findViewById(R.id.img);

        public QiPeiHolder(View view) {
            super(view);
        }
    }

    class PinnedHolder extends BaseViewHolder {
        TextView QiPei_tip = findViewById(R.id.city_tip);

        public PinnedHolder(View view) {
            super(view);
        }
    }

    /**
     * 获取字母位置
     */
    public int getLetterPosition(String letter) {
        // Scans the data in order and returns the index of the first entry whose type is exactly 1
        // and whose pys equals the letter, or -1 if none does. Headers with other non-zero types
        // are never matched.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).type == 1
                    && getData().get(i).pys.equals(letter)) {
                return i;
            }
        }
        return -1;
    }
}
