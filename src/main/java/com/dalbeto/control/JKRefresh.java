/*
 * A SmartRefreshLayout that applies the same fixed pull settings from every constructor: drag
 * follows the finger one to one, over-scroll bounce is off, content does not scroll after loading,
 * and rebound takes 500 ms.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

// JKRefresh滑动视图框架
public class JKRefresh extends SmartRefreshLayout
{
	public JKRefresh(Context context)
	{
        super(context);
        Init();
    }

    public JKRefresh(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Init();
    }

    public JKRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }
	
	private void Init()
	{
		setDragRate(1.0f); //拖动
	    setEnableOverScrollBounce(false); //回弹
        setEnableScrollContentWhenLoaded(false); //加载多少回弹多少
	    setReboundDuration(500); //回弹时间
	}
}
