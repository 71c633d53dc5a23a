/*
 * Screen that finds text documents on external storage, lists them with a name filter and sends
 * the chosen one out over the event bus. initView shows a loading dialog and starts a background
 * thread that walks the storage root recursively into allFiles, then messages the handler, which
 * hides the dialog and hands the list to the adapter. Typing in the input field rebuilds
 * filteredFiles from allFiles by substring match and resets the selection. Pressing next resolves
 * the selected position against the list on screen, posts the file as a PlayerData under the
 * "refresh" tag and closes the screen.
 */
package com.landevia.xzzj.activity.tools;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.TextWordAdapter;
import com.landevia.xzzj.dialog.ConfirmDialog;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextWordActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_next_tv)
    TextView mNextTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_txt_lv)
    ListView mTxtLv;
    TextWordAdapter adapter;
    LoadingDialog loadingDialog4;

    private List<Mp3Info> allFiles = new ArrayList<Mp3Info>();  //用来保存扫描出来的文本文件信息
    /**
     * Rebuilt on every filter change from the same Mp3Info objects that allFiles holds.
     */
    private List<Mp3Info> filteredFiles = new ArrayList<>();
    private List<Mp3Info> tempFiles = new ArrayList<>();

    @OnItemClick(R.id.m_txt_lv)
    public void OnItemsClick(int position) {
        // The adapter keeps the selection itself; -1 means none, which the next button checks.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Only appends to allFiles and never clears it.
     */
    private void scanFiles(File filePath) {
        File[] files = null;//filePath.listFiles()；方法表示列出filePath这个路径下的所有文件
        files = filePath.listFiles();
        try {
            // The try wraps the whole loop, so an exception on any entry, including listFiles
            // returning null for an unreadable folder, stops this folder; a parent call continues
            // with its remaining entries.
            for (File file : files) {
                if (!file.isDirectory()) {
                    // The suffix match is case-sensitive, so a name ending in ".TXT" is skipped.
                    if (file.getName().endsWith(".txt") ||
                            file.getName().endsWith(".doc") ||
                            file.getName().endsWith(".docx")
                    ) {
                        //文件名以txt、doc、docx结尾的添加到list中
                        String fileSize;
                        long size = file.length();
                        // Empty files are left out of the list.
                        if (size == 0) {
                            continue;
                        }
                        // Sizes use integer division, e.g. 1500 bytes gives 1KB and 3,000,000
                        // bytes gives 2MB, while exactly 1024 bytes still shows as 1024B.
                        if (size <= 1024) { // 小于1KB
                            fileSize = size + "B";
                        } else if (size > 1024 && size <= 1048576) { //大于1KB,小于1MB
                            fileSize = (size / 1024) + "KB";
                        } else {
                            fileSize = (size / 1048576) + "MB";
                        }

                        Mp3Info mp3Info = new Mp3Info();
                        mp3Info.setFileName(file.getName());
                        mp3Info.setUrl(file.getAbsolutePath());
                        mp3Info.setFileSize(fileSize);
                        allFiles.add(mp3Info);
                    }
                } else if (file.isDirectory()) {
                    //递归遍历
                    scanFiles(file);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are initialised when the activity is constructed on the main thread, so this handler
     * delivers its messages there and the adapter is touched on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 1000 is the scan-finished signal sent by the background thread.
            if (msg.what == 1000) {
                loadingDialog4.dismissIfShowing();
                adapter.setData(allFiles);
                adapter.notifyDataSetChanged();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private void filterFiles() {
        filteredFiles.clear();
        // Any filter change clears the selection, since positions differ between the full and
        // filtered lists.
        adapter.selectedPosition = -1;
        String input = mInputEt.getText().toString();
        if (StringUtil.isEmpty(input)) {
            adapter.setData(allFiles);
            adapter.notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < allFiles.size(); i++) {
            String name = allFiles.get(i).getFileName();
            // Case-sensitive substring match, e.g. input "ab" keeps "lab.txt" but not "AB.txt".
            if (name.contains(input)) {
                filteredFiles.add(allFiles.get(i));
            }
        }
        adapter.setData(filteredFiles);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt_word;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(TextWordActivity.this, mRootLl);
        mTitleTv.setText("导入文本");

        if (loadingDialog4 == null) {
            loadingDialog4 = new LoadingDialog(TextWordActivity.this, "扫描中...");
            loadingDialog4.setCanceledOnTouchOutside(false);
        }
        loadingDialog4.showDialog();
        // The finish message can only be handled after initView returns on the main thread, so the
        // adapter assigned below exists by then.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 扫描文件
                File fileP = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                scanFiles(fileP);
                handler.sendEmptyMessage(1000);
            }
        }).start();

        adapter = new TextWordAdapter(this);
        mTxtLv.setAdapter(adapter);

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 过滤数据
                filterFiles();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_next_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_next_tv) {
            int index = adapter.selectedPosition;
            // -1 is both the adapter's no-selection value and what filterFiles resets to.
            if (index == -1) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("出错了");
                dialog.setMessage("请先选择音频，然后才可以进入下一步！");
                dialog.setPositive("知道了", 0, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                return;
            }

            // The index is resolved against whichever list the adapter shows now: the full list
            // when the filter is empty, otherwise the filtered one. Changing the filter clears
            // the pick, so the position always belongs to the list on screen.
            Mp3Info info = StringUtil.isEmpty(mInputEt.getText().toString()) ?
                    allFiles.get(index) :
                    filteredFiles.get(index);

            PlayerData data = new PlayerData("update_audio");
            data.setMp3Info(info);
            data.setLabel("txt");
            // Receivers subscribed to the "refresh" tag get the chosen file with the label "txt".
            RxBus.get().post("refresh", data);
            finish();
        }
    }
}
