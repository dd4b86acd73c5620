/*
 * Owner contract for AdHttpLoadTask: it supplies the request URL, parses a successful entity and
 * receives the result.
 */
package net.ad.core;

import org.apache.http.HttpEntity;

/**
 * 広告取得結果のアダプターインターフェースです。
 * 
 */
interface AdLoadCallback {

    public void onLoadResult(final Object data);

    public Object parseEntity(final HttpEntity entity);

    public String getRequestUrl();

}
