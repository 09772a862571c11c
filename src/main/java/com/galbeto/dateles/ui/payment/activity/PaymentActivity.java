/*
 * Offers three subscription plans and runs a purchase through the Google Play Billing client.
 * initData connects the client, looks up product details for the three ids as subscriptions and
 * then as one-time products, and then replays earlier purchases; a failure along that chain shows
 * a network error whose retry starts again from the connection. The tapped plan's index picks both
 * the highlighted row and the product id, and Continue launches the billing flow. Each purchase,
 * new from onPurchasesUpdated or found at start, is acknowledged if needed, matched to the
 * signed-in user, and checked by the server, which on success marks the stored user as a member
 * and closes the screen.
 */
package com.galbeto.dateles.ui.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.BaseJsonData;
import com.galbeto.dateles.data.model.response.PayExtraData;
import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.ProgressCombineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PaymentActivity extends BaseActivity implements PurchasesUpdatedListener {

    private LinearLayout lnlOneMonth, lnlSixMonth, lnlThreeMonth;
    private ProgressCombineView mProgressLoading;

    /**
     * Filled in initView; payItemClick clears every row in it before selecting one, so only one
     * row is highlighted at a time.
     */
    private ArrayList<LinearLayout> payItems;
    static final int RC_REQUEST = 1001;
    String TAG = "PaymentActivity";

    /**
     * The order here is what matters: upgrade reads subsSKUS[mSelected], and the click handlers
     * pass 0, 1 and 2 for the six, three and one month rows, the same order as payItems.
     */
    private String[] subsSKUS = new String[]{"sub_6_month", "sub_3_month", "sub_1_month"};
    /**
     * Filled by querySkuDetails with subscription matches first, then one-time product matches for
     * the same ids; upgrade does nothing while it is empty.
     */
    protected List<SkuDetails> skuDetails = new ArrayList<>();
    protected BillingClient billingClient;
    /**
     * Index from 0 to 2 into both subsSKUS and payItems; starts at 1 to match the row preselected
     * in initView.
     */
    private int mSelected;

    public static void start(Context context) {
        Intent intent = new Intent(context, PaymentActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        super.initView();
        lnlOneMonth = findViewById(R.id.lnlOneMonth);
        lnlSixMonth = findViewById(R.id.lnlSixMonth);
        lnlThreeMonth = findViewById(R.id.lnlThreeMonth);
        mProgressLoading = findViewById(R.id.mProgressLoading);
        payItems = new ArrayList<>();
        payItems.add(lnlSixMonth);
        payItems.add(lnlThreeMonth);
        payItems.add(lnlOneMonth);

        //选取先按中间这个月的

        lnlThreeMonth.setSelected(true);
        // Must agree with the row selected just above, since upgrade buys subsSKUS[mSelected]
        // without looking at which row is highlighted.
        mSelected = 1;

    }

    @Override
    protected void initData() {
        super.initData();

        initBasePay();
    }

    /**
     * Builds a new client on each call, including every retry from the error view, and registers
     * this activity for purchase updates. Pending purchases are enabled, but handlePurchase only
     * acts on ones already in the purchased state.
     */
    private void initBasePay() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
                .setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Product lookup starts only after setup reports OK, since the client cannot
                    // be queried before the connection is ready.
                    querySkuDetails();
                } else {
                    mProgressLoading.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initBasePay();
                        }
                    });
                }
            }

            // A connection dropped after setup also shows the error view; its retry reconnects
            // with a fresh client.
            @Override
            public void onBillingServiceDisconnected() {
                mProgressLoading.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initBasePay();
                    }
                });
            }
        });
    }


    private void querySkuDetails() {
        // One id list drives both lookups and sets the order of the results.
        final List<String> skusList = Arrays.asList(subsSKUS);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skusList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                        if (skuDetailsList == null) {
                            skuDetailsList = new ArrayList<>();
                        }
                        // Cleared here and not in the second callback, so each full lookup starts
                        // empty and the one-time results are appended after the subscription ones.
                        skuDetails.clear();
                        Log.d("SkuDetails", skuDetailsList.toString());
                        // Walks the requested ids in order and takes the first returned detail
                        // with a matching id, so results follow subsSKUS order and ids missing
                        // from the response are skipped.
                        for (int i = 0; i < skusList.size(); i++) {
                            for (int j = 0; j < skuDetailsList.size(); j++) {
                                if (skusList.get(i).equals(skuDetailsList.get(j).getSku())) {
                                    skuDetails.add(skuDetailsList.get(j));
                                    break;
                                }
                            }
                        }
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        // Second lookup with the same ids as one-time products, chained inside the
                        // first callback so its results land after the subscription matches.
                        params.setSkusList(skusList).setType(BillingClient.SkuType.INAPP);
                        billingClient.querySkuDetailsAsync(params.build(),
                                new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                        if (skuDetailsList == null) {
                                            skuDetailsList = new ArrayList<>();
                                        }
                                        for (int i = 0; i < skusList.size(); i++) {
                                            for (int j = 0; j < skuDetailsList.size(); j++) {
                                                if (skusList.get(i).equals(skuDetailsList.get(j).getSku())) {
                                                    skuDetails.add(skuDetailsList.get(j));
                                                    break;
                                                }
                                            }
                                        }
                                        // Continues only if at least one id matched in either
                                        // lookup; an empty result is treated like a connection
                                        // failure.
                                        if (!skuDetails.isEmpty()) {
                                            queryHistoryOrder();
                                        } else {
                                            mProgressLoading.showNetworkError(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    initBasePay();
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                });
    }

    protected void queryHistoryOrder() {
        // Synchronous query of owned purchases: subscriptions first, then one-time products added
        // if that query also returns a list. If the subscription query gives no list, nothing is
        // replayed.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (result != null && result.getPurchasesList() != null) {
            List<Purchase> purchases = new ArrayList<>(result.getPurchasesList());
            Purchase.PurchasesResult inapp = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (inapp != null && inapp.getPurchasesList() != null) {
                purchases.addAll(inapp.getPurchasesList());
            }
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                // Purchases with an empty id, or an id containing "boosts", are skipped and never
                // reach handlePurchase.
                if(!TextUtils.isEmpty(purchase.getSku())&&!purchase.getSku().contains("boosts")){
                    handlePurchase(purchase);
                }
            }
        }
        // Runs whether or not anything was replayed; validation started above shows its own
        // loading state and may close the screen later.
        mProgressLoading.showContent();
    }

    protected void handlePurchase(final Purchase purchase) {
        // Purchases in other states, such as pending, are left untouched here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // An unacknowledged purchase is validated only in this callback, once its
                // acknowledgement returns OK; an already acknowledged one goes straight to
                // validation.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            //支付成功处理
                            validatePurchase(purchase);
                        }
                    }
                });
            } else {
                validatePurchase(purchase);
            }
        }
    }

    private void validatePurchase(Purchase purchase) {
        showLoading();
        //先在本地验证这些
        String developerPayload = purchase.getDeveloperPayload();
        // The payload decides which check applies. When it is empty, the purchase must carry the
        // account id that upgrade set from the stored userId. Otherwise the payload's username
        // must equal the stored user name.
        PayExtraData payExtraData = JSON.parseObject(developerPayload, PayExtraData.class);
        //验证是否是同一个账户
        if (TextUtils.isEmpty(developerPayload)) {
            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
            if (accountIdentifiers == null) {
                ToastUtil.showToast(this, R.string.payment_fail_2_pay);
                hideLoading();
                return;
            } else if (!UserSP.getInstance().getUserInfo().userId.equals(accountIdentifiers.getObfuscatedAccountId())) {
                // A purchase tied to a different account id stops here without any message.
                hideLoading();
                return;
            }
        } else if (!payExtraData.username.equals(UserSP.getInstance().getUserInfo().userName)) {
            ToastUtil.showToast(this, R.string.payment_fail_2_pay);
            hideLoading();
            return;
        }
        // The server checks the product id and purchase token. Results are moved to the main
        // thread because the callbacks touch views and finish the activity.
        ApiRepository.getInstance().validatePurchase(purchase.getSku(), purchase.getPurchaseToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseJsonData>(mContext) {
                    @Override
                    protected void _onNext(BaseJsonData baseResponseData) {
                        // The screen closes after any server reply, success or not; only a
                        // successful one writes the new membership back through UserSP so later
                        // reads see it.
                        if (baseResponseData.isSuccess) {
                            //如果返回true那么把用户的UserInfo中的membership变成premium
                            UserInfoData u = UserSP.getInstance().getUserInfo();
                            if (u != null) {
                                u.membership = "m";
                                UserSP.getInstance().setUserInfo(u);
                            }
                        }
                        hideLoading();
                        finish();
                    }

                    @Override
                    protected void _onError(String message, int errorcode) {
                        // On error the screen stays open and shows the server's message.
                        hideLoading();
                        ToastUtil.showToast(PaymentActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Indices passed here must follow the order of subsSKUS and payItems.
        lnlSixMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payItemClick(0);
            }
        });
        lnlThreeMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payItemClick(1);
            }
        });
        lnlOneMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payItemClick(2);
            }
        });

        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgrade();
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Returns quietly while product details are still loading or when the lookup found nothing.
     */
    private void upgrade() {
        if (skuDetails == null || skuDetails.isEmpty()) {
            return;
        }
        String sku = subsSKUS[mSelected];
        SkuDetails skuDetails1 = null;
        // No break, so if an id matched in both lookups the later one-time entry is the one used.
        for (int i = 0; i < skuDetails.size(); i++) {
            if (sku.equals(skuDetails.get(i).getSku())) {
                skuDetails1 = skuDetails.get(i);
            }
        }

        // If the chosen id was not returned by either lookup, no flow is launched.
        if (skuDetails1 != null) {
            // Both the account and profile ids are the stored userId, which validatePurchase later
            // compares with the purchase's account id.
            BillingFlowParams billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setObfuscatedAccountId(UserSP.getInstance().getUserInfo().userId)
                    .setObfuscatedProfileId(UserSP.getInstance().getUserInfo().userId)
                    .setSkuDetails(skuDetails1)
                    .build();
            billingClient.launchBillingFlow(this, billingFlowParams);
        }

    }

    /**
     * Example: tapping the one-month row calls payItemClick(2), which clears all three rows,
     * selects lnlOneMonth and makes upgrade buy "sub_1_month".
     */
    private void payItemClick(int i) {
        for (int j = 0; j < payItems.size(); j++) {
            payItems.get(j).setSelected(false);
        }
        mSelected = i;
        payItems.get(i).setSelected(true);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase>
            purchases) {
        // Called by the client built in initBasePay when the billing flow ends; each returned
        // purchase goes through the same acknowledge-and-validate path as the replayed ones.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Shown when the chosen product is already owned; other codes, such as a cancellation,
            // produce no message.
            ToastUtil.showToast(this, ViewUtils.getString(R.string.error_sub));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment;
    }
}
