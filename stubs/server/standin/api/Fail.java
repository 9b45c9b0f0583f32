package standin.api;

/**
 * An error the client caused, answered as {"code", "msg"} with no data. Hooks throw it too.
 */
class Fail extends RuntimeException {

    static final String MISSING = "1001";          // a field is missing or empty
    static final String INVALID = "1002";          // a field is malformed (mobile, ID number, card, amount)
    static final String SMS_CODE = "1003";         // wrong or expired SMS code
    static final String USER_EXISTS = "1004";
    static final String NO_USER = "1005";
    static final String WEAK_PASSWORD = "1006";    // 8-16 letters and digits, with both
    static final String WRONG_PASSWORD = "1007";
    static final String PATTERN = "1008";          // gesture too short, not set or not matching
    static final String AUTH_STEP = "2001";        // an auth step needs an earlier one or does not match it
    static final String NO_QUOTA = "3001";         // the quota state does not allow borrowing
    static final String AMOUNT = "3002";           // amount or term outside what is offered
    static final String BALANCE = "3003";          // insufficient balance
    static final String LOAN_STATE = "3004";       // the loan or installment is not in a state for this
    static final String NOT_FOUND = "4004";
    static final String TOKEN = "5000";            // missing, wrong or expired token: back to login

    final String code;

    Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }

    static String required(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(MISSING, "缺少字段：" + name);
        }
        return value.trim();
    }

    static <T> T check(T value, String code, String msg) {
        if (value == null) {
            throw new Fail(code, msg);
        }
        return value;
    }
}
