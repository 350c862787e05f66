package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Cobblemon's Pokemon: saveToNBT and loadFromNBT carry every field it holds; each one is
 * genderless, hardy and not shiny. It belongs to a player while that player's party holds it.
 */
public class Pokemon {
    private Species species;
    private int level = 1;
    private Ability ability;
    private int currentHealth;
    private final Set<String> aspects = new HashSet<>();
    private final StatValues ivs = new StatValues();
    private final StatValues evs = new StatValues();
    private final AtomicReference<PlayerPartyStore> storeCoordinates = new AtomicReference<>();

    /**
     * Writes only these seven entries, unlike Cobblemon, whose save also keeps moves, gender,
     * nature, nickname and more.
     */
    public CompoundTag saveToNBT(RegistryAccess registryAccess, CompoundTag tag) {
        tag.putString("Species", species.name());
        tag.putInt("Level", level);
        tag.putString("Ability", ability == null ? "" : ability.getDisplayName());
        tag.putInt("Health", currentHealth);
        tag.putString("Aspects", String.join(",", aspects));
        tag.put("IVs", ivs.save());
        tag.put("EVs", evs.save());
        return tag;
    }

    public Pokemon loadFromNBT(RegistryAccess registryAccess, CompoundTag tag) {
        if (!tag.contains("Species")) {
            throw new IllegalArgumentException("No Pokémon can be made without a species");
        }
        species = new Species(tag.getString("Species"));
        level = tag.getInt("Level");
        ability = tag.getString("Ability").isEmpty() ? null : new Ability(tag.getString("Ability"));
        currentHealth = tag.getInt("Health");
        aspects.clear();
        aspects.addAll(List.of(tag.getString("Aspects").split(",")));
        aspects.remove("");
        ivs.load(tag.getCompound("IVs"));
        evs.load(tag.getCompound("EVs"));
        return this;
    }

    public Component getDisplayName(boolean showTitle) {
        // Ignores showTitle and gives only the species name, unlike Cobblemon, which shows a
        // nickname when one is set.
        return species.getTranslatedName();
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Gender getGender() {
        // Fixed for every Pokémon, as are getNature and getShiny below, while in Cobblemon each
        // Pokémon keeps its own gender, nature and shininess.
        return Gender.GENDERLESS;
    }

    public Nature getNature() {
        return new Nature("cobblemon.nature.hardy");
    }

    public Ability getAbility() {
        return ability;
    }

    public void setAbility(Ability ability) {
        this.ability = ability;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public boolean getShiny() {
        return false;
    }

    public StatValues getIvs() {
        return ivs;
    }

    public StatValues getEvs() {
        return evs;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = currentHealth;
    }

    public boolean belongsTo(Player player) {
        PlayerPartyStore store = storeCoordinates.get();
        return store != null && store.getPlayer() == player;
    }

    /** No Pokémon is sent out as an entity of its own here, so there is nothing to call back. */
    public void recall() {
    }

    /** The store that holds this Pokémon, or null. */
    public AtomicReference<PlayerPartyStore> getStoreCoordinates() {
        return storeCoordinates;
    }

    /** A Pokémon's IVs or EVs: a value a stat, 0 until set. */
    public static final class StatValues extends HashMap<Stat, Integer> {
        public int getOrDefault(Stat stat) {
            return getOrDefault(stat, 0);
        }

        public void set(Stat stat, int value) {
            put(stat, value);
        }

        private CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            forEach((stat, value) -> tag.putInt(stat.toString(), value));
            return tag;
        }

        private void load(CompoundTag tag) {
            for (Stats stat : Stats.values()) {
                set(stat, tag.getInt(stat.name()));
            }
        }
    }
}
