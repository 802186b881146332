/*
 * Shows a paged list of articles for a topic or a release column, under a collapsing header that
 * carries the title and image. A page of ArticleInfo is first fetched and wrapped into type-5
 * Models, and the position of each docid is recorded in queryPvUvIds. A batch endpoint is then
 * asked for the view counts of those ids, and setViewCount writes them into the models before the
 * list is handed to the adapter. NextPageControl asks for later pages through requestNextPageData,
 * and pull-to-refresh restarts at page 1. itemDatas and queryPvUvIds are rebuilt per page and
 * shared by both steps.
 */
package com.evterio.news.page.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicItemResult;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TopicDetailFragment extends Fragment implements NextPageControl.Listener{

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String TOPIC_TITLE = "TOPIC_TITLE";
    private static final String TOPIC_DESC = "TOPIC_DESC";
    private static final String TOPIC_IMAGE = "TOPIC_IMAGE";
    private static final String IS_TOPIC = "IS_TOPIC";

    private String topicId;
    private String titleStr;
    private String descStr;
    private String imageUrl;
    private RecyclerView recyclerView;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;
    /**
     * Holds the models of the latest loaded page only, and setViewCount indexes into it with the
     * positions stored in queryPvUvIds, so both must come from the same page.
     */
    private List<Model> itemDatas;
    private CommonListAdapter adapter;
    private Toolbar toolbar;
    private ImageView topicImage;
    private TextView title;
    /**
     * Maps each article docid to its position in itemDatas. A repeated docid keeps only its last
     * position, so only that model gets a count.
     */
    private Map<String, Integer> queryPvUvIds;
    /**
     * Chooses the endpoint and the id parameter in requestNextPageData; onCreateView overwrites it
     * from the arguments.
     */
    private boolean isTopic = true;
    protected SmartRefreshLayout refreshLayout;

    /**
     * isTopic is always written to the Bundle, so onCreateView reads the caller's flag instead of
     * the Bundle default of false.
     */
    public static TopicDetailFragment newInstance(String topicId, String title, String desc, String topicImage, boolean isTopic) {
        Bundle args = new Bundle();
        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
        args.putString(TOPIC_ID, topicId);
        args.putString(TOPIC_TITLE, title);
        args.putString(TOPIC_DESC, desc);
        args.putString(TOPIC_IMAGE, topicImage);
        args.putBoolean(IS_TOPIC, isTopic);
        topicDetailFragment.setArguments(args);
        return topicDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_topic_detail_layout, container, false);
        // Arguments are read before initViews because initViews starts the first request, which
        // uses topicId and isTopic.
        topicId = getArguments().getString(TOPIC_ID);
        titleStr = getArguments().getString(TOPIC_TITLE);
        descStr = getArguments().getString(TOPIC_DESC);
        imageUrl = getArguments().getString(TOPIC_IMAGE);
        isTopic = getArguments().getBoolean(IS_TOPIC);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // list_root comes from the base library's resources, not this module's R.
        refreshLayout = view.findViewById(com.evterio.base.R.id.list_root);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        title = view.findViewById(R.id.title);
        topicImage = view.findViewById(R.id.topicImage);

        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new CommonListAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, adapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        // The pager is linked to the header/footer control and given this fragment as listener
        // before page 1 is requested, so page responses can be reported to it.
        nextPageControl.setListener(this);
        requestNextPageData(1);

        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsingLayout);
        collapsingToolbarLayout.setContentScrimColor(MainColorUtils.getMainColor(getActivity()));
        collapsingToolbarLayout.setTitle(titleStr);
        ImageBinder.bind(topicImage, imageUrl, R.drawable.default_img);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                super.onRefresh(refreshlayout);
                // A refresh reloads page 1, which clears the adapter before the new rows are set.
                requestNextPageData(1);
            }
        });
    }


    @Override
    public void requestNextPageData(final int nextPage) {
        Map<String, String> params = new HashMap<String, String>();
        String url;
        if (isTopic) {
            url = Api.querySpecialDocList();
            params.put("id", topicId);
        } else {
            url = Api.queryReleaseContent();
            params.put("cbid", topicId);
        }
        params.put("currentPage", String.valueOf(nextPage));
        params.put("pageNum", String.valueOf(10));
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                TopicItemResult topicItemResult = JSON.parseObject(response, TopicItemResult.class);
                Log.d("TAG", "dddd:" + response);
                if (topicItemResult != null && topicItemResult.getCode() == 0) {
                    List<ArticleInfo> itemList = topicItemResult.getData().getResults();
                    if (itemList == null || itemList.size() <= 0) {
                        // An empty page clears the list if it is page 1, then reports 0 items for
                        // this page to the pager; only page 1 ends the pull-to-refresh.
                        requestEmptyDatas(nextPage);
                        nextPageControl.parsePageData(0, nextPage);
                        if (nextPage == 1) {
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        // Both collections are rebuilt for each page so the positions in
                        // queryPvUvIds match itemDatas; page 1 also clears the adapter first.
                        queryPvUvIds = new HashMap<String, Integer>();
                        itemDatas = new ArrayList<Model>();
                        requestEmptyDatas(nextPage);
                        for (ArticleInfo articleInfo: itemList) {
                            Model model = new Model();
                            model.setType(5);
                            model.setArticleModel(articleInfo);
                            itemDatas.add(model);
                            // Records the position just filled: the third article is stored under
                            // index 2.
                            queryPvUvIds.put(articleInfo.getDocid(), itemDatas.size() - 1);
                        }
                        // The rows reach the adapter only after the view-count step finishes,
                        // whether or not counts were found.
                        queryViewCount(nextPage, itemDatas);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", String.valueOf(throwable.getMessage()));
                throwable.printStackTrace();
                // As for an empty page: page 1 ends the refresh, a later page ends paging.
                if (nextPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    nextPageControl.parsePageData(0, nextPage);
                }
            }
        });
    }

    /**
     * Only page 1 empties the adapter's models; later pages leave them unchanged.
     */
    private void requestEmptyDatas(int nextPage) {
        if (nextPage == 1) {
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the docids of queryPvUvIds with commas in the map's iteration order, which for a
     * HashMap is unspecified. Example: keys a and b build "a,b,", and the final character is cut
     * to give "a,b". With no keys a lone comma is appended, so the same cut yields an empty string
     * rather than failing on length -1.
     */
    private String buildIds() {
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, Integer>> entrySet = queryPvUvIds.entrySet();
        if (entrySet != null && entrySet.size() > 0) {
            for (Map.Entry<String, Integer> entry : entrySet) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append(",");
            }
        } else {
            stringBuilder.append(",");
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /**
     * Looks up view counts for the page's docids. Whatever the outcome, it ends the refresh for
     * page 1, reports itemList.size() to the pager and hands itemList to the adapter.
     */
    private void queryViewCount(final int nextPage, final List<Model> itemList) {
        String url = Api.queryPvUvNumBatch();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", "TOKEN");
        final String ids = buildIds();
        params.put("beCountIds", ids);
        // An empty id string skips the network call and shows the page without counts.
        if (TextUtils.isEmpty(ids)) {
            if (nextPage == 1) {
                refreshLayout.finishRefresh();
            }
            nextPageControl.parsePageData(itemList.size(), nextPage);
            adapter.setModels(itemList);
            adapter.notifyDataSetChanged();
        } else {
            DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String response) {
                    Log.d("TAG", "pv uv: " + response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Pull-to-refresh is finished only for page 1, once the page is settled: here
                    // when a count response has arrived.
                    if (nextPage == 1) {
                        refreshLayout.finishRefresh();
                    }
                    if (jsonObject != null) {
                        // Counts are applied only when the code is 0; any other code still shows
                        // the page, without counts.
                        if (jsonObject.getInteger("code") == 0) {
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("data");
                            setViewCount(jsonObjectResult);
                        }
                        nextPageControl.parsePageData(itemList.size(), nextPage);
                        adapter.setModels(itemList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A body that does not parse to an object is logged, and the page is still
                        // shown without counts.
                        Log.e("TAG", "query pv uv failed ");
                        nextPageControl.parsePageData(itemList.size(), nextPage);
                        adapter.setModels(itemList);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onResponseError(Throwable throwable) {
                    // A failed count request is handled like a missing count: the page is still
                    // shown for the same page number.
                    Log.e("TAG", "query pv uv error:" + throwable.getMessage());
                    throwable.printStackTrace();
                    if (nextPage == 1) {
                        refreshLayout.finishRefresh();
                    }
                    nextPageControl.parsePageData(itemList.size(), nextPage);
                    adapter.setModels(itemList);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Copies each count from data.pvResults into both the ArticleInfo and the Model at the
     * position recorded for its docid; ids absent from pvResults keep their previous count.
     * Example: queryPvUvIds {d1→0} with pvResults {d1: 57} sets the view count of the model at
     * index 0 to 57.
     */
    public void setViewCount(JSONObject jsonObjectResult) {
        Set<Map.Entry<String, Integer>> entrySet = queryPvUvIds.entrySet();
        if (entrySet != null && entrySet.size() > 0) {
            JSONObject pvResults = jsonObjectResult.getJSONObject("pvResults");
            for (Map.Entry<String, Integer> entry : entrySet) {
                String key = entry.getKey();

                if (pvResults.containsKey(key)) {
                    int viewCount = pvResults.getInteger(key);
                    int index = entry.getValue();
                    Model model = itemDatas.get(index);
                    ArticleInfo articleInfo = model.getArticleModel();
                    articleInfo.setViewCount(viewCount);
                    model.setArticleModel(articleInfo);
                    model.setViewCount(viewCount);
                    itemDatas.set(index, model);
                }
            }
        }
    }

}
