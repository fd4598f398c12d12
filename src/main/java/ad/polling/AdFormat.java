/*
 * Lists ad formats, each with a numeric type code from 1 to 7. The slot adapters branch on these
 * constants to choose a refresh interval.
 */
package ad.polling;

public enum AdFormat {
    /**
     * 原生渲染
     */
    NATIVE_RENDER(1),
    /**
     * 原生模板
     */
    NATIVE_TEMPLATE(2),

    /**
     * 插屏新样式
     */
    INTERSTITIAL_NEW(3),

    /**
     * 全屏
     */
    FULL_SCREEN(4),

    /**
     * 插屏全屏
     */
    INTERSTITIAL_FULL_SCREEN(5),
    /**
     * 开屏
     */
    SPLASH(6),
    /**
     * 激励
     */
    REWARD(7);

    public int typeCode = 0;
    AdFormat(int typeCode){
        this.typeCode = typeCode;
    }
}
