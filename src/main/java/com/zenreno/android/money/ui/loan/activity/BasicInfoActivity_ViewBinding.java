/*
 * Connects BasicInfoActivity's fields to views in its layout, sends taps on the nine clickable
 * views to onViewClicked, and undoes both on unbind. Construction looks up each id under the given
 * root and fails if one is missing or of the wrong type. Each found view is stored in the
 * activity's field, and the clickable ones are also kept here so their listeners can be removed
 * later. unbind may run once, after which the activity's view fields are null and no listener
 * points back at it.
 */
package com.zenreno.android.money.ui.loan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreno.android.money.R;
import com.zenreno.android.xinmilib.widget.EditItemView;
import com.zenreno.android.xinmilib.widget.SelectItemView;

public class BasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BasicInfoActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners, since the two contact
   * icons have no field in the activity.
   */
  private View sivCityView;

  private View sivTradeView;

  private View sivCompanyCityView;

  private View sivRelation1View;

  private View sivRelation2View;

  private View sivEduView;

  private View btnNextView;

  private View ivContactor1View;

  private View ivContactor2View;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public BasicInfoActivity_ViewBinding(BasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is absent, and
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.siv_city, "field 'sivCity' and method 'onViewClicked'");
    target.sivCity = Utils.castView(view, R.id.siv_city, "field 'sivCity'", SelectItemView.class);
    sivCityView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler only need a typed lookup, so they are not kept here.
    target.eivAddr = Utils.findRequiredViewAsType(source, R.id.eiv_addr, "field 'eivAddr'", EditItemView.class);
    target.eivLiveTime = Utils.findRequiredViewAsType(source, R.id.eiv_live_time, "field 'eivLiveTime'", EditItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_trade, "field 'sivTrade' and method 'onViewClicked'");
    target.sivTrade = Utils.castView(view, R.id.siv_trade, "field 'sivTrade'", SelectItemView.class);
    sivTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.eivDuty = Utils.findRequiredViewAsType(source, R.id.eiv_duty, "field 'eivDuty'", EditItemView.class);
    target.eivCompany = Utils.findRequiredViewAsType(source, R.id.eiv_company, "field 'eivCompany'", EditItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_company_city, "field 'sivCompanyCity' and method 'onViewClicked'");
    target.sivCompanyCity = Utils.castView(view, R.id.siv_company_city, "field 'sivCompanyCity'", SelectItemView.class);
    sivCompanyCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.eivCompanyAddr = Utils.findRequiredViewAsType(source, R.id.eiv_company_addr, "field 'eivCompanyAddr'", EditItemView.class);
    target.eivCompanyMobi = Utils.findRequiredViewAsType(source, R.id.eiv_company_mobi, "field 'eivCompanyMobi'", EditItemView.class);
    target.eivIncome = Utils.findRequiredViewAsType(source, R.id.eiv_income, "field 'eivIncome'", EditItemView.class);
    target.eivWorkTime = Utils.findRequiredViewAsType(source, R.id.eiv_work_time, "field 'eivWorkTime'", EditItemView.class);
    target.eivMobi1 = Utils.findRequiredViewAsType(source, R.id.eiv_mobi1, "field 'eivMobi1'", EditItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_relation1, "field 'sivRelation1' and method 'onViewClicked'");
    target.sivRelation1 = Utils.castView(view, R.id.siv_relation1, "field 'sivRelation1'", SelectItemView.class);
    sivRelation1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etContactor2 = Utils.findRequiredViewAsType(source, R.id.et_contactor2, "field 'etContactor2'", EditText.class);
    target.etContactor1 = Utils.findRequiredViewAsType(source, R.id.et_contactor1, "field 'etContactor1'", EditText.class);
    target.eivMobi2 = Utils.findRequiredViewAsType(source, R.id.eiv_mobi2, "field 'eivMobi2'", EditItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_relation2, "field 'sivRelation2' and method 'onViewClicked'");
    target.sivRelation2 = Utils.castView(view, R.id.siv_relation2, "field 'sivRelation2'", SelectItemView.class);
    sivRelation2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_edu, "field 'sivEdu' and method 'onViewClicked'");
    target.sivEdu = Utils.castView(view, R.id.siv_edu, "field 'sivEdu'", SelectItemView.class);
    sivEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The contact icons are bound for clicks alone; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_contactor1, "method 'onViewClicked'");
    ivContactor1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contactor2, "method 'onViewClicked'");
    ivContactor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BasicInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above catches any later call.
    this.target = null;

    // Drops the activity's references to every bound view.
    target.sivCity = null;
    target.eivAddr = null;
    target.eivLiveTime = null;
    target.sivTrade = null;
    target.eivDuty = null;
    target.eivCompany = null;
    target.sivCompanyCity = null;
    target.eivCompanyAddr = null;
    target.eivCompanyMobi = null;
    target.eivIncome = null;
    target.eivWorkTime = null;
    target.eivMobi1 = null;
    target.sivRelation1 = null;
    target.etContactor2 = null;
    target.etContactor1 = null;
    target.eivMobi2 = null;
    target.sivRelation2 = null;
    target.sivEdu = null;
    target.btnNext = null;

    // Each listener is removed before its reference goes, because the listener holds the activity.
    sivCityView.setOnClickListener(null);
    sivCityView = null;
    sivTradeView.setOnClickListener(null);
    sivTradeView = null;
    sivCompanyCityView.setOnClickListener(null);
    sivCompanyCityView = null;
    sivRelation1View.setOnClickListener(null);
    sivRelation1View = null;
    sivRelation2View.setOnClickListener(null);
    sivRelation2View = null;
    sivEduView.setOnClickListener(null);
    sivEduView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivContactor1View.setOnClickListener(null);
    ivContactor1View = null;
    ivContactor2View.setOnClickListener(null);
    ivContactor2View = null;
  }
}
