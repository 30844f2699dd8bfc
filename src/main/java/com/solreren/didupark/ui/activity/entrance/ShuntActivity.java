/*
 * Hosts three pages in a ViewPager through the child fragment manager: help, the home page and
 * functions. They are created in initData and served by index from the shared fragments list. The
 * pager opens on index 1, the home page, so the other two pages are reached by swiping in either
 * direction.
 */
package com.solreren.didupark.ui.activity.entrance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ShuntActivity extends BaseFragment {
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager;
	private View view;
	private FragmentManager fm;

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_item_title, null);
		fm = getChildFragmentManager();
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		initData();
		viewPager.setAdapter(new MyFragmentPagerAdapter(fm));
		// Index 1 works only because initData adds MainActivity second.
		viewPager.setCurrentItem(1);
		return view;
	}

	private void initData() {
		fragments.add(new HelpActivity());
		fragments.add(new MainActivity());
		fragments.add(new FunctionActivity());
	}

	private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the stored instances rather than new ones, so the position must fall within
			// the three fragments added in initData.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
