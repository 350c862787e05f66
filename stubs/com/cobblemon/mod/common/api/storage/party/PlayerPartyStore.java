package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Cobblemon's PlayerPartyStore: up to six Pokémon, each marked as stored here. */
public class PlayerPartyStore implements Iterable<Pokemon> {
    private final ServerPlayer player;
    private final List<Pokemon> members = new ArrayList<>();

    public PlayerPartyStore(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean add(Pokemon pokemon) {
        if (members.size() >= 6) {
            return false;
        }
        members.add(pokemon);
        // Records the party itself, unlike Cobblemon, whose store coordinates pair the store with
        // a slot position.
        pokemon.getStoreCoordinates().set(this);
        return true;
    }

    public boolean remove(Pokemon pokemon) {
        if (!members.remove(pokemon)) {
            return false;
        }
        pokemon.getStoreCoordinates().set(null);
        return true;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return members.iterator();
    }
}
