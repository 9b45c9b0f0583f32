package standin.api;

import com.zenreno.android.money.bean.NoticeResult;
import com.zenreno.android.money.bean.QAData;
import com.zenreno.android.money.bean.QuestionInfo;
import com.zenreno.android.money.bean.RegionData;
import com.zenreno.android.money.bean.VersionResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What anyone may read: help-centre questions by type ("N" lists the common ones), regions by
 * parent (0 lists the provinces; a few real provinces with their main cities), the notice and its
 * page, and the release the version check offers.
 */
class Content {

    /**
     * Id, type (A account, S application, L loan, R repayment, C credit), common, title, answer.
     */
    private static final String[][] QUESTIONS = {
            {"1", "A", "Y", "如何注册账号？", "<p>在登录页输入手机号，获取短信验证码后设置8-16位字母和数字组合的密码即可完成注册。</p>"},
            {"2", "A", "N", "忘记手势密码怎么办？", "<p>使用短信验证码重新登录后，可在设置中重新设置手势密码。</p>"},
            {"3", "S", "Y", "申请借款需要哪些资料？", "<p>需依次完成身份证、人脸识别、银行卡、手机号和基本信息认证，提交后等待额度审核。</p>"},
            {"4", "S", "N", "额度审核需要多久？", "<p>资料提交后一般在1个工作日内完成审核，结果会通过消息通知您。</p>"},
            {"5", "L", "Y", "借款的费用怎么计算？", "<p>每月利息为借款金额的0.8%，管理费为0.5%，本金按期数平均归还。</p>"},
            {"6", "L", "N", "借款多久到账？", "<p>借款审核通过后将放款至您绑定的银行卡。</p>"},
            {"7", "R", "Y", "如何还款？", "<p>在还款页选择待还账单，使用账户余额还款；余额不足时请先充值。</p>"},
            {"8", "R", "N", "逾期会产生什么费用？", "<p>逾期每天按当期应还金额的0.1%收取滞纳金。</p>"},
            {"9", "C", "N", "逾期会影响征信吗？", "<p>逾期记录可能被报送征信机构，请按时还款。</p>"},
    };

    /**
     * Id, parent id, name.
     */
    private static final String[][] REGIONS = {
            {"110000", "0", "北京市"}, {"110100", "110000", "北京市"},
            {"310000", "0", "上海市"}, {"310100", "310000", "上海市"},
            {"440000", "0", "广东省"}, {"440100", "440000", "广州市"}, {"440300", "440000", "深圳市"},
            {"441900", "440000", "东莞市"},
            {"330000", "0", "浙江省"}, {"330100", "330000", "杭州市"}, {"330200", "330000", "宁波市"},
            {"320000", "0", "江苏省"}, {"320100", "320000", "南京市"}, {"320500", "320000", "苏州市"},
            {"510000", "0", "四川省"}, {"510100", "510000", "成都市"},
            {"420000", "0", "湖北省"}, {"420100", "420000", "武汉市"},
    };

    private static final String NOTICE = "借款审核时间为每日9:00至21:00，夜间提交的申请将于次日处理。";

    private VersionResult release;

    Content(ApiServer server) {
        server.on("GET question/list", false, call -> {
            String type = call.query("type");
            List<QAData> found = new ArrayList<>();
            for (String[] question : QUESTIONS) {
                if ("N".equals(type) ? "Y".equals(question[2]) : question[1].equals(type)) {
                    found.add(ApiServer.convert(question(question), QAData.class));
                }
            }
            return found;
        });
        server.on("GET question/info", false, call -> {
            for (String[] question : QUESTIONS) {
                if (question[0].equals(call.query("id"))) {
                    return question(question);
                }
            }
            throw new Fail(Fail.NOT_FOUND, "问题不存在");
        });
        server.on("GET region/list", false, call -> {
            String parent = String.valueOf(call.intQuery("parentId"));
            List<RegionData> found = new ArrayList<>();
            for (String[] region : REGIONS) {
                if (region[1].equals(parent)) {
                    RegionData data = new RegionData();
                    data.id = Integer.parseInt(region[0]);
                    data.parentCode = region[1];
                    data.name = region[2];
                    found.add(data);
                }
            }
            return found;
        });
        server.on("GET notice", false, call -> {
            NoticeResult notice = new NoticeResult();
            notice.title = NOTICE;
            notice.url = server.baseUrl() + "notice/page";
            return notice;
        });
        server.on("GET notice/page", false, call -> new ApiServer.Raw("text/html; charset=utf-8",
                ("<html><body><h3>公告</h3><p>" + NOTICE + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        server.on("GET app/version", false, call -> {
            int installed = call.intQuery("versionCode");
            VersionResult answer = ApiServer.convert(release, VersionResult.class);
            if (answer == null || installed >= Integer.parseInt(answer.version_code)) {
                answer = answer == null ? new VersionResult() : answer;
                answer.is_update = "0";
            }
            return answer;
        });
    }

    void release(int versionCode, String isUpdate, String apkUrl, String upgrade) {
        if (!"1".equals(isUpdate) && !"2".equals(isUpdate)) {
            throw new Fail(Fail.INVALID, "参数有误：is_update");
        }
        release = new VersionResult();
        release.version_code = String.valueOf(versionCode);
        release.version = String.valueOf(versionCode);
        release.app_type = "android";
        release.apk_url = apkUrl;
        release.upgrade = upgrade;
        release.is_update = isUpdate;
        release.create_time = java.time.LocalDateTime.now().format(ApiServer.TIME);
    }

    private static QuestionInfo question(String[] question) {
        QuestionInfo info = new QuestionInfo();
        info.questionId = question[0];
        info.type = question[1];
        info.title = question[3];
        info.content = question[4];
        return info;
    }
}
