/*
 * Sends the launch on after a RxTimerUtil.timer delay of 1000. When UserSP holds saved user info
 * it opens the main screen; otherwise it opens the login screen with false as its flag. Either way
 * it finishes itself, so back navigation does not return here.
 */
package com.galbeto.dateles.ui.sign.activity;

import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.utils.RxTimerUtil;

public class DispatchActivity extends BaseActivity {


    @Override
    protected void initData() {
        super.initData();
        if (UserSP.getInstance().getUserInfo() != null) {
            RxTimerUtil.timer(1000, () -> {
                MainActivity.start(this);
                finish();
            });
        } else {
            RxTimerUtil.timer(1000, () -> {
                LoginMainActivity.start(this, false);
                finish();
            });
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dispatch;
    }


}
