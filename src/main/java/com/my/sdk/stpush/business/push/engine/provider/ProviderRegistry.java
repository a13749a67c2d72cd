package com.my.sdk.stpush.business.push.engine.provider;

/**
 * Holds the engine's source of device facts and settings.
 */
public final class ProviderRegistry {

    private static final ProviderRegistry INSTANCE = new ProviderRegistry();
    /**
     * This is null until setProvider is called.
     */
    private PushInfoProvider provider;

    private ProviderRegistry() {
    }

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    public void setProvider(PushInfoProvider provider) {
        this.provider = provider;
    }
}
