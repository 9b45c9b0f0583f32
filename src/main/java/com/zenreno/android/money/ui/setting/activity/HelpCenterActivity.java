/*
 * Shows the help center: a category grid, a list of questions of category "N" fetched through
 * UserRequests, and a contact button that dials a fixed number through PhoneUtils. Tapping a grid
 * cell opens QAListActivity with that cell's name and category code, and tapping a question opens
 * QADetailActivity with its questionId. Each adapter is built on a list field of this activity,
 * and the click handlers look items up by position in those same lists, so the lists and the rows
 * on screen must stay in the same order.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.commonwidget.GridDividerItemDecoration;
import com.renrinia.common.commonwidget.ListDividerItemDecoration;
import com.renrinia.common.util.PhoneUtils;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.MenuData;
import com.zenreno.android.money.bean.QAData;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.setting.adapter.MenuAdapter;
import com.zenreno.android.money.ui.setting.adapter.QaAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Help center page: a fixed 3-column category grid above a list of common questions. It passes
 * itself to menuAdapter.setOnItemClickListener, so its own onItemClick and onItemLongClick below
 * serve the grid.
 */
public class HelpCenterActivity extends BaseActivity implements CommonAdapter.OnItemClickListener {

    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.rv_qa)
    RecyclerView rvQa;

    /**
     * Backs MenuAdapter, and onItemClick reads it by adapter position, so it must keep the grid
     * order and be filled only once, in initMenu.
     */
    List<MenuData> menuList = new ArrayList<>();

    /**
     * The same list instance is handed to QaAdapter in initView. loadQaList appends to it and then
     * notifies, and the question click listener reads it by position.
     */
    private List<QAData> qaList = new ArrayList<>();
    private QaAdapter qaAdapter;

    @Override
    protected String getTitleText() {
        return "帮助中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    public void initView() {
        initMenu();

        rvQa.setLayoutManager(new LinearLayoutManager(this));
        rvQa.addItemDecoration(new ListDividerItemDecoration(this, 0));
        qaAdapter = new QaAdapter(this, qaList);
        // An anonymous listener is used here because the activity's own OnItemClickListener
        // methods already serve the category grid.
        qaAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(HelpCenterActivity.this.context, QADetailActivity.class);
                // QADetailActivity.initView reads this "id" extra and fetches that question.
                intent.putExtra("id", qaList.get(position).questionId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvQa.setAdapter(qaAdapter);

        // Called last, after qaAdapter is assigned, because the success callback calls
        // notifyDataSetChanged on it.
        loadQaList();
    }


    /**
     * This order is the grid order. onItemClick below looks entries up by position, so reordering
     * changes which category each cell opens. Six entries at 3 columns make two rows.
     */
    private void initMenu() {
        menuList.add(new MenuData("常见问题", R.drawable.ic_menu_qa, "N"));
        menuList.add(new MenuData("账户相关", R.drawable.ic_menu_account, "A"));
        menuList.add(new MenuData("申请相关", R.drawable.ic_menu_apply, "S"));
        menuList.add(new MenuData("借款相关", R.drawable.ic_menu_loan, "L"));
        menuList.add(new MenuData("还款相关", R.drawable.ic_menu_repay, "R"));
        menuList.add(new MenuData("征信相关", R.drawable.ic_menu_credit, "C"));

        MenuAdapter menuAdapter = new MenuAdapter(this, menuList);
        rvMenu.setLayoutManager(new GridLayoutManager(this, 3));
        rvMenu.setAdapter(menuAdapter);
        rvMenu.addItemDecoration(new GridDividerItemDecoration(this));
        // Grid taps go to this activity's onItemClick, which reads menuList by position.
        menuAdapter.setOnItemClickListener(this);
    }


    @OnClick(R.id.tv_contact)
    public void onViewClicked() {
        PhoneUtils.dial(this, "400 000 0000");
    }

    private void loadQaList() {
        showLoading();
        // "N" is the same apiType as the first grid entry, so this list matches what that cell's
        // QAListActivity fetches through the same call.
        UserRequests.fetchQuestionList("N", new ResultSubscriber<List<QAData>>() {
            @Override
            public void onSuccess(List<QAData> data, String message) {
                // This appends rather than replaces, so it relies on running once per activity; a
                // second call would list every question twice.
                qaList.addAll(data);
                qaAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, QAListActivity.class);
        // QAListActivity shows "title" in its header and passes "type" to fetchQuestionList. The
        // cell at position 3 sends the fourth entry's name and "L".
        intent.putExtra("title", menuList.get(position).type);
        intent.putExtra("type", menuList.get(position).apiType);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses on grid cells unconsumed.
        return false;
    }
}
