package com.cobblemon.mod.common.pokemon;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/** Stand-in for Cobblemon's Species, named by its id such as "pikachu". */
public record Species(String name) {
    public Component getTranslatedName() {
        return Component.literal(name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1));
    }
}
