/*
 * Shows one page of a personal-information collection list, choosing the page from the int extra
 * "type" (0 to 3). initView reads that type and calls loadInfoItems, which fills the header text,
 * the title array and the matching PersonalInfo entries. The titles and entries then go to a
 * PersonalAdapter shown in the ListView. The collection counts come from different places per
 * page: stored ints from SPUtils on page 0, a fixed zero on page 1, and the size of the list
 * UserInfoCache returns for a key on pages 2 and 3.
 */
package com.landevia.xzzj.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PersonalAdapter;
import com.landevia.xzzj.network.bean.PersonalInfo;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Personal2Activity extends BaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_personal_lv)
    ListView mPersonalLv;
    /**
     * Built once in initView, after loadInfoItems, so that it receives titles and entries that are
     * already filled.
     */
    PersonalAdapter mPersonalAdapter;
    /**
     * 页面类型 0：用户基本信息，1：使用记录，2：设备内容读取，3：设备属性信息
     */
    int mPageType;
    /**
     * Stays null until loadInfoItems runs; for a type outside 0 to 3 no branch assigns it, so the
     * adapter gets null titles and an empty list.
     */
    String[] mItemTitles;
    /**
     * Entries are appended in the same order as mItemTitles, so title i describes entry i; page 3
     * has ten of each, and page 2 has one of each.
     */
    List<PersonalInfo> mInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal2;
    }


    @Override
    protected void initView() {
        // Adjusts the status bar against the root layout before any content is set.
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("个人信息收集清单");
        // A missing extra falls back to 0, which shows the basic user info page.
        mPageType = getIntent().getIntExtra("type", 0);
        // Must run before setTitles and setInfos, because it is what fills mItemTitles and
        // mInfoList.
        loadInfoItems();
        mPersonalAdapter = new PersonalAdapter(this);
        mPersonalAdapter.setTitles(mItemTitles);
        // A fixed mode value; the adapter decides what it changes in each row.
        mPersonalAdapter.setDisplayMode(2);
        mPersonalAdapter.setInfos(mInfoList);
        mPersonalLv.setAdapter(mPersonalAdapter);
    }

    /**
     * One if/else chain on mPageType. Each branch sets the header, sizes the title array and
     * appends one PersonalInfo per title, with purpose, scene, count text and a look tag. Pages 2
     * and 3 also set key, the UserInfoCache key their count came from.
     */
    private void loadInfoItems() {
        if (mPageType == 0) {
            mNameTv.setText("用户基本信息");
            mItemTitles = new String[2];
            mItemTitles[0] = "手机号";
            mItemTitles[1] = "第三方登录账号";
            // The stored value is cast to int, so it must be an Integer or absent; when absent the
            // default is 0. A stored 3 gives the text "收集情况：3次".
            int userPhoneInfo = (int) SPUtils.get(UserInfoCache.phoneUserInfoKey, 0);
            PersonalInfo info = new PersonalInfo();
            info.objective = "使用目的：注册创建或绑定账号,完善网络身份标识";
            info.scene = "使用场景：创建账号,客服服务";
            info.collectNum = "收集情况：" + userPhoneInfo + "次";
            // The look tag is handed to the adapter unchanged.
            info.look = "userinfo_phone";
            mInfoList.add(info);

            // Same pattern as the phone entry, read under the third-party login key.
            int thirdUserPhone = (int) SPUtils.get(UserInfoCache.thirdUserInfoKey, 0);
            PersonalInfo info1 = new PersonalInfo();
            info1.objective = "使用目的：利用第三方账号信息注册创建账号,完善网络身份标识";
            info1.scene = "使用场景：第三方账号注册/登录";
            info1.collectNum = "收集情况：" + thirdUserPhone + "次";
            info1.look = "userinfo_third";
            mInfoList.add(info1);

        } else if (mPageType == 1) {//使用记录
            mNameTv.setText("使用记录");
            mItemTitles = new String[2];
            mItemTitles[0] = "写作作品";
            mItemTitles[1] = "订单信息";
            PersonalInfo info = new PersonalInfo();
            info.objective = "使用目的：文字合成服务，售后服务";
            info.scene = "使用场景：制作作品时收集使用的参数信息、文本内容以进行准确的智能写作合成；若用户制作有问题，可根据制作信息联系客服对接优化。";
            // Both usage-record counts are fixed text, not read from any storage.
            info.collectNum = "收集情况：0次";
            info.look = "peiyin";
            mInfoList.add(info);
            PersonalInfo info1 = new PersonalInfo();
            info1.objective = "使用目的：每次提交支付时生成订单供用户查看；若订单有疑问可根据订单信息联系客服咨询确认。";
            info1.scene = "使用场景：历史订单保存和展示，售后服务";
            info1.collectNum = "收集情况：0次";
            info1.look = "consume";
            mInfoList.add(info1);
        } else if (mPageType == 2) { //收集情况根据缓存的次数进行显示
            mNameTv.setText("设备内容读取");
            mItemTitles = new String[1];
            mItemTitles[0] = "设备剪切板内容读取";
            PersonalInfo info = new PersonalInfo();
            info.objective = "使用目的：创作文案时对文案进行复制粘贴";
            info.scene = "使用场景：对创作文案进行复制";
            // The count is the number of cached entries for the clipboard key; an empty list shows
            // 0.
            info.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.clipboardKey).size() + "次";
            info.look = "history";
            // Keeps the key with the entry, so the adapter can reach the same cached list that was
            // counted.
            info.key = UserInfoCache.clipboardKey;
            mInfoList.add(info);
        } else if (mPageType == 3) {//设备属性信息
            mNameTv.setText("设备属性信息");
            // Ten titles; each entry below is added in this same index order.
            mItemTitles = new String[10];
            mItemTitles[0] = "硬件型号(Model)";
            mItemTitles[1] = "操作系统版本";
            mItemTitles[2] = "SN";
            mItemTitles[3] = "OAID";
            mItemTitles[4] = "AndroidID";
            mItemTitles[5] = "App安装信息";
            mItemTitles[6] = "分辨率";
            mItemTitles[7] = "登录IP信息";
            mItemTitles[8] = "运营商";
            mItemTitles[9] = "系统日志";
            PersonalInfo info = new PersonalInfo();
            info.objective = "使用目的：适配不同机型，提高软件兼容性，保障功能稳定。";
            info.scene = "使用场景：APP稳定运行";
            // Each device-property entry repeats the clipboard pattern: the count is the size of
            // the cached list under its own key, and that key is stored on the entry.
            info.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.modelKey).size() + "次";
            info.look = "history";
            info.key = UserInfoCache.modelKey;
            mInfoList.add(info);

            PersonalInfo info2 = new PersonalInfo();
            info2.objective = "使用目的：适配不同机型，提高软件兼容性，保障功能稳定。";
            info2.scene = "使用场景：APP稳定运行";
            info2.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.systemVersionKey).size() + "次";
            info2.look = "history";
            info2.key = UserInfoCache.systemVersionKey;
            mInfoList.add(info2);

            //收集情况 收集次数
            PersonalInfo info3 = new PersonalInfo();
            info3.objective = "使用目的：进行安全校验，保障服务安全稳定。";
            info3.scene = "使用场景：APP安全运行";
            // Paired with the "SN" title at index 2.
            info3.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.serialNumberKey).size() + "次";
            info3.look = "history";
            info3.key = UserInfoCache.serialNumberKey;
            mInfoList.add(info3);
            //OAID
            PersonalInfo info7 = new PersonalInfo();
            info7.objective = "使用目的：进行安全校验，保障服务安全稳定。";
            info7.scene = "使用场景：APP安全运行";
            info7.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.oaidLabel).size() + "次";
            info7.look = "history";
            info7.key = UserInfoCache.oaidLabel;
            mInfoList.add(info7);
            //ANDROIDID
            PersonalInfo info7_0 = new PersonalInfo();
            info7_0.objective = "使用目的：进行安全校验，保障服务安全稳定。";
            info7_0.scene = "使用场景：APP安全运行";
            info7_0.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.androidIdLabel).size() + "次";
            info7_0.look = "history";
            info7_0.key = UserInfoCache.androidIdLabel;
            mInfoList.add(info7_0);

            // Index 5, App install info: the count is taken from the package info key.
            PersonalInfo info4 = new PersonalInfo();
            info4.objective = "使用目的：第三方应用安装信息判断。";
            info4.scene = "使用场景：联系客服、导出作品时";
            info4.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.packageInfoKey).size() + "次";
            info4.look = "history";
            info4.key = UserInfoCache.packageInfoKey;
            mInfoList.add(info4);

            PersonalInfo info5 = new PersonalInfo();
            info5.objective = "使用目的：界面布局适配，提升视觉体验。";
            info5.scene = "使用场景：APP稳定运行";
            info5.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.screenDisplayKey).size() + "次";
            info5.look = "history";
            info5.key = UserInfoCache.screenDisplayKey;
            mInfoList.add(info5);

            PersonalInfo info6 = new PersonalInfo();
            info6.objective = "使用目的：判断账号状态，进行安全校验，数据分析。";
            info6.scene = "使用场景：APP安全运行";

            // Index 7, login IP info.
            info6.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.ipInfoKey).size() + "次";
            info6.look = "history";
            info6.key = UserInfoCache.ipInfoKey;
            mInfoList.add(info6);

            PersonalInfo info8 = new PersonalInfo();
            info8.objective = "使用目的：判断网络状态，统计运营商分布以做产品适配，提升用户体验。";
            info8.scene = "使用场景：APP稳定运行";

            // Index 8, the carrier title, has its count taken from the wifi status key.
            info8.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.wifiStatusKey).size() + "次";
            info8.look = "history";
            info8.key = UserInfoCache.wifiStatusKey;
            mInfoList.add(info8);

            PersonalInfo info9 = new PersonalInfo();
            info9.objective = "使用目的：分析应用运行情况，提升服务稳定性。";
            info9.scene = "使用场景：应用崩溃时";
            // Index 9, system log; this is the last of the ten entries, matching the last title.
            info9.collectNum = "收集情况：" + UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.systemLogKey).size() + "次";
            info9.look = "history";
            info9.key = UserInfoCache.systemLogKey;
            mInfoList.add(info9);
        }
    }

    /**
     * Only the back icon is bound here, and clicking it closes the page.
     */
    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
