package net.minecraft.core;

/** Stand-in for Minecraft's RegistryAccess, which Pokémon save and load need nothing from here. */
public final class RegistryAccess {
}
