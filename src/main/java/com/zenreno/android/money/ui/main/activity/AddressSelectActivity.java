/*
 * Runs a two-step picker for a province and then a city, both listed from the server, and hands
 * the choice back to the caller as an activity result. Each load asks for the regions under
 * selectedId, which starts at 0 for the first list and then becomes the tapped province's id. A
 * tap at step 0 records the province and loads the regions under it. A tap at step 1 records the
 * city and finishes.
 */
package com.zenreno.android.money.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renrinia.common.base.BaseActivity;
import com.renrinia.common.commonwidget.ListDividerItemDecoration;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.AddrSelectResData;
import com.zenreno.android.money.bean.RegionData;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.xinmilib.list.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectActivity extends BaseActivity implements StringListAdapter.OnItemClickListener {

    RecyclerView recyclerView;

    private StringListAdapter adapter;
    private List<String> names = new ArrayList<>();
    /**
     * 0 while choosing a province, 1 while choosing a city; onItemClick advances it.
     */
    private int step = 0;
    private int selectedId = 0;

    AddrSelectResData addressResult = new AddrSelectResData();
    private List<RegionData> regions = new ArrayList<>();

    /**
     * The caller gets the pick back in onActivityResult as the AddrSelectResData extra
     * "addr_result"; the title extra becomes the screen title in initView.
     */
    public static void launch(Activity act, String title, int requestCode) {
        Intent intent = new Intent(act, AddressSelectActivity.class);
        intent.putExtra("title", title);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_select_item);
        setTitle(getIntent().getStringExtra("title"));
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llManager);
        adapter = new StringListAdapter(names, null);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerItemDecoration(this, 0));
        loadRegions();
    }

    private void loadRegions() {
        showLoading();
        UserRequests.fetchRegionList(selectedId, new ResultSubscriber<List<RegionData>>() {
            @Override
            public void onSuccess(List<RegionData> data, String message) {
                // regions and names are cleared and refilled from the same list in the same order,
                // so row n of the adapter is regions.get(n).
                regions.clear();
                regions.addAll(data);
                names.clear();
                for (RegionData region : data) {
                    names.add(region.name);
                }
                adapter.notifyDataSetChanged();
                // A new level starts from its top row rather than at the old scroll offset.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onItemClick(String item, int position) {
        // Read before the switch so that at step 0 it becomes the parent id for the next
        // loadRegions call.
        selectedId = regions.get(position).id;
        switch (step) {
            case 0:
                addressResult.provinceCode = selectedId;
                step++;
                addressResult.province = item;
                // The provinces go at once, so a second quick tap finds none to take as the city.
                names.clear();
                adapter.notifyDataSetChanged();
                loadRegions();
                break;
            case 1:
                addressResult.cityCode = selectedId;
                step++;
                addressResult.city = item;
                Intent intent = new Intent();
                intent.putExtra("addr_result", addressResult);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }
}
