package net.minecraft.world.item;

/** Stand-in for Minecraft's CreativeModeTabs: each tab is named by its key. */
public final class CreativeModeTabs {
    public static final String TOOLS_AND_UTILITIES = "tools_and_utilities";
    public static final String COMBAT = "combat";

    private CreativeModeTabs() {
    }
}
