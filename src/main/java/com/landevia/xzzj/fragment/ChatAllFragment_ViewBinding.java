/*
 * Sets ChatAllFragment's three view fields by looking up each id in the inflated root, and clears
 * them again on unbind; a missing id or a view of the wrong type makes the constructor throw.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChatAllFragment_ViewBinding implements Unbinder {
  private ChatAllFragment target;

  @UiThread
  public ChatAllFragment_ViewBinding(ChatAllFragment target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so R.id.viewpager, for example, must be a
    // ViewPager.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAllFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
