/*
 * Names are saved in completed-request JSON and read back with valueOf, so renaming one breaks
 * saved records; each name used here ends with its URL path.
 */
package net.jalnedor.appdriver.sdk.internal;

public enum RequestType {

	APPDRIVER_SUPER_SWITCH_Z, /* サイト側スーパースイッチAPI */
	APPDRIVER_ACHIEVE_A, /* 成果API */
	APPDRIVER_PAY_T,

	GYRO_ACHIEVE_T,
	GYRO_MONTHLY_IN_T,
	GYRO_MONTHLY_OUT_Z,
	GYRO_PAY_T,

	APPDRIVER_MULTIACHIEVE_A,

	REWARD_CLICK_C,
	REWARD_INDEX_I,
	REWARD_RETRIEVE_R,
	REWARD_ACHIEVE_STATUS_LA,
	REWARD_CROSSWALL_XI,
	REWARD_INTERSTATIAL_SI,
	REWARD_CROSSPROMOLIST_LI,
	REWARD_SCHEME_TRACKING_N;
}
