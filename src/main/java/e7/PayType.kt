/*
 * Maps a payment type string to a constant by case-insensitive name match. Null or unrecognised
 * strings give Unknown.
 */
package e7

/** The payment types, by their payTypeDef. */
enum class PayType {
    Family, GlobalPay, CreditCardOnce, CreditCardOnce_Razer, CheckoutDotCom, CathayPay, CreditCardOnceStripe, SevenEleven,
    ATM, CashOnDelivery, LinePay, PXPay, JKOPay, ICashPay, OpenWallet, EasyWallet, PayMe, Aftee, Atome, CustomOfflinePayment,
    HiLife, PoyaPay, AliPayHK, WeChatPayHK, GooglePay, BoCPay, UnionPay_EftPay, PXPayPlus, PlusPay, FamilyMartOnlinePay,
    OnlineBank, Boost, TNG, GrabPay, Wallet, Unknown;

    companion object {
        /**
         * Names must match apart from case. "creditcardonce_razer" finds CreditCardOnce_Razer, but
         * "CreditCardOnceRazer" gives Unknown.
         */
        @JvmStatic fun from(def: String?) = entries.firstOrNull { it.name.equals(def, true) } ?: Unknown
    }
}
