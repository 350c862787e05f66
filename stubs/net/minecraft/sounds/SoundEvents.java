package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundEvents: each sound is named by its id. */
public final class SoundEvents {
    public static final String ENDERMAN_TELEPORT = "entity.enderman.teleport";
    public static final String AMETHYST_BLOCK_CHIME = "block.amethyst_block.chime";

    private SoundEvents() {
    }
}
