/*
 * Screen for finding members to invite into a circle. It reads the circle id from the launching
 * intent and hands it to a list fragment. When the keyboard's search action fires, it forwards the
 * trimmed text of the search box to that fragment. Empty input shows a toast and puts focus back
 * in the box instead of searching. The title bar takes the app's main colour, and the status bar
 * is set to immersive mode.
 */
package com.evterio.usercenter.functions.subpage.searchmember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;

public class SearchMembersActivity extends AppCompatActivity {

    private SearchMembersListFragment searchMembersListFragment;
    private EditText editview;
    private ImageView clear;

    /**
     * Puts the circle id under the "circleId" key, which is the key onCreate reads back. Callers
     * that build their own intent must use the same key, or the fragment gets no id.
     */
    public static void launch(Context context, String circleId) {
        Intent intent = new Intent(context, SearchMembersActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_searchmembers_layout);

        // Stays empty only when there is no intent at all. An intent without the extra makes
        // getStringExtra return null, and that null is passed on to the fragment.
        String circleId = "";
        if (getIntent() != null) {
            circleId = getIntent().getStringExtra("circleId");
        }

        // initViews must run before any search can happen, because doSearch reads editview and the
        // editor listener is attached here.
        initTitle();
        initViews();

        // The fragment is set in onCreate, so it is set before any editor action can call
        // doSearch. A recreated activity keeps the fragment the fragment manager restored.
        searchMembersListFragment = (SearchMembersListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (searchMembersListFragment == null) {
            searchMembersListFragment = SearchMembersListFragment.newInstance(circleId);
            // commitAllowingStateLoss lets the add go through even after state has been saved. If
            // the activity is then destroyed before the state is restored, the add is lost.
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchMembersListFragment).commitAllowingStateLoss();
        }
    }

    private void initViews() {
        editview = findViewById(R.id.editview);
        clear = findViewById(R.id.clear);

        editview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    doSearch();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the box. It does not run a search or reset the fragment's results.
                editview.setText("");
            }
        });
    }

    private void doSearch() {
        // Trimming makes input of only spaces count as empty: "   " becomes "" and shows the
        // prompt below instead of searching.
        String keywords = editview.getText().toString().trim();
        if ( TextUtils.isEmpty(keywords) ) {
            ToastUtils.show("请输入搜索内容");
            editview.requestFocus();
            return;
        }

        searchMembersListFragment.doSearch(keywords);
    }

    private void initTitle() {
        RelativeLayout title = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        title.setBackgroundColor(MainColorUtils.getMainColor(this));
        TextView name = findViewById(R.id.title);
        name.setText("邀请成员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, title);
    }
}
