/*
 * Shows a titled screen whose body is filled in after a request. onCreateView styles the title bar
 * with the main color, then asks HideVideoTabConfig for channels. On success it embeds a
 * CommonListFragment for the first returned channel into R.id.container. On error, or when the
 * list is empty, the container stays empty.
 */
package com.evterio.news.page.services;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.news.R;
import com.evterio.news.page.list.CommonListFragment;

import java.util.List;

public class VideoTabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_service_fragment_layout, container, false);
        View view = rootView.findViewById(R.id.commonTitle);
        // Pads the title view for the status bar before it is made visible.
        StatusBarUtil.setPaddingSmart(getActivity(), view);
        view.setVisibility(View.VISIBLE);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // Clearing the navigation icon leaves the title bar without a back button.
        toolbar.setNavigationIcon(null);
        view.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        TextView titleView = rootView.findViewById(R.id.title);
        titleView.setText("服务");

        HideVideoTabConfig hideVideoTabConfig = new HideVideoTabConfig();
        hideVideoTabConfig.requestTabs(new HideVideoTabConfig.TabListener() {
            @Override
            public void success(List<ChannelItem> tabItems) {
                if (tabItems != null && tabItems.size() > 0) {
                    // commitAllowingStateLoss lets the transaction go through even if the response
                    // arrives after the fragment's state was saved. Only the first channel of the
                    // list is shown.
                    getChildFragmentManager().beginTransaction().add(R.id.container, CommonListFragment.newInstance(tabItems.get(0), 0)).commitAllowingStateLoss();
                }
            }

            @Override
            public void error() {

            }
        });
        return rootView;
    }
}
