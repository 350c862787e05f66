package net.minecraft.world.item;

import java.util.HashMap;

/** Stand-in for Minecraft's ItemCooldowns: ticks until each item can be used again. */
public class ItemCooldowns extends HashMap<Item, Integer> {
    public void addCooldown(Item item, int ticks) {
        put(item, ticks);
    }
}
