/*
 * Lists ad-position error codes, each pairing a string code with a fixed message.
 */
package ad.polling;

public enum AdErrorCode{
    AD_POSISTION_ENABLE_CLOSE("-10001","广告位已经关闭"),
    AD_POSISTION_NULL("-10003","adPositionInfo 不能为空"),
    AD_WRAPPER_UNIT_NULL("-10002","wrapperUnitAd 不能为空");

    public String code;
    public String message;
    AdErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
