package net.jalnedor.appdriver.sdk;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * The request code that ADARewardActivity's result comes back with.
 */
public final class RequestCodes {
    public static final int REWARD = 0x4144;
}
