package net.ad.core;

/**
 * Stand-in for the nend ad SDK's refresh target (an ad service's part, not rebuilt here): what
 * AdPollingHandler refreshes on each poll.
 */
interface AdRefreshTarget {
	void refresh();
}
