/*
 * Generic ListView adapter. Subclasses create a holder for each new row, and getView reuses the
 * holder kept in a recycled row's tag, then binds that position's item. setData replaces the whole
 * data set, turning null into an empty list, and lookups out of range return null instead of
 * throwing.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 每个条目一个 holder, 复用的条目视图带着它的 holder, 每次显示时绑定该位置的数据
 */
public abstract class MBaseAdapter<D, VH extends MBaseAdapter.BaseViewHolder<D>> extends BaseAdapter {

    protected LayoutInflater mInflater;
    /**
     * Never null: it starts empty, and setData swaps null for an empty list, so getCount can
     * always read it.
     */
    private List<D> mData = new ArrayList<>();

    public MBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<D> data) {
        // The given list is kept, not copied, so the adapter sees later changes to it but redraws
        // only on notifyDataSetChanged.
        mData = data == null ? new ArrayList<D>() : data;
        notifyDataSetChanged();
    }

    public D getData(int position) {
        // With 3 items, positions -1 and 3 both return null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows, not items, across setData.
        return position;
    }

    /** 为该位置的条目创建 holder */
    public abstract VH onCreateViewHolder(int position, ViewGroup parent);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(position, parent);
        } else {
            // A subclass bind must call super.bind, which stores the holder in the tag that is
            // read here for recycled rows.
            holder = (VH) convertView.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, so a reused row never shows
        // the previous item.
        holder.bind(getData(position));
        return holder.itemView;
    }

    public static class BaseViewHolder<D> {
        public View itemView;
        public Context context;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
            this.context = itemView.getContext();
        }

        /** 条目视图记住它的 holder, 复用时取回 */
        public void bind(D data) {
            itemView.setTag(this);
        }
    }

    /** 条目广告的展示与点击 */
    public class ViewInteractionListener implements JalvoRixNativeInteractionListener {

        @Override
        public void onAdShow(JalvoRixNative ad) {
            ZCLogger.i("FeedAdapter", "onAdShow: " + ad.getTitle());
        }

        @Override
        public void onAdClicked(View view, JalvoRixNative ad) {
            ZCLogger.i("FeedAdapter", "onAdClicked: " + ad.getTitle());
        }
    }
}
