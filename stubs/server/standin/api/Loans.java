package standin.api;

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
import com.zenreno.android.money.request.SbtLoanReq;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static standin.api.ApiServer.DAY;

/**
 * Loans, installments and repayments. Rule: from 1000 yuan up to the unused quota, over 3, 6, 9
 * or 12 months; each monthly installment repays amount/n of the principal (in cents, the remainder
 * in the last) plus a flat 0.8% of the amount as interest and 0.5% as management fee, due on the
 * same day of each month after the loan is paid out; an overdue installment adds 0.1% of itself a
 * day as late fee; settling early pays the remaining principal plus the current installment's
 * interest, fee and any late fee. Loan status "0" in review, "6" repaying, "7" repaid; installment
 * status "7" unpaid, "1" paid, "3" paid late, "2" settled early.
 */
class Loans {

    private static final long MIN_AMOUNT = 100000;
    private static final long INTEREST_PER_MILLE = 8;
    private static final long FEE_PER_MILLE = 5;
    private static final List<String> TERMS = Arrays.asList("3", "6", "9", "12");
    private static final List<String> PURPOSES = Arrays.asList("个人消费", "装修", "旅游", "教育", "医疗", "其他");

    static final class Loan {
        final int id;
        final Users.User user;
        final long amount;
        final int term;
        final int purpose;
        final String addTime;
        String status = "0";
        LocalDate lent;
        List<Installment> plan;

        Loan(int id, Users.User user, long amount, int term, int purpose, String addTime) {
            this.id = id;
            this.user = user;
            this.amount = amount;
            this.term = term;
            this.purpose = purpose;
            this.addTime = addTime;
        }
    }

    static final class Installment {
        final Loan loan;
        final int sort;
        final LocalDate due;
        final long capital;
        final long interest;
        final long fee;
        String status = "7";
        long paid;

        Installment(Loan loan, int sort, LocalDate due, long capital, long interest, long fee) {
            this.loan = loan;
            this.sort = sort;
            this.due = due;
            this.capital = capital;
            this.interest = interest;
            this.fee = fee;
        }

        long total() {
            return capital + interest + fee;
        }

        boolean unpaid() {
            return "7".equals(status);
        }
    }

    private final ApiServer server;
    private final List<Loan> loans = new ArrayList<>();

    Loans(ApiServer server) {
        this.server = server;
        server.on("GET loan/calculate", true, call -> {
            int term = call.intQuery("term");
            Installment first = plan(null, offer(call.user, call.intQuery("amount") * 100L, term), term, server.today()).get(0);
            CalLoanResult result = new CalLoanResult();
            result.fistmoney = yuan(first.total());
            result.repayment = "等本等息";
            result.repayment_time = first.due.format(DAY);
            result.minmoney = yuan(MIN_AMOUNT);
            result.maxmoney = yuan(available(call.user));
            result.duration = TERMS;
            result.purpose = PURPOSES;
            return result;
        });
        server.on("GET loan/repayment-plan", true, call -> {
            int term = call.intQuery("term");
            CalRepayDetail result = new CalRepayDetail();
            result.repay_list = new ArrayList<>();
            long total = 0;
            long charges = 0;
            for (Installment item : plan(null, offer(call.user, call.intQuery("amount") * 100L, term), term, server.today())) {
                CalRepayDetail.RepayPlan row = new CalRepayDetail.RepayPlan();
                row.capital = yuan(item.capital);
                row.interest = yuan(item.interest);
                row.management_fee = yuan(item.fee);
                row.mtotal = yuan(item.total());
                row.repayment_time = item.due.format(DAY);
                result.repay_list.add(row);
                total += item.total();
                charges += item.interest + item.fee;
            }
            result.totel_money = yuan(total);
            result.interest = yuan(charges);
            return result;
        });
        server.on("POST loan/submit", true, call -> {
            SbtLoanReq req = call.body(SbtLoanReq.class);
            call.msg = "借款申请已提交";
            return submit(call.user, req.amount_money, req.duration, req.purpose);
        });
        server.on("GET loan/repay-list", true, call -> {
            RepayListResult result = new RepayListResult();
            result.borrowStatus = of(call.user, "06").isEmpty() ? 0 : 1;
            result.totalmoney = yuan(unpaidTotal(call.user));
            result.list = new ArrayList<>();
            for (Loan loan : of(call.user, "6")) {
                Installment item = current(loan);
                RepayListResult.RepayData row = new RepayListResult.RepayData();
                row.borrow_id = String.valueOf(loan.id);
                row.sort_order = String.valueOf(item.sort);
                row.total = String.valueOf(loan.term);
                row.deadline = item.due.format(DAY);
                row.shouldreturn = yuan(owed(item));
                row.surplus = String.valueOf(Math.max(0, ChronoUnit.DAYS.between(server.today(), item.due)));
                row.is_detention = overdueDays(item) > 0 ? "1" : "0";
                row.detention_day = String.valueOf(overdueDays(item));
                result.list.add(row);
            }
            return result;
        });
        // type "1": the installment each repaying loan is at; otherwise every unpaid one.
        server.on("GET loan/wfpay-list", true, call -> {
            boolean dueSoon = "1".equals(call.query("type"));
            List<Installment> items = new ArrayList<>();
            for (Loan loan : of(call.user, "6")) {
                for (Installment item : loan.plan) {
                    if (item.unpaid() && (!dueSoon || item == current(loan))) {
                        items.add(item);
                    }
                }
            }
            items.sort(Comparator.comparing(item -> item.due));
            WfPayResult result = new WfPayResult();
            result.total = items.size();
            result.totalmoney = yuan(unpaidTotal(call.user));
            result.list = new ArrayList<>();
            for (Installment item : ApiServer.page(items, call.intQuery("page")).list) {
                WfPayResult.WaitPayData row = new WfPayResult.WaitPayData();
                row.borrow_id = String.valueOf(item.loan.id);
                row.sort_order = String.valueOf(item.sort);
                row.deadline = item.due.format(DAY);
                row.shouldreturn = yuan(owed(item));
                result.list.add(row);
            }
            return result;
        });
        server.on("GET loan/advance-repay", true, call -> {
            ListResult<AdvanceRepayData> result = new ListResult<>();
            result.list = new ArrayList<>();
            for (Loan loan : of(call.user, "6")) {
                AdvanceRepayData row = new AdvanceRepayData();
                row.id = row.borrow_id = String.valueOf(loan.id);
                row.sort_order = String.valueOf(current(loan).sort);
                row.urplus = String.valueOf(loan.plan.stream().filter(Installment::unpaid).count());
                row.second_verify_time = loan.lent.format(DAY);
                row.borrow_money = yuan(loan.amount);
                row.sum_money = yuan(settlement(loan));
                result.list.add(row);
            }
            result.total = result.list.size();
            result.page = 1;
            return result;
        });
        server.on("GET loan/repay-detail", true, call -> {
            Installment item = installment(call);
            RepayDetail result = new RepayDetail();
            result.capital = yuan(item.capital);
            result.interest = yuan(item.interest);
            result.management_fee = yuan(item.fee);
            result.total = String.valueOf(item.loan.term);
            result.sort_order = String.valueOf(item.sort);
            return result;
        });
        server.on("GET loan/bill", true, call -> {
            Installment item = installment(call);
            Loan loan = item.loan;
            BillDetail result = new BillDetail();
            result.borrow_time = (loan.lent != null ? loan.lent.format(DAY) : loan.addTime.substring(0, 10));
            result.deadline = item.due.format(DAY);
            result.shouldreturn = yuan(item.unpaid() ? owed(item) : item.paid);
            result.alreadyrepaid = yuan(loan.plan.stream().mapToLong(each -> each.paid).sum());
            result.total = yuan(loan.plan.stream().mapToLong(Installment::total).sum());
            result.latefee = yuan(lateFee(item));
            result.is_detention = overdueDays(item) > 0 ? "1" : "0";
            result.detention_day = String.valueOf(overdueDays(item));
            result.capital = yuan(item.capital);
            result.interest = yuan(item.interest);
            result.management_fee = yuan(item.fee);
            result.bank = loan.user.bankCard.bankName;
            result.bankcode = tail(loan.user.bankCard.bankCardNo);
            result.list = new ArrayList<>();
            for (Installment each : loan.plan) {
                BillDetail.RepayPlan row = new BillDetail.RepayPlan();
                row.borrow_id = String.valueOf(loan.id);
                row.sort_order = String.valueOf(each.sort);
                row.deadline = each.due.format(DAY);
                row.shouldreturn = yuan(each.unpaid() ? owed(each) : each.paid);
                row.status = each.status;
                result.list.add(row);
            }
            return result;
        });
        server.on("GET loan/repay-info", true, call -> {
            Installment item = installment(call);
            if (!item.unpaid() || !"6".equals(item.loan.status)) {
                throw new Fail(Fail.LOAN_STATE, "该期无需还款");
            }
            // Any late fee is shown with the interest.
            RepayInfo result = new RepayInfo();
            result.capital = yuan(item.capital);
            result.interest = yuan(item.interest + lateFee(item));
            result.management_fee = yuan(item.fee);
            result.shouldreturntotal = yuan(owed(item));
            result.available_money = yuan(call.user.balance);
            return result;
        });
        server.on("GET loan/detail", true, call -> {
            Loan loan = loan(call.user, call.query("borrowId"));
            Installment current = current(loan);
            BorrowDetail result = new BorrowDetail();
            result.tobereturned = yuan(loan.plan.stream().filter(Installment::unpaid).mapToLong(this::owed).sum());
            result.btobereturned = yuan(current == null ? 0 : owed(current));
            result.allCount = loan.term;
            result.repayCount = (int) loan.plan.stream().filter(each -> !each.unpaid()).count();
            result.duration = loan.term + "个月";
            result.contractnumber = contract(loan, "JK");
            result.appointContrNo = contract(loan, "WT");
            result.deductContrNo = contract(loan, "HK");
            result.advContrNo = contract(loan, "ZX");
            result.list = new ArrayList<>();
            for (Installment each : loan.plan) {
                BorrowDetail.LoanSchedule row = new BorrowDetail.LoanSchedule();
                row.borrow_id = String.valueOf(loan.id);
                row.sort_order = String.valueOf(each.sort);
                row.status = each.status;
                row.contractnumber = result.contractnumber;
                row.mtotal = yuan(each.total());
                row.deadline = each.due.format(DAY);
                result.list.add(row);
            }
            return result;
        });
        server.on("GET loan/receipt", true, call -> {
            Loan loan = loan(call.user, call.query("borrowId"));
            Installment current = current(loan);
            LoanReceipt result = new LoanReceipt();
            result.borrow_money = yuan(loan.amount);
            result.borrow_duration = loan.term + "个月";
            result.repaymentdat = "每月" + loan.plan.get(0).due.getDayOfMonth() + "日";
            result.firstrepayment = yuan(loan.plan.get(0).total());
            result.management_fee = yuan(loan.plan.get(0).fee);
            result.rate = BigDecimal.valueOf(INTEREST_PER_MILLE, 1).toPlainString() + "%";
            result.purpose = PURPOSES.get(loan.purpose - 1);
            result.is_detention = current != null && overdueDays(current) > 0 ? "1" : "0";
            result.detention_day = String.valueOf(current == null ? 0 : overdueDays(current));
            return result;
        });
        server.on("GET loan/borrow-list", true, call -> {
            List<BorrowRecord> rows = new ArrayList<>();
            for (Loan loan : of(call.user, "067")) {
                BorrowRecord row = new BorrowRecord();
                row.id = String.valueOf(loan.id);
                row.add_time = loan.addTime;
                row.borrow_money = yuan(loan.amount);
                row.borrow_status = loan.status;
                row.progress = loan.plan.stream().filter(each -> !each.unpaid()).count() + "/" + loan.term;
                rows.add(row);
            }
            return ApiServer.page(rows, call.intQuery("page"));
        });
        server.on("GET loan/repaid-list", true, call -> ApiServer.page(call.user.repayments, call.intQuery("page")));
        server.on("GET loan/contract-list", true, call -> {
            List<ContractData> rows = new ArrayList<>();
            for (Loan loan : of(call.user, "67")) {
                ContractData row = new ContractData();
                row.uid = call.user.uid;
                row.bid = loan.id;
                row.borrow_money = yuan(loan.amount);
                row.second_verify_time = loan.lent.format(DAY);
                row.contractno = contract(loan, "JK");
                row.appointContrNo = contract(loan, "WT");
                row.deductContrNo = contract(loan, "HK");
                row.advContrNo = contract(loan, "ZX");
                rows.add(row);
            }
            return ApiServer.page(rows, call.intQuery("page"));
        });
        server.on("GET loan/bank-card", true, call -> {
            if (call.user.bankCard == null) {
                return null;
            }
            MyBankCardInfo result = new MyBankCardInfo();
            result.bankcardnolast = tail(call.user.bankCard.bankCardNo);
            result.bankcardno = "**** **** **** " + result.bankcardnolast;
            result.bankname = call.user.bankCard.bankName;
            result.realname = call.user.bankCard.cardHolder;
            return result;
        });
    }

    String submit(Users.User user, String amountText, int term, String purposeText) {
        long amount = offer(user, cents(amountText, "amount_money"), term);
        int purpose = Fail.required(purposeText, "purpose").matches("\\d") ? Integer.parseInt(purposeText) : 0;
        if (purpose < 1 || purpose > PURPOSES.size()) {
            throw new Fail(Fail.INVALID, "借款用途有误");
        }
        Loan loan = new Loan(1001 + loans.size(), user, amount, term, purpose, server.now());
        loan.plan = plan(loan, amount, term, server.today());
        loans.add(loan);
        server.users.notify(user, "借款申请已提交", "您申请的借款" + yuan(amount) + "元（" + term + "个月）已提交，正在审核。");
        return String.valueOf(loan.id);
    }

    void approveAll(Users.User user) {
        for (Loan loan : of(user, "0")) {
            loan.status = "6";
            loan.lent = server.today();
            loan.plan = plan(loan, loan.amount, loan.term, loan.lent);
            server.users.notify(user, "借款已放款", "您的借款" + yuan(loan.amount) + "元已放款至" + user.bankCard.bankName
                    + "（尾号" + tail(user.bankCard.bankCardNo) + "），首期还款日" + loan.plan.get(0).due.format(DAY) + "。");
        }
    }

    void repay(String borrowId, String sortOrder, String type) {
        Loan loan = loan(null, borrowId);
        if (!"6".equals(loan.status)) {
            throw new Fail(Fail.LOAN_STATE, "该借款不在还款中");
        }
        Installment current = current(loan);
        if (!String.valueOf(current.sort).equals(sortOrder)) {
            throw new Fail(Fail.LOAN_STATE, "请先归还第" + current.sort + "期");
        }
        boolean settle = "3".equals(type);
        if (!settle && !"1".equals(type) && !"2".equals(type)) {
            throw new Fail(Fail.INVALID, "参数有误：type");
        }
        long amount = settle ? settlement(loan) : owed(current);
        if (amount > loan.user.balance) {
            throw new Fail(Fail.BALANCE, "可用余额不足");
        }
        loan.user.balance -= amount;
        if (settle) {
            for (Installment each : loan.plan) {
                if (each.unpaid()) {
                    each.status = "2";
                    each.paid = each.capital;
                }
            }
            current.paid = current.total();
        } else {
            current.paid = amount;
            current.status = overdueDays(current) > 0 ? "3" : "1";
        }
        RepayRecord record = new RepayRecord();
        record.id = String.valueOf(loan.user.repayments.size() + 1);
        record.affect_money = yuan(-amount);
        record.add_time = server.now();
        record.title = settle ? "提前结清" : "第" + current.sort + "期还款";
        loan.user.repayments.add(0, record);
        if (current(loan) == null) {
            loan.status = "7";
            server.users.notify(loan.user, "借款已结清", "您的借款" + yuan(loan.amount) + "元已全部还清。");
        }
    }

    /**
     * Principal still owed on loans in review or repaying.
     */
    long outstanding(Users.User user) {
        long sum = 0;
        for (Loan loan : of(user, "06")) {
            for (Installment item : loan.plan) {
                sum += item.unpaid() ? item.capital : 0;
            }
        }
        return sum;
    }

    boolean blocksBorrowing(Users.User user) {
        for (Loan loan : of(user, "06")) {
            if ("0".equals(loan.status) || overdueDays(current(loan)) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The installment falling due first among the loans being repaid, or null.
     */
    Installment nextDue(Users.User user) {
        Installment next = null;
        for (Loan loan : of(user, "6")) {
            Installment item = current(loan);
            if (next == null || item.due.isBefore(next.due)) {
                next = item;
            }
        }
        return next;
    }

    long owed(Installment item) {
        return item.total() + lateFee(item);
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /**
     * A positive amount in yuan with at most two decimals, in cents.
     */
    static long cents(String yuan, String field) {
        try {
            BigDecimal value = new BigDecimal(Fail.required(yuan, field));
            if (value.signum() <= 0) {
                throw new ArithmeticException();
            }
            return value.movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Fail(Fail.INVALID, "金额有误：" + yuan);
        }
    }

    static String tail(String cardNo) {
        return cardNo.substring(cardNo.length() - 4);
    }

    private long available(Users.User user) {
        return user.quota == null ? 0 : user.quota - outstanding(user);
    }

    private long offer(Users.User user, long amount, int term) {
        if (server.credit.examine(user) != 1) {
            throw new Fail(Fail.NO_QUOTA, "当前状态不能借款");
        }
        if (available(user) < MIN_AMOUNT) {
            throw new Fail(Fail.NO_QUOTA, "可用额度不足");
        }
        if (amount < MIN_AMOUNT || amount > available(user)) {
            throw new Fail(Fail.AMOUNT, "借款金额须在" + yuan(MIN_AMOUNT) + "至" + yuan(available(user)) + "元之间");
        }
        if (!TERMS.contains(String.valueOf(term))) {
            throw new Fail(Fail.AMOUNT, "借款期限须为" + String.join("、", TERMS) + "个月");
        }
        return amount;
    }

    private static List<Installment> plan(Loan loan, long amount, int term, LocalDate start) {
        List<Installment> plan = new ArrayList<>();
        for (int sort = 1; sort <= term; sort++) {
            long capital = sort < term ? amount / term : amount - amount / term * (term - 1);
            plan.add(new Installment(loan, sort, start.plusMonths(sort), capital,
                    (amount * INTEREST_PER_MILLE + 500) / 1000, (amount * FEE_PER_MILLE + 500) / 1000));
        }
        return plan;
    }

    private int overdueDays(Installment item) {
        LocalDate today = server.today();
        return item.unpaid() && today.isAfter(item.due) ? (int) ChronoUnit.DAYS.between(item.due, today) : 0;
    }

    private long lateFee(Installment item) {
        return (item.total() * overdueDays(item) + 500) / 1000;
    }

    private long settlement(Loan loan) {
        Installment current = current(loan);
        return loan.plan.stream().filter(Installment::unpaid).mapToLong(each -> each.capital).sum()
                + current.interest + current.fee + lateFee(current);
    }

    private long unpaidTotal(Users.User user) {
        long sum = 0;
        for (Loan loan : of(user, "6")) {
            sum += loan.plan.stream().filter(Installment::unpaid).mapToLong(this::owed).sum();
        }
        return sum;
    }

    private static Installment current(Loan loan) {
        return loan.plan.stream().filter(Installment::unpaid).findFirst().orElse(null);
    }

    private static String contract(Loan loan, String kind) {
        return loan.lent == null ? null : kind + loan.lent.format(DateTimeFormatter.BASIC_ISO_DATE) + loan.id;
    }

    /**
     * The user's loans in these statuses (one character each), newest first.
     */
    private List<Loan> of(Users.User user, String statuses) {
        List<Loan> found = new ArrayList<>();
        for (int i = loans.size() - 1; i >= 0; i--) {
            Loan loan = loans.get(i);
            if (loan.user == user && statuses.contains(loan.status)) {
                found.add(loan);
            }
        }
        return found;
    }

    private Loan loan(Users.User user, String borrowId) {
        for (Loan loan : loans) {
            if (String.valueOf(loan.id).equals(borrowId) && (user == null || loan.user == user)) {
                return loan;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "借款不存在");
    }

    private Installment installment(ApiServer.Call call) {
        Loan loan = loan(call.user, call.query("borrowId"));
        String sortOrder = call.query("sortOrder");
        for (Installment item : loan.plan) {
            if (String.valueOf(item.sort).equals(sortOrder)) {
                return item;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "该期不存在");
    }
}
