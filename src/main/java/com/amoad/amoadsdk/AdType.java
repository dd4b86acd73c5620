package com.amoad.amoadsdk;

/**
 * The constant names are lowercase; name() and valueOf use these exact strings.
 */
public enum AdType {
    /**
     * adw広告
     */
    adw,
    /**
     * ウォール広告
     */
    wall,
    /**
     * プレ広告
     */
    pre
}
