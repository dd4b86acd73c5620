/*
 * The property is read on every call and not cached, so a value set before a request applies to
 * that request.
 */
package torritec.rewards;

/**
 * The game server's address, where InvitedCode, PresentCheck, RewardCheck and SendCode post.
 * The system property torritec.server points all four at another server, such as the stand-in
 * in stubs/; without it they post to the game's own address.
 */
class ServerAddress {
	static String get() {
		return System.getProperty("torritec.server", "http://203.0.113.10:50014/Service.asmx/api");
	}
}
