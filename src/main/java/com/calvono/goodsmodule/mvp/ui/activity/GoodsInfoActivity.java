/*
 * Shows one product's detail page. It resolves a product id from the intent or from JMLink data,
 * asks GoodsInfoPresent for the details on every onResume and on pull-to-refresh, and renders the
 * reply that arrives in handleMessage. Rendering fills in prices, shop info, the HTML detail and a
 * picture banner. When the product has SKUs, it also builds GoodsInfoLyout2, whose selection
 * callback keeps requestVo and goodsModel (held inside model) in step with the chosen SKU. Click
 * handlers then pass those shared objects to the presenter's buy and add-to-cart calls. Presale
 * products (saleType not 0) show a reservation panel with a countdown, and a banner entry with
 * dataType 1 becomes a video that is preloaded muted to read its duration.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.jpush.jpush.JMLinkUtils;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.dialog.LoadingDialog;
import com.calvono.basemodule.event.CartNumEvent;
import com.calvono.basemodule.model.ConfirmOrderModel;
import com.calvono.basemodule.share.ShareActivity;
import com.calvono.basemodule.share.ShareModel;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.AnimUtils;
import com.calvono.basemodule.utils.DateUtils;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.basemodule.utils.TextViewUtils;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.basemodule.utils.ViewUtils;
import com.calvono.basemodule.utils.WebUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.basemodule.widget.PhotoViewActivity;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.AddCartRequestVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsInfoResponseVo;
import com.calvono.goodsmodule.mvp.present.GoodsInfoPresent;
import com.calvono.goodsmodule.mvp.ui.layout.GoodsInfoLyout2;
import com.calvono.goodsmodule.mvp.ui.layout.VideoLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

@JMLinkRouter(keys = "goods_info")
@Route(path = "/goods/goodsInfoActivity")
public class GoodsInfoActivity extends BaseActivity<GoodsInfoPresent> implements IView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeLayout;
    private Banner banner;
    private RelativeLayout rl_layout2;
    private RelativeLayout rl_shop;
    private TextView tv_add_cart;
    private TextView tv_buy;
    private TextView tv_price;
    private TextView tv_old_price;
    private TextView tv_goodsDesc;
    private TextView tv_goodsDesc2;
    private TextView tv_goodsDesc3;
    private TextView tv_goodsDesc4;
    private TextView tv_goodsDes5;
    private ImageView iv_shop_icon;
    private TextView tv_shopName;
    private TextView tv_goods_num;
    private TextView tv_follow_num;
    private WebView webView;
    private CheckBox cb_collection;
    private ImageView cd_share;
    private TextView tv_cart_num;
    private TextView tv_cart;
    /**
     * Last details reply, set in handleMessage case 0 and null until then; setYs and most click
     * branches read it.
     */
    private GoodsInfoResponseVo responseVo;
    /**
     * Created only when the reply has at least one SKU; onClick uses its null state to block buy
     * and add-to-cart.
     */
    private GoodsInfoLyout2 goodsInfoLyout2;
    private LoadingDialog loadingDialog;
    /**
     * Shop follower count copied from shopDTO.followNum for the follow label.
     */
    private int collectionNum;
    private View startView;
    private RelativeLayout rl_main;
    private TextView tv_tag;
    private TextView tv_main_tag;
    /**
     * The single entry of model.list, shared by reference, so SKU and count writes here are what
     * buyNow receives inside model.
     */
    private ConfirmOrderModel.GoodsModel goodsModel;
    private ConfirmOrderModel model;
    /**
     * Sale price of the currently selected SKU, used as the unit price when computing
     * model.totalAmount.
     */
    private double price;
    private TextView tv_ydrs;
    private TextView tv_sykc;
    private TextView tv_sysj;
    private ProgressBar progress_bar;
    private TextView tv_panic_buying;
    private RelativeLayout rl_ys;
    private TextView tv_service;
    /**
     * Request passed to addCart and buyNow; productId is set in initData, skuId on SKU selection
     * and count on each click.
     */
    private AddCartRequestVo requestVo;
    private RelativeLayout rl_banner;
    private TextView bt_video_start;
    private TextView bt_video_end;
    /**
     * Set only by setvideo when a banner entry has dataType 1, otherwise null, which is why the
     * lifecycle callbacks check it.
     */
    private VideoLayout videoLayout;
    /**
     * Subscription of the duration probe started in setvideo; disposed in onDestroy.
     */
    private Disposable videoTimer;
    private TextView tv_current;
    private TextView tv_total;


    /**
     * The id travels as the int extra "id"; because this gives the intent an extras bundle,
     * initView reads it back through bundle.getInt rather than getIntExtra.
     */
    public static void startMe(Context context, int id) {
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Filled by the ARouter injector from the "bundle" parcelable extra, but initView replaces it
     * with the intent's whole extras bundle.
     */
    @Autowired
    Bundle bundle;
    private int productId;

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            productId = getIntent().getIntExtra("id", -1);
        } else {
            productId = bundle.getInt("id", -1);
        }
        if (productId == -1 || productId == 0) {
            // An id of 0 or -1 counts as missing, so the id comes from the JMLink custom data
            // "productId" instead. This must run before initData, which copies productId into
            // goodsModel and requestVo.
            productId = Integer.parseInt(JMLinkUtils.getCustomData(this, "productId"));
        }
        return R.layout.activity_goods_info;
    }

    @Override
    public void findViewById() {
        swipeLayout = findViewById(R.id.swipe_layout);
        banner = findViewById(R.id.banner);
        rl_layout2 = findViewById(R.id.rl_goods_info_2);
        tv_add_cart = findViewById(R.id.tv_add_cart);
        tv_buy = findViewById(R.id.tv_buy);
        rl_shop = findViewById(R.id.rl_shop);
        tv_old_price = findViewById(R.id.tv_price_old);
        TextViewUtils.setTextFlag(tv_old_price);
        tv_goodsDesc = findViewById(R.id.tv_goodsDesc);
        tv_goodsDesc2 = findViewById(R.id.tv_goodsDesc2);
        tv_goodsDesc3 = findViewById(R.id.tv_goodsDes3);
        tv_goodsDesc4 = findViewById(R.id.tv_goodsDes4);
        tv_goodsDes5 = findViewById(R.id.tv_goodsDes5);
        tv_price = findViewById(R.id.tv_price);
        iv_shop_icon = findViewById(R.id.iv_shop_icon);
        tv_shopName = findViewById(R.id.tv_shopName);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        tv_follow_num = findViewById(R.id.tv_follow_num);
        webView = findViewById(R.id.webView);
        cb_collection = findViewById(R.id.cb_collection);
        cd_share = findViewById(R.id.cd_share);
        tv_cart = findViewById(R.id.tv_cart);
        tv_service = findViewById(R.id.tv_service);
        tv_cart_num = findViewById(R.id.tv_cart_num);
        startView = findViewById(R.id.startView);
        rl_main = findViewById(R.id.rl_main);
        tv_tag = findViewById(R.id.tv_tag);
        tv_main_tag = findViewById(R.id.tv_main_tag);
        tv_ydrs = findViewById(R.id.tv_ydrs);
        tv_sykc = findViewById(R.id.tv_sykc);
        tv_sysj = findViewById(R.id.tv_sysj);
        progress_bar = findViewById(R.id.progress_bar);
        tv_panic_buying = findViewById(R.id.tv_panic_buying);
        bt_video_start = findViewById(R.id.bt_video_start);
        bt_video_end = findViewById(R.id.bt_video_end);
        rl_banner = findViewById(R.id.rl_banner);
        rl_ys = findViewById(R.id.rl_ys);
        tv_current = findViewById(R.id.tv_current);
        tv_total = findViewById(R.id.tv_total);

        tv_add_cart.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_panic_buying.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        cb_collection.setOnClickListener(this);
        tv_cart.setOnClickListener(this);
        cd_share.setOnClickListener(this);
        findViewById(R.id.tv_shop).setOnClickListener(this);

        tv_service.setOnClickListener(this);
        bt_video_end.setOnClickListener(this);
        bt_video_start.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initSwip();
        model = new ConfirmOrderModel();
        goodsModel = new ConfirmOrderModel.GoodsModel();
        goodsModel.productId = productId;
        List<ConfirmOrderModel.GoodsModel> list = new ArrayList<>();
        list.add(goodsModel);
        model.list = list;
        requestVo = new AddCartRequestVo();
        requestVo.productId = productId;
    }


    private void initSwip() {
        // setProgressViewOffset(scale, start, end) places the refresh spinner between -40 and 150
        // pixels from the top.
        swipeLayout.setProgressViewOffset(true, -40, 150);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfoUtils.getInstance().isLogged()) {
            mPresenter.cartNum(tv_cart_num);
        }

        //商品详情
        mPresenter.goodsInfo(Message.obtain(this), productId);
        if (videoLayout != null) {
            videoLayout.resume();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's presale countdown before the activity is torn down, then releases
        // the video and disposes the duration probe.
        mPresenter.endTime();
        super.onDestroy();
        if (videoLayout != null) {
            videoLayout.release();
        }
        if (videoTimer != null) {
            videoTimer.dispose();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoLayout != null) {
            videoLayout.pause();
        }

    }

    @Nullable
    @Override
    public GoodsInfoPresent obtainPresenter() {
        return new GoodsInfoPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Fills product-level prices and text first. If SKUs exist, the first SKU's price, stock, sold
     * count, tag and pictures override those values. Without SKUs the banner is not initialised
     * here and goodsInfoLyout2 stays null.
     */
    private void setViewData(GoodsInfoResponseVo responseVo) {
        tv_price.setText("¥" + AmountUtil.doubleMoney(responseVo.salePrice + ""));
        tv_old_price.setText("¥" + AmountUtil.doubleMoney(responseVo.originalPrice + ""));
        tv_goodsDesc.setText(responseVo.productName);
        tv_goodsDesc2.setText(responseVo.subTitle);
        tv_goodsDesc3.setText(responseVo.postageDesc);
        tv_goodsDesc4.setText("已售" + responseVo.saleVolume + "件");
        tv_tag.setText(TextUtils.isEmpty(responseVo.priceTag) ? "" : responseVo.priceTag);

        List<String> majorLabels = responseVo.majorLabels;
        // The main tag is shown only when there is at least one major label, and only the first
        // label is used.
        if (majorLabels != null && majorLabels.size() > 0) {
            tv_main_tag.setText(majorLabels.get(0));
            tv_main_tag.setVisibility(View.VISIBLE);
        }

        // A collect value of 0 leaves the favourite box unchecked; any other value checks it.
        if (responseVo.collect == 0)
            cb_collection.setChecked(false);
        else
            cb_collection.setChecked(true);
        GlideUtils.loadNormalImageAndInto(this,
                responseVo.shopDTO.shopLogo,
                iv_shop_icon);
        tv_shopName.setText(responseVo.shopDTO.shopName);
        collectionNum = responseVo.shopDTO.followNum;
        tv_follow_num.setText("关注人数：" + collectionNum + "人");
        tv_goods_num.setText("全部商品：" + (responseVo.shopDTO.productNum));

        initWebView(responseVo.detail);


        if (responseVo.skuList != null && responseVo.skuList.size() > 0) {
            // GoodsInfoLyout2 receives the rl_goods_info_2 container and the full reply to build
            // its SKU choices.
            goodsInfoLyout2 = new GoodsInfoLyout2(findViewById(R.id.rl_goods_info_2), this, responseVo);
            goodsInfoLyout2.setSelectedListener(new GoodsInfoLyout2.SelectedListener() {
                @Override
                public void selected(GoodsInfoResponseVo.SkuDTOBean bean) {
                    tv_goodsDes5.setText("库存：" + bean.stock);

                    requestVo.skuId = bean.skuId;
                    requestVo.count = goodsInfoLyout2.getCount();
                    tv_goodsDesc4.setText("已售" + bean.saleVolume + "件");
                    price = bean.salePrice;

                    tv_price.setText("¥" + AmountUtil.doubleMoney(bean.salePrice + ""));
                    tv_old_price.setText("¥" + AmountUtil.doubleMoney(bean.originalPrice + ""));
                    goodsModel.goodsSku = bean.specParam;
                    goodsModel.skuId = bean.skuId;
                    goodsModel.price = bean.salePrice;
                    tv_tag.setText(!TextUtils.isEmpty(bean.priceTag) ? bean.priceTag : "");


                    setYs(bean);
                    setBuy(bean.stock);
                    if (bean.picList != null && bean.picList.size() > 0) {
                        initBanner(bean.picList);
                    } else {
                        initBanner(responseVo.bannerList);
                    }
                }
            });
            // Mirrors the selection callback for skuList[0] so the page starts on the first SKU;
            // requestVo.count is left for the click handlers to set.
            GoodsInfoResponseVo.SkuDTOBean bean = responseVo.skuList.get(0);
            price = bean.salePrice;
            requestVo.skuId = bean.skuId;
            goodsModel.goodsSku = bean.specParam;
            goodsModel.price = bean.salePrice;
            goodsModel.skuId = bean.skuId;
            tv_tag.setText(!TextUtils.isEmpty(bean.priceTag) ? bean.priceTag : "");
            tv_goodsDes5.setText("库存：" + bean.stock);
            tv_goodsDesc4.setText("已售" + bean.saleVolume + "件");

            setBuy(bean.stock);
            if (bean.picList != null && bean.picList.size() > 0) {
                initBanner(bean.picList);
            } else {
                initBanner(responseVo.bannerList);
            }

            setYs(bean);

        }

    }

    /**
     * saleType 0 is a normal sale and only hides the presale button. Any other value switches to
     * presale mode: it shows the reservation panel and replaces the buy and cart buttons with the
     * presale button.
     */
    private void setYs(GoodsInfoResponseVo.SkuDTOBean bean) {
        if (responseVo.saleType == 0) {
            tv_panic_buying.setVisibility(View.GONE);
        } else {
            rl_ys.setVisibility(View.VISIBLE);
            tv_panic_buying.setVisibility(View.VISIBLE);
            tv_buy.setVisibility(View.GONE);
            tv_add_cart.setVisibility(View.GONE);

            tv_ydrs.setText("预定人数\n" + bean.saleVolume + "人");
            tv_sykc.setText("剩余库存\n" + bean.stock + "件");
            tv_goodsDesc4.setText("已售" + bean.saleVolume + "件");
            // Progress is sold / (sold + stock) * 100, rounded. For example, 30 sold and 70 in
            // stock gives 30, and 1 sold with 2 in stock gives 33. When both are 0 the ratio is
            // NaN and Math.round gives 0.
            double sold = bean.saleVolume;
            double total = bean.saleVolume + bean.stock;
            progress_bar.setProgress((int) Math.round(sold / total * 100));

            // With no stock left the presale is shown as ended; otherwise the presenter counts
            // down between the sale start and end timestamps.
            if (bean.stock == 0) {
                mPresenter.endYs(this, tv_sysj, tv_panic_buying);
            } else {
                mPresenter.startTime(this, tv_sysj, tv_panic_buying, responseVo.saleStartTimeStamp, responseVo.saleEndTimeStamp);
            }

        }
    }

    /**
     * Any stock below 1, including negative values, makes the buy button unclickable, grey and
     * labelled as out of stock.
     */
    private void setBuy(int stock) {
        if (stock < 1) {
            tv_buy.setClickable(false);
            tv_buy.setText("无货");
            tv_buy.setBackgroundColor(getResources().getColor(R.color.tv_gray1));
        } else {
            tv_buy.setClickable(true);
            tv_buy.setText("立即购买");
            tv_buy.setBackgroundColor(Color.parseColor("#EA172D"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A product without SKUs has none to buy or add to the cart.
        if (goodsInfoLyout2 == null && (id == R.id.tv_buy || id == R.id.tv_panic_buying || id == R.id.tv_add_cart))
            return;
        if (id == R.id.tv_buy) {//直接购买
            // A limit of 0 means the purchase limit is already reached, so nothing is sent.
            if (responseVo.limit == 0) {
                ToastUtils.show("该商品已购买达到限购件数");
                return;
            }
            // Quantity goes to the order model, its item and the request alike. For example, 2
            // items at a price of 20.5 give a totalAmount of 41.0.
            model.count = goodsInfoLyout2.getCount();
            goodsModel.count = goodsInfoLyout2.getCount();
            requestVo.count = goodsInfoLyout2.getCount();
            model.totalAmount = model.count * price;
            mPresenter.buyNow(requestVo, model);

        } else if (id == R.id.tv_panic_buying) {
            // Presale purchase follows the same path as direct buying but skips the limit check.
            model.count = goodsInfoLyout2.getCount();
            goodsModel.count = goodsInfoLyout2.getCount();
            requestVo.count = goodsInfoLyout2.getCount();
            model.totalAmount = model.count * price;
            mPresenter.buyNow(requestVo, model);

        } else if (id == R.id.tv_add_cart) {
            if (responseVo.limit == 0) {
                ToastUtils.show("该商品已购买达到限购件数");
                return;
            }
            requestVo.count = goodsInfoLyout2.getCount();
            // The Message carries this view, so a successful add returns to handleMessage as case
            // 1.
            mPresenter.addCart(Message.obtain(this), requestVo);

        } else if (id == R.id.rl_shop) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", "" + responseVo.shopDTO.shopId);
            ShopActivity.startMe(this, bundle);

        } else if (id == R.id.tv_shop) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", "" + responseVo.shopDTO.shopId);
            ShopActivity.startMe(this, bundle);

        } else if (id == R.id.tv_cart) {
            JumpUtils.intentActivity("/cart/cartActviity");

        } else if (id == R.id.cb_collection) {
            // CheckBox toggles itself before the click listener runs, so isChecked is already the
            // new state: "1" adds the favourite and "0" removes it.
            if (cb_collection.isChecked())
                mPresenter.collection(productId, "1");
            else
                mPresenter.collection(productId, "0");

        } else if (id == R.id.cd_share) {
            // Edits the share object held inside responseVo directly, adding the product id and
            // its share link.
            ShareModel shareModel = responseVo.productShare;
            shareModel.productId = productId;
            shareModel.weixintUrl = "https://store.example/lpage/#/shopDetail?id=" + productId;
            ShareActivity.startMe(this, shareModel);
        }else if(id==R.id.tv_service){
            WebUtils.goService(this);
        }else if(id==R.id.bt_video_start){
            // Starts playback in the banner and swaps the start button for the stop button;
            // stopping releases the player and swaps them back.
            videoLayout.start();
            bt_video_start.setVisibility(View.GONE);
            bt_video_end.setVisibility(View.VISIBLE);
        }else if(id==R.id.bt_video_end){
            videoLayout.release();
            bt_video_start.setVisibility(View.VISIBLE);
            bt_video_end.setVisibility(View.GONE);
        }
    }

    /**
     * Skips empty HTML. Otherwise it lets the WebView grow to the content height and loads the
     * markup with an empty base URL.
     */
    void initWebView(String html) {//WebView加载商品详情HTML
        if (TextUtils.isEmpty(html)) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(layoutParams);
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }

    /**
     * Collects the picUrl of every entry and resets the counter, so 4 pictures show "1" and "/4".
     * A null or empty list still initialises the banner with no paths and leaves the counter
     * unchanged.
     */
    private void initBanner(List<GoodsInfoResponseVo.BannerListBean> bannerList) {
        List<String> list_path = new ArrayList<>();
        if (bannerList != null && bannerList.size() > 0) {
            tv_total.setText("/" + bannerList.size());
            tv_current.setText("1");
            for (GoodsInfoResponseVo.BannerListBean bannerBean : bannerList) {
                list_path.add(bannerBean.picUrl);
            }
        }
        ViewUtils.initBanner(banner, list_path, new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-screen viewer on the tapped picture with all banner paths.
                PhotoViewActivity.startMe(GoodsInfoActivity.this, (ArrayList) list_path, position);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions are 0-based, so one is added for the counter display.
                tv_current.setText("" + (position + 1));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a VideoLayout for each dataType 1 entry, so the last such entry wins. The player
     * starts muted, and the button tag false marks that its duration has not been shown yet.
     */
    private void setvideo(GoodsInfoResponseVo responseVo) {
        List<GoodsInfoResponseVo.BannerListBean> bannerList = responseVo.bannerList;
        if (bannerList != null && bannerList.size() > 0) {
            for (GoodsInfoResponseVo.BannerListBean bannerBean : bannerList) {
                if (bannerBean.dataType == 1) {
                    videoLayout = new VideoLayout(rl_banner, bannerBean.picUrl);
                }
            }
            if (videoLayout != null) {
                bt_video_start.setTag(false);
                videoLayout.getmVideoPlayer().start();
                videoLayout.getmVideoPlayer().setMute(true);
                // 静音预加载视频，取到时长后在按钮上显示并释放播放器
                videoTimer = Observable.intervalRange(1, 8, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // A duration of 0 means the player does not know the length yet,
                                // so the tick waits for the next one.
                                if (videoLayout.getmVideoPlayer().getDuration() == 0)
                                    return;
                                // The Boolean tag makes the steps below run once, even though
                                // later ticks keep arriving.
                                boolean durationShown = (boolean) bt_video_start.getTag();
                                if(durationShown)return;
                                bt_video_start.setTag(true);
                                long duration = videoLayout.getmVideoPlayer().getDuration();
                                // Shows the length as mm:ss on the start button, unmutes, and
                                // releases the preload player; the start button later plays the
                                // video through videoLayout.start.
                                bt_video_start.setText(DateUtils.getDateToString(duration, "mm:ss"));
                                videoLayout.getmVideoPlayer().setMute(false);
                                bt_video_start.setVisibility(View.VISIBLE);
                                videoLayout.getmVideoPlayer().release();

                            }
                        });


            }
        }
    }

    //**-------------MVP交互------------**

    @Override
    public void showLoading() {
        // Creates a new dialog on each call; hideLoading dismisses only the latest one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

        // what 0 is the details reply from goodsInfo and what 1 is a successful add-to-cart.
        switch (message.what) {
            case 0:
                swipeLayout.setRefreshing(false);
                responseVo = (GoodsInfoResponseVo) message.obj;
                // The first banner picture and the product name are copied into the order item
                // before rendering, for use on the order screen.
                goodsModel.goodsIcon = responseVo.bannerList.get(0).picUrl;
                goodsModel.goodsName = responseVo.productName;
                setViewData(responseVo);
                setvideo(responseVo);
                break;
            case 1:
                // Animates the first banner picture flying from startView to the cart icon,
                // refreshes the badge, and posts CartNumEvent so other EventBus subscribers can
                // update their cart counts.
                AnimUtils.AddToShopAnim(startView, tv_cart, this, rl_main, responseVo.bannerList.get(0).picUrl);
                ToastUtils.show("加入购物车成功");
                mPresenter.cartNum(tv_cart_num);
                EventBus.getDefault().post(new CartNumEvent());
                break;
            default:
        }
    }

    @Override
    public void onRefresh() {
        // Sends the same request as onResume; the spinner is stopped when handleMessage case 0
        // handles the reply.
        mPresenter.goodsInfo(Message.obtain(this), productId);
    }
}
