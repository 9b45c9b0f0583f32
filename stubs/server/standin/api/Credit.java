package standin.api;

import com.google.gson.JsonObject;
import com.zenreno.android.money.bean.AuthPhoneResult;
import com.zenreno.android.money.bean.BankCardInfo;
import com.zenreno.android.money.bean.BaseInfo;
import com.zenreno.android.money.bean.BorrowQuotaResult;
import com.zenreno.android.money.bean.IdCardResult;
import com.zenreno.android.money.bean.QuotaStatusResult;
import com.zenreno.android.money.request.AuthPhoneReq;
import com.zenreno.android.money.request.SbtBaseInfoReq;
import com.zenreno.android.money.request.SbtIdCardReq;
import com.zenreno.android.money.request.SbtLiveDataReq;
import com.zenreno.android.money.request.SbtPhoneCodeReq;
import com.zenreno.android.money.request.UpdateBankCardReq;

import java.util.regex.Pattern;

/**
 * The borrowing quota and the five auth steps it rests on: ID card, live data, bank card (in the
 * ID card's name), carrier check (service password, then an SMS code) and base info. examine is 4
 * while a step is missing, 0 in review once all five are in, then 1 granted or 2 refused by the
 * lender's review, and 3 while a loan awaits review or an installment is overdue. Also the trade
 * password reported by the custody service and the raise-limit authorizations.
 */
class Credit {

    private static final Pattern ID_NO = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern CARD_NO = Pattern.compile("\\d{16,19}");
    private static final Pattern SERVICE_PASSWORD = Pattern.compile("\\d{6}");
    private static final String[] BASE_TEXTS = {"companyName", "companyPhone", "companyProvince", "companyCity",
            "companyAddress", "jobTitle", "liveProvince", "liveCity", "liveAddress", "contactName1",
            "contactMobile1", "contactName2", "contactMobile2"};
    private static final String[] BASE_CODES = {"monthlyIncome", "education", "domain", "contactType1", "contactType2"};

    private final ApiServer server;

    Credit(ApiServer server) {
        this.server = server;
        server.on("GET user/id-card", true, call -> ApiServer.convert(call.user.idCard, IdCardResult.class));
        server.on("POST user/id-card", true, call -> {
            SbtIdCardReq req = call.body(SbtIdCardReq.class);
            Fail.required(req.name, "name");
            if (!ID_NO.matcher(Fail.required(req.idno, "idno")).matches()) {
                throw new Fail(Fail.INVALID, "身份证号码格式有误");
            }
            call.user.idCard = req;
            call.msg = "提交成功";
            return null;
        });
        server.on("POST user/live-data", true, call -> {
            SbtLiveDataReq req = call.body(SbtLiveDataReq.class);
            Fail.required(req.blankImgObjectKey, "blankImgObjectKey");
            for (String key : new String[]{req.blankImgObjectKey, req.mouthImgObjectKey, req.nodImgObjectKey, req.yawImgObjectKey}) {
                if (key != null && !server.isServedFile(key)) {
                    throw new Fail(Fail.INVALID, "照片未上传：" + key);
                }
            }
            call.user.liveData = req;
            call.msg = "提交成功";
            return null;
        });
        server.on("GET user/bank-card", true, call -> {
            BankCardInfo info = ApiServer.convert(call.user.bankCard, BankCardInfo.class);
            if (info != null) {
                info.memberId = call.user.memberId;
            }
            return info;
        });
        server.on("POST user/bank-card", true, call -> {
            UpdateBankCardReq req = call.body(UpdateBankCardReq.class);
            String holder = Fail.required(req.cardHolder, "cardHolder");
            Fail.required(req.bankName, "bankName");
            if (!CARD_NO.matcher(Fail.required(req.bankCardNo, "bankCardNo")).matches()) {
                throw new Fail(Fail.INVALID, "银行卡号格式有误");
            }
            Users.mobile(req.bankMobile);
            Fail.check(call.user.idCard, Fail.AUTH_STEP, "请先完成身份证认证");
            if (!holder.equals(call.user.idCard.name)) {
                throw new Fail(Fail.AUTH_STEP, "持卡人须与身份证姓名一致");
            }
            call.user.bankCard = req;
            call.msg = "银行卡已绑定";
            return null;
        });
        server.on("GET user/open-account-status", true, call -> call.user.tradePassword);
        // The status is the account's own, whichever of its numbers the app asks with.
        server.on("GET user/phone-auth/status", true, call -> {
            AuthPhoneResult result = new AuthPhoneResult();
            result.status = call.user.phoneAuth;
            result.msg = "S".equals(result.status) ? "认证成功" : "C".equals(result.status) ? "请输入短信验证码" : "未认证";
            return result;
        });
        server.on("POST user/phone-auth", true, call -> {
            AuthPhoneReq req = call.body(AuthPhoneReq.class);
            ownMobile(call.user, req.mobile);
            if (!SERVICE_PASSWORD.matcher(Fail.required(req.password, "password")).matches()) {
                throw new Fail(Fail.INVALID, "服务密码为6位数字");
            }
            call.user.servicePassword = req.password;
            call.user.phoneAuth = "C";
            server.users.sendCode(call.user.mobile);
            call.msg = "验证码已发送";
            return null;
        });
        server.on("POST user/phone-auth/sms-code", true, call -> {
            SbtPhoneCodeReq req = call.body(SbtPhoneCodeReq.class);
            ownMobile(call.user, req.mobile);
            awaitingCode(call.user);
            if (!call.user.servicePassword.equals(req.password)) {
                throw new Fail(Fail.WRONG_PASSWORD, "服务密码错误");
            }
            server.users.checkCode(call.user.mobile, Fail.required(req.smsCode, "smsCode"));
            call.user.phoneAuth = "S";
            call.msg = "认证成功";
            return null;
        });
        server.on("POST user/phone-auth/resend", true, call -> {
            ownMobile(call.user, call.query("mobile"));
            awaitingCode(call.user);
            server.users.sendCode(call.user.mobile);
            call.msg = "验证码已发送";
            return null;
        });
        server.on("GET user/base-info", true, call -> call.user.baseInfo);
        server.on("POST user/base-info", true, call -> {
            SbtBaseInfoReq req = call.body(SbtBaseInfoReq.class);
            JsonObject fields = ApiServer.GSON.toJsonTree(req).getAsJsonObject();
            for (String name : BASE_TEXTS) {
                Fail.required(fields.has(name) ? fields.get(name).getAsString() : null, name);
            }
            for (String name : BASE_CODES) {
                if (fields.get(name).getAsInt() < 1) {
                    throw new Fail(Fail.MISSING, "缺少字段：" + name);
                }
            }
            Users.mobile(req.getContactMobile1());
            Users.mobile(req.getContactMobile2());
            call.user.baseInfo = ApiServer.convert(req, BaseInfo.class);
            call.msg = "提交成功，请等待审核";
            return null;
        });
        server.on("GET user/borrow-quota", true, call -> {
            Users.User user = call.user;
            BorrowQuotaResult result = new BorrowQuotaResult();
            result.examine = examine(user);
            long quota = user.quota == null ? 0 : user.quota;
            result.highestBorrow = Loans.yuan(quota);
            result.surplus = Loans.yuan(Math.max(0, quota - server.loans.outstanding(user)));
            Loans.Installment next = server.loans.nextDue(user);
            if (next != null) {
                result.bid = String.valueOf(next.loan.id);
                result.sort_order = String.valueOf(next.sort);
                result.repayment = Loans.yuan(server.loans.owed(next));
                result.deadline = next.due.format(ApiServer.DAY);
            }
            return result;
        });
        server.on("GET user/quota-status", true, call -> call.user.raise);
    }

    int examine(Users.User user) {
        if (user.quota == null) {
            return allStepsIn(user) ? 0 : 4;
        }
        if (user.quota == 0) {
            return 2;
        }
        return server.loans.blocksBorrowing(user) ? 3 : 1;
    }

    void review(Users.User user, String amount) {
        if (!allStepsIn(user)) {
            throw new Fail(Fail.AUTH_STEP, "资料尚未提交完整");
        }
        user.quota = amount == null || amount.equals("0") ? 0 : Loans.cents(amount, "amount");
        server.users.notify(user, "额度审核结果", user.quota > 0
                ? "恭喜，您获得借款额度" + Loans.yuan(user.quota) + "元。" : "很抱歉，您暂未获得借款额度。");
    }

    void completeAuth(Users.User user, String realName) {
        user.idCard = new SbtIdCardReq();
        user.idCard.name = realName;
        user.idCard.idno = "110101199001011237";
        user.liveData = new SbtLiveDataReq();
        user.liveData.blankImgObjectKey = server.publishFile("face.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8});
        user.bankCard = new UpdateBankCardReq();
        user.bankCard.cardHolder = realName;
        user.bankCard.bankName = "中国工商银行";
        user.bankCard.bankCardNo = "6222020200112233445";
        user.bankCard.bankMobile = user.mobile;
        user.tradePassword = true;
        user.phoneAuth = "S";
        user.baseInfo = new BaseInfo();
        user.baseInfo.setCompanyName("城市科技有限公司");
        user.baseInfo.setMonthlyIncome(8000);
        user.baseInfo.setEducation(3);
        user.baseInfo.setDomain(1);
        user.baseInfo.setContactName1("张伟");
        user.baseInfo.setContactMobile1("13800000001");
        user.baseInfo.setContactType1(1);
        user.baseInfo.setContactName2("李娜");
        user.baseInfo.setContactMobile2("13800000002");
        user.baseInfo.setContactType2(4);
    }

    void setRaiseStatus(Users.User user, String item, String status) {
        if (!"NASF".contains(status) || status.length() != 1) {
            throw new Fail(Fail.INVALID, "参数有误：status");
        }
        setField(user.raise, item, status);
    }

    static void setField(QuotaStatusResult raise, String item, String status) {
        try {
            QuotaStatusResult.class.getField(item).set(raise, status);
        } catch (ReflectiveOperationException e) {
            throw new Fail(Fail.INVALID, "参数有误：" + item);
        }
    }

    private static boolean allStepsIn(Users.User user) {
        return user.idCard != null && user.liveData != null && user.bankCard != null
                && "S".equals(user.phoneAuth) && user.baseInfo != null;
    }

    private static void ownMobile(Users.User user, String mobile) {
        if (!user.mobile.equals(Fail.required(mobile, "mobile"))) {
            throw new Fail(Fail.AUTH_STEP, "只能认证本人注册的手机号");
        }
    }

    private static void awaitingCode(Users.User user) {
        if (!"C".equals(user.phoneAuth)) {
            throw new Fail(Fail.AUTH_STEP, "请先提交服务密码");
        }
    }
}
