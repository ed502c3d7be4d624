/*
 * Loads the user's saved knowledge-base articles with a blocking HttpRequest.openUrl call on the
 * io scheduler and parses the reply with Gson's JsonParser. The reply fills two parallel lists:
 * titles backs the ArrayAdapter, and urls is read by position when a row is clicked to open
 * ImageAdapterWebview. The subscription is kept in disposable and disposed in onDestroyView, so a
 * late reply does not touch destroyed views.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.HttpRequest;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.example.ixneren.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 -- 知识库：收藏的知识库文章（Constants.KnowledgeRepository），点击在网页中打开
 */
public class KnowledgeRepositoryFragment extends Fragment {

    private ListView lv_knowledge;
    private TextView tv_empty;
    private ArrayAdapter<String> adapter;
    /**
     * titles and urls are index-aligned: entry i of each comes from the same data item, and both
     * are cleared and refilled together.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_repository, container, false);
        lv_knowledge = (ListView) view.findViewById(R.id.lv_knowledge);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // The adapter wraps the titles list itself, so edits to that list appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        lv_knowledge.setAdapter(adapter);
        // The empty view shows whenever there are no rows, including before the first reply and
        // after a failure.
        lv_knowledge.setEmptyView(tv_empty);
        lv_knowledge.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
            // The row position indexes urls directly, which works only because it is filled in
            // step with titles.
            intent.putExtra("url", urls.get(position));
            startActivity(intent);
        });
        getData();
        return view;
    }

    private void getData() {
        Context context = getActivity();
        MbaParameters params = new MbaParameters();
        params.add("uid", SharedPreferenceUtil.getInstance().getUser().getUidString());
        // The context is captured on the main thread before subscribing, because the callable runs
        // on an io thread. A request failure, a parse failure or a reply that is not a JSON object
        // all go to the error callback.
        disposable = Observable.fromCallable(() -> HttpRequest.openUrl(context, Constants.KnowledgeRepository, "GET", params))
                .map(result -> new JsonParser().parse(result).getAsJsonObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // Clearing first makes a repeated load replace the rows instead of appending
                    // duplicates.
                    titles.clear();
                    urls.clear();
                    JsonElement data = jsonObject.get("data");
                    // A missing or non-array "data" leaves both lists empty, so the empty view
                    // appears.
                    if (data != null && data.isJsonArray()) {
                        for (JsonElement element : data.getAsJsonArray()) {
                            JsonObject item = element.getAsJsonObject();
                            // An item lacking article_title or url throws here. The subscriber
                            // routes that to the error callback, which shows the failure text.
                            titles.add(item.get("article_title").getAsString());
                            urls.add(item.get("url").getAsString());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, throwable -> tv_empty.setText("加载失败"));
    }

    @Override
    public void onDestroyView() {
        // disposable stays null only if getData was never reached.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
