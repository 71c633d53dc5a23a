/*
 * Shows a single-tab pager screen whose only page comes from FragmentFactory.createFragment(1),
 * and ties the shared GSYVideoManager player to this activity's lifecycle. initView finds the
 * title bar, tab strip and pager in the decor view, builds the adapter from the fragments list,
 * then binds the tab strip to the pager. Back, pause, resume and destroy events are each passed to
 * the player before or after the normal activity handling.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.TabFragmentAdapter;
import com.landevia.xzzj.fragment.FragmentFactory;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

public class LocalMaterialActivity extends BaseActivity {
	
	/**
	 * Titles pair with pages by index, so this array must stay the same length as the fragments
	 * list.
	 */
	private final String[] titles = {"素材库"};
	
	private final ArrayList<Fragment> fragments = new ArrayList<>();
	
	private SlidingTabLayout tabLayout;
	
	private ViewPager viewPager;
	
	private TabFragmentAdapter adapter;
	private LinearLayout titleLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_local_material;
	}

	private void initViews(View decorView) {
		titleLayout = decorView.findViewById(R.id.title_layout);
		tabLayout = decorView.findViewById(R.id.m_slide_tab);
		viewPager = decorView.findViewById(R.id.viewpager);
	}
	
	/**
	 * Starts the screen with a plain intent that carries no extras.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, LocalMaterialActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		View decorView = getWindow().getDecorView();
		initViews(decorView);
		initTitleLayout(titleLayout);
		fragments.add(FragmentFactory.createFragment(1));
		adapter = new TabFragmentAdapter(getSupportFragmentManager());
		adapter.setFragments(fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		// Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter.
		tabLayout.setViewPager(viewPager,titles);
	}

	@Override
	public void onBackPressed() {
		// Leave full-screen video playback first, if it is active
		if (GSYVideoManager.backFromWindowFull(this)) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GSYVideoManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GSYVideoManager.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the videos held by the shared player manager once this screen is gone.
		GSYVideoManager.releaseAllVideos();
	}
}
