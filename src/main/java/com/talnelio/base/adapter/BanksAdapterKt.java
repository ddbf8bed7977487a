/*
 * Adapts a list of BankBeanKt records to rows of layout_list_banks, reusing row views through a
 * ViewHolder kept in each view's tag. Each row shows a masked bank number, a fixed label chosen by
 * the numeric card type, and the bank name. setList only replaces the list reference, so the
 * caller has to call notifyDataSetChanged afterwards.
 */
package com.talnelio.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelio.base.R;
import com.talnelio.shared.net.bean.wallet.BankBeanKt;

import java.util.ArrayList;
import java.util.List;

public class BanksAdapterKt extends BaseAdapter
{
    Context mContext;
    List<BankBeanKt> list;

    public List<BankBeanKt> getList() {
        return list;
    }

    public void setList(List<BankBeanKt> list) {
        this.list = list;
    }

    /**
     * A null list becomes an empty one, so the other methods never need to check it for null.
     */
    public BanksAdapterKt(Context context ,List<BankBeanKt> list)
    {
        this.list = list;
        if(list==null)
            this.list = new ArrayList<BankBeanKt>();
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, which stays meaningful only while the list order is
        // unchanged.
        return position;
    }

    /**
     * Caches the row's three TextViews so they are looked up once per inflated view rather than on
     * every bind.
     */
    class ViewHolder
    {
        TextView BankName,BankNumber,CardType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View view = convertView;
        // A new row is inflated only when there is no recycled view; a reused view brings its
        // holder back through getTag.
        if(convertView ==null)
        {
            holder = new ViewHolder();
            view =  View.inflate(mContext, R.layout.layout_list_banks,null);
            holder.BankNumber = (TextView) view.findViewById(R.id.BankNumber);
            holder.BankName = (TextView) view.findViewById(R.id.BankName);
            holder.CardType = (TextView)view.findViewById(R.id.CardType);
            view.setTag(holder);
        }else
        {
            holder =  (ViewHolder) convertView.getTag();
            view = convertView;
        }

        BankBeanKt item = list.get(position);
        if(item!=null)
        {
            if(item.getBankNumber()!=null)
            {
                String bankNumber = (item.getBankNumber());
                if(bankNumber!=null)
                {
                    // A number longer than nine characters keeps its first five and last four
                    // characters, and each character between them becomes a star. For example, a
                    // 12-character number shows 5 characters, 3 stars and 4 characters, so the
                    // text keeps its length. Shorter numbers are shown unchanged.
                    if(bankNumber.length()>9) {
                        String a = bankNumber.substring(0, 5);
                        String b = "";
                        for (int i = 0; i < bankNumber.length() - 9; i++) {
                            b += "*";
                        }
                        String c = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
                        holder.CardType.setVisibility(View.VISIBLE);
                        holder.BankNumber.setVisibility(View.VISIBLE);
                        holder.BankNumber.setText(a + b + c);
                    }else
                    {
                        holder.BankNumber.setText(""+bankNumber);
                    }
                }else
                {
                    holder.BankNumber.setText("");
                }

            }
            else
            {
                holder.BankNumber.setText("");
            }
            if(item.getCardType()!=null)
            {
                // A card type of 1 or 2 selects one of two fixed labels, and a null type clears
                // the text.
                if(item.getCardType().intValue() == 1)
                {
                    holder.CardType.setText("储蓄卡");
                }else if(item.getCardType().intValue() == 2)
                {
                    holder.CardType.setText("信用卡");
                }
            }else
            {
                holder.CardType.setText("");
            }
            holder.BankName.setText(item.getBankName());
        }
        return view;
    }
}
