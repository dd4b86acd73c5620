/*
 * Strategy the manager uses to pick a first adapter and a replacement after a failure.
 */
package common.ads;

public interface AdSelector {
	public AdAdapter chooseRandom(AdConfig config);
	public AdAdapter chooseFallback(AdAdapter failed, AdConfig config);
}
