/*
 * Lists ReimbursementSetBean.Reimbursement rows in a RecyclerView, each showing its
 * FirstCategoryName. Tapping a row starts EAReimbursementSetActivity with the row's Id, using its
 * category name as the title. Update swaps in a new list and redraws all rows.
 */
package com.talnelio.ea.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.ea.R;
import com.talnelio.ea.activity.EAReimbursementSetActivity;
import com.talnelio.ea.bean.ReimbursementSetBean;

import java.util.ArrayList;

/**
 * The company's reimbursement categories; a row opens its setting for editing.
 */
public class EAReimbursementSetAdapter extends RecyclerView.Adapter<EAReimbursementSetAdapter.ViewHolder> {
    private ArrayList<ReimbursementSetBean.Reimbursement> list;

    public EAReimbursementSetAdapter(ArrayList<ReimbursementSetBean.Reimbursement> list) {
        this.list = list;
    }

    public void Update(ArrayList<ReimbursementSetBean.Reimbursement> list) {
        this.list = list;
        // Every row is redrawn, because the new list may differ at any position or in length.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ea_set_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReimbursementSetBean.Reimbursement item = list.get(position);
        holder.FirstCategoryName.setText(item.getFirstCategoryName());
        // The item is captured per bind, so a recycled holder opens the row it currently shows,
        // not the one it held before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), EAReimbursementSetActivity.class);
            intent.putExtra("Id", item.getId());
            intent.putExtra("title", item.getFirstCategoryName());
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list, whether from the constructor or from Update, shows as empty instead of
        // failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView FirstCategoryName;

        ViewHolder(View view) {
            super(view);
            // The text view is looked up once per holder and reused on every later bind.
            FirstCategoryName = view.findViewById(R.id.FirstCategoryName);
        }
    }
}
