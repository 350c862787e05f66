/*
 * Registers the capsule items on the mod bus and adds a listener there that fills the creative
 * tab. It also puts the Pokemon interaction handler on the NeoForge game bus.
 */
package com.solnenex.mod;

import com.solnenex.mod.event.InkCapsuleInteractionHandler;
import com.solnenex.mod.registry.InkCapsuleItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(SolneNex.MODID)
public final class SolneNex {
    public static final String MODID = "solnenex";

    public SolneNex(IEventBus modBus, ModContainer modContainer) {
        InkCapsuleItems.register(modBus);
        modBus.addListener(this::addCreativeTabEntries);
        NeoForge.EVENT_BUS.register(new InkCapsuleInteractionHandler());
    }

    private void addCreativeTabEntries(BuildCreativeModeTabContentsEvent event) {
        // Both capsules go only into the tools and utilities tab. The filled one is added without
        // a stored Pokemon, so using it does nothing.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(InkCapsuleItems.INK_CAPSULE);
            event.accept(InkCapsuleItems.FILLED_INK_CAPSULE);
        }
    }
}
