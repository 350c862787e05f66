package com.cobblemon.mod.common.api.pokemon.stats;

/** Stand-in for Cobblemon's Stats. */
public enum Stats implements Stat {
    HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED
}
