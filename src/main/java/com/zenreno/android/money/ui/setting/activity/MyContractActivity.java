/*
 * Lists the user's contracts page by page in a pull-to-refresh list backed by
 * LoanRequests.fetchContractList. Pull-to-refresh and the first load request page 1 and replace
 * the adapter items, and load-more requests the next page and appends to them. The page field
 * holds the position shared between these paths. Tapping a contract opens a bottom sheet with four
 * contract numbers from that item, and choosing one opens ContractDetailActivity for that number.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.LoanRequests;
import com.zenreno.android.money.bean.ContractData;
import com.zenreno.android.money.bean.ListResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.ui.loan.activity.ContractDetailActivity;
import com.zenreno.android.money.ui.setting.adapter.ContractAdapter;
import com.zenreno.android.xinmilib.adapter.BaseRecyclerAdapter;
import com.zenreno.android.xinmilib.base.adapter.OnItemClickListener;
import com.zenreno.android.xinmilib.widget.RecyclerRefreshLayout;

public class MyContractActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout refreshLayout;

    /**
     * Created in initView; the click handler and every request callback use it, so it must exist
     * before the first load starts.
     */
    private ContractAdapter adapter;
    /**
     * The page last requested, counting from 1; loadContracts sets or advances it, and onError
     * steps it back.
     */
    private int page = 1;

    @Override
    protected String getTitleText() {
        return "我的合同";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void initView() {

        adapter = new ContractAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                loadContracts(true);
            }

            @Override
            public void onLoadMore() {
                // Set before the request starts; onCompleted sets it to STATE_HIDE.
                adapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                loadContracts(false);
            }
        });

        // Shows the refresh indicator for the first load, started at the end of initView; the
        // onComplete call in onCompleted ends it.
        refreshLayout.setRefreshing(true);

        // Item taps go to onItemClick, which reads the tapped ContractData from the adapter.
        adapter.setOnItemClickListener(this);

        // Runs after the adapter and the listener are in place, since the callbacks use the
        // adapter.
        loadContracts(true);
    }

    private void loadContracts(final boolean refresh) {

        // Refresh restarts at page 1 and re-enables load-more. Load-more advances first, so page
        // holds the page just requested: refresh gives 1, then two load-mores give 2 and 3. A failed
        // load-more steps it back.
        if (refresh) {
            page = 1;
            refreshLayout.setCanLoadMore(true);
        } else {
            page++;
        }


        LoanRequests.fetchContractList(page, new ResultSubscriber<ListResult<ContractData>>() {
            @Override
            public void onSuccess(ListResult<ContractData> result, String message) {
                // A null result leaves the current items untouched on either path.
                if (result != null) {
                    if (refresh) {
                        // Refresh replaces all items with page 1; load-more appends the new page
                        // after what is already shown.
                        adapter.resetItem(result.list);
                    } else {
                        adapter.addAll(result.list);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A load-more that failed leaves the page to be asked for again.
                if (!refresh) page--;
                // page is restored before super handles the error, so a retried load-more asks for
                // the same page.
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // unbind sets refreshLayout to null, so a request that completes after the views
                // are released skips the UI updates.
                if (refreshLayout != null) {
                    refreshLayout.onComplete();
                    // This hides the footer whose state onLoadMore set to STATE_LOADING, on
                    // success and on error alike.
                    adapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
                }
            }
        });
    }


    @Override
    public void onItemClick(int position, long id) {
        ContractData data = adapter.getItem(position);
        // The four numbers of the tapped item each back one row of the dialog.
        showContractDialog(data.advContrNo, data.appointContrNo, data.deductContrNo, data.contractno);
    }


    private void showContractDialog(final String advContractNo, final String appointContractNo, final String deductContractNo, final String contractNo) {
        // The dialog, and its view inflated with no parent, are created anew on each tap.
        final Dialog dialog = new Dialog(this, R.style.CustomProgressDialog);
        View view = View.inflate(this, R.layout.dialog_contracts, null);

        // The rows do not follow the parameter order: row 1 opens contractNo, row 2
        // appointContractNo, row 3 deductContractNo and row 4 advContractNo. Each row starts the
        // detail activity and then dismisses the dialog.
        view.findViewById(R.id.tv_contact1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContract(contractNo);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_contact2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContract(appointContractNo);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_contact3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContract(deductContractNo);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_contact4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContract(advContractNo);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // Cancelable, so back or an outside tap also closes it, as iv_close does.
        dialog.setCancelable(true);

        // The window is anchored to the bottom, spans the full width, fits the height of its
        // content and uses the bottom slide animation style.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.window_bottom_in_out_anim_style);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    /**
     * ContractDetailActivity receives the chosen number in the "contractNo" extra.
     */
    private void openContract(String contract) {
        Intent intent = new Intent(this, ContractDetailActivity.class);
        intent.putExtra("contractNo", contract);
        startActivity(intent);
    }
}
