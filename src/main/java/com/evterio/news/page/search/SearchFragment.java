/*
 * Runs a paged keyword search and shows the results as article rows. A search starts in one of two
 * ways. One is a tap on the search button when its text is the literal checked there and the
 * keywords are non-empty. The other is the keyboard's search action. Either starts doSearch(1),
 * and NextPageControl asks for later pages through requestNextPageData, which also calls doSearch.
 * doSearch reads the text field, posts keywords, page and a page size of 10, and switches among
 * the start, loading, error and result layouts from the response. getDataSuccess turns each
 * ArticleInfo into a Model row and passes the page's count to NextPageControl.
 */
package com.evterio.news.page.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.ArticleInfoModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.SearchResult;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends Fragment implements NextPageControl.Listener {

    private CommonListAdapter adapter;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;
    private EditText editText;
    private ImageView clear;
    private TextView searchText;
    private LinearLayout initLayout;
    private LinearLayout empty_view; // 无数据时显示
    private LinearLayout net_error_view; // 加载出错时显示
    private RelativeLayout rip2_loading_layout;
    private RecyclerView recyclerView;
    /**
     * Sent as pageNum with every request.
     */
    private static final int pageSize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_search_layout, container, false);
        // initViews runs first because addListener attaches handlers to the views it looks up.
        initViews(view);
        addListener();
        return view;
    }

    private void addListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buttonText = searchText.getText().toString();
                String keywords = editText.getText().toString().trim();
                // Any other button text, or blank keywords after trimming, closes the activity
                // instead of searching, e.g. a field holding only spaces finishes it.
                if ("搜索".equals(buttonText) && !TextUtils.isEmpty(keywords)) {
                    initLayout.setVisibility(View.GONE);
                    rip2_loading_layout.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftKeyboard(getActivity());
                    doSearch(1);
                } else {
                    getActivity().finish();
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the button, this path does not check for empty keywords, and returning
                // true consumes every editor action, not only search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(1);
                }
                return true;
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; rows and layouts from the last search stay on screen.
                editText.setText("");
                KeyboardUtils.showSoftKeyboard(editText);
            }
        });
    }

    private void doSearch(final int page) {
        // A new search hides the start layout, empties the rows and shows the loading layout;
        // later pages leave existing rows in place.
        if (page == 1) {
            initLayout.setVisibility(View.GONE);
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
            rip2_loading_layout.setVisibility(View.VISIBLE);
        }
        String url = Api.search();
        // The keyword is read again on each call, so a next-page request uses whatever the field
        // holds then, even if it was edited after the first page.
        String keyword = editText.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keyword);
        params.put("currentPage", String.valueOf(page));
        params.put("pageNum", String.valueOf(pageSize));

        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                SearchResult result = JSON.parseObject(data, SearchResult.class);
                Log.d("TAG", "111" + data);
                if (result != null) {
                    if (result.getCode() == 0) {
                        // The start, error and loading layouts are hidden before the rows are filled.
                        initLayout.setVisibility(View.GONE);
                        net_error_view.setVisibility(View.GONE);
                        rip2_loading_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        getDataSuccess(result, page);
                    } else {
                        // A non-zero code is treated like a failed request: the loading layout
                        // goes and the error layout shows.
                        rip2_loading_layout.setVisibility(View.GONE);
                        net_error_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null parse result is handled the same way.
                    rip2_loading_layout.setVisibility(View.GONE);
                    net_error_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                Log.e("TAG", "search error :" + error.getMessage());
                error.printStackTrace();
                // Call failures hide the loading layout and show the error layout; rows already
                // shown are kept.
                rip2_loading_layout.setVisibility(View.GONE);
                net_error_view.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getDataSuccess(SearchResult result, int page) {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        List<Model> models = new ArrayList<>();
        ArticleInfoModel model = result.getData();
        List<ArticleInfo> articleInfos = model != null ? model.getResults() : null;
        // A missing data object or result list is not the same as an empty list. On page 1 it
        // clears the rows and shows the error layout. On later pages it reports zero items for
        // that page to NextPageControl.
        if (model == null || articleInfos == null) {
            if (page == 1) {
                adapter.getModels().clear();
                net_error_view.setVisibility(View.VISIBLE);
            } else {
                nextPageControl.parsePageData(0, page);
            }
            return;
        }
        if (page == 1) {
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
        }
        for (ArticleInfo articleInfo : articleInfos) {
            Model model1 = new Model();
            // contentType official maps to src 6 and anything else, including null, to 1; the
            // value is written to both the row and the article so either can be read later.
            if ("official".equals(articleInfo.getContentType())) {
                model1.setSrc("6");
                articleInfo.setSrc("6");
            } else {
                model1.setSrc("1");
                articleInfo.setSrc("1");
            }
            // Every search row uses type 5 and carries the article itself.
            model1.setType(5);
            model1.setArticleModel(articleInfo);
            models.add(model1);
        }
        // The count is the raw result size, e.g. 10 articles on page 2 gives parsePageData(10, 2),
        // and an empty list gives (0, page).
        nextPageControl.parsePageData(articleInfos.size(), page);
        adapter.setModels(models);
        adapter.notifyDataSetChanged();
    }


    private void initViews(View view) {
        editText = view.findViewById(R.id.editText);
        clear = view.findViewById(R.id.clear);
        searchText = view.findViewById(R.id.searchText);
        initLayout = view.findViewById(R.id.initLayout);

        empty_view = view.findViewById(R.id.empty_view);
        net_error_view = view.findViewById(R.id.net_error_view);
        rip2_loading_layout = view.findViewById(R.id.rip2_loading_layout);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonListAdapter();
        recyclerView.setAdapter(adapter);
        // hfRecyclerControl gets both the recycler and the adapter. nextPageControl is linked to
        // it, to the recycler and to this fragment as listener, so it can call
        // requestNextPageData.
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, adapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);

    }

    @Override
    public void requestNextPageData(int pageNo) {
        // The page number from NextPageControl is passed through unchanged; only page 1 resets the
        // list.
        doSearch(pageNo);
    }
}
