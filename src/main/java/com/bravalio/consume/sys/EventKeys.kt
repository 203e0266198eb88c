/*
 * Gathers event names in one object as compile-time string constants. Most values repeat their
 * constant names, but open_screen_2 holds openScreen2, so a key built from a constant's name would
 * not match it. Only get_token carries @Deprecated, so each use of it draws a compiler warning.
 */
package com.bravalio.consume.sys

object EventKeys {

    const val refresh_equipment = "refresh_equipment"

    const val end_pay = "end_pay"
    const val pay_cancel = "pay_cancel"

    const val pay_success = "pay_success"
    const val pay_fail = "pay_fail"

    const val network_connect_changge = "network_connect_changge"

    const val verify_operator = "verify_operator"

    const val open_screen_2 = "openScreen2"
    const val open_charge_2 = "open_charge_2"
    const val open_identity_authentication = "open_identity_authentication"

    const val secondDisplayDismiss = "secondDisplayDismiss"

    const val init_usb_card = "init_usb_card"
    const val start_identify = "start_identify"
    const val stop_read_usb_card = "stop_read_usb_card"

    /**
     * 未使用
     */
    @Deprecated("未使用")
    const val get_token = "get_token"

    const val charge_success = "charge_success"
    const val charge_fail = "charge_fail"


    const val start_local_service_timer = "start_local_service_timer"
    const val stop_local_service_timer = "stop_local_service_timer"

}
