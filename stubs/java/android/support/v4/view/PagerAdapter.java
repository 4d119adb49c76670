/*
 * Stand-in for the support library's PagerAdapter (android.support.v4.view.PagerAdapter, served only
 * as an AAR): the pages a pager view shows, made and dropped by the adapter.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
