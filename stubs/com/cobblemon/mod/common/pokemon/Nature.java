package com.cobblemon.mod.common.pokemon;

/** Stand-in for Cobblemon's Nature, named by a translation key. */
public record Nature(String displayName) {
    public String getDisplayName() {
        return displayName;
    }
}
