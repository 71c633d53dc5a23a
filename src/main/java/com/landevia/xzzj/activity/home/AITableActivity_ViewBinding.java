/*
 * Binds an AITableActivity's views for ButterKnife: the constructor finds fourteen views to store
 * in the activity's fields and attaches a debouncing click listener to eight views, all forwarding
 * to one onViewClicked method. Several fields are typed as the app's own widgets, so the layout
 * must declare those exact classes or subclasses, or the lookup fails. The eight clickable views
 * are held here so unbind can detach their listeners. unbind clears everything once and throws if
 * called again.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;
import com.landevia.xzzj.widget.StreamEditText;

public class AITableActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private AITableActivity target;

    /**
     * The eight clickable views, kept only so unbind can remove their listeners; the create text
     * view is also stored in an activity field.
     */
    private View createTvView;
    private View backIvView;
    private View deleteTvView;
    private View backTvView;
    private View reCreateTvView;
    private View clearTvView;
    private View rewriteNameView;
    private View exportTableView;

    @UiThread
    public AITableActivity_ViewBinding(AITableActivity target) {
        // Uses the decor view as the root, so each bound id must appear in the activity's window
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AITableActivity_ViewBinding(final AITableActivity target, View source) {
        this.target = target;

        // Each lookup throws at once when the id is missing or the view is the wrong class, so a
        // layout change fails at bind time, not later as a null field.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The input field must be a ChineseNumberEditText in the layout; a plain EditText with
        // this id would make the cast fail.
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mExampleTv = Utils.findRequiredViewAsType(source, R.id.m_example_tv, "field 'mExampleTv'", AutoScrollTextView.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        // The result view is bound as a StreamEditText even though the field name ends in Tv; the
        // layout class has to match that type.
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
        target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
        target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
        target.mTableNameTv = Utils.findRequiredViewAsType(source, R.id.m_table_name, "field 'mTableNameTv'", TextView.class);
        View view;
        // One lookup serves both purposes: the view is cast for the mCreateTv field and then given
        // a listener.
        view = Utils.findRequiredView(source, R.id.m_create_tv, "field 'mCreateTv' and method 'onViewClicked'");
        target.mCreateTv = Utils.castView(view, R.id.m_create_tv, "field 'mCreateTv'", TextView.class);
        createTvView = view;
        // Every listener here sends the clicked view to the same onViewClicked, which must branch
        // on its id; the debouncing base class drops a click that comes before the previous one is
        // released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Fields and listeners are bound in the same pass, so a missing id here stops the
        // constructor partway, with some fields already set.
        target.mSecondBtnLl = Utils.findRequiredViewAsType(source, R.id.m_second_btn, "field 'mSecondBtnLl'", LinearLayout.class);
        target.mModifyEt = Utils.findRequiredViewAsType(source, R.id.m_modify_et, "field 'mModifyEt'", ChineseNumberEditText.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.m_count_tv, "field 'mCountTv'", TextView.class);
        // Back icon and back text both forward to onViewClicked; they differ only by id.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_tv, "method 'onViewClicked'");
        deleteTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_back_tv, "method 'onViewClicked'");
        backTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_reCreate_tv, "method 'onViewClicked'");
        reCreateTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_clear_tv, "method 'onViewClicked'");
        clearTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_rewrite_name, "method 'onViewClicked'");
        rewriteNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The export view is bound only for clicks; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.m_export_table, "method 'onViewClicked'");
        exportTableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled before the rest runs; the null check turns
        // a second unbind into an IllegalStateException.
        AITableActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls all fourteen view fields on the activity; anything reading them after unbind gets
        // null.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mInputEt = null;
        target.mSizeTv = null;
        target.mExampleTv = null;
        target.mLottieAnimationView = null;
        target.mResultTv = null;
        target.mCreateLl = null;
        target.mBottomLl = null;
        target.mTableNameTv = null;
        target.mCreateTv = null;
        target.mSecondBtnLl = null;
        target.mModifyEt = null;
        target.mCountTv = null;

        // Each listener captures the activity, so clearing it and dropping the view lets the
        // activity be released; this runs once per clickable view.
        createTvView.setOnClickListener(null);
        createTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        deleteTvView.setOnClickListener(null);
        deleteTvView = null;
        backTvView.setOnClickListener(null);
        backTvView = null;
        reCreateTvView.setOnClickListener(null);
        reCreateTvView = null;
        clearTvView.setOnClickListener(null);
        clearTvView = null;
        rewriteNameView.setOnClickListener(null);
        rewriteNameView = null;
        exportTableView.setOnClickListener(null);
        exportTableView = null;
    }
}
