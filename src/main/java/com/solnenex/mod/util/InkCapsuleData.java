/*
 * Defines what a filled capsule stores in its custom data component, with helpers that write and
 * read it. createFilledCapsule saves the Pokemon's full NBT under STORED_POKEMON_KEY. Beside it go
 * flat, pre-formatted copies of name, species, level, gender, nature, ability, variant, shininess,
 * IVs, EVs, health and capture tick. appendTooltip reads only these flat copies. readPokemon loads
 * the full NBT and then overwrites IVs, EVs and health from the flat copies. The capture handler
 * calls createFilledCapsule and consumeOneEmptyGiveFilled, and FilledInkCapsuleItem calls
 * hasStoredPokemon, getCaptureTick and readPokemon.
 */
package com.solnenex.mod.util;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.solnenex.mod.registry.InkCapsuleItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class InkCapsuleData {
    public static final String STORED_POKEMON_KEY = "solnenex:stored_pokemon";
    public static final String FORMAT_VERSION_KEY = "solnenex:format_version";
    public static final String DISPLAY_NAME_KEY = "solnenex:display_name";
    public static final String SPECIES_NAME_KEY = "solnenex:species_name";
    public static final String LEVEL_KEY = "solnenex:level";
    public static final String GENDER_KEY = "solnenex:gender";
    public static final String NATURE_KEY = "solnenex:nature";
    public static final String ABILITY_KEY = "solnenex:ability";
    public static final String VARIANT_KEY = "solnenex:variant";
    public static final String SHINY_KEY = "solnenex:shiny";
    public static final String IVS_KEY = "solnenex:ivs";
    public static final String EVS_KEY = "solnenex:evs";
    public static final String CURRENT_HEALTH_KEY = "solnenex:current_health";
    public static final String CAPTURE_TICK_KEY = "solnenex:capture_tick";
    public static final int FORMAT_VERSION = 2;
    /**
     * Counted in game ticks: at the standard 20 ticks per second, 15 ticks is 0.75 seconds. It is
     * used both as the cooldown set on capture and as the minimum gap checked on release.
     */
    public static final int RELEASE_DELAY_TICKS = 15;

    private InkCapsuleData() {
    }

    /**
     * The display strings are formatted here once, so appendTooltip can show them without
     * rebuilding a Pokemon from NBT.
     */
    public static ItemStack createFilledCapsule(Pokemon pokemon, RegistryAccess registryAccess, long captureTick) {
        ItemStack stack = new ItemStack(InkCapsuleItems.FILLED_INK_CAPSULE.get());

        CompoundTag root = new CompoundTag();
        CompoundTag storedPokemon = pokemon.saveToNBT(registryAccess, new CompoundTag());
        root.putInt(FORMAT_VERSION_KEY, FORMAT_VERSION);
        root.put(STORED_POKEMON_KEY, storedPokemon);
        root.putString(DISPLAY_NAME_KEY, pokemon.getDisplayName(true).getString());
        root.putString(SPECIES_NAME_KEY, pokemon.getSpecies().getTranslatedName().getString());
        root.putInt(LEVEL_KEY, pokemon.getLevel());
        root.putString(GENDER_KEY, formatGender(pokemon.getGender()));
        root.putString(NATURE_KEY, cleanText(pokemon.getNature().getDisplayName()));
        Ability ability = pokemon.getAbility();
        // A null ability is stored as the text Unknown, the same text cleanText gives for blank
        // input.
        root.putString(ABILITY_KEY, ability == null ? "Unknown" : cleanText(ability.getDisplayName()));
        root.putString(VARIANT_KEY, formatVariant(pokemon.getAspects()));
        root.putBoolean(SHINY_KEY, pokemon.getShiny());
        root.put(IVS_KEY, writeStatsCompound(pokemon, true));
        root.put(EVS_KEY, writeStatsCompound(pokemon, false));
        root.putInt(CURRENT_HEALTH_KEY, pokemon.getCurrentHealth());
        root.putLong(CAPTURE_TICK_KEY, captureTick);

        // The custom name is a translatable text around the display name. It turns off the italic
        // style that custom item names get by default.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
        stack.set(
                DataComponents.CUSTOM_NAME,
                Component.translatable("item.solnenex.named_ink_capsule", pokemon.getDisplayName(true))
                        .withStyle(style -> style.withItalic(false))
        );
        return stack;
    }

    /**
     * True only for the filled capsule item whose custom data holds the stored Pokemon key. The
     * flat keys are not checked.
     */
    public static boolean hasStoredPokemon(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        return stack.is(InkCapsuleItems.FILLED_INK_CAPSULE.get())
                && customData != null
                && customData.copyTag().contains(STORED_POKEMON_KEY);
    }

    /**
     * Returns null both for absent data and for any exception while loading or restoring.
     * FilledInkCapsuleItem.use reports that null with its release_missing message.
     */
    public static Pokemon readPokemon(ItemStack stack, RegistryAccess registryAccess) {
        try {
            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (customData == null) {
                return null;
            }

            CompoundTag root = customData.copyTag();
            if (!root.contains(STORED_POKEMON_KEY)) {
                return null;
            }

            Pokemon pokemon = new Pokemon().loadFromNBT(registryAccess, root.getCompound(STORED_POKEMON_KEY));
            // Order matters: the flat IVs, EVs and health are applied after loadFromNBT, so they
            // override the values in the saved NBT.
            applyBackupData(root, pokemon);
            normalizeForPartyTransfer(pokemon);
            return pokemon;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Adds nothing for a stack without stored data. If an exception stops it partway, the lines
     * already added stay.
     */
    public static void appendTooltip(ItemStack stack, List<Component> tooltip) {
        try {
            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (customData == null) {
                return;
            }

            CompoundTag root = customData.copyTag();
            if (!root.contains(STORED_POKEMON_KEY)) {
                return;
            }

            tooltip.add(Component.literal(root.getString(DISPLAY_NAME_KEY)).withStyle(ChatFormatting.AQUA));
            addLabeledLine(tooltip, "Species", root.getString(SPECIES_NAME_KEY));
            addLabeledLine(tooltip, "Level", String.valueOf(root.getInt(LEVEL_KEY)));
            addLabeledLine(tooltip, "Gender", root.getString(GENDER_KEY));
            addLabeledLine(tooltip, "Nature", root.getString(NATURE_KEY));
            addLabeledLine(tooltip, "Ability", root.getString(ABILITY_KEY));
            addLabeledLine(tooltip, "Shiny", root.getBoolean(SHINY_KEY) ? "Yes" : "No");

            // formatVariant writes None when no aspect remains, so both that value and a blank one
            // hide the Variant line.
            String variant = root.getString(VARIANT_KEY);
            if (!variant.isBlank() && !variant.equals("None")) {
                addLabeledLine(tooltip, "Variant", variant);
            }

            CompoundTag ivs = root.getCompound(IVS_KEY);
            tooltip.add(statLine("IVs", ivs.getInt("hp"), ivs.getInt("atk"), ivs.getInt("def"), ivs.getInt("spa"), ivs.getInt("spd"), ivs.getInt("spe"),
                    ChatFormatting.GRAY, ChatFormatting.WHITE));

            CompoundTag evs = root.getCompound(EVS_KEY);
            tooltip.add(statLine("EVs", evs.getInt("hp"), evs.getInt("atk"), evs.getInt("def"), evs.getInt("spa"), evs.getInt("spd"), evs.getInt("spe"),
                    ChatFormatting.DARK_GRAY, ChatFormatting.GRAY));
        } catch (Exception ignored) {
        }
    }

    /**
     * With a single capsule in hand, the filled capsule takes its slot directly. Otherwise one
     * empty capsule is removed and the filled one goes into the inventory, or is dropped at the
     * player if no slot takes it.
     */
    public static void consumeOneEmptyGiveFilled(ServerPlayer player, InteractionHand hand, ItemStack heldStack, ItemStack filledCapsule) {
        if (heldStack.getCount() == 1) {
            player.setItemInHand(hand, filledCapsule);
            return;
        }

        heldStack.shrink(1);
        if (!player.getInventory().add(filledCapsule)) {
            player.drop(filledCapsule, false);
        }
    }

    /**
     * Long.MIN_VALUE marks a missing tick. use skips its delay check on that value instead of
     * subtracting from it.
     */
    public static long getCaptureTick(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return Long.MIN_VALUE;
        }

        CompoundTag root = customData.copyTag();
        return root.contains(CAPTURE_TICK_KEY) ? root.getLong(CAPTURE_TICK_KEY) : Long.MIN_VALUE;
    }

    /**
     * A missing IV or EV compound reads as an empty tag whose stats read as 0, so all six of those
     * values become 0. Health is only set when its key exists.
     */
    private static void applyBackupData(CompoundTag root, Pokemon pokemon) {
        applyStats(pokemon, root.getCompound(IVS_KEY), true);
        applyStats(pokemon, root.getCompound(EVS_KEY), false);

        if (root.contains(CURRENT_HEALTH_KEY)) {
            pokemon.setCurrentHealth(root.getInt(CURRENT_HEALTH_KEY));
        }
    }

    /**
     * Runs last in readPokemon, right before the party add in use. It calls recall and sets the
     * store coordinates of the loaded copy to null.
     */
    private static void normalizeForPartyTransfer(Pokemon pokemon) {
        pokemon.recall();
        pokemon.getStoreCoordinates().set(null);
    }

    /**
     * The short keys hp, atk, def, spa, spd and spe must match those written by writeStatsCompound
     * and read by appendTooltip.
     */
    private static void applyStats(Pokemon pokemon, CompoundTag values, boolean ivs) {
        applyStat(pokemon, Stats.HP, values.getInt("hp"), ivs);
        applyStat(pokemon, Stats.ATTACK, values.getInt("atk"), ivs);
        applyStat(pokemon, Stats.DEFENCE, values.getInt("def"), ivs);
        applyStat(pokemon, Stats.SPECIAL_ATTACK, values.getInt("spa"), ivs);
        applyStat(pokemon, Stats.SPECIAL_DEFENCE, values.getInt("spd"), ivs);
        applyStat(pokemon, Stats.SPEED, values.getInt("spe"), ivs);
    }

    private static void applyStat(Pokemon pokemon, Stat stat, int value, boolean ivs) {
        if (ivs) {
            pokemon.getIvs().set(stat, value);
            return;
        }

        pokemon.getEvs().set(stat, value);
    }

    /**
     * The boolean chooses IVs or EVs. getOrDefault is used so all six keys are written for either
     * set.
     */
    private static CompoundTag writeStatsCompound(Pokemon pokemon, boolean ivs) {
        CompoundTag stats = new CompoundTag();

        if (ivs) {
            stats.putInt("hp", pokemon.getIvs().getOrDefault(Stats.HP));
            stats.putInt("atk", pokemon.getIvs().getOrDefault(Stats.ATTACK));
            stats.putInt("def", pokemon.getIvs().getOrDefault(Stats.DEFENCE));
            stats.putInt("spa", pokemon.getIvs().getOrDefault(Stats.SPECIAL_ATTACK));
            stats.putInt("spd", pokemon.getIvs().getOrDefault(Stats.SPECIAL_DEFENCE));
            stats.putInt("spe", pokemon.getIvs().getOrDefault(Stats.SPEED));
            return stats;
        }

        stats.putInt("hp", pokemon.getEvs().getOrDefault(Stats.HP));
        stats.putInt("atk", pokemon.getEvs().getOrDefault(Stats.ATTACK));
        stats.putInt("def", pokemon.getEvs().getOrDefault(Stats.DEFENCE));
        stats.putInt("spa", pokemon.getEvs().getOrDefault(Stats.SPECIAL_ATTACK));
        stats.putInt("spd", pokemon.getEvs().getOrDefault(Stats.SPECIAL_DEFENCE));
        stats.putInt("spe", pokemon.getEvs().getOrDefault(Stats.SPEED));
        return stats;
    }

    private static void addLabeledLine(List<Component> tooltip, String label, String value) {
        tooltip.add(Component.literal(label + ": ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(value).withStyle(ChatFormatting.WHITE)));
    }

    /**
     * Example: IVs of 31 in every stat render as "IVs: HP 31  Atk 31  Def 31  SpA 31  SpD 31  Spe
     * 31". The short stat labels are dark gray and the numbers use valueColor.
     */
    private static Component statLine(String label, int hp, int atk, int def, int spa, int spd, int spe,
                                      ChatFormatting labelColor, ChatFormatting valueColor) {
        return Component.literal(label + ": ").withStyle(labelColor)
                .append(shortStat("HP", hp, valueColor)).append(Component.literal("  "))
                .append(shortStat("Atk", atk, valueColor)).append(Component.literal("  "))
                .append(shortStat("Def", def, valueColor)).append(Component.literal("  "))
                .append(shortStat("SpA", spa, valueColor)).append(Component.literal("  "))
                .append(shortStat("SpD", spd, valueColor)).append(Component.literal("  "))
                .append(shortStat("Spe", spe, valueColor));
    }

    private static Component shortStat(String label, int value, ChatFormatting valueColor) {
        return Component.literal(label + " ").withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal(String.valueOf(value)).withStyle(valueColor));
    }

    /**
     * Null gives Unknown. The switch expression has no default, so it must cover each of the three
     * Gender constants.
     */
    private static String formatGender(Gender gender) {
        if (gender == null) {
            return "Unknown";
        }

        return switch (gender) {
            case MALE -> "Male";
            case FEMALE -> "Female";
            case GENDERLESS -> "Genderless";
        };
    }

    /**
     * Drops null, blank, base and shiny aspects, since SHINY_KEY already records shininess.
     * Example: aspects shiny and alolan give Alolan, and base alone gives None.
     */
    private static String formatVariant(Set<String> aspects) {
        if (aspects == null || aspects.isEmpty()) {
            return "None";
        }

        List<String> cleaned = new ArrayList<>(aspects);
        cleaned.removeIf(value -> value == null
                || value.isBlank()
                || value.equalsIgnoreCase("base")
                || value.equalsIgnoreCase("shiny"));

        if (cleaned.isEmpty()) {
            return "None";
        }

        // Cleaning runs before sorting, so the order follows the cleaned, capitalized text.
        return cleaned.stream()
                .map(InkCapsuleData::cleanText)
                .sorted()
                .collect(Collectors.joining(", "));
    }

    /**
     * Reduces a dotted, underscored string to title-case words. Example: a.b.jolly_nature{x}
     * becomes jolly_nature{x}, then jolly nature{x}, then jolly nature, and finally Jolly Nature.
     */
    private static String cleanText(String value) {
        if (value == null || value.isBlank()) {
            return "Unknown";
        }

        String text = value;
        int lastDot = text.lastIndexOf('.');
        // A dot as the last character is left in place, since nothing follows it.
        if (lastDot >= 0 && lastDot < text.length() - 1) {
            text = text.substring(lastDot + 1);
        }

        text = text.replace('_', ' ').replace('-', ' ').trim();

        int braceIndex = text.indexOf('{');
        if (braceIndex >= 0) {
            text = text.substring(0, braceIndex).trim();
        }

        // Input made only of underscores, dashes or spaces, or input starting with a brace, is
        // blank at this point and becomes Unknown.
        if (text.isBlank()) {
            return "Unknown";
        }

        return Arrays.stream(text.split("\\s+"))
                .filter(part -> !part.isBlank())
                .map(part -> part.substring(0, 1).toUpperCase(Locale.ROOT) + part.substring(1).toLowerCase(Locale.ROOT))
                .collect(Collectors.joining(" "));
    }
}
