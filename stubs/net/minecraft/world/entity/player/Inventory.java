package net.minecraft.world.entity.player;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Inventory: 36 slots; add refuses a stack when all are taken. */
public class Inventory extends ArrayList<ItemStack> {
    public static final int INVENTORY_SIZE = 36;

    @Override
    public boolean add(ItemStack stack) {
        return size() < INVENTORY_SIZE && super.add(stack);
    }
}
