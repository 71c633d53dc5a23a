/*
 * Extends ChatFragment with its own layout and extra click handling. initChat fills six prompt
 * views from a fixed array. onViewClicked opens one of three writing activities, sends a tapped
 * prompt as a question, or asks a parent ChatAllFragment to show its tools tab. Any other click
 * falls back to ChatFragment.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;

/**
 * 对话标签页的AI对话：在对话页上加一张欢迎卡片，卡片里有三个写作入口、六个示例问题和“更多”（切到工具页）。
 */
public class AIChatFragment extends ChatFragment {

    // tv_1 到 tv_6 显示的示例问题，点击直接提问
    private static final String[] QUESTIONS = {
            "旅游期间，怎么避免旅游陷阱",
            "推荐一款消磨时间的游戏",
            "设计一个《一元一次方程》教学方案",
            "老板让我加班该怎么拒绝",
            "帮我写一份本周的工作总结",
            "给我的朋友圈配一段文案"
    };
    /**
     * Must match QUESTIONS in length and order, because initChat pairs them by index, so tv_3
     * shows the third question.
     */
    private static final int[] QUESTION_IDS = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_chat;
    }

    @Override
    protected void initChat(View root) {
        // The base setup runs first so that the chat views exist before the prompt texts are
        // filled in.
        super.initChat(root);
        for (int i = 0; i < QUESTION_IDS.length; i++) {
            ((TextView) root.findViewById(QUESTION_IDS[i])).setText(QUESTIONS[i]);
        }
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                startActivity(new Intent(requireActivity(), AICreateActivity.class));
                break;
            case R.id.rl_2:
                startActivity(new Intent(requireActivity(), OriginalActivity.class));
                break;
            case R.id.rl_3:
                startActivity(new Intent(requireActivity(), AIPPTActivity.class));
                break;
            case R.id.tv_1:
            case R.id.tv_2:
            case R.id.tv_3:
            case R.id.tv_4:
            case R.id.tv_5:
            case R.id.tv_6:
                // Sends the text the view currently shows, which initChat set from QUESTIONS.
                sendQuestion(((TextView) view).getText().toString());
                break;
            case R.id.tv_more:
                Fragment parent = getParentFragment();
                // Does nothing when this fragment is not hosted inside a ChatAllFragment.
                if (parent instanceof ChatAllFragment) {
                    ((ChatAllFragment) parent).showToolsTab();
                }
                break;
            default:
                // Unhandled ids go to ChatFragment, so the base chat controls keep working.
                super.onViewClicked(view);
                break;
        }
    }
}
