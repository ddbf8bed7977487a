/*
 * Adds paging callbacks to BaseInterfaceKt: page index, load-more end and no-more-data.
 */
package com.talnelio.shared.interfaces

interface RefreshAndLoadMoreInterfaceKt : BaseInterfaceKt {
    //设置当前的页条
    fun setPageIndex(pageIndex: Int)

    //下拉加载完成动画
    fun endLoadMore()

    //没有更多数据
    fun notMore()

}
