/*
 * Feeds a list view with chat entries, each row showing a question bubble and an answer bubble,
 * and tracks two kinds of user choice. The mode field decides what touches do: in mode 1 a long
 * press marks one bubble, whose tip bar with copy and delete then shows, and a click clears that
 * mark or, when none is set, reports the bubble to the listener. In any other mode a click toggles
 * the row in checkedMap and hands the whole map to the listener. getView reads the selection
 * positions, mode and checkedMap on every draw; each handler changes them and calls
 * notifyDataSetChanged to redraw. setListener must run before rows can be touched, as the handlers
 * call the listener directly.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.SelectionListener;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class ChatAdapter extends BaseAdapter {

  /**
   * Held by reference as given to setChatInfos; changes to it show only after a refresh.
   */
  List<ChatInfo> chatInfos;
  /**
   * Row whose question tip bar is shown, -1 for none; the long-press handlers set this or
   * selectedAnswerPosition and reset the other to -1.
   */
  public int selectedQuestionPosition = -1;
  public int selectedAnswerPosition = -1;
  int mode = 1;//1编辑模式，2选择模式
  /**
   * Keyed by row position, so entries follow indexes rather than ChatInfo objects; a missing key
   * counts as unchecked.
   */
  HashMap<Integer, Boolean> checkedMap = new HashMap<>();
  SelectionListener listener;

  Context context;

  public ChatAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    // A null list gives zero rows, so the list stays empty until setChatInfos is called.
    return chatInfos == null ? 0 : chatInfos.size();
  }

  @Override
  public Object getItem(int position) {
    return chatInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as id, so ids shift whenever rows are inserted or removed.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // Inflate and bind only when no recycled row is offered; the holder travels with the view as
    // its tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chat, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Both branches set visibility because a recycled row still carries the state of the row it
    // last showed.
    if (StringUtil.isEmpty(chatInfos.get(position).question)) {
      holder.mQuestionLl.setVisibility(View.GONE);
    } else {
      holder.mQuestionLl.setVisibility(View.VISIBLE);
      holder.mQuestionTv.setText(chatInfos.get(position).question);
    }
    if (StringUtil.isEmpty(chatInfos.get(position).answer)) {
      holder.mAnswerLl.setVisibility(View.GONE);
    } else {
      holder.mAnswerLl.setVisibility(View.VISIBLE);
      holder.mAnswerTv.setText(chatInfos.get(position).answer);
    }
    if (position == selectedQuestionPosition) {
      holder.mQuestionTipLl.setVisibility(View.VISIBLE);
    } else {
      holder.mQuestionTipLl.setVisibility(View.GONE);
    }
    if (position == selectedAnswerPosition) {
      holder.mAnswerTipLl.setVisibility(View.VISIBLE);
    } else {
      holder.mAnswerTipLl.setVisibility(View.GONE);
    }
    if (mode == 1) {
      holder.mChoiceIv.setVisibility(View.GONE);
      holder.mSpaceIv.setVisibility(View.GONE);
    } else {
      holder.mChoiceIv.setVisibility(View.VISIBLE);
      holder.mSpaceIv.setVisibility(View.VISIBLE);
      // The null test is needed because a missing key returns null, and unboxing null would throw.
      if (checkedMap.get(position) != null && checkedMap.get(position)) {
        holder.mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
      } else {
        holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
      }
    }

    // Listeners are set again on every draw so each captures this row's position.
    holder.mAnswerLl.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (mode == 2) {
          return false;
        }
        // Long-pressing the answer of row 3 sets this to 3 and the question mark to -1, so the
        // redraw shows only row 3's answer tip bar.
        selectedAnswerPosition = position;
        selectedQuestionPosition = -1;
        notifyDataSetChanged();
        return true;
      }
    });
    holder.mQuestionLl.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (mode == 2) {
          return false;
        }
        selectedQuestionPosition = position;
        selectedAnswerPosition = -1;
        notifyDataSetChanged();
        return true;
      }
    });
    holder.mAnswerLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mode == 1) {
          // With a bubble marked, a click only clears the mark; only a second click reaches
          // onDeselect, with 2 meaning the answer bubble and 1 the question bubble.
          if (selectedQuestionPosition != -1 || selectedAnswerPosition != -1) {
            selectedAnswerPosition = -1;
            selectedQuestionPosition = -1;
            notifyDataSetChanged();
          } else {
            listener.onDeselect(position, 2);
          }
        } else {
          // Toggle: a missing or false entry becomes true, a true one becomes false.
          if (checkedMap.get(position) != null && checkedMap.get(position)) {
            checkedMap.put(position, false);
          } else {
            checkedMap.put(position, true);
          }
          listener.onSelectionChanged(checkedMap);
          notifyDataSetChanged();
        }
      }
    });
    holder.mQuestionLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mode == 1) {
          if (selectedQuestionPosition != -1 || selectedAnswerPosition != -1) {
            selectedAnswerPosition = -1;
            selectedQuestionPosition = -1;
            notifyDataSetChanged();
          } else {
            listener.onDeselect(position, 1);
          }
        } else {
          if (checkedMap.get(position) != null && checkedMap.get(position)) {
            checkedMap.put(position, false);
          } else {
            checkedMap.put(position, true);
          }
          listener.onSelectionChanged(checkedMap);
          notifyDataSetChanged();
        }
      }
    });
    holder.mCopyQuestionTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports the question bubble (kind 1) to onMove before clearing the marks and redrawing.
        listener.onMove(position, 1);
        selectedAnswerPosition = -1;
        selectedQuestionPosition = -1;
        notifyDataSetChanged();
      }
    });
    holder.mDeleteQuestionTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clears the marks without a redraw here, so the tip bar stays on screen until the adapter
        // is next refreshed.
        selectedAnswerPosition = -1;
        selectedQuestionPosition = -1;
        listener.onSelect(position, 1);
      }
    });
    holder.mCopyAnswerTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onMove(position, 2);
        selectedAnswerPosition = -1;
        selectedQuestionPosition = -1;
        notifyDataSetChanged();
      }
    });
    holder.mDeleteAnswerTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedAnswerPosition = -1;
        selectedQuestionPosition = -1;
        listener.onSelect(position, 2);
      }
    });
    return convertView;
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  public int getMode() {
    return mode;
  }

  /**
   * Does not redraw; call notifyDataSetChanged afterwards.
   */
  public void setChatInfos(List<ChatInfo> chatInfos) {
    this.chatInfos = chatInfos;
  }

  /**
   * Resets both marks but keeps checkedMap, and does not redraw.
   */
  public void setMode(int mode) {
    this.mode = mode;
    selectedAnswerPosition = -1;
    selectedQuestionPosition = -1;
  }

  public void setCheckedMap(HashMap<Integer, Boolean> checkedMap) {
    this.checkedMap = checkedMap;
  }

  /**
   * Returns the live map, so edits by the caller appear on the next draw.
   */
  public HashMap<Integer, Boolean> getCheckedMap() {
    return checkedMap;
  }

  /**
   * Fields are filled by ButterKnife.bind through ChatAdapter$ViewHolder_ViewBinding.
   */
  static class ViewHolder {
    @BindView(R.id.m_question_ll)
    LinearLayout mQuestionLl;
    @BindView(R.id.m_question_tv)
    TextView mQuestionTv;
    @BindView(R.id.m_question_tip_ll)
    LinearLayout mQuestionTipLl;
    @BindView(R.id.m_copy_question_tv)
    TextView mCopyQuestionTv;
    @BindView(R.id.m_delete_question_tv)
    TextView mDeleteQuestionTv;
    @BindView(R.id.m_answer_ll)
    LinearLayout mAnswerLl;
    @BindView(R.id.m_answer_tv)
    TextView mAnswerTv;
    @BindView(R.id.m_answer_tip_ll)
    LinearLayout mAnswerTipLl;
    @BindView(R.id.m_copy_answer_tv)
    TextView mCopyAnswerTv;
    @BindView(R.id.m_delete_answer_tv)
    TextView mDeleteAnswerTv;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    @BindView(R.id.m_space_iv)
    ImageView mSpaceIv;
    @BindView(R.id.m_root_rl)
    RelativeLayout mRootRl;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
