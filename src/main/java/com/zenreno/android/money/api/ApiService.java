/*
 * Declares the app's HTTP endpoints for Retrofit with RxJava 1. Each method names a path and an
 * HTTP method and places its arguments as query parameters, a body or a multipart part. It returns
 * an Observable of the envelope carrying the typed data. The endpoints cover sign-in and
 * registration, the user's profile and checks, messages and questions, and loans and repayment.
 */
package com.zenreno.android.money.api;

import com.zenreno.android.money.bean.AdvanceRepayData;
import com.zenreno.android.money.bean.AuthPhoneResult;
import com.zenreno.android.money.bean.BankCardInfo;
import com.zenreno.android.money.bean.BaseInfo;
import com.zenreno.android.money.bean.BillDetail;
import com.zenreno.android.money.bean.BorrowDetail;
import com.zenreno.android.money.bean.BorrowQuotaResult;
import com.zenreno.android.money.bean.BorrowRecord;
import com.zenreno.android.money.bean.CalLoanResult;
import com.zenreno.android.money.bean.CalRepayDetail;
import com.zenreno.android.money.bean.ContractData;
import com.zenreno.android.money.bean.IdCardResult;
import com.zenreno.android.money.bean.ListResult;
import com.zenreno.android.money.bean.LoanReceipt;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.bean.MsgListResult;
import com.zenreno.android.money.bean.MyBankCardInfo;
import com.zenreno.android.money.bean.NoticeResult;
import com.zenreno.android.money.bean.QAData;
import com.zenreno.android.money.bean.QuestionInfo;
import com.zenreno.android.money.bean.QuotaStatusResult;
import com.zenreno.android.money.bean.RegionData;
import com.zenreno.android.money.bean.RepayDetail;
import com.zenreno.android.money.bean.RepayInfo;
import com.zenreno.android.money.bean.RepayListResult;
import com.zenreno.android.money.bean.RepayRecord;
import com.zenreno.android.money.bean.UserInfo;
import com.zenreno.android.money.bean.VersionResult;
import com.zenreno.android.money.bean.WfPayResult;
import com.zenreno.android.money.bean.WithDrawInfo;
import com.zenreno.android.money.bean.base.BaseReSultDATA;
import com.zenreno.android.money.request.AuthPhoneReq;
import com.zenreno.android.money.request.GetSmsCodeReq;
import com.zenreno.android.money.request.LoginReq;
import com.zenreno.android.money.request.RegistReq;
import com.zenreno.android.money.request.SbtBaseInfoReq;
import com.zenreno.android.money.request.SbtIdCardReq;
import com.zenreno.android.money.request.SbtLiveDataReq;
import com.zenreno.android.money.request.SbtLoanReq;
import com.zenreno.android.money.request.SbtPhoneCodeReq;
import com.zenreno.android.money.request.UpdateBankCardReq;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The app's API, relative to RetrofitClient's base URL. Every answer is the envelope
 * {"code", "msg", "data"}; requests with a body send it as JSON.
 */
public interface ApiService {

    /**
     * Retrofit's Observables are cold: nothing is sent until something subscribes, and each
     * subscription sends the request again.
     */
    @POST("user/sms-code")
    Observable<BaseReSultDATA<String>> sendSmsCode(@Body GetSmsCodeReq req);

    /**
     * login and register answer with the same LoginInfo type.
     */
    @POST("user/login")
    Observable<BaseReSultDATA<LoginInfo>> login(@Body LoginReq req);

    @POST("user/register")
    Observable<BaseReSultDATA<LoginInfo>> register(@Body RegistReq req);

    /**
     * Body {"pattern": ...}.
     */
    @POST("user/pattern")
    Observable<BaseReSultDATA<String>> submitPattern(@Body Map<String, String> body);

    /**
     * Body {"pattern": ...}; succeeds only when it equals the submitted gesture.
     */
    @POST("user/pattern/verify")
    Observable<BaseReSultDATA<String>> verifyPattern(@Body Map<String, String> body);

    @GET("user/info")
    Observable<BaseReSultDATA<UserInfo>> fetchUserInfo();

    /**
     * Answers the address the uploaded file is served at.
     */
    @Multipart
    @POST("file/upload")
    Observable<BaseReSultDATA<String>> uploadFile(@Part MultipartBody.Part file);

    @GET("user/borrow-quota")
    Observable<BaseReSultDATA<BorrowQuotaResult>> fetchBorrowQuota();

    @GET("user/quota-status")
    Observable<BaseReSultDATA<QuotaStatusResult>> fetchQuotaStatus();

    @GET("notice")
    Observable<BaseReSultDATA<NoticeResult>> fetchNotice();

    /**
     * The data is a boxed Integer, so it can arrive as null rather than 0.
     */
    @GET("message/unread-count")
    Observable<BaseReSultDATA<Integer>> fetchUnReadCount();

    /**
     * As an int, page is always sent, e.g. "?page=2".
     */
    @GET("message/list")
    Observable<BaseReSultDATA<MsgListResult>> fetchMessageList(@Query("page") int page);

    @GET("question/list")
    Observable<BaseReSultDATA<List<QAData>>> fetchQuestionList(@Query("type") String type);

    @GET("question/info")
    Observable<BaseReSultDATA<QuestionInfo>> fetchQuestionInfo(@Query("id") String id);

    /**
     * Answers a plain List, not wrapped in ListResult like the paged lists below.
     */
    @GET("region/list")
    Observable<BaseReSultDATA<List<RegionData>>> fetchRegionList(@Query("parentId") int parentId);

    /**
     * versionCode travels as a String query parameter.
     */
    @GET("app/version")
    Observable<BaseReSultDATA<VersionResult>> fetchUpdateStatus(@Query("versionCode") String versionCode);

    /**
     * user/base-info is read with GET and written with POST. The two sides use different types:
     * BaseInfo for the answer and SbtBaseInfoReq for the body. user/id-card and user/bank-card are
     * paired the same way.
     */
    @GET("user/base-info")
    Observable<BaseReSultDATA<BaseInfo>> fetchBaseInfo();

    @POST("user/base-info")
    Observable<BaseReSultDATA<String>> submitBaseInfo(@Body SbtBaseInfoReq req);

    @GET("user/id-card")
    Observable<BaseReSultDATA<IdCardResult>> fetchIdCardInfo();

    @POST("user/id-card")
    Observable<BaseReSultDATA<String>> submitIdCard(@Body SbtIdCardReq req);

    @GET("user/bank-card")
    Observable<BaseReSultDATA<BankCardInfo>> fetchAuthBankCard();

    @POST("user/bank-card")
    Observable<BaseReSultDATA<String>> updateBankCard(@Body UpdateBankCardReq req);

    /**
     * Boolean data, so callers must handle null as well as true and false.
     */
    @GET("user/open-account-status")
    Observable<BaseReSultDATA<Boolean>> fetchOpenAccountStatus();

    /**
     * The status check puts the mobile in the query string, while authPhone sends its data in a
     * body.
     */
    @GET("user/phone-auth/status")
    Observable<BaseReSultDATA<AuthPhoneResult>> fetchPhoneAuthStatus(@Query("mobile") String mobile);

    @POST("user/phone-auth")
    Observable<BaseReSultDATA<String>> authPhone(@Body AuthPhoneReq req);

    @POST("user/phone-auth/sms-code")
    Observable<BaseReSultDATA<String>> submitPhoneCode(@Body SbtPhoneCodeReq req);

    /**
     * A POST with no body: the mobile goes in the query string like a GET parameter.
     */
    @POST("user/phone-auth/resend")
    Observable<BaseReSultDATA<String>> resendPhoneCode(@Query("mobile") String mobile);

    @POST("user/live-data")
    Observable<BaseReSultDATA<String>> submitLiveData(@Body SbtLiveDataReq req);

    @GET("user/withdraw-info")
    Observable<BaseReSultDATA<WithDrawInfo>> fetchWithDrawInfo();

    /**
     * Body {"amount": ...}; refused above the available balance.
     */
    @POST("user/withdraw")
    Observable<BaseReSultDATA<String>> withdraw(@Body Map<String, String> body);

    /**
     * amount and term are ints here, while submitLoan carries the amount as a String inside
     * SbtLoanReq.
     */
    @GET("loan/calculate")
    Observable<BaseReSultDATA<CalLoanResult>> calculateLoan(@Query("amount") int amount, @Query("term") int term);

    /**
     * Same query parameters as calculateLoan, on a different path.
     */
    @GET("loan/repayment-plan")
    Observable<BaseReSultDATA<CalRepayDetail>> fetchRepaymentList(@Query("amount") int amount, @Query("term") int term);

    @POST("loan/submit")
    Observable<BaseReSultDATA<String>> submitLoan(@Body SbtLoanReq req);

    @GET("loan/repay-list")
    Observable<BaseReSultDATA<RepayListResult>> fetchRepayList();

    /**
     * page is always sent; a null type is left out.
     */
    @GET("loan/wfpay-list")
    Observable<BaseReSultDATA<WfPayResult>> fetchWfpayList(@Query("type") String type, @Query("page") int page);

    /**
     * Answers a ListResult like the paged lists but takes no page.
     */
    @GET("loan/advance-repay")
    Observable<BaseReSultDATA<ListResult<AdvanceRepayData>>> fetchAdvanceRepay();

    /**
     * These three take the same borrowId and sortOrder query pair and answer with three separate
     * types.
     */
    @GET("loan/repay-detail")
    Observable<BaseReSultDATA<RepayDetail>> fetchRepayDetail(@Query("borrowId") String borrowId, @Query("sortOrder") String sortOrder);

    @GET("loan/bill")
    Observable<BaseReSultDATA<BillDetail>> fetchBillDetail(@Query("borrowId") String borrowId, @Query("sortOrder") String sortOrder);

    @GET("loan/repay-info")
    Observable<BaseReSultDATA<RepayInfo>> fetchRepayInfo(@Query("borrowId") String borrowId, @Query("sortOrder") String sortOrder);

    @GET("loan/detail")
    Observable<BaseReSultDATA<BorrowDetail>> fetchBorrowDetail(@Query("borrowId") String borrowId);

    @GET("loan/receipt")
    Observable<BaseReSultDATA<LoanReceipt>> fetchLoanReceipt(@Query("borrowId") String borrowId);

    /**
     * The paged lists send page in the query string, and each answers with a ListResult of its
     * record type.
     */
    @GET("loan/borrow-list")
    Observable<BaseReSultDATA<ListResult<BorrowRecord>>> fetchBorrowList(@Query("page") int page);

    @GET("loan/repaid-list")
    Observable<BaseReSultDATA<ListResult<RepayRecord>>> fetchRepaidList(@Query("page") int page);

    @GET("loan/contract-list")
    Observable<BaseReSultDATA<ListResult<ContractData>>> fetchContractList(@Query("page") int page);

    /**
     * A different path and answer type, MyBankCardInfo, from the user/bank-card pair.
     */
    @GET("loan/bank-card")
    Observable<BaseReSultDATA<MyBankCardInfo>> fetchLoanBankCard();
}
