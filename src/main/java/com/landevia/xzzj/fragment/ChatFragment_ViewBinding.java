/*
 * Binds ChatFragment's views and routes clicks on the send and photo buttons to its onViewClicked,
 * passing the clicked view so that one method can tell the two apart. The two clickable views are
 * kept in fields of this binding, so unbind can remove their listeners after the target's fields
 * are cleared. Construction throws if any required id is missing or has the wrong type.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.SlideRecyclerView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View mSendIvView;

  private View mPhotoFetchView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.sendBottomRecycler = Utils.findRequiredViewAsType(source, R.id.send_bottom_recycler, "field 'sendBottomRecycler'", RecyclerView.class);
    View view;
    // The send button is needed both as a field and as a click source, so it is found once as a
    // plain View and then cast for the field.
    view = Utils.findRequiredView(source, R.id.m_send_iv, "field 'mSendIv' and method 'onViewClicked'");
    target.mSendIv = Utils.castView(view, R.id.m_send_iv, "field 'mSendIv'", ImageView.class);
    mSendIvView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo button has no field in the fragment, so this binding holds the only reference,
    // which unbind uses.
    view = Utils.findRequiredView(source, R.id.photo_fetch_iv, "method 'onViewClicked'");
    mPhotoFetchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.mInputEt = null;
    target.sendBottomRecycler = null;
    target.mSendIv = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the fragment.
    mSendIvView.setOnClickListener(null);
    mSendIvView = null;
    mPhotoFetchView.setOnClickListener(null);
    mPhotoFetchView = null;
  }
}
