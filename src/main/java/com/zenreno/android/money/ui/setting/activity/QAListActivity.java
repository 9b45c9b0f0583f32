/*
 * Lists the help questions of one category. The category code and name come from the "type" and
 * "title" extras set by HelpCenterActivity's grid. The code is passed to
 * UserRequests.fetchQuestionList and the results are appended to a list shared with QaAdapter.
 * Tapping a row opens QADetailActivity with that question's id.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.commonwidget.ListDividerItemDecoration;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.QAData;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.setting.adapter.QaAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions of one category, opened from a help-center grid cell. It passes itself to
 * adapter.setOnItemClickListener, so its own onItemClick and onItemLongClick below serve the list.
 */
public class QAListActivity extends BaseActivity implements CommonAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private QaAdapter adapter;
    /**
     * The same list instance backs the adapter, and onItemClick reads it by position.
     */
    private List<QAData> qaList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        // The title bar text is fixed, and the category name goes into tvTitle instead.
        return "帮助中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qa_list;
    }

    @Override
    public void initView() {
        // A grid tap at position 1 passes the second grid entry's name as title and "A" as type.
        String title = getIntent().getStringExtra("title");
        String type = getIntent().getStringExtra("type");


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerItemDecoration(this, 0));
        adapter = new QaAdapter(this, qaList);
        // The activity handles row taps itself through its onItemClick and onItemLongClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        tvTitle.setText(title);

        // Called after the adapter is assigned, because the success callback notifies it.
        loadQas(type);
    }

    private void loadQas(String type) {
        showLoading();
        UserRequests.fetchQuestionList(type, new ResultSubscriber<List<QAData>>() {
            @Override
            public void onSuccess(List<QAData> data, String message) {
                // This appends, so it depends on loadQas running once; a second call would
                // duplicate the rows.
                qaList.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, QADetailActivity.class);
        // The "id" extra is what QADetailActivity reads to fetch the question.
        intent.putExtra("id", qaList.get(position).questionId);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
