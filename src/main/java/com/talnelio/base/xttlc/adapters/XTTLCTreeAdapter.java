/*
 * Backs a two-level expandable list: each group is a TreeListOutLetsBean and its children are the
 * ListOutLetBean entries returned by that group's getList(). Group rows show the group's city
 * name, cut after the first "市". Child rows show an outlet name, add a suffix when the group's
 * result string contains that name, and choose a text colour from a pattern in the name. Each row
 * keeps a holder in its view tag so recycled rows skip findViewById. setP swaps the data and
 * redraws; the constructor only stores it.
 */
package com.talnelio.base.xttlc.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.xttlc.bean.ListOutLetBean;
import com.talnelio.base.xttlc.bean.TreeListOutLetsBean;

import java.util.List;
import java.util.regex.Pattern;

public class XTTLCTreeAdapter extends BaseExpandableListAdapter
{
	/**
	 * May be null; the count methods then report zero and the lookup methods return null.
	 */
	List<TreeListOutLetsBean> list;
	Context context;

	public List<TreeListOutLetsBean> getP()
	{
		return list;
	}

	/**
	 * notifyDataSetChanged makes the list view rebuild its rows; assigning the field alone would
	 * leave old rows on screen.
	 */
	public void setP(List<TreeListOutLetsBean> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public XTTLCTreeAdapter(List<TreeListOutLetsBean> list, Context context)
	{
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are plain positions, which shift whenever setP replaces the list, so they cannot be
		// declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1)
	{
		return true;
	}

	// 这四个方法返回的是组/子条目的数量及数据
	@Override
	public int getGroupCount()
	{   
		return list == null ? 0:list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		if (list != null && list.get(groupPosition).getList() != null){
			return list.get(groupPosition).getList().size();               
		}
		return 0;
	}

	@Override
	public TreeListOutLetsBean getGroup(int groupPosition)
	{
		return list == null ? null:list.get(groupPosition);
	}

	@Override
	public ListOutLetBean getChild(int groupPosition, int childPosition)
	{
		// Returns null when there is no list, or when the group's child list is null or empty;
		// otherwise childPosition must be inside that child list.
		if (list != null && list.get(groupPosition).getList() != null && list.get(groupPosition).getList().size() != 0)
			return list.get(groupPosition).getList().get(childPosition);
		return null;
	}
	/**
	 * Caches the group row's views so a recycled row reuses them instead of searching the layout
	 * again.
	 */
	class ViewHolder {
		JKTextView textView;
		TextView text;
		ImageView img;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Only the child position is used, so children in different groups share ids.
		return childPosition;
	}
	//    返回组条目视图的方法
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null){
			convertView = View.inflate(context, R.layout.layout_company_title1, null);

			viewHolder = new ViewHolder();
			viewHolder.textView = (JKTextView) convertView     
					.findViewById(R.id.jktvName);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);

			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			// The tag carries the holder to the else branch, so a recycled view must have come
			// from this method's layout.
			convertView.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder) convertView.getTag();     
		// The list view asks only for positions below getGroupCount, which is zero for a null
		// list, so list is set here.
		TreeListOutLetsBean treeListOutLetsBean = list.get(groupPosition);
		// The selected state follows expansion, but the next line hides the image anyway.
		viewHolder.img.setSelected(isExpanded);
		viewHolder.img.setVisibility(View.GONE);

		if(treeListOutLetsBean!=null){
			String cityName = treeListOutLetsBean.getCityName();
			// Keeps text up to and including the first 市; for example, "广州市天河区" gives index 2 and
			// substring(0, 3) returns "广州市". Names without 市 are shown whole.
			if(cityName!=null&&cityName.contains("市")){
				int index = cityName.indexOf("市");
				String substring = cityName.substring(0, index+1);
				cityName = substring;
			}
			viewHolder.textView.setText(cityName);
		}

		return convertView;

	}

	/**
	 * Caches the child row's label and icon for recycled rows.
	 */
	class ChildViewHolder {
		JKTextView jkTextView;
		JKImageView jkivHead;
	}

	//    返回子条目视图的方法
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder childViewHolder;
		if (convertView == null)
		{
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.layout_company_group1, null);

			childViewHolder.jkTextView = (JKTextView) convertView     
					.findViewById(R.id.jktvName);

			childViewHolder.jkivHead = (JKImageView) convertView.findViewById(R.id.jkivHead);
			convertView.setTag(childViewHolder);
		}else
			childViewHolder = (ChildViewHolder) convertView.getTag();
		if(list!=null&&list.size()>0){
			ListOutLetBean outLetBean = getChild(groupPosition, childPosition);

			if(outLetBean!=null){
				String name = outLetBean.getName();
				if(name!=null){
					// A plain substring test on the group's result string; with result "甲,乙" and
					// name "乙" the label becomes "乙(只发会员)". The suffix is added before the colour
					// checks, so those checks see the longer name.
					String result = list.get(groupPosition).getResult();
					if(result!=null&&result.indexOf(name)>-1){
						name += "(只发会员)";
					}
					childViewHolder.jkTextView.setText(name);
					childViewHolder.jkivHead.setImageResource(R.drawable.btn_group);
					// The icon resource is set and then hidden, so child rows show no icon.
					childViewHolder.jkivHead.setVisibility(View.GONE);

					// "A2" is tested before "A3", so a name containing both follows the A2 rule.
					// For "A21店" (length 4) str stays empty, which matches the pattern and gives
					// outlet_tv. For "XYA2店" str is "A", which fails and gives black.
					if(name.contains("A2")){
						String str = "";
						if(name.length()>4){
							str = name.substring(2, 3);
						}
						// Pattern.matches must match the whole string, so only an empty str or a
						// single digit passes.
						if(Pattern.matches("[0-9]*$", str))
							childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.outlet_tv));
						else 
							childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.black));
					}else if(name.contains("A3")){
						String str = "";
						if(name.length()>4){
							str = name.substring(2, 3);
						}
						if(Pattern.matches("[0-9]*$", str))
							childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.xttlc_tv));
						else 
							childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.black));
					}else{
						// Every branch sets a colour, which clears any colour left on a recycled
						// row.
						childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.black));
					}
				}
			}
		}

		return convertView;
	}
	//将dp转换为px
	protected int dp2px(int dp){
		// Scales by screen density and truncates; 10 dp at density 1.5 gives 15.0, so 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

}
