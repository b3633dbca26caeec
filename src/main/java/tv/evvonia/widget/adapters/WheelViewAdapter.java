package tv.evvonia.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Indexes run from 0 to getItemsCount() minus one. Wheel positions outside that range are drawn
 * with getEmptyItem. Observers registered here are notified when the data changes.
 */
public interface WheelViewAdapter {

    /**
     * 获取条目的数量
     * 
     * @return 条目的数量
     */
    int getItemsCount();

    /**
     * Get a View that displays an empty wheel item placed before the first or
     * after the last wheel item.
     * 
     * @param convertView
     *            此前返回用来重复使用的View对象,如果有的话
     * @param parent
     *            View显示的父View
     * @return 空的View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 获取索引项的View
     * @param index 条目项标签的索引，从0开始
     * @param convertView 此前返回用来重复使用的View对象,如果有的话
     * @param parent View显示的父View
     * @return 索引的条目项标签View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 注册DataSetObserver到当前的adapter，在数据改变时此observer会被触发调用
     * 
     * @param observer
     *            注册的查看器
     * @see #unregisterDataSetObserver(DataSetObserver)
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销当前adapter的查看器
     * 
     * @param observer
     *            注销的查看器
     * @see #registerDataSetObserver(DataSetObserver)
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
