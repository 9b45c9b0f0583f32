/*
 * Connects MineFragment's inflated layout to the fragment. The constructor finds each required
 * view in source by id and stores typed references in the fragment's fields. It also attaches a
 * debounced click listener to thirteen views: twelve forward the clicked View to
 * target.onViewClicked, and item_about forwards to target.onNotLoginClick. Every clickable view is
 * also kept in a private field here, because several have no field on the fragment and unbind
 * needs them to detach their listeners. Construct it once after inflation and call unbind once
 * when the view is torn down.
 */
package com.zenreno.android.money.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.xinmilib.widget.ItemView;

/**
 * The fields hold the fragment and the clicked views between construction and unbind; a null
 * target marks a binder that has already been unbound.
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Each viewXxx field keeps a view that got a listener so unbind can remove it; eight of them
     * (bank card, contract, FAQ, service, current repay, record, coupon, about) are reachable only
     * through these fields.
     */
    private View viewIvHead;

    private View viewBtnLogin;

    private View viewBtnRecharge;

    private View viewBtnWithdraw;

    private View viewItemSetting;

    private View viewItemBankCard;

    private View viewItemContract;

    private View viewItemFaq;

    private View viewItemService;

    private View viewLlCurRepay;

    private View viewLlRecord;

    private View viewLlCoupon;

    private View viewItemAbout;

    /**
     * Lookups run against source in a fixed order. findRequiredView and findRequiredViewAsType
     * throw when an id is absent, naming the quoted field or method in the error, and castView
     * throws on a class mismatch. A layout change that drops or retypes one of these ids therefore
     * fails here instead of leaving a null field.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each click binding: it is assigned, cast into the fragment
        // field when one exists, and copied into the matching private field before the next
        // lookup.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        viewIvHead = view;
        // DebouncingOnClickListener ignores clicks until the main thread has run the re-enable
        // step it posts after a click, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are display-only: they are type-checked into fragment fields but get no
        // listener, so they need no private field here.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobi = Utils.findRequiredViewAsType(source, R.id.tv_mobi, "field 'tvMobi'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.llBullet = Utils.findRequiredViewAsType(source, R.id.ll_bullet, "field 'llBullet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        viewBtnRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
        target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
        viewBtnWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_setting, "field 'itemSetting' and method 'onViewClicked'");
        target.itemSetting = Utils.castView(view, R.id.item_setting, "field 'itemSetting'", ItemView.class);
        viewItemSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, views are bound for clicks alone: the description names only the method,
        // no fragment field is set, and the private field is the only reference unbind has.
        view = Utils.findRequiredView(source, R.id.item_bank_card, "method 'onViewClicked'");
        viewItemBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_contract, "method 'onViewClicked'");
        viewItemContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_faq, "method 'onViewClicked'");
        viewItemFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_service, "method 'onViewClicked'");
        viewItemService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cur_repay, "method 'onViewClicked'");
        viewLlCurRepay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
        viewLlRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
        viewLlCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // item_about is the one view routed to onNotLoginClick instead of onViewClicked.
        view = Utils.findRequiredView(source, R.id.item_about, "method 'onNotLoginClick'");
        viewItemAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotLoginClick(v);
            }
        });
    }

    /**
     * Releases the fragment's view references and detaches every listener; it must be called
     * exactly once, and the binder cannot be reused afterwards.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second call finds target already null and throws before touching the cleared view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first and the local copy is used below, so the fragment's fields
        // can still be reset after this binder drops its reference.
        this.target = null;

        // Only the eleven fields the constructor assigned are reset, so the fragment stops
        // referencing views from a torn-down hierarchy.
        target.ivHead = null;
        target.tvName = null;
        target.tvMobi = null;
        target.llInfo = null;
        target.llBullet = null;
        target.btnLogin = null;
        target.llLogin = null;
        target.tvMoney = null;
        target.btnRecharge = null;
        target.btnWithdraw = null;
        target.itemSetting = null;

        // Listeners are removed from every held view, including those with no fragment field, so
        // no view keeps an anonymous listener that captures target.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnRecharge.setOnClickListener(null);
        viewBtnRecharge = null;
        viewBtnWithdraw.setOnClickListener(null);
        viewBtnWithdraw = null;
        viewItemSetting.setOnClickListener(null);
        viewItemSetting = null;
        viewItemBankCard.setOnClickListener(null);
        viewItemBankCard = null;
        viewItemContract.setOnClickListener(null);
        viewItemContract = null;
        viewItemFaq.setOnClickListener(null);
        viewItemFaq = null;
        viewItemService.setOnClickListener(null);
        viewItemService = null;
        viewLlCurRepay.setOnClickListener(null);
        viewLlCurRepay = null;
        viewLlRecord.setOnClickListener(null);
        viewLlRecord = null;
        viewLlCoupon.setOnClickListener(null);
        viewLlCoupon = null;
        viewItemAbout.setOnClickListener(null);
        viewItemAbout = null;
    }
}
