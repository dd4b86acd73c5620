/*
 * Checked exception for ad errors. It is built from a plain message or from the text an
 * AdErrorCode gives, with optional detail.
 */
package net.ad.core;

final class AdException extends Exception {

    /**
     * コンストラクタ
     */
    AdException() {
        super();
    }

    /**
     * コンストラクタ
     */
    AdException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * コンストラクタ
     */
    AdException(AdErrorCode errcode) {
        this(errcode.getMessage());
    }

    /**
     * コンストラクタ
     */
    AdException(AdErrorCode errcode, String detail) {
        this(errcode.getMessage(detail));
    }

}
