package net.jalnedor.appdriver.sdk;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * Setup options: the scheme flag, sandbox mode, the advertising id and the verbose level.
 */
public final class AppDriverConfig {
    private int schemeFlag;
    private boolean sandbox;
    private String idfa;
    private Integer verbose;

    public final int getSchemeFlag() {
        return schemeFlag;
    }

    public final boolean isSandbox() {
        return sandbox;
    }

    public final String getIdfa() {
        return idfa;
    }

    public final Integer getVerbose() {
        return verbose;
    }
}
