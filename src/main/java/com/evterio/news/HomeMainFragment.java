/*
 * Builds the home screen frame: a top bar with search and news-tip buttons, set up through
 * StatusBarUtil and tinted with the main color, above a container that hosts one HomeFragment. The
 * child fragment is added only when the container is empty, so recreating the view does not stack
 * a second HomeFragment.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evterio.base.arouter.Router;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.news.page.search.SearchActivity;

public class HomeMainFragment extends Fragment {
    
    private RelativeLayout searchLayout;
    private ImageView brokeNews;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_homemain_layout, container, false);
        initViews(view);
        // commitAllowingStateLoss does not throw if state was already saved, but then this add may
        // be lost when the state is restored. A HomeFragment restored or kept by the child manager
        // is reused, not added again.
        if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.contentView, new HomeFragment()).commitAllowingStateLoss();
        }
        return view;
    }


    private void initViews(View view) {
        searchLayout = view.findViewById(R.id.search_layout);
        brokeNews = view.findViewById(R.id.brokeNews);
        LinearLayout topLayout = view.findViewById(R.id.topLayout);
        
        // The top bar is passed to StatusBarUtil before its background is tinted with the main
        // color.
        StatusBarUtil.setPaddingSmart(getActivity(),topLayout);
        topLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Launches with the clicked view's context, so the search screen opens from
                // whatever context the button belongs to.
                SearchActivity.launch(view.getContext());
            }
        });

        brokeNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bundle is built on each click and carries a single WORD_TYPE string to the
                // /ugc/UgcCommonActivity route.
                Bundle bundle = new Bundle();
                bundle.putString("WORD_TYPE", "报料");
                Router.startActivity("/ugc/UgcCommonActivity",bundle);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
