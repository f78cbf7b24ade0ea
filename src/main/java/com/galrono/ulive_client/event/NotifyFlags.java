/*
 * Defines the string flags used to name app-wide notifications and keeps a set of them for
 * isKnownFlag. The set is filled by the private constructor, which only getInstance calls, so any
 * instance able to call isKnownFlag sees all nine flags.
 */
package com.galrono.ulive_client.event;

import java.util.HashSet;
import java.util.Set;

/**
 * 此处主要定义通知flag,用于通知全局的Activity,做相应的改动
 */
public class NotifyFlags {

    private static volatile NotifyFlags NotifyFlags;
    /**
     * Static, so it is shared by every instance; adding the same strings again leaves it
     * unchanged.
     */
    private static final Set<String> flags = new HashSet<>();
    //公寓保洁列表
    public static final String cleanListNotify = "flag_clean_list_notify";
    //签约列表
    public static final String contractListNotify = "flag_contract_list_notify";
    //登录状态发生变化的通知
    public static final String loginChangeNotify = "flag_login_change_notify";
    //支付成功后的通知
    public static final String paySuccessNotify = "flag_pay_success_notify";
    //添加报修的通知
    public static final String addRepairNotify = "flag_add_repair_notify";
    //智能开锁已登录
    public static final String smartPwdVerifyNotify = "flag_smart_pwd_verify_notify";
    //智能开锁设置密码成功
    public static final String smartUpdatePwdNotify = "flag_smart_update_pwd_notify";
    public static final String autoVerifyNotify = "flag_auto_verify_notify";
    //优惠券列表更新
    public static final String couponsUpdateNotify = "flag_counpons_update_notify";


    public static NotifyFlags getInstance() {
        if (NotifyFlags == null) {
            NotifyFlags = new NotifyFlags();
        }
        return NotifyFlags;
    }

    /**
     * A new constant needs a matching flags.add here, or isKnownFlag will reject it.
     */
    private NotifyFlags() {
        flags.add(couponsUpdateNotify);
        flags.add(autoVerifyNotify);
        flags.add(cleanListNotify);
        flags.add(contractListNotify);
        flags.add(loginChangeNotify);
        flags.add(paySuccessNotify);
        flags.add(addRepairNotify);
        flags.add(smartPwdVerifyNotify);
        flags.add(smartUpdatePwdNotify);
    }

    /**
     * Exact, case-sensitive match; null or any custom event name returns false.
     */
    public boolean isKnownFlag(String flag) {
        return flags.contains(flag);
    }
}
