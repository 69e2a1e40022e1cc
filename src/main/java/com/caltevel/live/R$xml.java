/*
 * Provides int constants naming two XML resources, file_paths and provider_paths.
 */
package com.caltevel.live;

public final class R$xml {
    public static final int file_paths = 2130968576;
    public static final int provider_paths = 2130968577;

    public R$xml() {
    }
}
