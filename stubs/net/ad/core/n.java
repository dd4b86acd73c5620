package net.ad.core;

/**
 * Stand-in for the nend ad SDK's banner listener (an ad service's part, not rebuilt here): a when
 * the banner is received, b when its load fails; c and d, the banner's other events, the banner
 * stand-in never sends.
 */
public interface n {
	void a(v adView);

	void b(v adView);

	void c(v adView);

	void d(v adView);
}
