/*
 * Wraps ApiService's loan endpoints. Each method takes its arguments and a ResultSubscriber,
 * builds the Observable through service() and hands both to send; service and send are imported
 * from UserRequests. Nothing is returned, so the subscriber is the only place the outcome shows
 * up. Only submitLoan does more than pass its arguments on: it packs them into an SbtLoanReq body.
 */
package com.zenreno.android.money.api;

import static com.zenreno.android.money.api.UserRequests.send;
import static com.zenreno.android.money.api.UserRequests.service;

import com.zenreno.android.money.bean.AdvanceRepayData;
import com.zenreno.android.money.bean.BillDetail;
import com.zenreno.android.money.bean.BorrowDetail;
import com.zenreno.android.money.bean.BorrowRecord;
import com.zenreno.android.money.bean.CalLoanResult;
import com.zenreno.android.money.bean.CalRepayDetail;
import com.zenreno.android.money.bean.ContractData;
import com.zenreno.android.money.bean.ListResult;
import com.zenreno.android.money.bean.LoanReceipt;
import com.zenreno.android.money.bean.MyBankCardInfo;
import com.zenreno.android.money.bean.RepayDetail;
import com.zenreno.android.money.bean.RepayInfo;
import com.zenreno.android.money.bean.RepayListResult;
import com.zenreno.android.money.bean.RepayRecord;
import com.zenreno.android.money.bean.WfPayResult;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.SbtLoanReq;

/**
 * The loan's requests. Each answer reaches the subscriber on the main thread.
 */
public class LoanRequests {

    public static void calculateLoan(int amount, int term, ResultSubscriber<CalLoanResult> subscriber) {
        // The arguments go through unchanged as the amount and term query parameters.
        send(service().calculateLoan(amount, term), subscriber);
    }

    public static void fetchRepaymentList(int amount, int term, ResultSubscriber<CalRepayDetail> subscriber) {
        send(service().fetchRepaymentList(amount, term), subscriber);
    }

    public static void submitLoan(String amount, int term, String purpose, ResultSubscriber<String> subscriber) {
        // The request's field names differ from the parameter names: amount is stored as
        // amount_money and term as duration.
        SbtLoanReq req = new SbtLoanReq();
        // amount stays a String here, unlike calculateLoan's int, so it is sent exactly as the
        // caller formatted it.
        req.amount_money = amount;
        req.duration = term;
        req.purpose = purpose;
        send(service().submitLoan(req), subscriber);
    }

    public static void fetchRepayList(ResultSubscriber<RepayListResult> subscriber) {
        send(service().fetchRepayList(), subscriber);
    }

    /**
     * type "1" lists the installments due soon, any other value all unpaid ones.
     */
    public static void fetchWfpayList(String type, int page, ResultSubscriber<WfPayResult> subscriber) {
        // type is passed straight through, so a null type is left out of the query.
        send(service().fetchWfpayList(type, page), subscriber);
    }

    public static void fetchAdvanceRepay(ResultSubscriber<ListResult<AdvanceRepayData>> subscriber) {
        // Takes no page, though the answer is a ListResult.
        send(service().fetchAdvanceRepay(), subscriber);
    }

    public static void fetchRepayDetail(String borrowId, String sortOrder, ResultSubscriber<RepayDetail> subscriber) {
        // This and the next two calls take the same borrowId and sortOrder pair and pass both
        // through unchecked.
        send(service().fetchRepayDetail(borrowId, sortOrder), subscriber);
    }

    public static void fetchBillDetail(String borrowId, String sortOrder, ResultSubscriber<BillDetail> subscriber) {
        send(service().fetchBillDetail(borrowId, sortOrder), subscriber);
    }

    public static void fetchRepayInfo(String borrowId, String sortOrder, ResultSubscriber<RepayInfo> subscriber) {
        send(service().fetchRepayInfo(borrowId, sortOrder), subscriber);
    }

    /**
     * Keyed by borrowId alone, like fetchLoanReceipt below.
     */
    public static void fetchBorrowDetail(String borrowId, ResultSubscriber<BorrowDetail> subscriber) {
        send(service().fetchBorrowDetail(borrowId), subscriber);
    }

    public static void fetchLoanReceipt(String borrowId, ResultSubscriber<LoanReceipt> subscriber) {
        send(service().fetchLoanReceipt(borrowId), subscriber);
    }

    public static void fetchBorrowList(int page, ResultSubscriber<ListResult<BorrowRecord>> subscriber) {
        // The paged lists forward page as given, with no check on its value.
        send(service().fetchBorrowList(page), subscriber);
    }

    public static void fetchRepaidList(int page, ResultSubscriber<ListResult<RepayRecord>> subscriber) {
        send(service().fetchRepaidList(page), subscriber);
    }

    public static void fetchContractList(int page, ResultSubscriber<ListResult<ContractData>> subscriber) {
        send(service().fetchContractList(page), subscriber);
    }

    public static void fetchLoanBankCard(ResultSubscriber<MyBankCardInfo> subscriber) {
        // Takes no arguments; the answer type differs from ApiService's fetchAuthBankCard.
        send(service().fetchLoanBankCard(), subscriber);
    }
}
