/*
 * Adapts a list of NewsBean items for a list view, building each row from a layout with title,
 * date-and-author and ad-marker text views. Row views are recycled: on first inflation the holder
 * with the looked-up views is stored in the view's tag, and it is read back whenever a cached view
 * is passed in.
 */
package com.zenveRex.xttQPYTL.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenveRex.xttQPYTL.R;
import com.talnelio.base.data.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsAdapter extends BaseAdapter {

    List<NewsBean> list;
    Context mContext;

    public List<NewsBean> getList() {
        return list;
    }

    /**
     * Stores the reference as given; the constructor's null-to-empty replacement is not applied
     * here.
     */
    public void setList(List<NewsBean> list) {
        this.list = list;
    }

    public SearchNewsAdapter(Context context, List<NewsBean> _list) {

        list = _list;

        //保证列表不为空
        if (list == null)
            list = new ArrayList<>();

        //保存context，之后加载布局时使用
        mContext = context;
    }

    @Override
    public int getCount() {
        //返回列表项的总数
        return list.size();
    }

    @Override
    public NewsBean getItem(int i) {
        //返回选择的i的值
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View cacheView, ViewGroup viewGroup) {

        View v;
        ViewHolder viewHolder;
        if (cacheView == null) {//如果视图未被缓存则重新创建
            //使用ViewHolder缓存需要访问的视图，节省每次使用findViewById的性能开销
            viewHolder = new ViewHolder();
            //加载布局文件
            v = View.inflate(mContext, R.layout.layout_list_news, null);
            //使用ViewHolder缓存需要访问的视图，节省每次使用findViewById的性能开销
            viewHolder.Title = (TextView) v.findViewById(R.id.Title);
            viewHolder.IsAd = (TextView) v.findViewById(R.id.IsAd);
            viewHolder.NewsFrom = (TextView) v.findViewById(R.id.NewsFrom);
            v.setTag(viewHolder);
        } else {
            //使用缓存视图
            v = cacheView;
            viewHolder = (ViewHolder) cacheView.getTag();
        }

        NewsBean model = list.get(i);
        if (model != null) {
            String Title = model.Title;
            // With a null title, a recycled row keeps the text it showed before.
            if (Title != null) {
                viewHolder.Title.setText(Title);
            }
            if(model.Author!=null){
                // Keeps the first ten characters of CreateOn, so CreateOn must be non-null and at
                // least ten long whenever Author is set; "abcdefghijkl" gives "abcdefghij".
                String day= model.CreateOn.substring(0,10);
                viewHolder.NewsFrom.setText(day+" "+model.Author);
            }
            // Both branches set visibility, so a recycled row never keeps another item's ad
            // marker.
            if(model.IsAd)viewHolder.IsAd.setVisibility(View.VISIBLE);
                else viewHolder.IsAd.setVisibility(View.GONE);
        }


        return v;
    }

    class ViewHolder {
        TextView Title, IsAd, NewsFrom, Author;
    }
}
