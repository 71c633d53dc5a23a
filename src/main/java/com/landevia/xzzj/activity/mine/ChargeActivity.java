/*
 * Shows a membership purchase screen. It loads VIP products from ProductApi, falling back to an
 * encrypted local charge.data, sorts them by price, lets the user pick one, and applies a cached
 * or server-fetched coupon to get the amount to pay. Products arrive asynchronously, and the
 * handler's message 1000 then builds the VIP grid and the coupon state on the main thread, so the
 * selection fields are only meaningful after that. mPriceProductMap maps formatted prices back to
 * product ids for the payment step. RxBus "refresh" events show coupons or pass a finished payment
 * to PaymentHelper.
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.OptionAdapter;
import com.landevia.xzzj.adapter.VipChargeAdapter;
import com.landevia.xzzj.dialog.EquityDialog;
import com.landevia.xzzj.dialog.PayDialog;
import com.landevia.xzzj.dialog.ShowVipXieyiDialog;
import com.landevia.xzzj.dialog.UseCouponDialog;
import com.landevia.xzzj.dialog.ConfirmDialog;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.network.bean.EquityBean;
import com.landevia.xzzj.account.CouponApi;
import com.landevia.xzzj.account.ProductApi;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.PaymentHelper;
import com.landevia.xzzj.pay.alipay.PayManager;
import com.landevia.xzzj.anchor.pay.WechatPay;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.SimpleCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_type_gv)
    GridViewForScrollView mTypeGv;
    @BindView(R.id.m_vip_gv)
    GridViewForScrollView mVipGv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_xieyi_tv)
    TextView mXieyiTv;
    @BindView(R.id.m_pay_tv)
    GradientView mPayTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    @BindView(R.id.m_get_coupon_ll)
    LinearLayout mCouponLl;
    @BindView(R.id.m_coupon_price_tv)
    TextView mCouponPriceTv;
    @BindView(R.id.m_coupon_name_tv)
    TextView mCouponNameTv;
    @BindView(R.id.m_coupon_time_tv)
    CountdownView mCouponTimeTv;

    OptionAdapter mTypeAdapter;
    VipChargeAdapter mVipAdapter;
    /**
     * Replaced wholesale by the list from the product callback, then sorted in place, so after
     * message 1000 index 0 holds the highest getPrice value and is the default selection.
     */
    private List<ChargeInfo> mChargeInfos = new ArrayList<>();
    private List<EquityBean> mEquityBeans= new ArrayList<>();;

    boolean mAgreeXieyi=false;
    /**
     * Parallel to mTypeNames: the picture at index i goes with the name at index i in
     * mTypeAdapter, so both arrays must keep the same length and order (seven entries each).
     */
    int [] mEquityPics={R.mipmap.icon_charge_equity_pic_1,R.mipmap.icon_charge_equity_pic_2,
            R.mipmap.icon_charge_equity_pic_3,R.mipmap.icon_charge_equity_pic_4,
            R.mipmap.icon_charge_equity_pic_5,R.mipmap.icon_charge_equity_pic_6,
            R.mipmap.icon_charge_equity_pic_7};
    String [] mTypeNames={"所有工具免费","智能写作","去除水印","文案提取","AI伪原创","高级伪原创","视频文案翻新"};

    /**
     * Index into mChargeInfos of the current selection; it stays 0 until a grid tap changes it,
     * and refreshPayPrice can reset it to 0.
     */
    int mSelectedIndex;
    String mSelectedProductId;
    /**
     * Prices are kept as strings and parsed at each use; mPayAmount is the price after any coupon
     * and mOriginalPrice the price before it, and both must parse as numbers when a payment
     * starts.
     */
    String mPayAmount,mCouponPrice,mOriginalPrice;
    CouponInfos mCoupon;
    /**
     * True once a coupon is being shown as usable; handleExit also sets it, so it marks that the
     * exit coupon offer has already been made.
     */
    boolean mCouponValid=false;

    /**
     * Keyed by the coupon's product_name, which is compared with ChargeInfo product ids; if two
     * coupons share a product_name, the later one replaces the earlier.
     */
    HashMap<String, CouponInfos> mCouponMap = new HashMap<>();
    /**
     * Formatted price (Utils.setFormat with pattern "0") mapped to product id, filled from
     * promotion prices and from coupon-discounted prices; if two products format to the same key,
     * the last put wins.
     */
    HashMap<String, String> mPriceProductMap = new HashMap<>();

    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A product response can arrive after the screen starts closing; returning here keeps
            // it from rebuilding views of a finishing activity.
            if (isFinishing()) {
                return;
            }
            // 1000：会员列表已就绪
            if (msg.what == 1000) {
                // Sorting must come first because initVipList takes index 0 as the default
                // product.
                sortByPriceDesc(mChargeInfos);
                initVipList();
                // Runs after initVipList because it looks up the coupon for the mSelectedProductId
                // set there.
                initCoupon();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; it lets onRefresh receive "refresh" events.
        RxBus.get().register(this);

        Utils.setStatusBar(this,mRootLl);

        mTitleTv.setText("会员中心");
        // Starts as "0" until a coupon's price is copied in by refreshPayPrice or showCoupon.
        mCouponPrice="0";
        mTypeAdapter =new OptionAdapter(this);
        mTypeAdapter.setDisplayMode(1);
        mTypeAdapter.setImageIds(mEquityPics);
        mTypeAdapter.setNames(mTypeNames);
        mTypeAdapter.setImageSize(35);
        mTypeAdapter.setTextSize(12);
        mTypeGv.setAdapter(mTypeAdapter);

        // Asynchronous; the VIP grid, default price and coupon are set up later by the handler,
        // not in this method.
        loadChargeList();
        AccountManager.getInstance(this).consume("",null);

        String tipTx="1、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》)\n" +
                "2、会员享有权益,点击查看\n" +
                "3、若开通会员后10分钟内会员仍然没有到账，请跳转会员中心界面刷新会员或联系客服。\n" +
                "4、会员时长中,1个月=30天。\n" +
                "5、如有其他疑问，请联系客服";
        SpannableStringBuilder style = new SpannableStringBuilder(tipTx);
        // These offsets are character indexes into tipTx with an exclusive end, so any edit to the
        // tip text moves what each span covers, and the offsets must be recounted.
        int redStart=7,redEnd=12;
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")),redStart,redEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int boldStart=39,boldEnd=49;
        style.setSpan(new StyleSpan(Typeface.BOLD),boldStart,boldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range is bold, blue and clickable and opens the consumer-law dialog defined in
        // mConsumerLawSpan.
        style.setSpan(mConsumerLawSpan,boldStart,boldEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")),boldStart,boldEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD),boldStart,boldEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int boldStart2=60,boldEnd2=64;
        // The second linked range opens EquityDialog through mEquitySpan.
        style.setSpan(mEquitySpan,boldStart2,boldEnd2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")),boldStart2,boldEnd2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so neither
        // link would react.
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(style);

        mXieyiTv.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));

        initEquityList();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through handleExit, which may show the coupon dialog instead of closing
        // on the first press.
        handleExit();
    }

    /**
     * Built when the activity is constructed, so it can refer to ChargeActivity.this, and onClick
     * only runs after the span is attached in initView.
     */
    ClickableSpan mConsumerLawSpan =new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConfirmDialog dialog= new ConfirmDialog(ChargeActivity.this);
            dialog.setTitleText("消费者权益保护法");
            dialog.setMessage("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n"+
                    "（一）消费者定作的；\n"+
                    "（二）鲜活易腐的；\n"+
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n"+
                    "（四）交付的报纸、期刊。");
            dialog.setPositive("知道了",R.drawable.bg_tip,R.color.white,null);
            dialog.show();
        }
    };

    ClickableSpan mEquitySpan=new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            EquityDialog dialog=new EquityDialog(ChargeActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    };
    
    /**
    * 初始化会员权益列表
    * */
    private void initEquityList() {
        // Builds seven rows in numbered order, each with a title, the non-member limit and the
        // member limit, and appends them to mEquityBeans.
        EquityBean g1=new EquityBean();
        g1.title="1.AI创作";
        g1.nonCharge="限制次数";
        g1.chargeMember="100次/天";

        EquityBean g2=new EquityBean();
        g2.title="2.文案提取";
        g2.nonCharge="限制次数";
        g2.chargeMember="20次/天";

        EquityBean g3=new EquityBean();
        g3.title="3.关键词提取";
        g3.nonCharge="限制次数";
        g3.chargeMember="不限制";

        EquityBean g4=new EquityBean();
        g4.title="4.文本比较";
        g4.nonCharge="限制次数";
        g4.chargeMember="不限制";

        EquityBean g5=new EquityBean();
        g5.title="5.普通伪原创";
        g5.nonCharge="限制次数";
        g5.chargeMember="100次/天";

        EquityBean g6=new EquityBean();
        g6.title="6.高级伪原创";
        g6.nonCharge="限制次数";
        g6.chargeMember="40次/天";

        EquityBean g7=new EquityBean();
        g7.title="7.去水印";
        g7.nonCharge="限制次数";
        g7.chargeMember="20次/天";

        mEquityBeans.add(g1);
        mEquityBeans.add(g2);
        mEquityBeans.add(g3);
        mEquityBeans.add(g4);
        mEquityBeans.add(g5);
        mEquityBeans.add(g6);
        mEquityBeans.add(g7);
    }

    /**
    * 加载会员列表，失败时读取本地的 charge.data
    * */
    private void loadChargeList() {
        ProductApi productApi = new ProductApi(this);
        productApi.loadProducts(new ProductApi.ProductCallback() {
            @Override
            public void onProducts(List<ChargeInfo> list) {
                // On success the server list is saved through ChargeManager, and each promotion
                // price is mapped to its product; for example promotion price "68" is stored under
                // Utils.setFormat("0", "68").
                mChargeInfos = list;
                ChargeManager.getInstance().saveCharges(mChargeInfos);
                for(int i=0;i< mChargeInfos.size();i++){
                    mPriceProductMap.put(Utils.setFormat("0", mChargeInfos.get(i).getPromotionPrice()),mChargeInfos.get(i).productId);
                }
                mHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailed(String error) {
                // On failure the list comes from charge.data, decrypted with Base64DES using the
                // key "charge" and parsed by Gson; this path neither saves through ChargeManager
                // nor fills mPriceProductMap.
                String data= FileUtil.readJson(ChargeActivity.this,"charge.data");
                String charges=Base64DES.decrypt(data,"charge");
                Gson gson= new Gson();
                mChargeInfos= gson.fromJson(charges,new TypeToken<List<ChargeInfo>>() {}.getType());
                mHandler.sendEmptyMessage(1000);
            }
        });

    }


    /**
     * Bubble sort, descending by getPrice parsed as a double, done in place on the list it is
     * given; a null list gives a new empty list, which the handler's call does not use. Prices 30,
     * 68, 198: the first pass ends with 68, 198, 30, and the second with 198, 68, 30.
     */
    private static List<ChargeInfo> sortByPriceDesc(List<ChargeInfo> a) {
        if (a == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < a.size() - 1; i++) {//只需要循环n-1次
            // Each pass carries the smallest remaining price to the end, so the last i entries are
            // already final; equal prices are not swapped, so their order is kept.
            for (int j = 1; j < a.size() - i; j++)
                if (Double.valueOf(Double.parseDouble(a.get(j - 1).getPrice())).compareTo(Double.valueOf(Double.parseDouble(a.get(j).getPrice()))) < 0) {
                    ChargeInfo temp = a.get(j - 1);
                    a.set(j - 1, a.get(j));
                    a.set(j, temp);
                }
        }
            return a;
    }

    /*处理优惠券*/
    private void initCoupon(){
        // Coupons are handled only for a logged-in user. Other users never get
        // mCouponMap filled from here.
        if(!UserManager.getInstance().isLogin()){
            return;
        }
        // Cached coupons are the raw JSON stored under "All_Coupon"; an empty cache means none
        // were fetched yet, so they are loaded from the server.
        String jsonString=(String) SPUtils.get("All_Coupon","");
        if( StringUtil.isEmpty(jsonString) ){
            mCouponValid=false;
            loadCouponsFromServer();
        }
        else{
            Gson gson = new Gson();
            CouponInfos infos=gson.fromJson(jsonString,CouponInfos.class);
            // Indexes cached coupons by product_name so that both the selected product and later
            // grid taps can find their coupon.
            for(int i=0;i<infos.coupo.size();i++){
                mCouponMap.put(infos.coupo.get(i).product_name,infos.coupo.get(i));
            }

            CouponInfos coupon=mCouponMap.get(mSelectedProductId);
            mCoupon=coupon;
            // No coupon for the selected product counts as a stale cache: the cache is dropped and
            // refetched.
            if(coupon==null){
                mCouponValid=false;
                SPUtils.remove("All_Coupon");
                loadCouponsFromServer();
            }
            else{
                // Start and end times come from separate SPUtils keys rather than the coupon JSON,
                // with "0" as the default when the keys are missing.
                mCoupon.start_time=(String) SPUtils.get("coupon_startTime","0");
                mCoupon.end_time=(String) SPUtils.get("coupon_endTime","0");
                if(StringUtil.isEmpty(mCoupon.end_time)){
                    mCoupon.end_time="0";
                }
                // end_time is in epoch seconds, so the current time is divided by 1000; an end 600
                // s ahead gives timeRest 600, while an empty end_time becomes "0" and always gives
                // a negative value, which takes the expired branch.
                long timeRest=Long.parseLong(mCoupon.end_time)-System.currentTimeMillis()/1000;
                if(timeRest<0){//当前优惠券过期
                    mCouponValid=false;
                    SPUtils.remove("All_Coupon");
                    loadCouponsFromServer();
                }else{
                    mCouponValid=true;
                    showCoupon();
                }
            }
        }
    }

    /**
     * Refetched coupons only fill the cache and the maps; they are shown later, when a
     * "coupon_get" event calls showCoupon, and a failed load changes nothing.
     */
    private void loadCouponsFromServer(){
        CouponApi couponApi = new CouponApi(this);
        couponApi.loadCoupons(new LoadListener() {
            @Override
            public void onSuccess(String info) {
                Gson gson= new Gson();
                // Stores the raw response before parsing, so the next initCoupon can read it from
                // "All_Coupon".
                SPUtils.put("All_Coupon",info);
                CouponInfos infos= gson.fromJson(info,CouponInfos.class);

                for(int i=0;i<infos.coupo.size();i++){
                    mCouponMap.put(infos.coupo.get(i).product_name,infos.coupo.get(i));
                    for(int j=0;j< mChargeInfos.size();j++){
                        if(mChargeInfos.get(j).getProductId().equals(infos.coupo.get(i).product_name)){
                            // Key for the discounted price: promotion "68" minus coupon "10" gives
                            // the string "58.0", formatted with pattern "0" and mapped to the
                            // product, so showPayDialog can find the product from the reduced
                            // amount.
                            String key= ""+ (Float.parseFloat(mChargeInfos.get(j).getPromotionPrice())-Float.parseFloat(infos.coupo.get(i).price));
                            mPriceProductMap.put(Utils.setFormat("0", key),mChargeInfos.get(j).getProductId());
                        }
                    }
                }
            }

            @Override
            public void onFailed(String info) { }
        });
    }

    private void initVipList() {
        // With an empty list the price fields stay unset and only the adapter is attached.
        if( mChargeInfos.size()>0 ){
            // The first product after sorting is the default, shown at full promotion price until
            // a coupon is applied.
            mOriginalPrice = mPayAmount= mChargeInfos.get(0).getPromotionPrice();
            mPayTv.setText("确认协议并支付￥"+ mPayAmount);
            mSelectedProductId = mChargeInfos.get(0).getProductId();
        }

        mVipAdapter = new VipChargeAdapter(this);
        mVipAdapter.setChargeInfos(mChargeInfos);
        mVipGv.setAdapter(mVipAdapter);

        mVipGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the already selected cell does nothing, which keeps any coupon price
                // already shown.
                if(mVipAdapter.selectedPosition==i){
                    return;
                }
                mSelectedIndex=i;
                mPayAmount=mChargeInfos.get(i).getPromotionPrice();
                mOriginalPrice= mPayAmount;
                mSelectedProductId = mChargeInfos.get(i).getProductId();
                mCoupon=mCouponMap.get(mSelectedProductId);
                // A coupon applies on a tap only while mCouponValid is true; otherwise the full
                // promotion price stays as the pay amount.
                if(mCoupon!=null&&mCouponValid){
                    mCoupon.start_time=(String) SPUtils.get("coupon_startTime","0");
                    mCoupon.end_time=(String) SPUtils.get("coupon_endTime","0");
                    mOriginalPrice=mChargeInfos.get(mSelectedIndex).promotionPrice;
                    // Float subtraction turned into a string, for example "68" minus "10" gives
                    // "58.0", which is the form the pay button shows.
                    mPayAmount = ""+(Float.parseFloat(mChargeInfos.get(mSelectedIndex).getPromotionPrice())-Float.parseFloat(mCoupon.price));
                    showCoupon();
                }

                mPayTv.setText("确认协议并支付￥"+mPayAmount);
                // The adapter learns the new selection only after the price is updated, so the
                // grid highlight and the pay text change together.
                mVipAdapter.selectedPosition=i;
                mVipAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_choice_iv, R.id.m_pay_tv, R.id.m_xieyi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                handleExit();
                break;
            case R.id.m_choice_iv:
                // The checkbox toggles the agreement flag that the pay button checks before
                // showing the payment dialog.
                if(mAgreeXieyi){
                    mAgreeXieyi=false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                }
                else{
                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                    mAgreeXieyi=true;
                }
                break;
            case R.id.m_pay_tv:
                if ( UserManager.getInstance().isLogin() ) {//如果已经登录才可以支付
                    if(!mAgreeXieyi){//支付前需要同意协议
                        // Without agreement, the agreement dialog comes first, and agreeing there
                        // marks the box and goes straight on to payment.
                        ShowVipXieyiDialog dialog= new ShowVipXieyiDialog(this);
                        dialog.setOnAgreeListener(new SimpleCallback() {
                            @Override
                            public void onDone() {
                                mChoiceIv.setImageResource(R.mipmap.icon_choose);
                                mAgreeXieyi=true;
                                showPayDialog();
                            }
                        });
                        dialog.show();
                    }
                    else{
                        showPayDialog();
                    }
                } else {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int type) {
                            // Only callback type 1 leads to the login screen; any other value just
                            // closes the prompt.
                            if (type == 1) {
                                Utils.goLogin(ChargeActivity.this);
                            }
                        }
                    });
                }
                break;

            case R.id.m_xieyi_tv:
                HelpActivity.startWithTitle(this, "会员协议", Utils.getAgreementUrl());
                break;
        }
    }


    private void showPayDialog() {
        PayDialog dialog = new PayDialog(this);
        dialog.setOnPayListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int type) {
                // PayDialog's type picks the channel, and it is passed through to showPayTip so
                // the confirmation and the payment use the same value.
                Utils.showPayTip(ChargeActivity.this, type, new ItemClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        if (which == 1) {//确认之后才支付
                            // Looks up the product by the formatted amount actually charged, so a
                            // coupon-reduced price can resolve to the product it was computed for;
                            // with no match the current mSelectedProductId is used.
                            if(mPriceProductMap.get(Utils.setFormat("0", mPayAmount ))!=null){
                                mSelectedProductId = mPriceProductMap.get(Utils.setFormat("0", mPayAmount ));
                            }
                            // Type 1 pays through WechatPay, and every other type through
                            // PayManager, with the same product, amount and original price.
                            if (type == 1) {
                                WechatPay.getInstance(ChargeActivity.this).
                                        pay(mSelectedProductId, "1", Double.parseDouble(mPayAmount),Double.parseDouble(mOriginalPrice), 1, ChargeActivity.this);
                            } else {
                                PayManager.getInstance(ChargeActivity.this).
                                        pay(mSelectedProductId, "1", Double.parseDouble(mPayAmount),Double.parseDouble(mOriginalPrice), 1, ChargeActivity.this);
                            }
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Set by showUseCouponDialog: true when the selected product has its own coupon, false when
     * the first product's coupon is offered instead.
     */
    boolean mUseCoupon=false;
    private void refreshPayPrice() {
        // With the selected product's coupon, only the price of the current selection is
        // recomputed, for example "128" minus "20" gives "108.0".
        if (mUseCoupon) {
            ChargeInfo info = mChargeInfos.get(mSelectedIndex);
            if(mCoupon!=null){
                mCouponPrice=mCoupon.price;
                mPayAmount = ""+(Float.parseFloat(info.getPromotionPrice())-Float.parseFloat(mCouponPrice));

                mPayTv.setText("确认协议并支付￥" + mPayAmount);
            }
        } else {
            // Otherwise the coupon belongs to the first product, so the selection, price, product
            // id and grid highlight are all reset to index 0 before the discount is applied.
            mSelectedIndex = 0;
            mPayAmount= mChargeInfos.get(0).getPromotionPrice();
            mOriginalPrice=mPayAmount;
            ChargeInfo info = mChargeInfos.get(0);
            if(mCoupon!=null){
                mCouponPrice=mCoupon.price;
                mPayAmount =""+(Float.parseFloat(info.getPromotionPrice())-Float.parseFloat(mCouponPrice));
            }
            mPayTv.setText("确认协议并支付￥" + mPayAmount);
            mSelectedProductId=mChargeInfos.get(0).getProductId();
            mVipAdapter.selectedPosition=0;
            mVipAdapter.notifyDataSetChanged();
        }
    }

    private void showCoupon(){
        // VIP users never see the coupon strip, and nothing on the price changes.
        if( ChargeManager.getInstance().isVip() ){
            mCouponLl.setVisibility(View.GONE);
            return;
        }
        mCouponLl.setVisibility(View.VISIBLE);
        // Reads mCoupon directly, so a coupon must already be set; initCoupon and grid taps set it
        // before calling here.
        mCouponPriceTv.setText(""+Utils.setFormat("#.##", mCoupon.price));
        mCouponNameTv.setText(mCoupon.desc);

        if(StringUtil.isEmpty(mCoupon.end_time)){
            mCoupon.end_time="0";
        }
        // An expired or missing end time hides the strip and leaves the price alone.
        long timeRest=Long.parseLong(mCoupon.end_time)-System.currentTimeMillis()/1000;
        if(timeRest<0){
            mCouponLl.setVisibility(View.GONE);
        }
        else{
            // Reapplies the selected product's coupon: it refreshes the discounted-price keys,
            // reloads the stored times and recomputes the pay amount from the product at
            // mSelectedIndex.
            CouponInfos coupon= mCouponMap.get(mSelectedProductId);
            if(coupon!=null){
                for(int i=0;i< mChargeInfos.size();i++){
                    if(mChargeInfos.get(i).getProductId().equals(coupon.product_name)){
                        String key= ""+ (Float.parseFloat(mChargeInfos.get(i).getPromotionPrice())-Float.parseFloat(coupon.price));
                        mPriceProductMap.put(Utils.setFormat("0", key),mChargeInfos.get(i).getProductId());
                    }
                }
                mCoupon=coupon;
                mCoupon.start_time=(String) SPUtils.get("coupon_startTime","0");
                mCoupon.end_time=(String) SPUtils.get("coupon_endTime","0");
                mCouponPrice=mCoupon.price;
                mPayAmount = ""+(Float.parseFloat(mChargeInfos.get(mSelectedIndex).getPromotionPrice())-Float.parseFloat(mCouponPrice));
                mPayTv.setText("确认协议并支付￥" + mPayAmount);
            }

            // Total coupon lifetime in seconds: any lifetime under 86400 s (both of the first two
            // branches) shows hours, minutes and seconds, and a longer one also shows days.
            long timeDiff = Long.parseLong(mCoupon.end_time)-Long.parseLong(mCoupon.start_time);
            DynamicConfig.Builder config = new DynamicConfig.Builder();
            if(timeDiff<60*60){
                config.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true)
                        .setShowMillisecond(false);
            }else if(timeDiff<60*60*24){
                config.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true)
                        .setShowMillisecond(false);
            }
            else{
                config.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true)
                        .setShowMillisecond(false);
            }

            DynamicConfig conti = config.build();
            mCouponTimeTv.dynamicShow(conti);
            // CountdownView counts in milliseconds while timeRest is in seconds, so 600 s
            // remaining starts a 600000 ms countdown.
            mCouponTimeTv.start(timeRest * 1000);
            mCouponTimeTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // When the countdown ends, "coupon_over" is posted on the "refresh" tag;
                    // onRefresh here acts only on "coupon_get" and "pay_vip_success", so it
                    // ignores this key.
                    RxBus.get().post("refresh",new PlayerData("coupon_over"));
                }
            });
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(PlayerData data){
        String action = data.key;
        // Keys are compared as exact strings; any other key is ignored.
        if( action.equals("coupon_get") ){
            showCoupon();
        }
        else if( action.equals("pay_vip_success") ){
            // Fills the app channel if it is empty before passing the paid amount to
            // PaymentHelper.
            if(StringUtil.isEmpty(AppConfig2.appChannel)){
                AppConfig2.appChannel= Utils.getAppChannel();
            }
            PaymentHelper.getInstance().pay(ChargeActivity.this,mPayAmount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending 1000 message so the handler does not build views after destroy; the
        // RxBus unregister matches the register in initView.
        mHandler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * 返回时按优惠券状态决定弹出优惠券或直接退出
    * */
    private void handleExit() {
        // The first back press sets this flag, so a later press finishes directly, whether the
        // dialog was shown or not.
        if(mCouponValid){
            finish();
        }else{
            mCouponValid=true;
            // The coupon dialog is shown only when ChargeManager reports no VIP and UserManager
            // reports a logged-in user.
            if(!ChargeManager.getInstance().isVip()&&UserManager.getInstance().isLogin()){//只有非会员且已经登录的用户才显示优惠券
                showUseCouponDialog();
            }
            else{
                finish();
            }
        }
    }

    private void showUseCouponDialog(){
        // With no products there is no price to discount, so nothing is shown and the activity
        // stays open until the next back press.
        if (mChargeInfos == null || mChargeInfos.size() == 0) {
            return;
        }
        String auth = mSelectedProductId;
        // Prefers the selected product's coupon and falls back to the first product's; with
        // neither, nothing is shown.
        mCoupon = mCouponMap.get(auth);
        mUseCoupon=true;
        if(mCoupon==null){
            mUseCoupon=false;
            if(mCouponMap.get(mChargeInfos.get(0).getProductId())==null){
                return;
            }
            mCoupon=mCouponMap.get(mChargeInfos.get(0).getProductId());
        }
        // Records in SPUtils that this coupon dialog has been shown.
        SPUtils.put("ShowCoupou2",true);
        UseCouponDialog selectCouponDialog = new UseCouponDialog(this);
        selectCouponDialog.setCouponInfos(mCoupon);
        if(mUseCoupon){
            // The dialog shows the product the coupon belongs to, which is the current selection
            // or index 0, matching how refreshPayPrice then sets the price.
            selectCouponDialog.setChargeInfo(mChargeInfos.get(mSelectedIndex));
        }
        else{
            selectCouponDialog.setChargeInfo(mChargeInfos.get(0));
        }
        selectCouponDialog.setSelectListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // The price is recomputed through refreshPayPrice before the payment dialog opens,
                // so mPayAmount already includes the coupon.
                refreshPayPrice();
                PayDialog dialog = new PayDialog(ChargeActivity.this);
                dialog.setOnPayListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int type) {
                        Utils.showPayTip(ChargeActivity.this, type, new ItemClickListener() {
                            @Override
                            public void onItemsClick(int which) {
                                if (which == 1) {//确认之后才支付
                                    // Confirming payment here also ticks the agreement box, since
                                    // this path skips the agreement dialog.
                                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                                    mAgreeXieyi=true;
                                    if (type == 1) {
                                        // The product id is read straight from mSelectedIndex,
                                        // which refreshPayPrice has just set, rather than looked
                                        // up through mPriceProductMap.
                                        WechatPay.getInstance(ChargeActivity.this).
                                                pay(mChargeInfos.get(mSelectedIndex).getProductId(), "1", Double.parseDouble(mPayAmount),Double.parseDouble(mOriginalPrice), 1, ChargeActivity.this);
                                    } else {
                                        PayManager.getInstance(ChargeActivity.this).
                                                pay(mChargeInfos.get(mSelectedIndex).getProductId(), "1", Double.parseDouble(mPayAmount),Double.parseDouble(mOriginalPrice), 1, ChargeActivity.this);
                                    }
                                }
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
        selectCouponDialog.show();
    }


}
