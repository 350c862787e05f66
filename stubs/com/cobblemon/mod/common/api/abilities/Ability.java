package com.cobblemon.mod.common.api.abilities;

/** Stand-in for Cobblemon's Ability, named by a translation key. */
public record Ability(String displayName) {
    public String getDisplayName() {
        return displayName;
    }
}
