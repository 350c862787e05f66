/*
 * Declares the two capsule items in a deferred register. SolneNex attaches it to the mod bus
 * through register, so the items exist once the registries are built.
 */
package com.solnenex.mod.registry;

import com.solnenex.mod.SolneNex;
import com.solnenex.mod.item.FilledInkCapsuleItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class InkCapsuleItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(SolneNex.MODID);

    public static final DeferredItem<Item> INK_CAPSULE = ITEMS.registerItem(
            "ink_capsule",
            properties -> new Item(properties.stacksTo(64))
    );

    /**
     * Capped at one per stack because use and the capture handler replace the entire held stack,
     * and each stack carries one Pokemon's data.
     */
    public static final DeferredItem<Item> FILLED_INK_CAPSULE = ITEMS.registerItem(
            "filled_ink_capsule",
            properties -> new FilledInkCapsuleItem(properties.stacksTo(1))
    );

    private InkCapsuleItems() {
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
