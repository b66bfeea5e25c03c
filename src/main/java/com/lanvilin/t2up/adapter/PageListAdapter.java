/*
 * Pages a ViewPager through a caller-supplied list in which each page object is itself the page's
 * View. instantiateItem adds that view to the pager and returns it, destroyItem removes it, and
 * isViewFromObject matches by identity.
 */
package com.lanvilin.t2up.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页适配器
 *
 */
public class PageListAdapter extends PagerAdapter{
	
	/**
	 * The constructor replaces this ArrayList with the caller's list, which is held by reference.
	 */
	private List views = new ArrayList();
	public PageListAdapter(List views){
		this.views = views;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of a NullPointerException.
		if(views != null)
			return views.size();
		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
