/*
 * Wraps each account call of ApiService the same way: a method builds a request object or a
 * one-key map, takes the service from service() and passes the resulting Observable and the
 * caller's ResultSubscriber to send. send is the single path to the network. It moves the call off
 * the main thread, brings the answer back to it and subscribes, and the subscriber gets the
 * BaseReSultDATA envelope with its typed payload. No method keeps state here, so each call stands
 * alone and the order of calls is up to the screens.
 */
package com.zenreno.android.money.api;

import com.zenreno.android.money.bean.AuthPhoneResult;
import com.zenreno.android.money.bean.BankCardInfo;
import com.zenreno.android.money.bean.BaseInfo;
import com.zenreno.android.money.bean.BorrowQuotaResult;
import com.zenreno.android.money.bean.IdCardResult;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.bean.MsgListResult;
import com.zenreno.android.money.bean.NoticeResult;
import com.zenreno.android.money.bean.QAData;
import com.zenreno.android.money.bean.QuestionInfo;
import com.zenreno.android.money.bean.QuotaStatusResult;
import com.zenreno.android.money.bean.RegionData;
import com.zenreno.android.money.bean.UserInfo;
import com.zenreno.android.money.bean.VersionResult;
import com.zenreno.android.money.bean.WithDrawInfo;
import com.zenreno.android.money.bean.base.BaseReSultDATA;
import com.zenreno.android.money.network.RetrofitClient;
import com.zenreno.android.money.network.RxSchedulers;
import com.zenreno.android.money.network.callback.ResultSubscriber;
import com.zenreno.android.money.request.AuthPhoneReq;
import com.zenreno.android.money.request.GetSmsCodeReq;
import com.zenreno.android.money.request.LoginReq;
import com.zenreno.android.money.request.RegistReq;
import com.zenreno.android.money.request.SbtBaseInfoReq;
import com.zenreno.android.money.request.SbtIdCardReq;
import com.zenreno.android.money.request.SbtLiveDataReq;
import com.zenreno.android.money.request.SbtPhoneCodeReq;
import com.zenreno.android.money.request.UpdateBankCardReq;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The account's requests. Each answer reaches the subscriber on the main thread.
 */
public class UserRequests {

    /**
     * Every request method calls this afresh instead of keeping a field, so the service always
     * comes from RetrofitClient's current instance.
     */
    static ApiService service() {
        return RetrofitClient.getInstance().createService(ApiService.class);
    }

    /**
     * The types tie the two arguments together: ResultSubscriber<T> must accept a
     * BaseReSultDATA<T>, so the subscriber receives the whole envelope and hands its payload of
     * type T to the screen's callbacks.
     */
    static <T> void send(Observable<BaseReSultDATA<T>> request, ResultSubscriber<T> subscriber) {
        // compose must come before subscribe. The transformer runs the request off the main thread
        // and delivers the callbacks on the main thread, which the screens rely on when they touch
        // views there. Retrofit's Observable sends nothing until subscribe.
        request.compose(RxSchedulers.<BaseReSultDATA<T>>ioToMainTransformer()).subscribe(subscriber);
    }

    /**
     * type names what the code is for: "custLogin" or "custRegister".
     */
    public static void sendSmsCode(String mobile, String type, ResultSubscriber<String> subscriber) {
        GetSmsCodeReq req = new GetSmsCodeReq();
        req.mobile = mobile;
        req.type = type;
        // One sendSmsCode endpoint serves both login and registration, and only type tells them
        // apart; the value is passed on without any check here.
        send(service().sendSmsCode(req), subscriber);
    }

    /**
     * By SMS code or by password; the one not used is null.
     */
    public static void login(String mobile, String smsCode, String password, ResultSubscriber<LoginInfo> subscriber) {
        LoginReq req = new LoginReq();
        req.mobile = mobile;
        req.smsCode = smsCode;
        req.password = password;
        // Both credentials are copied as given, and no check here ensures that exactly one of them
        // is set.
        send(service().login(req), subscriber);
    }

    public static void register(RegistReq req, ResultSubscriber<LoginInfo> subscriber) {
        send(service().register(req), subscriber);
    }

    public static void submitPattern(String pattern, ResultSubscriber<String> subscriber) {
        // The pattern goes as the only entry of an immutable map under the key "pattern";
        // verifyPattern sends the same shape to its own endpoint.
        send(service().submitPattern(Collections.singletonMap("pattern", pattern)), subscriber);
    }

    public static void verifyPattern(String pattern, ResultSubscriber<String> subscriber) {
        send(service().verifyPattern(Collections.singletonMap("pattern", pattern)), subscriber);
    }

    public static void fetchUserInfo(ResultSubscriber<UserInfo> subscriber) {
        send(service().fetchUserInfo(), subscriber);
    }

    public static void uploadFile(File file, ResultSubscriber<String> subscriber) {
        // The whole file is the body and is sent as raw bytes whatever its kind, so a photo also
        // goes as application/octet-stream.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form part is named "file" and carries the file's own name. The payload comes back as
        // a String, which IdCardInfoActivity keeps as the photo's address.
        send(service().uploadFile(MultipartBody.Part.createFormData("file", file.getName(), body)), subscriber);
    }

    public static void fetchBorrowQuota(ResultSubscriber<BorrowQuotaResult> subscriber) {
        send(service().fetchBorrowQuota(), subscriber);
    }

    public static void fetchQuotaStatus(ResultSubscriber<QuotaStatusResult> subscriber) {
        send(service().fetchQuotaStatus(), subscriber);
    }

    public static void fetchNotice(ResultSubscriber<NoticeResult> subscriber) {
        send(service().fetchNotice(), subscriber);
    }

    public static void fetchUnReadCount(ResultSubscriber<Integer> subscriber) {
        send(service().fetchUnReadCount(), subscriber);
    }

    public static void fetchMessageList(int page, ResultSubscriber<MsgListResult> subscriber) {
        // page is passed through unchanged, and which number is the first page is set by the
        // endpoint.
        send(service().fetchMessageList(page), subscriber);
    }

    public static void fetchQuestionList(String type, ResultSubscriber<List<QAData>> subscriber) {
        send(service().fetchQuestionList(type), subscriber);
    }

    public static void fetchQuestionInfo(String id, ResultSubscriber<QuestionInfo> subscriber) {
        send(service().fetchQuestionInfo(id), subscriber);
    }

    /**
     * Parent 0 lists the provinces.
     */
    public static void fetchRegionList(int parentId, ResultSubscriber<List<RegionData>> subscriber) {
        send(service().fetchRegionList(parentId), subscriber);
    }

    public static void fetchUpdateStatus(String versionCode, ResultSubscriber<VersionResult> subscriber) {
        send(service().fetchUpdateStatus(versionCode), subscriber);
    }

    public static void fetchBaseInfo(ResultSubscriber<BaseInfo> subscriber) {
        send(service().fetchBaseInfo(), subscriber);
    }

    public static void submitBaseInfo(SbtBaseInfoReq req, ResultSubscriber<String> subscriber) {
        send(service().submitBaseInfo(req), subscriber);
    }

    public static void fetchIdCardInfo(ResultSubscriber<IdCardResult> subscriber) {
        send(service().fetchIdCardInfo(), subscriber);
    }

    public static void submitIdCard(SbtIdCardReq req, ResultSubscriber<String> subscriber) {
        send(service().submitIdCard(req), subscriber);
    }

    public static void fetchAuthBankCard(ResultSubscriber<BankCardInfo> subscriber) {
        send(service().fetchAuthBankCard(), subscriber);
    }

    public static void updateBankCard(UpdateBankCardReq req, ResultSubscriber<String> subscriber) {
        send(service().updateBankCard(req), subscriber);
    }

    public static void fetchOpenAccountStatus(ResultSubscriber<Boolean> subscriber) {
        send(service().fetchOpenAccountStatus(), subscriber);
    }

    public static void fetchPhoneAuthStatus(String mobile, ResultSubscriber<AuthPhoneResult> subscriber) {
        // mobile goes straight to the endpoint as a bare argument, unlike sendSmsCode and login,
        // which wrap it in a request object.
        send(service().fetchPhoneAuthStatus(mobile), subscriber);
    }

    public static void authPhone(AuthPhoneReq req, ResultSubscriber<String> subscriber) {
        send(service().authPhone(req), subscriber);
    }

    public static void submitPhoneCode(SbtPhoneCodeReq req, ResultSubscriber<String> subscriber) {
        send(service().submitPhoneCode(req), subscriber);
    }

    public static void resendPhoneCode(String mobile, ResultSubscriber<String> subscriber) {
        send(service().resendPhoneCode(mobile), subscriber);
    }

    public static void submitLiveData(SbtLiveDataReq req, ResultSubscriber<String> subscriber) {
        send(service().submitLiveData(req), subscriber);
    }

    public static void fetchWithDrawInfo(ResultSubscriber<WithDrawInfo> subscriber) {
        send(service().fetchWithDrawInfo(), subscriber);
    }

    public static void withdraw(String amount, ResultSubscriber<String> subscriber) {
        // amount stays a String and passes through unparsed, so its format, such as the number of
        // decimals, is whatever the caller supplies.
        send(service().withdraw(Collections.singletonMap("amount", amount)), subscriber);
    }
}
