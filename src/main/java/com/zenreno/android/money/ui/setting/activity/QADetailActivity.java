/*
 * Shows one help question: it reads the "id" extra, fetches the question through
 * UserRequests.fetchQuestionInfo, and puts its title in a TextView and its HTML content in a
 * WebView.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrinia.common.base.BaseActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.api.UserRequests;
import com.zenreno.android.money.bean.QuestionInfo;
import com.zenreno.android.money.network.callback.ResultSubscriber;

public class QADetailActivity extends BaseActivity {

    @BindView(R.id.tv_qa_title)
    TextView tvQaTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected String getTitleText() {
        return "问题详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qa_detail;
    }

    @Override
    public void initView() {
        // The "id" extra is set by HelpCenterActivity and QAListActivity from the tapped item's
        // questionId.
        loadQuestion(getIntent().getStringExtra("id"));
    }

    private void loadQuestion(String id) {
        UserRequests.fetchQuestionInfo(id, new ResultSubscriber<QuestionInfo>() {
            @Override
            public void onSuccess(QuestionInfo result, String message) {
                tvQaTitle.setText(result.title);
                // The content is loaded as an HTML string whose MIME type names UTF-8, so the
                // non-ASCII text decodes correctly.
                webView.loadData(result.content, "text/html; charset=utf-8",
                        "utf-8");
            }
        });
    }
}
