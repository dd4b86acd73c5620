/*
 * Notification an adapter sends when its network fails, carrying the adapter's name.
 */
package common.ads;

public interface AdCallback {
	public void onFailed(String name);
}
