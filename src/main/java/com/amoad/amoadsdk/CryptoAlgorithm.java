/*
 * Pairs each algorithm constant with a numeric code and an algorithm name string, both fixed in
 * the constant's declaration. Callers read the name through getAlgorithm, and no method here
 * returns the code.
 */
package com.amoad.amoadsdk;

/**
 * アルゴリズムに対して内部で呼び出される識別コードを付与する場面があるための列挙型定義
 */
enum CryptoAlgorithm {
    //******************************
    // 定義
    //******************************
    /**
     * 不明
     */
    NON(00, "UnKnown"),
    /**
     * ハッシュアルゴリズムSHA-1を表す識別コード
     */
    HASH_1(01, "SHA-1"),
    /**
     * ハッシュアルゴリズムSHA-256を表す識別コード
     */
    HASH_2(02, "SHA-256"),
    /**
     * 暗号化方式ECBを表す識別コード
     */
    CLIPHER(03, "AES/ECB/PKCS7Padding"),
    /**
     * 共通鍵の暗号化方式AESを表す識別コード
     */
    SEC_KEY(04, "AES");

    //******************************
    // メンバ変数
    //******************************
    private String algorithm;
    private int code;

    /**
     * コンストラクタ
     * @param code 識別コード
     * @param algorithm アルゴリズム
     */
    private CryptoAlgorithm(int code, String algorithm) {

        // Both values are set once per constant when the enum class initializes, and nothing in
        // this enum changes them later.
        this.algorithm = algorithm;
        this.code = code;
    }

    /**
     * このオブジェクトのアルゴリズムを取得する
     * @return アルゴリズム
     */
    public String getAlgorithm() {

        return this.algorithm;
    }
}
