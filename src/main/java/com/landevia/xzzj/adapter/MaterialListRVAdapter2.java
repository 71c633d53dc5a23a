/*
 * Binds material beans to rows showing a name, a note and an inline preview video player, with one
 * selected row tracked by index. Each bind sets up the player for the item's template URL, hides
 * most player controls, wires the start and fullscreen buttons and applies a fixed set of player
 * options. Playback is tied to the row through the play tag and position, and the player is
 * released when a video plays to its end. setSelectedPosition stores the index and rebinds all
 * rows so convert redraws the highlight.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tuiwen.SampleCoverVideo;
import com.landevia.xzzj.network.bean.MaterialBean;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.List;

import app.LongDeserializer.DebugLog.LogUtils2;

public class MaterialListRVAdapter2 extends BaseQuickAdapter<MaterialBean, MaterialListRVAdapter2.ViewHolder> {
    private static final String TAG = "MaterialListRVAdapter";

    public MaterialListRVAdapter2(@Nullable List<MaterialBean> data) {
        super(R.layout.item_material_list, data);
        // Registers the player view for child clicks, so the adapter's child click listener is
        // invoked when it is tapped.
        addChildClickViewIds(R.id.video_item_player);
    }

    /**
     * -1 means no selection; getSelectedItem returns null for it and for any index past the list.
     */
    private int selectedPosition = -1; // The position of the selected item


    public static class ViewHolder extends BaseViewHolder {
        public View itemLayout;
        TextView nameView;
        TextView descView;

        public SampleCoverVideo videoPlayer;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = findView(R.id.item_ll);
            nameView = findView(R.id.tv_name);
            descView = findView(R.id.tv_desc);
            videoPlayer = findView(R.id.video_item_player);
            // Storing the holder as the item view's tag lets code that holds only the view get
            // back to its holder.
            itemView.setTag(this);
        }
    }


    public MaterialBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, MaterialBean materialBean) {
        // The position comes from looking the bean up in the data list and serves both for the
        // highlight and as the player's play position.
        int position = getItemPosition(materialBean);
        holder.nameView.setText(materialBean.name);
        holder.descView.setText(materialBean.note);
        holder.itemLayout.setSelected(selectedPosition == position);

        //封面
        holder.videoPlayer.loadCoverImage(materialBean.cover_url, android.R.color.darker_gray);
        // The URL is set up lazily, with caching on and the item name as the title, which is
        // hidden just below.
        holder.videoPlayer.setUpLazy(materialBean.template_url, true, null, null, materialBean.name);
        //隐藏title
        holder.videoPlayer.getTitleTextView().setVisibility(View.GONE);


        //隐藏返回键
        holder.videoPlayer.getBackButton().setVisibility(View.GONE);

        holder.videoPlayer.getTotalTimeTextView().setVisibility(View.GONE);
        holder.videoPlayer.getBottomSeekBar().setVisibility(View.INVISIBLE);

        //设置全屏按键功能
        holder.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.videoPlayer.startWindowFullscreen(getContext(), false, true);
            }
        });

        // New listeners are set on every bind, replacing those left from an earlier bind of the
        // recycled holder.
        holder.videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the player state on every tap; the play call below runs whether or not
                // fullscreen was opened.
                LogUtils2.error("getCurrentState::" + holder.videoPlayer.getCurrentState());
                //状态为未开始的时候，点击弹出全屏
                if (holder.videoPlayer.getCurrentState() == 0) {
                    holder.videoPlayer.startWindowFullscreen(getContext(), false, true);
                }
                //开始播放
                holder.videoPlayer.startPlay();
            }
        });


        // The tag is the same for every row, so only the play position tells rows apart.
        holder.videoPlayer.setPlayTag(TAG);
        holder.videoPlayer.setPlayPosition(position);

        holder.videoPlayer.setReleaseWhenLossAudio(false);
        holder.videoPlayer.setShowFullAnimation(false);//小屏全屏动画
        holder.videoPlayer.setIsTouchWiget(false);//触摸设置播放进度

        holder.videoPlayer.setAutoFullWithSize(true);
        holder.videoPlayer.setRotateViewAuto(false);
        holder.videoPlayer.setLockLand(false);
        holder.videoPlayer.setNeedLockFull(true);

        holder.videoPlayer.setIfCurrentIsFullscreen(true);
        holder.videoPlayer.setNeedOrientationUtils(false);
        holder.videoPlayer.setSeekRatio(1.0f);

        // Only onAutoComplete does work, releasing the player once playback finishes; all other
        // callbacks are left empty.
        holder.videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                holder.videoPlayer.release();
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
    }


    /**
     * 设置选中项的位置
     */
    public void setSelectedPosition(int position) {
        // Any value is stored without a range check, and the full rebind redraws both the old and
        // new highlight without keeping the previous index.
        selectedPosition = position;
        notifyDataSetChanged();
    }


}
