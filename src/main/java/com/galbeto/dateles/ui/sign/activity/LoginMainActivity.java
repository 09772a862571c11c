/*
 * Runs the combined login and two-step sign-up screen, switching between a login form and a
 * two-page registration pager through changeStatus. Registration data lives in the RegisterBean
 * singleton, which the fragments and the network calls here both read. Tapping the sign-up button
 * while it reads NEXT validates step one, fetches a token, checks the email and then the username,
 * and only then moves the pager to step two and relabels the button. A second tap uploads the
 * avatar, registers, logs in and opens the interest picker. Login fetches a token, logs in and
 * opens the main screen, clearing the activity stack first.
 */
package com.galbeto.dateles.ui.sign.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.db.DatabaseFactory;
import com.galbeto.dateles.data.mapper.CityMapper;
import com.galbeto.dateles.data.model.dbmodel.CountryDBModel;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.model.response.CheckData;
import com.galbeto.dateles.data.model.response.CitiesData;
import com.galbeto.dateles.data.model.response.CountryData;
import com.galbeto.dateles.data.model.response.RefreshTokenData;
import com.galbeto.dateles.data.model.response.RegisterBean;
import com.galbeto.dateles.data.model.response.StateData;
import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.manager.ActivityManager;
import com.galbeto.dateles.ui.interest.activity.ChooseInterestActivity;
import com.galbeto.dateles.ui.sign.fragment.RegisterStepOneFragment;
import com.galbeto.dateles.ui.sign.fragment.RegisterStepTwoFragment;
import com.galbeto.dateles.utils.AssertDataUtil;
import com.galbeto.dateles.utils.GsonUtil;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.FragmentPagerAdapter;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.galbeto.dateles.widget.subscriber.OnNextSubscriber;
import com.galbeto.dateles.widget.subscriber.OnNoneSubscriber;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class LoginMainActivity extends BaseActivity {

    private ViewPager vp_content;
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;

    /**
     * Order matters: index 0 is step one and index 1 is step two, and checkAccount relies on that
     * when it calls setCurrentItem(1).
     */
    protected List<Fragment> mFragmentsList = new ArrayList<>();

    private RegisterStepOneFragment registerStepOneFragment;
    private RegisterStepTwoFragment registerStepTwoFragment;
    private View lnlLogin;

    private TextView tvSignUp, tvLogin;
    private ImageView ivLogin, ivSignUp;
    private EditText etEmail, etPassword;
    private TextView tvForgetPassword;

    /**
     * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP reuses an existing
     * instance by removing the activities above it. The isLogin extra decides which form initView
     * shows first.
     */
    public static void start(Context context, boolean isLogin) {
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        vp_content = findViewById(R.id.vp_content);

        registerStepOneFragment = new RegisterStepOneFragment();
        mFragmentsList.add(registerStepOneFragment);
        registerStepTwoFragment = new RegisterStepTwoFragment();
        mFragmentsList.add(registerStepTwoFragment);

        // The assignment compiles only because the widget FragmentPagerAdapter is a
        // FragmentStatePagerAdapter subtype. The pager starts on page 0, the step-one fragment.
        fragmentStatePagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
        vp_content.setAdapter(fragmentStatePagerAdapter);

        lnlLogin = findViewById(R.id.lnlLogin);


        tvSignUp = findViewById(R.id.tvSignUp);
        tvLogin = findViewById(R.id.tvLogin);

        ivLogin = findViewById(R.id.ivLogin);
        ivSignUp = findViewById(R.id.ivSignUp);

        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);

        tvForgetPassword = findViewById(R.id.tvForgetPassword);

        // A missing extra reads as false, so the sign-up pager is shown by default. This must run
        // after every findViewById above, because changeStatus touches lnlLogin, the pager, both
        // icons and both action labels.
        changeStatus(getIntent().getBooleanExtra("isLogin", false));
    }

    @Override
    protected void initData() {
        super.initData();
        // The query result decides whether seeding is needed. Only an empty or null country list
        // triggers it, so later launches skip the asset parsing. The country, state and city
        // inserts are each subscribed on their own and are not chained to one another.
        DatabaseFactory.getCountryDao().queryCountryList().subscribe(new OnNextSubscriber<List<CountryDBModel>>() {
            @Override
            public void onNext(List<CountryDBModel> countryDBModels) {
                // First launch: seed the location tables from the bundled assets
                if (countryDBModels == null || countryDBModels.isEmpty()) {
                    List<CountryData> dataList = GsonUtil.toBean(new AssertDataUtil().getStringData(LoginMainActivity.this, "countrys.json"), new TypeToken<List<CountryData>>() {
                    }.getType());
                    DatabaseFactory.getCountryDao().insertOrUpdate(CityMapper.buildCountryDBModel(dataList)).subscribe(new OnNoneSubscriber());

                    List<StateData> stateData = GsonUtil.toBean(new AssertDataUtil().getStringData(LoginMainActivity.this, "states.json"), new TypeToken<List<StateData>>() {
                    }.getType());
                    DatabaseFactory.getStateDao().insertOrUpdate(CityMapper.buildStateDBModel(stateData)).subscribe(new OnNoneSubscriber());

                    List<CitiesData> citiesData = GsonUtil.toBean(new AssertDataUtil().getStringData(LoginMainActivity.this, "cities.json"), new TypeToken<List<CitiesData>>() {
                    }.getType());
                    DatabaseFactory.getCitiesDao().insertOrUpdate(CityMapper.buildCitiesDBModel(citiesData)).subscribe(new OnNoneSubscriber());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(true);
            }
        });
        ivSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(false);
            }
        });

        // One view serves as both Next and Sign Up. The action is chosen by comparing its current
        // text with the two string resources, and checkAccount switches the text to SIGN_UP once
        // step one passes. If the text matches neither resource, the tap does nothing.
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtNext = tvSignUp.getText().toString();
                if (mResource.getString(R.string.label_NEXT).equals(txtNext)) {
                    if (registerStepOneFragment.checkUserNameAndEmail()) {
                        showLoading();
                        checkAccount();
                    }
                } else if (mResource.getString(R.string.label_SIGN_UP).equals(txtNext)) {
                    if (registerStepTwoFragment.checkInfo()) {
                        showLoading();
                        // The locally stored avatar path goes to doRegister, which must upload it
                        // before registration can start.
                        doRegister(RegisterBean.getInstance().getLocalAvatarUrl());
                    }
                }
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.start(LoginMainActivity.this);
            }
        });
    }

    /**
     * Runs three calls in sequence: photo upload, then register, then login. Each call is started
     * from the previous one's _onNext. The loading indicator is hidden on an error at any stage,
     * on an empty upload result, or when the final login delivers a user or completes. The "1"
     * passed to uploadPhoto is sent as given.
     */
    private void doRegister(String avatarFile) {
        ApiRepository.getInstance().uploadPhoto(avatarFile, "1").compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<List<AvatarData>>(this) {
            @Override
            protected void _onNext(List<AvatarData> avatarData) {
                if (avatarData != null && avatarData.size() > 0) {
                    // Only the first upload result is used. Its AttachId is stored in RegisterBean
                    // and the avatar is cached in UserSP before register() is called.
                    RegisterBean.getInstance().setAvatarUrl(avatarData.get(0).AttachId);
                    UserSP.getInstance().setUserAvatar(avatarData.get(0));
                    ApiRepository.getInstance().register().compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<UserInfoData>(LoginMainActivity.this) {
                        @Override
                        protected void _onNext(UserInfoData userInfoData) {
                            // The UserInfoData returned by register is not read. The follow-up
                            // login uses the name and password held in RegisterBean.
                            ApiRepository.getInstance().login(RegisterBean.getInstance().getName(), RegisterBean.getInstance().getPassword()).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<UserInfoData>(LoginMainActivity.this) {
                                @Override
                                protected void _onNext(UserInfoData userInfoData) {
                                    hideLoading();
                                    UserSP.getInstance().setLogin(userInfoData);
                                    // The existing activity stack is finished before
                                    // ChooseInterestActivity starts, with an empty list and the
                                    // flags false and true, so this screen does not stay behind
                                    // it.
                                    ActivityManager.getInstance().finishAllActivity();
                                    ChooseInterestActivity.start(LoginMainActivity.this, new ArrayList<>(), false, true);
                                }

                                @Override
                                protected void _onError(String message, int code) {
                                    hideLoading();
                                    ToastUtil.showToast(LoginMainActivity.this, message);
                                }

                                @Override
                                protected void _onCompleted() {
                                    hideLoading();
                                }
                            });
                        }

                        @Override
                        protected void _onError(String message, int code) {
                            hideLoading();
                            ToastUtil.showToast(LoginMainActivity.this, message);
                        }

                        @Override
                        protected void _onCompleted() {

                        }
                    });
                } else {
                    hideLoading();
                    ToastUtil.showToast(LoginMainActivity.this, R.string.tips_default);
                }
            }

            @Override
            protected void _onError(String message, int code) {
                ToastUtil.showToast(LoginMainActivity.this, message);
                hideLoading();
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void checkAccount() {
        // A token is fetched before the email and username checks. A token failure hides the
        // loading indicator after getToken has shown its message.
        getToken(new GetTokenCallback() {
            @Override
            public void getTokenSuccess() {
                // Runs only after getToken succeeds. A null result or isSuccess false counts as a
                // taken email: the chain stops there and the username is never checked.
                ApiRepository.getInstance().checkEmail(RegisterBean.getInstance().getEmail()).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<CheckData>(LoginMainActivity.this) {
                    @Override
                    protected void _onNext(CheckData checkData) {
                        if (checkData != null && checkData.isSuccess) {
                            ApiRepository.getInstance().checkUsername(RegisterBean.getInstance().getName()).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<CheckData>(LoginMainActivity.this) {
                                @Override
                                protected void _onNext(CheckData checkData) {
                                    // Index 1 is the step-two fragment because of the order the
                                    // fragments were added to the pager. Only a free username
                                    // moves the user on.
                                    if (checkData != null && checkData.isSuccess) {
                                        // On success, loading is hidden by _onCompleted rather
                                        // than here. The taken-username branch likewise relies on
                                        // _onCompleted to hide it.
                                        vp_content.setCurrentItem(1);
                                        tvSignUp.setText(mResource.getString(R.string.label_SIGN_UP));
                                    } else {
                                        ToastUtil.showToast(LoginMainActivity.this, R.string.tips_username_taken);
                                    }
                                }

                                @Override
                                protected void _onError(String message, int code) {
                                    hideLoading();
                                    ToastUtil.showToast(LoginMainActivity.this, message);
                                }

                                @Override
                                protected void _onCompleted() {
                                    // This is the only place the indicator is hidden after the
                                    // username check returns without error, whichever way the
                                    // check went.
                                    hideLoading();
                                }
                            });
                        } else {
                            hideLoading();
                            ToastUtil.showToast(LoginMainActivity.this, R.string.tips_email_taken);
                        }
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        hideLoading();
                        ToastUtil.showToast(LoginMainActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
            }

            @Override
            public void getTokenFailed() {
                hideLoading();
            }
        });
    }

    /**
     * Both fields are checked for emptiness before loading is shown, so a failed check needs no
     * hideLoading. The etEmail text is sent unchanged as the login name and is read again inside
     * the callback, after the token arrives.
     */
    private void doLogin() {
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            ToastUtil.showToast(this, "email or username is not Empty");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.showToast(this, "password is not Empty");
            return;
        }
        showLoading();
        // A token is fetched before each login attempt. As in checkAccount, a token failure hides
        // the loading indicator after getToken has shown its message.
        getToken(new GetTokenCallback() {
            @Override
            public void getTokenSuccess() {
                ApiRepository.getInstance().login(etEmail.getText().toString(), etPassword.getText().toString()).compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<UserInfoData>(LoginMainActivity.this) {
                    @Override
                    protected void _onNext(UserInfoData userInfoData) {
                        hideLoading();
                        UserSP.getInstance().setLogin(userInfoData);
                        // Stored login data in UserSP is set before the stack is cleared, and
                        // MainActivity is started afterwards.
                        ActivityManager.getInstance().finishAllActivity();
                        MainActivity.start(LoginMainActivity.this);
                    }

                    @Override
                    protected void _onError(String message, int code) {
                        hideLoading();
                        ToastUtil.showToast(LoginMainActivity.this, message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
            }

            @Override
            public void getTokenFailed() {
                hideLoading();
            }
        });
    }


    /**
     * Fetches a token and delivers the outcome on the main thread through observeOn, so the
     * callbacks may touch views. The token value itself is ignored. On error the server message is
     * shown as a toast before getTokenFailed is called, so callers only need to hide the loading
     * indicator. A null callback is tolerated on both paths.
     */
    private void getToken(GetTokenCallback getTokenCallback) {
        ApiRepository.getInstance().getToken().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<RefreshTokenData>(this) {
            @Override
            protected void _onNext(RefreshTokenData refreshTokenBean) {
                if (getTokenCallback != null) {
                    getTokenCallback.getTokenSuccess();
                }
            }

            @Override
            protected void _onError(String message, int code) {
                ToastUtil.showToast(LoginMainActivity.this, message);
                if (getTokenCallback != null) {
                    getTokenCallback.getTokenFailed();
                }
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }


    /**
     * Toggles two groups of views in opposite directions. For example, true shows lnlLogin and
     * tvLogin, hides the pager and tvSignUp, and marks ivLogin selected. False does the reverse.
     * The icons' selected state lets their drawables reflect the active tab.
     */
    private void changeStatus(boolean isLogin) {
        lnlLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        vp_content.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        ivLogin.setSelected(isLogin);
        ivSignUp.setSelected(!isLogin);
        tvSignUp.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        tvLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_main;
    }

    /**
     * Only a result with request code 10001 and RESULT_OK is forwarded to the step-two fragment's
     * showLocationInfo, along with the returned Intent. Any other result is left to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            registerStepTwoFragment.showLocationInfo(data);
        }
    }

    /**
     * Lets getToken hand control back to checkAccount or doLogin. getTokenSuccess runs after a
     * token response arrives, and getTokenFailed runs after the error toast.
     */
    public interface GetTokenCallback {
        void getTokenSuccess();

        void getTokenFailed();
    }
}
