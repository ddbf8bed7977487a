/*
 * Adapts a list of BankBean records to rows of layout_list_banks, reusing row views through a
 * ViewHolder kept in each view's tag. getView masks long bank numbers, turns the numeric card type
 * into one of two fixed labels and shows the bank name. setList swaps the list without calling
 * notifyDataSetChanged, so the caller must call it after replacing the list.
 */
package com.talnelio.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.BankBean;

import java.util.ArrayList;
import java.util.List;

public class BanksAdapter extends BaseAdapter
{
    Context mContext;
    List<BankBean> list;

    public List<BankBean> getList() {
        return list;
    }

    public void setList(List<BankBean> list) {
        this.list = list;
    }

    /**
     * A null list is replaced with an empty one, so getCount and getView can call size() and get()
     * without null checks.
     */
    public BanksAdapter(Context context ,List<BankBean> list)
    {
        this.list = list;
        if(list==null)
            this.list = new ArrayList<>();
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
        // The position doubles as the id, so an id only identifies a record while the list order
        // stays unchanged.
        return position;
    }

    /**
     * Holds the row's three TextViews so findViewById runs once per inflated view rather than on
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
        // A row is inflated and tagged only when the AdapterView has no recycled view to hand
        // over; otherwise the holder is read back from the recycled view's tag.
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

        BankBean item = list.get(position);
        if(item!=null)
        {
            if(item.getBankNumber()!=null)
            {
                String bankNumber = (item.getBankNumber());
                if(bankNumber!=null)
                {
                    // Keeps the first five and last four characters and puts one star in place of
                    // each hidden character, so the masked text keeps its length: a 16-character
                    // number becomes 5 characters, 7 stars and 4 characters. Numbers of nine
                    // characters or fewer are shown in full.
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
                // Types 1 and 2 each get their own fixed label, and a null type clears the text.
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
