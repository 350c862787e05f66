package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Cobblemon's PokemonEntity. */
public class PokemonEntity extends Entity {
    private final Pokemon pokemon;
    private final boolean battling;

    public PokemonEntity(Level level, Vec3 position, Pokemon pokemon, boolean battling) {
        super(level, position);
        this.pokemon = pokemon;
        this.battling = battling;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /**
     * Fixed at construction here, while in Cobblemon it follows the entity's current battle.
     */
    public boolean isBattling() {
        return battling;
    }
}
