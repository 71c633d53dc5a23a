/*
 * Runs the membership charge screen. It loads the product list from the network, or from a local
 * encrypted file if that fails, and splits it into VIP and coin lists. It then builds a pager with
 * one or two tabs depending on VIP status and resolves a coupon from preferences or the network.
 * On the first back press, a non-VIP user may be offered that coupon, and payment goes through one
 * of two payment helpers. The handler's message 1000 fixes the order of split, pager setup and
 * coupon check, while RxBus "refresh" events push coupon updates and payment success back into the
 * screen.
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.ChargeTitleAdapter;
import com.landevia.xzzj.adapter.CommonTabAdapter;
import com.landevia.xzzj.adapter.TabFragmentAdapter;
import com.landevia.xzzj.db.AppConfig;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.request.ChargeListRequest;
import com.landevia.xzzj.request.CouponRequest;
import com.landevia.xzzj.fragment.CoinChargeFragment;
import com.landevia.xzzj.fragment.VipChargeFragment;
import com.landevia.xzzj.callback.ConfirmCallback;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.callback.DialogItemClickListener;
import com.landevia.xzzj.helper.PaySuccessHandler;
import com.landevia.xzzj.manager.ChargeLoader;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.helper.pay.AltPayHelper;
import com.landevia.xzzj.helper.pay.AltPayOrderManager;
import com.landevia.xzzj.dialog.ConfirmDialog;
import com.landevia.xzzj.dialog.UseCouponDialog;
import com.landevia.xzzj.dialog.PayDialog;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ChargeActivity2 extends BaseActivity {

    private MagicIndicator magicIndicator;
    private TextView memberChoice;
    private ViewPager viewPager;
    private LinearLayout titleLayout;
    private TextView titleText;
    private View backView;

    /**
     * Tab index requested through the "key" intent extra; setupPager clamps it to the number of
     * pages actually built.
     */
    private int initialTab = 0;
    private VipChargeFragment vipFragment;
    private CoinChargeFragment coinFragment;

    /**
     * Gate for handleBack: once true, back simply finishes. It is set when a valid cached coupon
     * is applied, or on the first back press.
     */
    boolean couponShown = false;
    /**
     * Default titles; initTabs replaces them with one or two entries based on VIP status.
     */
    private String[] tabTitles = {"会员选择", "加油包"};
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;
    /**
     * Comes from the cached "All_Coupon" JSON or from the first entry of a CouponRequest result;
     * it may stay null.
     */
    private CouponInfos coupon;
    /**
     * promotionPrice, priceDiff and productId are filled only in onCouponSelected and then read by
     * startPay, so payment must not start before a coupon is selected.
     */
    private String promotionPrice;
    private String priceDiff;
    private String productId;
    /**
     * Makes the confirm dialog appear only on the first coupon selection during this activity's
     * life.
     */
    private boolean confirmShown = false;
    private List<ChargeInfo> chargeList = new ArrayList<>();
    /**
     * vipList and coinList are refilled by splitCharges each time message 1000 is handled.
     */
    private final List<ChargeInfo> vipList = new ArrayList<>();
    private final List<ChargeInfo> coinList = new ArrayList<>();

    /**
     * Only the back button id is handled; other views reach this method but are ignored.
     */
    private void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            handleBack();
        }
    }

    private void dispatchClick(View v) {
        // 将点击事件转发到相应的处理方法中
        onViewClicked(v);
    }

    /**
     * Only item index 1 of the tip dialog proceeds. payType 1 pays through AltPayHelper with
     * channel "1", and any other type through AltPayOrderManager with "2". The price strings must
     * parse as numbers, e.g. "20.0" and "30".
     */
    private void startPay(int payType) {
        Utils.showPayTip(this, payType, new DialogItemClickListener() {
            @Override
            public void onItemsClick(int index) {
                if (index == 1) {
                    if(payType==1){
                    AltPayHelper.getInstance(ChargeActivity2.this).pay(productId, "1",
                            Double.parseDouble(priceDiff), Double.parseDouble(promotionPrice), 1, ChargeActivity2.this);
                    }else {
                        AltPayOrderManager.getInstance(ChargeActivity2.this).pay(productId, "2",
                                Double.parseDouble(priceDiff), Double.parseDouble(promotionPrice), 1, ChargeActivity2.this);
                    }
                }
            }
        });
    }

    /**
     * Network callbacks post message 1000 here so that fragment and pager work happens on the
     * handler's thread. The isFinishing check avoids building pages for a screen that is closing.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            // 1000：充值列表已加载（网络或本地缓存）
            if (msg.what == 1000) {
                // splitCharges must run before setupPager, because the fragments are created from
                // vipList and coinList. checkCachedCoupon must run after it, so that applyCoupon
                // finds vipFragment.
                splitCharges(chargeList);
                setupPager();
                checkCachedCoupon();
            }
        }
    };

    private void loadChargeList() {
        new ChargeListRequest(this).load(new ChargeListRequest.ChargeListCallback() {
            @Override
            public void onFailed(String err) {
                // On failure, the list is read from the bundled "charge.data" file and decrypted.
                // If the result is null, splitCharges leaves the previous lists untouched.
                String data = FileUtil.readJson(ChargeActivity2.this, "charge.data");
                String raw = Base64DES.decrypt(data, "charge");
                Gson gson = new Gson();
                chargeList = gson.fromJson(raw, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onSuccess(List<ChargeInfo> chargeInfoList) {
                chargeList = chargeInfoList;
                // A successful list is stored through VipManager, besides being kept in
                // chargeList.
                VipManager.getInstance().saveCharges(chargeList);
                handler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Does nothing until setupPager has created vipFragment; coupon may be null when passed.
     */
    private void applyCoupon() {
        if (vipFragment != null) {
            vipFragment.setCoupon(coupon);
        }
    }

    private void showPayDialog() {
        PayDialog payDialog = new PayDialog(this);
        payDialog.setOnPayListener(which -> {
            startPay(which);
        });
        payDialog.show();
    }

    /**
     * Only the first coupon is kept. A null or empty list and any failure leave coupon unchanged.
     * This path does not push the coupon to the fragment; the "coupon_get" event in onRefresh does
     * that.
     */
    private void loadCoupon() {
        new CouponRequest(this).load(new CouponCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                CouponInfos info = gson.fromJson(json, CouponInfos.class);
                List<CouponInfos> couponInfos = info.coupo;
                if (couponInfos != null && !couponInfos.isEmpty()) {
                    coupon = info.coupo.get(0);
                }
            }

            @Override
            public void onFailed(String err) {
            }
        });
    }

    private void bindViews(View rootView) {
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        memberChoice = rootView.findViewById(R.id.member_choice);
        viewPager = rootView.findViewById(R.id.charge_view_pager);
        titleLayout = rootView.findViewById(R.id.charge_title);
        titleText = rootView.findViewById(R.id.m_title_tv);
        backView = rootView.findViewById(R.id.m_back_iv);
        // The back arrow goes through dispatchClick, so it shares handleBack with the system back
        // key.
        backView.setOnClickListener(v -> dispatchClick(v));
    }

    private void showCouponDialog() {
        // Without a coupon or a VIP product there is nothing to offer, so the back action just
        // closes the screen.
        if (coupon == null || vipList.isEmpty()) {
            finish();
            return;
        }
        // Records in preferences that this dialog was shown, before it is displayed.
        SPUtils.put("ShowCoupou2", true);
        UseCouponDialog dialog = new UseCouponDialog(this);
        dialog.setCouponInfos(coupon);
        // The dialog always offers the first VIP product.
        dialog.setChargeInfo(vipList.get(0));
        dialog.setOnDismissListener(dl -> {

        });
        dialog.setSelectListener(which -> onCouponSelected(which));
        dialog.show();
    }

    /**
     * which is not used. The price difference is a float subtraction turned into a string:
     * promotion "30" minus coupon "10" gives "20.0". The posted "coupon_pay" event also reaches
     * onRefresh here, but it matches neither branch there.
     */
    private void onCouponSelected(int which) {
        promotionPrice = vipList.get(0).promotionPrice;
        priceDiff = "" + (Float.parseFloat(vipList.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));
        productId = vipList.get(0).getProductId();
        RxBus.get().post("refresh", new AnchorEvent("coupon_pay"));
        if (!confirmShown) {
            ConfirmDialog logoutDialog = new ConfirmDialog(this);
            logoutDialog.setCallback(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    confirmShown = true;
                    showPayDialog();
                }
            });
            logoutDialog.show();
        } else {
            showPayDialog();
        }
    }

    /**
     * The cached coupon is reused only if its end_time, in seconds, is not in the past. For
     * example, end_time 1000 with now at 900 s gives diff 100, so it is applied. A null parse or
     * an expired time clears the cache and refetches. An empty end_time becomes "0" and so always
     * counts as expired.
     */
    private void checkCachedCoupon() {
        String saved = (String) SPUtils.get("All_Coupon", "");
        if (StringUtil.isEmpty(saved)) {
            couponShown = false;
            loadCoupon();
        } else {
            Gson gson = new Gson();
            CouponInfos cachedCoupon = gson.fromJson(saved, CouponInfos.class);
            coupon = cachedCoupon;
            if (coupon == null) {
                couponShown = false;
                SPUtils.remove("All_Coupon");
                loadCoupon();
                return;
            }
            if (StringUtil.isEmpty(coupon.end_time)) {
                coupon.end_time = "0";
            }
            // end_time 为秒级时间戳，已过期则重新获取优惠券
            long diff = Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000;
            if (diff < 0) {
                couponShown = false;
                SPUtils.remove("All_Coupon");
                loadCoupon();
            } else {
                couponShown = true;
                applyCoupon();
            }
        }
    }

    /**
     * Runs in initView before the list arrives, so the indicator is bound to the pager before it
     * has an adapter. Its VIP test matches setupPager's, keeping the title count equal to the page
     * count.
     */
    private void initTabs() {
        if (VipManager.getInstance().isVip()) {
            tabTitles = new String[]{"会员选择", "加油包"};
            magicIndicator.setVisibility(View.VISIBLE);
            memberChoice.setVisibility(View.GONE);
        } else {
            tabTitles = new String[]{"会员选择"};
            magicIndicator.setVisibility(View.GONE);
            memberChoice.setVisibility(View.VISIBLE);
        }
        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setSkimOver(true);
        CommonTabAdapter navigatorAdapter = new ChargeTitleAdapter();
        navigatorAdapter.bindViewPager(viewPager);
        navigatorAdapter.setTitles(tabTitles);
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * A null list returns a new empty list without clearing the old ones. Otherwise items whose
     * product type equals "7" go to coinList and all others to vipList. The return value is not
     * used by this class.
     */
    private List<ChargeInfo> splitCharges(List<ChargeInfo> chargeInfoList) {
        if (chargeInfoList == null) {
            return new ArrayList<>();
        } else {
            coinList.clear();
            vipList.clear();
            for (int i = 0; i < chargeInfoList.size(); i++) {
                ChargeInfo charge = chargeInfoList.get(i);
                if ("7".equals(charge.getProductType())) {
                    coinList.add(charge);
                } else {
                    vipList.add(charge);
                }
            }
            return chargeInfoList;
        }
    }

    private void setupPager() {
        vipFragment = VipChargeFragment.newInstance(vipList);
        fragments.add(vipFragment);
        if (VipManager.getInstance().isVip()) {
            coinFragment = CoinChargeFragment.newInstance(coinList);
            fragments.add(coinFragment);
        }
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, keeping every page alive. The start page is
        // clamped: initialTab 1 with a single non-VIP page gives min(0, 1) = 0.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(Math.min(fragments.size() - 1, initialTab));
    }

    /**
     * The first back press sets couponShown, so a second press always finishes. The coupon dialog
     * appears only for a non-VIP user, with AppConfig enabled and the first tab showing.
     * showCouponDialog itself finishes if there is no coupon or no VIP product.
     */
    private void handleBack() {
        if (couponShown) {
            finish();
        } else {
            couponShown = true;
            if (!VipManager.getInstance().isVip() && AppConfig.getInstance().isEnabled() && viewPager.getCurrentItem() == 0) {
                showCouponDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge2;
    }

    @Override
    protected void initView() {
        View rootView = getWindow().getDecorView();
        bindViews(rootView);
        // Registration happens before the requests start, so "refresh" events posted during
        // loading are received.
        RxBus.get().register(this);
        Utils.setStatusBar(this, titleLayout);
        titleText.setText("会员中心");
        Intent intent = getIntent();
        initialTab = intent.getIntExtra("key", 0);
        loadChargeList();
        ChargeLoader.getInstance(this).load("", null);
        initTabs();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in initView, so events stop reaching a destroyed
        // activity.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. "coupon_get" reapplies the coupon to the VIP page.
     * "pay_vip_success" makes sure the app channel is set, then hands the last computed priceDiff
     * to PaySuccessHandler. Other tags are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(AnchorEvent event) {
        String tag = event.tag;
        if (tag.equals("coupon_get")) {
            applyCoupon();
        } else if (tag.equals("pay_vip_success")) {
            if (StringUtil.isEmpty(AppConfig2.appChannel)) {
                AppConfig2.appChannel = Utils.getAppChannel();
            }
            PaySuccessHandler.getInstance().handle(this, priceDiff);
        }
    }

    /**
     * Exposes the value computed in onCouponSelected; setPriceDiff overwrites the amount that
     * startPay and the success handler will use.
     */
    public String getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(String priceDiff) {
        this.priceDiff = priceDiff;
    }
}
