/*
 * Shows a list of compared words, each row giving the word and its score as a percentage. getView
 * reuses recycled rows through ViewHolder tags and fills both text views from the CompareInfos at
 * that position. The list comes from setCompareInfos, which does not redraw.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.CompareInfos;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class CompareAdapter extends BaseAdapter {

  List<CompareInfos> compareInfos;
  Context context;

  public CompareAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    // A null list gives zero rows until setCompareInfos supplies one.
    return compareInfos == null ? 0 : compareInfos.size();
  }

  @Override
  public Object getItem(int position) {
    return compareInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      // Inflate and bind only when no recycled row is offered.
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_compare, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.mTxtTv.setText(compareInfos.get(position).word);
    // The score is scaled by 100 as a fraction: 0.5 becomes the string "50.0", which is then
    // passed to Utils.setFormat with the pattern "0.##" and followed by a percent sign.
    holder.mRateTv
        .setText(Utils.setFormat("0.##", compareInfos.get(position).score * 100.0F + "") + "%");
    return convertView;
  }

  public void setCompareInfos(List<CompareInfos> compareInfos) {
    this.compareInfos = compareInfos;
  }

  /**
   * Fields are filled by ButterKnife.bind through CompareAdapter$ViewHolder_ViewBinding.
   */
  static class ViewHolder {
    @BindView(R.id.m_txt_tv)
    TextView mTxtTv;
    @BindView(R.id.m_rate_tv)
    TextView mRateTv;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
