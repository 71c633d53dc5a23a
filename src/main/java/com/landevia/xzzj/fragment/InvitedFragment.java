/*
 * Shows a user's invitation history as a list, or a hint panel when there is nothing to show.
 * onCreateView looks up the list and the empty panel, then shows the hint if the user is logged
 * out. Callers then pass records to showHistories, or post a Bills object to the handler. Both
 * paths toggle which of the two views is visible. Both need onCreateView to have run first,
 * because they use the stored views.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.InvitedAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.account.InviteTip;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class InvitedFragment extends Fragment{

    View rootView;
    RecyclerView recyclerView;
    ConstraintLayout emptyLayout;
    InviteTip tipView;
    InvitedAdapter invitedAdapter;
    /**
     * Refilled in place rather than reassigned, so the reference given to setItems when the
     * adapter is created stays the same object.
     */
    private List<Bills.HistoryBean> histories = new ArrayList<>();

    /**
     * Codes checked in handleMessage; any other what value falls to default and does nothing.
     */
    private static final int MSG_LOAD = 1;
    private static final int MSG_EMPTY = 2;
    private static final int MSG_REFRESH = 3;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_LOAD:
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // MSG_LOAD expects msg.obj to be a Bills; any other object throws
                    // ClassCastException here.
                    Bills bills = (Bills)msg.obj;
                    List<Bills.HistoryBean> history = bills.getHistory();
                    // A null or empty history flips back to the hint right after the list was made
                    // visible.
                    if (history==null || history.isEmpty()) {
                        showEmptyHint();
                    }else {
                        invitedAdapter.setItems(history);
                        recyclerView.setAdapter(invitedAdapter);
                        invitedAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_EMPTY:
                    showEmptyHint();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Swaps visibility to the empty panel and writes the no-invitations text into its hint view;
     * needs rootView from onCreateView.
     */
    private void showEmptyHint(){
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        TextView textView = rootView.findViewById(R.id.hint);
        textView.setText("您还没有邀请~");
    }

    /**
     * Acts only when logged out; for a logged-in user both views keep their inflated visibility
     * until data arrives.
     */
    private void refreshState(){
        if (!UserManager.getInstance().isLogin()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            TextView textView = rootView.findViewById(R.id.hint);
            textView.setText("您还没有邀请~");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment returns it and the framework attaches it.
        rootView = inflater.inflate(R.layout.fragment_invited,null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        // Runs after both views are found, since it changes their visibility.
        refreshState();
        return rootView;
    }


    /**
     * A null or empty list shows the hint; otherwise its records are copied into histories and
     * shown through the shared adapter.
     */
    public void showHistories(List<Bills.HistoryBean> list) {
        if (list == null || list.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            TextView textView = rootView.findViewById(R.id.hint);
            textView.setText("您还没有邀请~");
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            histories.clear();
            histories.addAll(list);
            // The adapter is created once, on the first non-empty call, and attached with a layout
            // manager to each new list view; later calls only notify the change.
            if (invitedAdapter==null) {
                invitedAdapter = new InvitedAdapter(requireActivity());
                invitedAdapter.setItems(histories);
            }
            if (recyclerView.getAdapter()!=invitedAdapter) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(invitedAdapter);
            }
            // Called on every non-empty call because the contents changed in place.
            invitedAdapter.notifyDataSetChanged();
        }
    }

}
