package net.jalnedor.appdriver.sdk;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * The request code that ADARewardActivity's result comes back with.
 */
public final class a_2 {
    public static final int a = 0x4144;
}
