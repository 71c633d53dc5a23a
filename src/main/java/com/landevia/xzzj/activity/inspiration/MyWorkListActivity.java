/*
 * Builds the work list screen: it anchors a popup to the work title view, sets the title, makes
 * the back icon finish the activity, and places a WorkListFragment in the my_work_layout
 * container.
 */
package com.landevia.xzzj.activity.inspiration;

import android.view.View;

import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.fragment.WorkListFragment;
import com.landevia.xzzj.databinding.MyWorkListBinding;

public class MyWorkListActivity extends BaseVBActivity<MyWorkListBinding> {
	
	@Override
	protected void initView() {
		View view = getWindow().getDecorView();
		showPopupAnchored(view.findViewById(R.id.work_title));
		setTitleText("作品");
		view.findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.my_work_layout, new WorkListFragment()).commit();
		
	}
}
