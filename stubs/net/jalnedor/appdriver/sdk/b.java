package net.jalnedor.appdriver.sdk;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * Setup options: a() the scheme flag, b() sandbox mode, c() the advertising id, d() the verbose
 * level.
 */
public final class b {
    private int a;
    private boolean b;
    private String c;
    private Integer d;

    public final int a() {
        return a;
    }

    public final boolean b() {
        return b;
    }

    public final String c() {
        return c;
    }

    public final Integer d() {
        return d;
    }
}
