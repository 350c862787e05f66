package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Cobblemon's main object and its storage, which keeps one party a player. */
public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private final Map<ServerPlayer, PlayerPartyStore> parties = new HashMap<>();

    private Cobblemon() {
    }

    /** The Pokémon storage; in this stand-in it is this object itself. */
    public Cobblemon getStorage() {
        return this;
    }

    public PlayerPartyStore getParty(ServerPlayer player) {
        return parties.computeIfAbsent(player, PlayerPartyStore::new);
    }
}
