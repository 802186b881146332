package com.evterio.usercenter.aboutUs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.arouter.Router;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.ui.swipeback.SwipeBackActivity;
import com.evterio.base.utils.ApplicationUtils;
import com.evterio.usercenter.R;

public class AboutUsActivity extends SwipeBackActivity{

        private TextView tvVersion;
        private TextView tv_bottom;
        private TextView appDesc;
        private TextView agreement;
        private TextView secret;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_aboutus_layout);
        RelativeLayout rl = findViewById(R.id.commonTitle);
        Toolbar mToolbar = findViewById(R.id.toolbar);
       // The title bar takes its color at runtime from MainColorUtils rather than from the layout.
       rl.setBackgroundColor(MainColorUtils.getMainColor(this));
        TextView title = findViewById(R.id.title);
        title.setText("关于我们");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.immersive(this);
        // Immersive mode lets content draw under the status bar, so the title bar is padded to
        // keep its contents below it.
        StatusBarUtil.setPaddingSmart(this,rl);
        initView();
        getSwipeBackLayout().setEnabled(false);

    }

    private void initView(){
        tvVersion = findViewById(R.id.tv_about_version);
        tv_bottom = findViewById(R.id.tv_bottom);
        // The version label is the letter v followed by the version name reported by
        // ApplicationUtils.
        tvVersion.setText("v" + ApplicationUtils.getVersionName(this));
        tv_bottom.setText("copyright©2019 " + OnAirConsts.COMPANY_NAME);
        appDesc = findViewById(R.id.appDesc);
        appDesc.setText("    示例传媒全面覆盖微信、微博、微站点、新媒体APP以及其他第三方平台，实现“新闻+政务”、“新闻+服务”、“新闻+文创”的高度融合，形成“一体策划、一次采集、多种生成、多元传播”的全新生产流程和模式，全面打造集广播电视、新闻网站、社区论坛、新闻客户端、微博、微信公众号于一体的综合信息服务平台，形成宣传矩阵，进一步提升县域主流媒体的传播力、引导力、影响力、公信力，更好地展示示例形象，更好地引导群众服务群众。");

        agreement = findViewById(R.id.agreement);
        secret = findViewById(R.id.secret);

        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both links open the same routed agreement screen; the page extra selects what it
                // shows, 1 for the agreement link here and 2 for the secret link below.
                bundle.putInt("page",1);
                Router.startActivity("/usercenter/UserAgreementActivity", bundle);
            }
        });
        secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page",2);
                Router.startActivity("/usercenter/UserAgreementActivity", bundle);
            }
        });
    }
        /**
         * Starts this activity with a plain intent carrying no extras.
         */
        public static void launch(Context context ) {
            context.startActivity(new Intent(context, AboutUsActivity.class));
        }
}
