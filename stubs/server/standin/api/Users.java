package standin.api;

import com.zenreno.android.money.bean.BaseInfo;
import com.zenreno.android.money.bean.LoginInfo;
import com.zenreno.android.money.bean.MsgListResult;
import com.zenreno.android.money.bean.QuotaStatusResult;
import com.zenreno.android.money.bean.RepayRecord;
import com.zenreno.android.money.bean.UserInfo;
import com.zenreno.android.money.bean.WithDrawInfo;
import com.zenreno.android.money.request.GetSmsCodeReq;
import com.zenreno.android.money.request.LoginReq;
import com.zenreno.android.money.request.RegistReq;
import com.zenreno.android.money.request.SbtIdCardReq;
import com.zenreno.android.money.request.SbtLiveDataReq;
import com.zenreno.android.money.request.UpdateBankCardReq;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Accounts: SMS codes (six digits, valid five minutes, used once), registration, login by code or
 * password, sessions, the gesture pattern, user info, balance and withdrawal, and messages.
 */
class Users {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}");
    private static final long CODE_VALID_MILLIS = 5 * 60 * 1000L;

    static final class User {
        final String uid;
        final String memberId;
        final String mobile;
        final Set<String> tokens = new HashSet<>();
        String password;
        String pattern;
        /**
         * In cents.
         */
        long balance;
        SbtIdCardReq idCard;
        SbtLiveDataReq liveData;
        UpdateBankCardReq bankCard;
        BaseInfo baseInfo;
        boolean tradePassword;
        /**
         * Carrier check: "N" not started, "C" waiting for the SMS code, "S" done.
         */
        String phoneAuth = "N";
        String servicePassword;
        /**
         * In cents; null until reviewed, 0 when refused.
         */
        Long quota;
        final QuotaStatusResult raise = new QuotaStatusResult();
        final List<MsgListResult.Message> messages = new ArrayList<>();
        final Set<Integer> unread = new HashSet<>();
        final List<RepayRecord> repayments = new ArrayList<>();

        User(String uid, String mobile, String password) {
            this.uid = uid;
            this.memberId = "M" + uid;
            this.mobile = mobile;
            this.password = password;
        }
    }

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private int nextMessageId = 1;

    Users(ApiServer server) {
        this.server = server;
        server.on("POST user/sms-code", false, call -> {
            GetSmsCodeReq req = call.body(GetSmsCodeReq.class);
            String mobile = mobile(req.mobile);
            String type = Fail.required(req.type, "type");
            if ("custLogin".equals(type)) {
                find(mobile);
            } else if (!"custRegister".equals(type)) {
                throw new Fail(Fail.INVALID, "参数有误：type");
            } else if (byMobile.containsKey(mobile)) {
                throw new Fail(Fail.USER_EXISTS, "该手机号已注册，请直接登录");
            }
            sendCode(mobile);
            call.msg = "验证码已发送";
            return null;
        });
        server.on("POST user/login", false, call -> {
            LoginReq req = call.body(LoginReq.class);
            User user = find(mobile(req.mobile));
            if (req.smsCode != null && !req.smsCode.trim().isEmpty()) {
                checkCode(user.mobile, req.smsCode.trim());
            } else if (!user.password.equals(Fail.required(req.password, "password"))) {
                throw new Fail(Fail.WRONG_PASSWORD, "密码错误");
            }
            call.msg = "登录成功";
            return session(user);
        });
        server.on("POST user/register", false, call -> {
            RegistReq req = call.body(RegistReq.class);
            String mobile = mobile(req.mobile);
            String password = password(req.loginPwd);
            if (byMobile.containsKey(mobile)) {
                throw new Fail(Fail.USER_EXISTS, "该手机号已注册，请直接登录");
            }
            String code = Fail.required(req.smsCode, "smsCode");
            String pattern = req.gesturePwd == null || req.gesturePwd.isEmpty() ? null : pattern(req.gesturePwd);
            checkCode(mobile, code);
            User user = create(mobile, password);
            user.pattern = pattern;
            call.msg = "注册成功";
            return session(user);
        });
        server.on("POST user/pattern", true, call -> {
            call.user.pattern = pattern(call.field("pattern"));
            call.msg = "手势密码已设置";
            return null;
        });
        server.on("POST user/pattern/verify", true, call -> {
            String drawn = call.field("pattern");
            Fail.check(call.user.pattern, Fail.PATTERN, "尚未设置手势密码");
            if (!call.user.pattern.equals(drawn)) {
                throw new Fail(Fail.PATTERN, "手势密码错误");
            }
            return null;
        });
        server.on("GET user/info", true, call -> {
            UserInfo info = new UserInfo();
            info.realname = call.user.idCard == null ? null : call.user.idCard.name;
            info.user_phone = call.user.mobile;
            info.available = Loans.yuan(call.user.balance);
            return info;
        });
        server.on("GET user/withdraw-info", true, call -> {
            WithDrawInfo info = new WithDrawInfo();
            info.available = Loans.yuan(call.user.balance);
            if (call.user.bankCard != null) {
                info.bankname = call.user.bankCard.bankName;
                info.bankcode = Loans.tail(call.user.bankCard.bankCardNo);
            }
            return info;
        });
        server.on("POST user/withdraw", true, call -> {
            long amount = Loans.cents(call.field("amount"), "amount");
            Fail.check(call.user.bankCard, Fail.AUTH_STEP, "请先绑定银行卡");
            if (amount > call.user.balance) {
                throw new Fail(Fail.BALANCE, "可用余额不足");
            }
            call.user.balance -= amount;
            call.msg = "提现申请已提交";
            return null;
        });
        server.on("GET message/unread-count", true, call -> call.user.unread.size());
        server.on("GET message/list", true, call -> {
            List<MsgListResult.Message> page = ApiServer.page(call.user.messages, call.intQuery("page")).list;
            for (MsgListResult.Message message : page) {
                call.user.unread.remove(message.id);
            }
            MsgListResult result = new MsgListResult();
            result.total = call.user.messages.size();
            result.list = page;
            return result;
        });
    }

    User authenticate(String authorization, String memberId) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        User user = byToken.get(token);
        if (user == null || !user.tokens.contains(token) || !user.memberId.equals(memberId)) {
            throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
        }
        return user;
    }

    User find(String mobile) {
        return Fail.check(byMobile.get(mobile), Fail.NO_USER, "该手机号尚未注册");
    }

    LoginInfo signUp(String mobile, String password) {
        User user = byMobile.get(mobile);
        return session(user != null ? user : create(mobile(mobile), password(password)));
    }

    String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        codeTimes.put(mobile, System.currentTimeMillis());
        lastCodes.put(mobile, code);
        // The code is only printed to standard output and kept for lastSmsCode, so no text message
        // is actually sent to the phone.
        System.out.println("[stand-in api] SMS code for " + mobile + ": " + code);
    }

    void checkCode(String mobile, String code) {
        Long sent = codeTimes.get(mobile);
        if (!code.equals(codes.get(mobile)) || System.currentTimeMillis() - sent > CODE_VALID_MILLIS) {
            throw new Fail(Fail.SMS_CODE, "验证码错误或已过期");
        }
        codes.remove(mobile);
    }

    void notify(User user, String title, String text) {
        MsgListResult.Message message = new MsgListResult.Message();
        message.id = nextMessageId++;
        message.title = title;
        message.msg = text;
        message.add_time = server.now();
        user.messages.add(0, message);
        user.unread.add(message.id);
    }

    static String mobile(String mobile) {
        if (!MOBILE.matcher(Fail.required(mobile, "mobile")).matches()) {
            throw new Fail(Fail.INVALID, "手机号格式有误");
        }
        return mobile.trim();
    }

    private static String password(String password) {
        if (!PASSWORD.matcher(Fail.required(password, "loginPwd")).matches()) {
            throw new Fail(Fail.WEAK_PASSWORD, "密码须为8-16位字母和数字的组合");
        }
        return password;
    }

    /**
     * Cells 0 to 8, each at most once, at least four of them.
     */
    private static String pattern(String pattern) {
        if (!pattern.matches("[0-8]{4,9}") || pattern.chars().distinct().count() != pattern.length()) {
            throw new Fail(Fail.PATTERN, "手势密码至少连接4个点");
        }
        return pattern;
    }

    private User create(String mobile, String password) {
        User user = new User(String.valueOf(10001 + byMobile.size()), mobile, password);
        for (java.lang.reflect.Field item : QuotaStatusResult.class.getFields()) {
            Credit.setField(user.raise, item.getName(), "N");
        }
        byMobile.put(mobile, user);
        notify(user, "注册成功", "欢迎注册，完成身份、活体、银行卡、手机和基本信息认证即可申请借款额度。");
        return user;
    }

    private LoginInfo session(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.tokens.add(token);
        byToken.put(token, user);
        LoginInfo info = new LoginInfo();
        info.uid = user.uid;
        info.token = token;
        info.memberId = user.memberId;
        info.mobile = user.mobile;
        info.hasGesturePwd = user.pattern != null;
        return info;
    }
}
